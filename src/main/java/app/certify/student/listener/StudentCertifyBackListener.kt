package app.certify.student.listener

import app.base.Callback2
import com.sensetime.aicity.ui.certify.student.StudentCertifyActivity

class StudentCertifyBackListener(private val activity: StudentCertifyActivity) : Callback2 {
    /**
     * Runs once the back confirmation finishes, and leaves the exit handling to the activity.
     */
    override fun onFinished() {
        activity.startLiveness()
    }
}
