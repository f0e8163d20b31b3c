/*
 * Keeps the activity's mPhoneNumber in step with the phone input on each change, and enables the
 * next button only while the input view reports enabled as true.
 */
package app.login.identifying

import android.widget.ImageView
import com.sensetime.aicity.R
import com.sensetime.aicity.ui.login.identity.IdentifyingCodeLoginActivity
import com.sensetime.aicity.ui.login.view.PhoneNumberInputView

class PhoneNumberChangeListener(private val activity : IdentifyingCodeLoginActivity) : PhoneNumberInputView.PhoneNumberListener {
    override fun onPhoneNumberChanged(phoneNumber: String, enabled: Boolean) {
        activity.mPhoneNumber = phoneNumber
        activity.findViewById<ImageView>(R.id.identifying_code_next_btn).isEnabled = enabled
    }
}
