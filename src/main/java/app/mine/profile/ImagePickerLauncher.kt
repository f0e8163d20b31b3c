/*
 * Opens the single-image picker once the permission step finishes. The shared AndroidImagePicker
 * instance has onDestroy called and is then set up for single selection, cropping to size 120, a
 * camera entry and a CropCompleteListener that returns the crop to the fragment. After that,
 * ImagesGridActivity is started.
 */
package app.mine.profile

import android.content.Intent
import app.base.PermissionListener
import com.pizidea.imagepicker.ui.activity.ImagesGridActivity
import com.pizidea.imagepicker.AndroidImagePicker

class ImagePickerLauncher(val fragment: MineFragment) : PermissionListener {
    /**
     * start image picker
     */
    override fun onFinished() {
        val activity = fragment.activity
        AndroidImagePicker.getInstance().onDestroy()
        AndroidImagePicker.getInstance()
                .apply {
                    setSelectMode(AndroidImagePicker.Select_Mode.MODE_SINGLE)
                    cropMode = true
                    addOnImageCropCompleteListener(CropCompleteListener(this@ImagePickerLauncher))
                    setShouldShowCamera(true)
                    //设置裁剪后图片的宽高
                    cropSize = 120
                }

        val intent = Intent(activity, ImagesGridActivity::class.java)
        // The !! throws if the fragment has no activity at this point.
        activity!!.startActivity(intent)
    }
}
