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
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int i) {

        BaseViewHolder2 holder1 =(BaseViewHolder2) holder;
        holder1.bind(items.get(i),i);

        holder.itemView.setOnClickListener(v -> {
            if (listener!=null && items.size()>0) {
                listener.onItemClick( items.get(i),i);
            }
        });
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {

        LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
        SheetItemAdapter adapter = (SheetItemAdapter) this;
        // 按 viewType 选择条目布局
        int id = 0;
        if (i == 0) {
            id = R.layout.jm_bottom_sheet_item;
        } else if (i == 1) {
            id = R.layout.jm_bottom_sheet_item_top;
        } else if (i == 2) {
            id = R.layout.jm_bottom_sheet_item_bottom;
        } else if (i == 3) {
            id = R.layout.jm_bottom_sheet_item_single;
        }

        View view = inflater.inflate(id, viewGroup, false);
        return adapter.new ItemViewHolder(view);
    }
}
