/*
 * A countdown bound to an AddParentsActivity. On every tick it rewrites the send-code button, and
 * at the end it restores that button.
 */
package app.parent.bind

import android.widget.TextView
import com.sensetime.aicity.R
import com.sensetime.aicity.ui.school.AddParentsActivity
import com.sensetime.aicity.utils.CountDownTimerCopyFromAPI26

/** Counts down on the send-code button, which is disabled until the time is up. */
class CodeCountDownTimer(
    private val activity: AddParentsActivity,
    millisInFuture: Long,
    countDownInterval: Long
) : CountDownTimerCopyFromAPI26(millisInFuture, countDownInterval) {

    override fun onTick(millisUntilFinished: Long) {
        // The button is looked up again on every tick, not cached.
        val tv = activity.findViewById<TextView>(R.id.tv_code)
        tv.isEnabled = false
        // Integer division truncates, so 59999 ms left shows "59s".
        tv.text = "${millisUntilFinished / 1000}s"
    }

    override fun onFinish() {
        val tv = activity.findViewById<TextView>(R.id.tv_code)
        tv.isEnabled = true
        // Restores the label from resources and re-enables the button, so another code can be
        // requested.
        tv.setText(R.string.certify_send_code)
    }
}
