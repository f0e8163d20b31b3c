package app.certify.parent

import app.base.PermissionListener
import com.sensetime.aicity.ui.certify.parent.ParentCertifyActivity

class ParentCertifyCallback(val activity: ParentCertifyActivity) : PermissionListener {
    /**
     * When the callback finishes, control returns to the activity's finishCertify.
     */
    override fun onFinished() {
        activity.startLiveness()
    }
}
