/*
 * Stores the confirmation password and its validity flag, as judged by the input view, on the
 * activity, then refreshes the button state so the submit check sees current values.
 */
package app.login.password.listeners

import com.sensetime.aicity.ui.login.password.ForgetPasswordActivity2
import com.sensetime.aicity.ui.login.view.PasswordInputView

class ForgetPasswordConfirmPasswordListener(private val activity: ForgetPasswordActivity2) : PasswordInputView.PasswordListener {
    override fun onPasswordChanged(password: String, isValid: Boolean) {
        activity.mNewPassword2 = password
        activity.isNewPassword2Valid = isValid
        activity.updateLoginButtonState()
    }
}
