/*
 * Routes a tap on the certification guide to the next screen, based on the guide activity's mState
 * at the moment of the click. Step one opens ParentCertifyActivity and step two opens
 * StudentCertifyActivity. In any other state the click does nothing.
 */
package app.certify.guide

import android.content.Intent
import android.view.View
import com.sensetime.aicity.ui.certify.CertifyGuideActivity
import com.sensetime.aicity.ui.certify.parent.ParentCertifyActivity
import com.sensetime.aicity.ui.certify.student.StudentCertifyActivity

class CertifyGuideClickListener(val guideActivity: CertifyGuideActivity) :
    View.OnClickListener {
    override fun onClick(view: View?) {
        // mState is read on each click rather than captured at construction, so the destination
        // follows the guide's current step.
        if (guideActivity.mState == guideActivity.STATE_STEP_ONE) {
            val intent = Intent()
            intent.setClass(guideActivity, ParentCertifyActivity::class.java)
            guideActivity.startActivity(intent)
        } else if (guideActivity.mState == guideActivity.STATE_STEP_TWO) {
            val intent = Intent()
            intent.setClass(guideActivity, StudentCertifyActivity::class.java)
            guideActivity.startActivity(intent)
        }
    }
}
