package app.certify.student.listener

import app.base.PermissionListener
import com.sensetime.aicity.ui.certify.student.StudentCertifyActivity

class StudentCertifyBackListener(private val activity: StudentCertifyActivity) : PermissionListener {
    /**
     * Runs once the back confirmation finishes, and leaves the exit handling to the activity.
     */
    override fun onFinished() {
        activity.startLiveness()
    }
}
