package app.mine.profile

import android.content.Intent
import app.base.Callback2
import com.pizidea.imagepicker.ui.activity.ImagesGridActivity
import imagepicker.core.ImagePicker

class ImagePickerLauncher(val fragment: MineFragment) : Callback2 {
    /**
     * start image picker
     */
    override fun onFinished() {
        val activity = fragment.activity
        ImagePicker.getInstance().cropListeners?.clear()
        ImagePicker.getInstance()
                .apply {
                    selectionMode = 0
                    isCropEnabled = true
                    setCropListener(CropCompleteListener(this@ImagePickerLauncher))
                    isShowCamera = true
                    //设置裁剪后图片的宽高
                    cropSize = 120
                }

        val intent = Intent(activity, ImagesGridActivity::class.java)
        activity!!.startActivity(intent)
    }
}
