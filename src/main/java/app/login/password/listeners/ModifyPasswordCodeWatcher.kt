/*
 * Copies each edit of the verification-code field into the modify-password activity, then asks it
 * to refresh its button state.
 */
package app.login.password.listeners

import android.text.Editable
import android.text.TextWatcher
import com.sensetime.aicity.ui.login.password.ModifyPasswordActivity

class ModifyPasswordCodeWatcher(private val activity: ModifyPasswordActivity) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }

    override fun afterTextChanged(s: Editable?) {
        activity.mIdentifyingCode = s.toString()
        // Validity is only a length check: "12345" gives false and "123456" gives true; the
        // characters themselves are not checked here.
        activity.mIsIdentifyingCodeValid = activity.mIdentifyingCode.length == 6
        activity.updateLoginButtonState()
    }

}
