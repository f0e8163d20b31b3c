/*
 * Opens the school selection screen when clicked, starting SelectSchoolActivity from the student
 * certify activity with an explicit intent.
 */
package app.certify.student.listener

import android.content.Intent
import android.view.View
import com.sensetime.aicity.ui.certify.school.SelectSchoolActivity
import com.sensetime.aicity.ui.certify.student.StudentCertifyActivity

class SelectSchoolClickListener(private val activity: StudentCertifyActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        activity.startActivity(Intent().setClass(activity, SelectSchoolActivity::class.java))
    }
}
