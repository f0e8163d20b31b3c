/*
 * Backs a grid of images with an optional camera cell in front and checkmarks for selected images.
 * Positions map to images shifted by one while showCamera is on, and getItemViewType keeps camera
 * and image rows apart for recycling. setImages replaces the data and drops the selection.
 * selectPaths rebuilds a selection from file paths. getView marks selected cells from
 * selectedImages and loads thumbnails from files through ImageLoader2.
 */
package app.picker.adapter;

import android.content.Context;
import android.graphics.Point;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import app.image.ImageLoader2;
import app.picker.model.Image;

import com.eldero.android.complat.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ImageAdapter extends BaseAdapter {
	public LayoutInflater inflater;

	/**
	 * When true, position 0 is the camera cell and every image sits one position later.
	 */
	public boolean showCamera = true;
	public boolean multiSelect = true;
	public List<Image> images = new ArrayList<>();
	/**
	 * contains checks use Image.equals, so any Image with the same path counts as selected.
	 */
	public List<Image> selectedImages = new ArrayList<>();

	public ImageAdapter(Context context, boolean showCamera, int columnNumber) {
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.showCamera = showCamera;
		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		int sdkInt = Build.VERSION.SDK_INT;
		Point size = new Point();
		wm.getDefaultDisplay().getSize(size);
		int columnWidth = size.x / columnNumber;
	}

	//是否显示拍照按钮
	public void setShowCamera(boolean b) {
		// Skips the refresh when the value doesn't change.
		if (showCamera == b) return;
		showCamera = b;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// With the camera on, 4 images give 5 cells; with it off, 4 cells.
		return showCamera ? images.size() + 1 : images.size();
	}

	@Override
	public Image getItem(int position) {
		// With the camera on, position 0 gives null and position 3 gives images.get(2); with it
		// off, positions map straight through.
		return showCamera ? position == 0 ? null : images.get(position - 1) : images.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getViewTypeCount() {
		// Two types, 0 for the camera cell and 1 for image cells, matching getItemViewType so each
		// kind is only recycled into its own kind.
		return 2;
	}

	@Override
	public int getItemViewType(int position) {
		return showCamera && position == 0 ? 0 : 1;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (showCamera && position == 0) {
			// The camera cell is inflated anew each time; convertView is not reused for it.
			convertView = inflater.inflate(R.layout.mis_list_item_camera, parent, false);
			return convertView;
		}
		ImageViewHolder holder = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.mis_list_item_image, parent, false);
			holder = new ImageViewHolder(convertView);
		} else {
			holder = (ImageViewHolder) convertView.getTag();
		}
		if (holder != null) {
			final Image image = getItem(position);
			if (image != null) {
				if (multiSelect) {
					holder.checkmark.setVisibility(View.VISIBLE);
					if (selectedImages.contains(image)) {
						holder.checkmark.setImageResource(R.drawable.mis_btn_selected);
						holder.mask.setVisibility(View.VISIBLE);
					} else {
						holder.checkmark.setImageResource(R.drawable.mis_btn_unselected);
						holder.mask.setVisibility(View.GONE);
					}
				} else {
					holder.checkmark.setVisibility(View.GONE);
				}

				File imageFile = new File(image.path);
				// A path with no file behind it shows the error drawable instead of starting a
				// load.
				if (imageFile.exists()) {
					ImageLoader2 imageLoader2 = new ImageLoader2();
					imageLoader2.file = imageFile;
					imageLoader2.placeholderRes = R.drawable.mis_default_error;
					imageLoader2.centerCrop = true;
					imageLoader2.imageView = holder.image;
					imageLoader2.load();
				} else {
					holder.image.setImageResource(R.drawable.mis_default_error);
				}
			}
		}
		return convertView;
	}

	/**
	 * Each path is matched against the loaded images ignoring case, and the first match is added
	 * to selectedImages. Paths without a match are skipped. The current selection isn't checked
	 * first, so a path given twice adds its image twice. The list refreshes only when the
	 * selection ends up non-empty.
	 */
	public void selectPaths(ArrayList<String> paths) {
		for (String p : paths) {
			Image image = null;
			if (images != null && images.size() > 0) {
				for (Image i : images) {
					if (i.path.equalsIgnoreCase(p)) {
						image = i;
						break;
					}
				}
			}
			if (image != null) selectedImages.add(image);
		}
		if (selectedImages.size() > 0) notifyDataSetChanged();
	}

	//设置数据集
	public void setImages(List<Image> images) {
		// The selection is emptied on every call, even when the new list holds the same images.
		selectedImages.clear();
		// A non-empty list is kept by reference; a null or empty one clears the current list in
		// place.
		if (images != null && images.size() > 0) this.images = images;
		else this.images.clear();
		notifyDataSetChanged();
	}

	class ImageViewHolder {
		public ImageView image;
		public ImageView checkmark;
		public View mask;

		public ImageViewHolder(View view) {
			image = (ImageView) view.findViewById(R.id.image);
			checkmark = (ImageView) view.findViewById(R.id.checkmark);
			mask = view.findViewById(R.id.mask);
			view.setTag(this);
		}
	}
}
