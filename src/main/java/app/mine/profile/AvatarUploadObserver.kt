/*
 * Receives the result of the avatar image upload. On success it passes the returned image URL to
 * MineFragment.updateUserDetail with an empty username, so UserDetailObserver stores only the new
 * logo. On failure it toasts the error message.
 */
package app.mine.profile

import android.widget.Toast
import androidx.fragment.app.FragmentActivity
import com.sensetime.aicity.ui.login.request.bean.UploadImageResponse
import com.sensetime.aicity.utils.rx_retrofit.BaseObserver

class AvatarUploadObserver(
        private val activity: FragmentActivity,
        private val fragment: MineFragment,
        avatarPath: String) : BaseObserver<UploadImageResponse>() {

    override fun onFailure(throwable: Throwable?, errorMsg: String?, errorCode: String?) {
        Toast.makeText(activity, errorMsg, Toast.LENGTH_SHORT).show()
    }

    override fun onSuccess(result: UploadImageResponse) {
        fragment.updateUserDetail("", result.img_url)
    }
}
