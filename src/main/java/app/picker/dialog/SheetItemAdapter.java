/*
 * Lists the text items of a bottom sheet and chooses a view type per row from its place in the
 * list and whether a title exists. ItemViewHolder puts each item's text into its label.
 */
package app.picker.dialog;

import android.view.View;

import app.list.view.BaseAdapter2;
import app.list.view.BaseViewHolder2;

import com.eldero.android.complat.R;
import com.eldero.android.complat.widget.roundwidget.JmRoundTextView;

import java.util.List;

public class SheetItemAdapter extends BaseAdapter2<String> {

	public boolean titleEmpty;

	public SheetItemAdapter(List<String> items, boolean titleEmpty) {
		this.items = items;
		this.titleEmpty = titleEmpty;
	}

	@Override
	public int getItemViewType(int position) {
		// Without a title, three items give types 1, 0, 2 and a single item gives 3; with a title,
		// three items give 0, 0, 2.
		if (titleEmpty) {
			if (items.size() == 1) return 3;
			if (position == 0) return 1;
			if (position == (items.size() - 1)) return 2;
		} else {
			if (position == items.size() - 1) return 2;
		}
		return 0;
	}

	public class ItemViewHolder extends BaseViewHolder2<String> {
		public JmRoundTextView label;

		public ItemViewHolder(View view) {
			super(view);
			label = view.findViewById(R.id.bottom_sheet_item_tv);
		}

		@Override
		public void bind(String item, int position) {
			label.setText(item);
		}
	}
}
