/*
 * Moves from password login to verification-code login. It starts the code-login screen with a
 * fresh intent, then finishes the current screen so that Back does not return to it.
 */
package app.login.password.listeners

import android.content.Intent
import android.view.View
import com.sensetime.aicity.ui.login.identity.IdentifyingCodeLoginActivity
import com.sensetime.aicity.ui.login.password.PasswordLoginActivity

/**
 * 跳转到验证码登录
 */
class SwitchToCodeLoginClickListener(private val activity: PasswordLoginActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        val intent = Intent()
        intent.setClass(activity, IdentifyingCodeLoginActivity::class.java)
        activity.startActivity(intent)
        activity.finish()
    }
}
