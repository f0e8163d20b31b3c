/*
 * Opens the silent liveness screen with KEY_MODE set to MODE_LOGIN when onFinished is called.
 * onFinished carries no grant result, so the screen opens on every call.
 */
package app.login

import android.content.Intent
import app.base.PermissionListener
import com.sensetime.aicity.ui.login.MainLoginActivity
import com.sensetime.aicity.ui.login.face.SilentLivenessActivity

/**
 * 回调完成后打开活体界面
 */

class LivenessCallback(val activity: MainLoginActivity) : PermissionListener {
    override fun onFinished() {
        //跳转至活体界面
        activity.startActivity(
            Intent(activity, SilentLivenessActivity::class.java)
                .putExtra(SilentLivenessActivity.KEY_MODE, SilentLivenessActivity.MODE_LOGIN)
        )
    }
}
