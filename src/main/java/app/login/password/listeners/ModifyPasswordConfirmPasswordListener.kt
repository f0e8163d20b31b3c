/*
 * Stores the confirmation password and its validity flag on the modify-password activity, then
 * refreshes the button state so the submit check sees current values.
 */
package app.login.password.listeners

import com.sensetime.aicity.ui.login.password.ModifyPasswordActivity
import com.sensetime.aicity.ui.login.view.PasswordInputView

class ModifyPasswordConfirmPasswordListener(private val activity: ModifyPasswordActivity) : PasswordInputView.PasswordListener {
    override fun onPasswordChanged(password: String, isValid: Boolean) {
        activity.mNewPassword2 = password
        activity.isNewPassword2Valid = isValid
        activity.updateLoginButtonState()
    }
}
