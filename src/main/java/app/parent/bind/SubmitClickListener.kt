/*
 * A submit handler that gathers the student id, role, phone and typed code from the invite
 * activity into a single bindParent call.
 */
package app.parent.bind

import android.view.View
import android.widget.EditText
import com.sensetime.aicity.R
import com.sensetime.aicity.ui.school.AddParentsActivity

/** Binds the invitee (phone + code) to the child with the chosen relation. */
class SubmitClickListener(private val activity: AddParentsActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        val codeText = activity.findViewById<EditText>(R.id.identifying_code_input_view).text.toString()
        // A null student id or phone is sent as an empty string. If the presenter is null, the tap
        // does nothing.
        activity.mPresenter?.bindParent(activity.mStuId.orEmpty(), activity.role.toString(), activity.phone.orEmpty(), codeText)
    }
}
