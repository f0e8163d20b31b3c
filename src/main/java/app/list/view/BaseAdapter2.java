/*
 * Base RecyclerView adapter that holds the item list, binds each row through BaseViewHolder2.bind
 * and reports row clicks to an optional listener. View holders are created as SheetItemAdapter's
 * inner ItemViewHolder, so a subclass other than SheetItemAdapter fails the cast in
 * onCreateViewHolder.
 */
package app.list.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.eldero.android.complat.R;

import app.picker.dialog.SheetItemAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseAdapter2<T> extends RecyclerView.Adapter {

    public List<T> items = new ArrayList<>();

    public OnItemClickListener listener = null;

    public interface OnItemClickListener<T> {

        void onItemClick(T item, int position);
    }



    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        ((BaseViewHolder2) holder).bind(items.get(position),position);

        // The lambda captures the position given at bind time, so a click reports that index and
        // whatever item sits there when clicked.
        holder.itemView.setOnClickListener(v -> {
            if (listener!=null && items.size()>0) {
                listener.onItemClick( items.get(position),position);
            }
        });
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {

        LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
        // The cast is needed because ItemViewHolder is an inner class of SheetItemAdapter and is
        // built with adapter.new.
        SheetItemAdapter adapter = (SheetItemAdapter) this;
        // 按 viewType 选择条目布局
        int id = 0;
        // Only view types 0 to 3 choose a layout: plain, top, bottom and single sheet items.
        if (viewType == 0) {
            id = R.layout.jm_bottom_sheet_item;
        } else if (viewType == 1) {
            id = R.layout.jm_bottom_sheet_item_top;
        } else if (viewType == 2) {
            id = R.layout.jm_bottom_sheet_item_bottom;
        } else if (viewType == 3) {
            id = R.layout.jm_bottom_sheet_item_single;
        }

        View view = inflater.inflate(id, viewGroup, false);
        return adapter.new ItemViewHolder(view);
    }
}
