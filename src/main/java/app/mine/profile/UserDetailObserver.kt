/*
 * Handles the reply to a user-info update sent by MineFragment.updateUserDetail. On success it
 * copies only the non-empty username and avatar URL into UserSession, so an avatar-only update
 * keeps the stored username, and then redraws the fragment through refreshLoginState. On failure
 * it toasts the error message.
 */
package app.mine.profile

import android.text.TextUtils
import android.widget.Toast
import androidx.fragment.app.FragmentActivity
import app.prefs.delegate.UserSession
import com.sensetime.aicity.ui.login.request.bean.EmptyResponse
import com.sensetime.aicity.utils.rx_retrofit.BaseObserver

class UserDetailObserver(
        private val activity: FragmentActivity,
        private val fragment: MineFragment,
        private val username: String,
        private val avatarUrl: String) : BaseObserver<EmptyResponse>() {

    override fun onSuccess(result: EmptyResponse) {
        Toast.makeText(activity, "", Toast.LENGTH_SHORT).show()
        if (!TextUtils.isEmpty(username)) {
            UserSession.instance.setUsername(username)
        }
        if (!TextUtils.isEmpty(avatarUrl)) {
            UserSession.instance.setUserLogo(avatarUrl)
        }
        fragment.refreshLoginState()
    }

    override fun onFailure(throwable: Throwable?, errorMsg: String?, errorCode: String?) {
        Toast.makeText(activity, errorMsg, Toast.LENGTH_SHORT).show()
    }
}
