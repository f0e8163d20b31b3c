package app.certify.student.listener

import com.sensetime.aicity.ui.certify.student.StudentCertifyActivity
import com.sensetime.aicity.ui.certify.view.IdentifyInputView

class IdentifyCodeChangeListener(private val activity: StudentCertifyActivity) : IdentifyInputView.IdentifyInputListener {
    override fun onTextChanged(text: String, isActive: Boolean) {
        // The code is stored before updateNextButton runs, so the check sees the new text.
        activity.userIdentityCode = text
        activity.updateNextButton()
    }
}
