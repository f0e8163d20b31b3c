/*
 * Holds one image by its file path; two images are equal when their paths are equal, which the
 * adapters rely on.
 */
package app.picker.model;

import android.text.TextUtils;

public class Image {
	public String path; //图片地址

	public Image(String path, String name, long time) {
		this.path = path;
	}

	@Override
	public boolean equals(Object o) {
		try {
			Image other = (Image) o;
			return TextUtils.equals(this.path, other.path);
		} catch (ClassCastException e) {
			// A non-Image argument is reported and then compared by identity.
			e.printStackTrace();
		}
		return super.equals(o);
	}
}
