/*
 * Passed where a PermissionListener is expected, so that the student certification screen
 * continues with the liveness check.
 */
package app.certify.student.listener

import app.base.PermissionListener
import com.sensetime.aicity.ui.certify.student.StudentCertifyActivity

class StudentPermissionCallback(private val activity: StudentCertifyActivity) : PermissionListener {
    /**
     * Runs once the camera permission is granted, and starts the liveness check.
     */
    override fun onFinished() {
        activity.startLiveness()
    }
}
