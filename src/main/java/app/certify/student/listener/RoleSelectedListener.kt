/*
 * Connects the relation selector to StudentCertifyActivity. Each selection writes activity.role
 * and re-checks the next button. A cleared selection leaves role unchanged.
 */
package app.certify.student.listener

import android.view.View
import android.widget.AdapterView
import com.sensetime.aicity.ui.certify.student.StudentCertifyActivity

class RoleSelectedListener(private val activity: StudentCertifyActivity) : AdapterView.OnItemSelectedListener {
    public override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        // Relation codes start at one and positions at zero: position 0 gives relation 1.
        activity.role = position + 1
        activity.updateNextButton()
    }

    public override fun onNothingSelected(parent: AdapterView<*>?) {

    }
}
