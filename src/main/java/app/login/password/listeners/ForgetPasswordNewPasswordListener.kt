/*
 * Stores the first new password and its validity on the activity and refreshes the button state;
 * the submit listener later compares it with the confirmation entry.
 */
package app.login.password.listeners

import com.sensetime.aicity.ui.login.password.ForgetPasswordActivity2
import com.sensetime.aicity.ui.login.view.PasswordInputView

class ForgetPasswordNewPasswordListener(private val activity: ForgetPasswordActivity2) : PasswordInputView.PasswordListener {
    override fun onPasswordChanged(password: String, isValid: Boolean) {
        activity.mNewPassword1 = password
        activity.isNewPassword1Valid = isValid
        activity.updateLoginButtonState()
    }
}
