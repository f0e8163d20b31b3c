/*
 * Mirrors each edit of a phone-number field into PhoneNumberInputView.phoneNumber. It shows the
 * delete button only while text is present. It then reports the number to mListener with a
 * validity flag from DeviceUtils.isValidMobileNumber.
 */
package app.camera

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.ImageView
import android.widget.Toast
import com.sensetime.aicity.R
import com.sensetime.aicity.ui.login.view.PhoneNumberInputView
import com.sensetime.aicity.utils.DeviceUtils

internal class PhoneTextWatcher(private val phoneInput: PhoneNumberInputView) : TextWatcher {
    override fun onTextChanged(charSequence: CharSequence?, start: Int, before: Int, count: Int) {
        phoneInput.phoneNumber = charSequence.toString()
        if (phoneInput.phoneNumber.isNotEmpty()) {
            phoneInput.findViewById<ImageView>(R.id.delete_btn).visibility = View.VISIBLE
        } else {
            // INVISIBLE keeps the button's space in the layout, so the field does not shift when
            // it empties.
            phoneInput.findViewById<ImageView>(R.id.delete_btn).visibility = View.INVISIBLE
        }
        if (DeviceUtils.isValidMobileNumber(phoneInput.phoneNumber)) {
            phoneInput.mListener.onPhoneNumberChanged(phoneInput.phoneNumber, true)
        } else {
            // The invalid-number toast appears only at exactly 11 characters, so partial input
            // stays silent while typing. For example, 10 characters never toast, but 11 characters
            // rejected by isValidMobileNumber do.
            if (phoneInput.phoneNumber.length == 11) {
                Toast.makeText(phoneInput.context, "无效的手机号码", Toast.LENGTH_SHORT).show()
            }
            phoneInput.mListener.onPhoneNumberChanged(phoneInput.phoneNumber, false)
        }
    }

    override fun beforeTextChanged(charSequence: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun afterTextChanged(editable: Editable?) {}
}
