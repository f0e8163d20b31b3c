/*
 * Forwards every click on its view to the student certify activity's checkParams.
 */
package app.certify.student.listener

import android.view.View
import com.sensetime.aicity.ui.certify.student.StudentCertifyActivity

class CheckParamsClickListener(private val activity: StudentCertifyActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        activity.checkParams()
    }
}
