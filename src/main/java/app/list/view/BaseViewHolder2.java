/*
 * Base row holder whose subclasses draw an item in bind, which BaseAdapter2 calls with the item
 * and its position; onClick does nothing by default.
 */
package app.list.view;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;


public abstract class BaseViewHolder2<T> extends RecyclerView.ViewHolder implements View.OnClickListener {


    public BaseViewHolder2(View itemView) {
        super(itemView);
    }

    public abstract void bind(T bean,int position);

    @Override
    public void onClick(View v) {
    }
}
