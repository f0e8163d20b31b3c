/*
 * Stores the first new password and its validity on the modify-password activity and refreshes the
 * button state; the submit listener later compares it with the confirmation entry.
 */
package app.login.password.listeners

import com.sensetime.aicity.ui.login.password.ModifyPasswordActivity
import com.sensetime.aicity.ui.login.view.PasswordInputView

class ModifyPasswordNewPasswordListener(private val activity: ModifyPasswordActivity) : PasswordInputView.PasswordListener {
    override fun onPasswordChanged(password: String, isValid: Boolean) {
        activity.mNewPassword1 = password
        activity.isNewPassword1Valid = isValid
        activity.updateLoginButtonState()
    }
}
