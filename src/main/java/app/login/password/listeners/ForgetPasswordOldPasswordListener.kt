/*
 * Stores the old password and its validity on the activity and refreshes the button state; the
 * submit listener sends this value only in old-password mode.
 */
package app.login.password.listeners

import com.sensetime.aicity.ui.login.password.ForgetPasswordActivity2
import com.sensetime.aicity.ui.login.view.PasswordInputView

class ForgetPasswordOldPasswordListener(private val activity: ForgetPasswordActivity2) : PasswordInputView.PasswordListener {
    override fun onPasswordChanged(password: String, isValid: Boolean) {
        activity.mOldPassword = password
        activity.mIsOldPasswordValid = isValid
        activity.updateLoginButtonState()
    }
}
