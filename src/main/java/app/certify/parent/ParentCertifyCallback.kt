package app.certify.parent

import app.base.Callback2
import com.sensetime.aicity.ui.certify.parent.ParentCertifyActivity

class ParentCertifyCallback(val activity: ParentCertifyActivity) : Callback2 {
    /**
     * When the callback finishes, control returns to the activity's finishCertify.
     */
    override fun onFinished() {
        activity.startLiveness()
    }
}
