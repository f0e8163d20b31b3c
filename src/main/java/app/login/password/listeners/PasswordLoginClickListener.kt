/*
 * Login begins with a salt request; PasswordLoginSaltObserver performs the actual login once the
 * salt arrives.
 */
package app.login.password.listeners

import android.view.View
import com.sensetime.aicity.ui.login.password.PasswordLoginActivity

/**
 * 密码登录按钮点击事件
 */
class PasswordLoginClickListener(private val activity: PasswordLoginActivity) : View.OnClickListener {
    override fun onClick(view: View?) {
        activity.requestSalt()
    }
}
