package app.certify.student.listener

import com.sensetime.aicity.ui.certify.student.StudentCertifyActivity
import com.sensetime.aicity.ui.certify.view.IdentifyInputView

class RealNameChangeListener(private val activity: StudentCertifyActivity) : IdentifyInputView.IdentifyInputListener {
    override fun onTextChanged(text: String, isActive: Boolean) {
        // The name is stored first, so updateNextButton reads the current value and not the
        // previous one.
        activity.userName = text
        activity.updateNextButton()
    }
}
