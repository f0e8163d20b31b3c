/*
 * A click handler for the send-code button. The timer starts before the request, so its ticks lock
 * the button while the code is sent.
 */
package app.parent.bind

import android.view.View
import com.sensetime.aicity.ui.school.AddParentsActivity

/** Starts the countdown and sends the code. */
class SendCodeClickListener(private val activity: AddParentsActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        activity.countDownTimer.start()
        activity.sendVerifyCode()
    }
}
