/*
 * Counts down a TimerButton by one second each time the Timer fires. At zero or below it cancels
 * mTimer and posts CaptchaTimerTask with 0; otherwise it posts CaptchaTimerTask with 1.
 */
package app.camera

import com.sensetime.aicity.ui.login.view.TimerButton
import java.util.TimerTask
import unnamed.CaptchaTimerTask

internal class TimerButtonTask(val timerButton: TimerButton) : TimerTask() {
    override fun run() {
        timerButton.remainingSeconds--
        if (timerButton.remainingSeconds <= 0) {
            timerButton.mTimer!!.cancel()
            // run executes on the Timer's background thread, so any view update has to go through
            // post onto the button's UI thread.
            timerButton.post(CaptchaTimerTask(0, this))
            return
        }
        timerButton.post(CaptchaTimerTask(1, this))
    }
}
