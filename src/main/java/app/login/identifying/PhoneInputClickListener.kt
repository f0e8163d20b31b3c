/*
 * On click returns the identifying-code login screen to its phone-number input state via
 * switchState.
 */
package app.login.identifying

import android.view.View
import com.sensetime.aicity.ui.login.identity.IdentifyingCodeLoginActivity

class PhoneInputClickListener(private val activity : IdentifyingCodeLoginActivity) : View.OnClickListener {
    override fun onClick(view: View?) {
        activity.switchState(IdentifyingCodeLoginActivity.STATE_INPUT_PHONE_NUMBER)
    }
}
