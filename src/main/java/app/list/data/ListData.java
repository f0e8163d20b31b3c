package app.list.data;

import java.util.List;

public class ListData<T> implements f.g.a.a_2 {

    public List<T> items;

    public ListData(List<T> items) {
        this.items = items;
    }

    /**
     * Get the data item associated with the specified position in the data set.
     *
     * @param position Position of the item whose data we want within the adapter's
     *                 data set.
     * @return The data at the specified position, or an empty string if the position is out of range.
     */
    @Override
    public Object a(int position) {

        if (position>=0 && position < items.size())
            return items.get(position);

        return "";
    }

    /**
     * Returns the number of data items available in this adapter.
     *
     * @return The number of data items managed by this adapter.
     */
    @Override
    public int a() {
        return items.size();
    }
}
