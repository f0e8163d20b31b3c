/*
 * Holds one image folder; two folders are equal when their paths are equal, with two null paths
 * counting as equal.
 */
package app.picker.model;

import android.text.TextUtils;

import java.util.List;

public class Folder {
	public String name; //当前文件夹的名字
	public String path; //当前文件夹的路径
	public Image cover; //第一个图片的信息
	public List<Image> images; //文件夹下的所有图片集合

	@Override
	public boolean equals(Object o) {
		try {
			Folder other = (Folder) o;
			return TextUtils.equals(other.path, path);
		} catch (ClassCastException e) {
			// A non-Folder argument is reported and then compared by identity.
			e.printStackTrace();
		}
		return super.equals(o);
	}
}
