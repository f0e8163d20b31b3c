/*
 * Connects the image picker's crop callback to the profile screen. PhotoUtils saves the cropped
 * bitmap to a file, and that file's path goes to MineFragment.uploadAvatar.
 */
package app.mine.profile

import android.graphics.Bitmap
import com.sensetime.aicity.utils.PhotoUtils
import com.pizidea.imagepicker.AndroidImagePicker

class CropCompleteListener(val launcher: ImagePickerLauncher) : AndroidImagePicker.OnImageCropCompleteListener {
    override fun onImageCropComplete(bitmap: Bitmap?, ratio: Float) {
        //公共上传头像接口
        launcher.fragment.uploadAvatar(PhotoUtils.savePhotoToSDCard(bitmap))
    }
}
