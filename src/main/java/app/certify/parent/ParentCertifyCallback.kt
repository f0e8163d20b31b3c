package app.certify.parent

import app.base.PermissionListener
import com.sensetime.aicity.ui.certify.parent.ParentCertifyActivity

class ParentCertifyCallback(val activity: ParentCertifyActivity) : PermissionListener {
    /**
     * Runs once the camera permission is granted, and starts the liveness check.
     */
    override fun onFinished() {
        activity.startLiveness()
    }
}
