/*
 * Copies the agreement checkbox state into isAgreed on the accept listener's activity.
 */
package app.certify.view.listener

import android.widget.CompoundButton
import app.certify.parent.ParentPrivacyListener
import com.sensetime.aicity.ui.certify.view.CertifyAndPrivacyView

class AgreementCheckedListener(private val view: CertifyAndPrivacyView) : CompoundButton.OnCheckedChangeListener {
    public override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        val listener: CertifyAndPrivacyView.AcceptListener? = view.acceptListener
        // With no listener the change is dropped, and any listener that is not a
        // ParentPrivacyListener makes the cast throw.
        if (listener != null) {
            (listener as ParentPrivacyListener).activity.isAgreed = isChecked
        }
    }
}
