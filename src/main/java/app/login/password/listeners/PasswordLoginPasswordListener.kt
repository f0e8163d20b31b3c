/*
 * Copies each password edit and its validity flag into the login activity, then refreshes the
 * login button so its state reflects the latest input.
 */
package app.login.password.listeners

import com.sensetime.aicity.ui.login.password.PasswordLoginActivity
import com.sensetime.aicity.ui.login.view.PasswordInputView

/**
 * 密码输入监听
 */
class PasswordLoginPasswordListener(private val activity: PasswordLoginActivity) : PasswordInputView.PasswordListener {
    override fun onPasswordChanged(password: String, isValid: Boolean) {
        activity.mPassword = password
        activity.mIsPasswordValid = isValid
        activity.updateLoginButtonState()
    }
}
