/*
 * When the pin view reports an entered code, passes its text as a String to the activity's
 * submitIdentifyingCode.
 */
package app.login.identifying

import com.alimuzaffar.lib.pin.PinEntryEditText
import com.sensetime.aicity.ui.login.identity.IdentifyingCodeLoginActivity

class PinInputListener(private val activity: IdentifyingCodeLoginActivity) : PinEntryEditText.OnPinEnteredListener {
    override fun onPinEntered(str: CharSequence) {
        activity.submitIdentifyingCode(str.toString())
    }
}
