/*
 * Backs a list of image folders with an extra first row that stands for all images at once.
 * Callers hand in folders through setFolders and move the highlight by writing selectedIndex. Each
 * list position maps to the folder at position minus one. getView fills a new or recycled row
 * through a holder stored as the row's tag, and loads cover thumbnails from files with
 * ImageLoader2.
 */
package app.picker.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import app.image.ImageLoader2;
import app.picker.model.Folder;

import com.eldero.android.complat.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class FolderAdapter extends BaseAdapter {
	public Context context;
	public LayoutInflater inflater;

	/**
	 * Never null: setFolders either replaces it with the caller's list or clears it in place.
	 */
	public List<Folder> folders = new ArrayList<>();
	/**
	 * List position of the highlighted row, where the all-images row counts as 0; getView shows
	 * the indicator only on the row whose position equals it.
	 */
	public int selectedIndex = 0;

	public FolderAdapter(Context context) {
		this.context = context;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.context.getResources().getDimensionPixelOffset(R.dimen.mis_folder_cover_size);
	}

	public void setFolders(List<Folder> folders) {
		// A non-empty list is kept by reference, so later changes by the caller show up here. A
		// null or empty list clears the stored list instead, which also empties a list the caller
		// passed in earlier if that is the one stored.
		if (folders != null && folders.size() > 0) {
			this.folders = folders;
		} else {
			this.folders.clear();
		}
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// One row more than there are folders, for the all-images row; two folders give three
		// rows, and an empty list still gives one.
		return folders.size() + 1;
	}

	@Override
	public Object getItem(int position) {
		// Position 0 has no folder behind it, so it yields null, and every later position shifts
		// down by one.
		if (position == 0) return null;
		return folders.get(position - 1);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override public View getView(int position, View convertView, ViewGroup parent) {
		FolderViewHolder holder = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.mis_list_item_folder, parent, false);
			holder = new FolderViewHolder(convertView);
		} else {
			// Recycled rows carry the holder that the FolderViewHolder constructor stored as their
			// tag.
			holder = (FolderViewHolder) convertView.getTag();
		}

		if (holder != null) {
			if (position == 0) {
				holder.name.setText(R.string.mis_folder_all);
				holder.path.setText("/sdcard");
				// The count is the sum over all folders; folders of 3 and 5 images make this row
				// show 8 followed by the unit text.
				holder.size.setText(String.format("%d%s", getTotalImageSize(), context.getResources().getString(R.string.mis_photo_unit)));

				// The all-images row borrows the first folder's cover; with no folders the cover
				// is not touched.
				if (folders.size() > 0) {
					Folder f = folders.get(0);
					if (f != null && f.cover != null) {
						ImageLoader2 imageLoader2 = new ImageLoader2();
						imageLoader2.file = new File(f.cover.path);
						imageLoader2.errorRes = R.drawable.mis_default_error;
						imageLoader2.centerCrop = true;
						imageLoader2.imageView = holder.cover;
						imageLoader2.load();
					} else {
						holder.cover.setImageResource(R.drawable.mis_default_error);
					}
				}
			} else {
				Folder folder = (Folder) getItem(position);
				if (folder != null) {
					holder.name.setText(folder.name);
					holder.path.setText(folder.path);

					if (folder.images != null) {
						holder.size.setText(String.format("%d%s", folder.images.size(), context.getResources().getString(R.string.mis_photo_unit)));
					} else {
						// Without an image list only the unit text is shown, with no number before
						// it.
						holder.size.setText(new StringBuilder("").append(context.getResources().getString(R.string.mis_photo_unit)).toString());
					}

					if (folder.cover != null) {
						ImageLoader2 imageLoader2 = new ImageLoader2();
						imageLoader2.file = new File(folder.cover.path);
						imageLoader2.placeholderRes = R.drawable.mis_default_error;
						imageLoader2.centerCrop = true;
						imageLoader2.imageView = holder.cover;
						imageLoader2.load();
					} else {
						holder.cover.setImageResource(R.drawable.mis_default_error);
					}
				}
			}

			// Set on every row, so a recycled row that was highlighted loses the indicator unless
			// it is now the selected one.
			if (selectedIndex == position) {
				holder.indicator.setVisibility(View.VISIBLE);
			} else {
				holder.indicator.setVisibility(View.INVISIBLE);
			}
		}

		return convertView;
	}

	//获取图片总数
	private int getTotalImageSize() {
		int result = 0;
		if (folders != null && folders.size() > 0) {
			for (Folder f : folders) {
				// Folders whose image list is null add nothing to the total.
				if (f.images != null) {
					result += f.images.size();
				}
			}
		}
		return result;
	}

	class FolderViewHolder {
		public ImageView cover;
		public TextView name;
		public TextView path;
		public TextView size;
		public ImageView indicator;

		public FolderViewHolder(View view) {
			cover = (ImageView) view.findViewById(R.id.cover);
			name = (TextView) view.findViewById(R.id.name);
			path = (TextView) view.findViewById(R.id.path);
			size = (TextView) view.findViewById(R.id.size);
			indicator = (ImageView) view.findViewById(R.id.indicator);
			// Keeping the holder as the tag lets getView skip the view lookups when the row is
			// reused.
			view.setTag(this);
		}
	}
}
