/*
 * Copies each phone-number edit and its validity flag into the login activity, then refreshes the
 * login button; unlike the forgot-password phone listener, it requests no code.
 */
package app.login.password.listeners

import com.sensetime.aicity.ui.login.password.PasswordLoginActivity
import com.sensetime.aicity.ui.login.view.PhoneNumberInputView

/**
 * 手机号输入监听
 */
class PasswordLoginPhoneListener(private val activity: PasswordLoginActivity) : PhoneNumberInputView.PhoneNumberListener {
    override fun onPhoneNumberChanged(phoneNumber: String, isValid: Boolean) {
        activity.mPhoneNumber = phoneNumber
        activity.mIsPhoneNumberValid = isValid
        activity.updateLoginButtonState()
    }
}
