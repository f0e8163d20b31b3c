/*
 * Copies every edit of the name field into the activity's userName, then refreshes its next
 * button; isValid goes unused here.
 */
package app.certify.parent

import com.sensetime.aicity.ui.certify.parent.ParentCertifyActivity
import com.sensetime.aicity.ui.certify.view.IdentifyInputView

class ParentNameInputListener(val activity: ParentCertifyActivity) :
    IdentifyInputView.IdentifyInputListener {
    override fun onTextChanged(text: String, isValid: Boolean) {
        activity.userName = text
        activity.updateNextButton()
    }
}
