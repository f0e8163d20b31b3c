/*
 * Empties the et_input_view field inside the given PhoneNumberInputView on every click by setting
 * its text to an empty string.
 */
package app.camera

import android.view.View
import android.widget.EditText
import com.sensetime.aicity.R
import com.sensetime.aicity.ui.login.view.PhoneNumberInputView

internal class PhoneClearClickListener(private val phoneInput: PhoneNumberInputView) : View.OnClickListener {
    override fun onClick(view: View?) {
        phoneInput.findViewById<EditText>(R.id.et_input_view).setText("")
    }
}
