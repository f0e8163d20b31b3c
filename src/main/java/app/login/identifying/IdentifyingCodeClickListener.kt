/*
 * On click, starts the activity's countdown and then switches the login screen into the
 * identifying-code input state.
 */
package app.login.identifying

import android.view.View
import com.sensetime.aicity.ui.login.identity.IdentifyingCodeLoginActivity

class IdentifyingCodeClickListener(private val activity : IdentifyingCodeLoginActivity) : View.OnClickListener {
    override fun onClick(view: View?) {
        activity.startCountdown()
        activity.switchState(IdentifyingCodeLoginActivity.STATE_INPUT_IDENTIFYING_CODE)
    }
}
