/*
 * On click restarts the activity's countdown only; unlike IdentifyingCodeClickListener, it leaves
 * the screen state unchanged.
 */
package app.login.identifying

import android.view.View
import com.sensetime.aicity.ui.login.identity.IdentifyingCodeLoginActivity

class ResendClickListener(private val activity : IdentifyingCodeLoginActivity) : View.OnClickListener {
    override fun onClick(view: View?) {
        activity.startCountdown()
    }
}
