/*
 * Items must already be ordered so that equal keys sit next to each other, as
 * ContactItemComparator orders them; otherwise every run of a key gets its own header. The caller
 * swaps items and must notify the adapter.
 */
package app.certify.school

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView
import com.sensetime.aicity.R

/**
 * School list: one row per item (position == items index); the first row of each letter shows
 * the letter above the name.
 */
class ContactSectionAdapter(private val context: Context, var items: MutableList<ContactItem>) :
    BaseAdapter() {

    override fun getCount(): Int = items.size

    override fun getItem(position: Int): Any = items[position]

    override fun getItemId(position: Int): Long = position.toLong()

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        val view = convertView ?: LayoutInflater.from(context).inflate(R.layout.item_contact, parent, false)
        val item = items[position]
        val letter = view.findViewById<TextView>(R.id.tv_catagory)
        letter.text = item.key
        // Visibility is set in both branches because a recycled convertView keeps the previous
        // row's state.
        letter.visibility =
            if (position == 0 || items[position - 1].key != item.key) View.VISIBLE else View.GONE
        view.findViewById<TextView>(R.id.tv_school_name).text = item.name
        return view
    }
}
