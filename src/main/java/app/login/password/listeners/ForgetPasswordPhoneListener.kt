/*
 * Records every phone-number edit on the activity, but requests a verification code only when the
 * input view reports the number valid, so each valid edit triggers a send.
 */
package app.login.password.listeners

import com.sensetime.aicity.ui.login.password.ForgetPasswordActivity2
import com.sensetime.aicity.ui.login.view.PhoneNumberInputView

class ForgetPasswordPhoneListener(private val activity: ForgetPasswordActivity2) : PhoneNumberInputView.PhoneNumberListener {
    override fun onPhoneNumberChanged(phoneNumber: String, isValid: Boolean) {
        activity.mPhoneNumber = phoneNumber
        if (isValid) {
            activity.sendIdentifyingCode()
        }
    }
}
