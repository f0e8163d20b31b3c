/*
 * Mirrors each edit of a password field into PasswordInputView and keeps its buttons and listener
 * in step. On every change it copies the text into mPassword. Non-empty text shows the
 * show-password and delete buttons and hides the forget-password link, while empty text hides both
 * buttons. The text is then reported to mListener with a validity flag from
 * DeviceUtils.isValidPassword.
 */
package app.camera

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.sensetime.aicity.R
import com.sensetime.aicity.ui.login.view.PasswordInputView
import com.sensetime.aicity.utils.DeviceUtils

internal class PasswordTextWatcher(private val passwordInput: PasswordInputView) : TextWatcher {
    override fun onTextChanged(charSequence: CharSequence?, start: Int, before: Int, count: Int) {
        // Kotlin's toString on a null CharSequence yields the four-character string "null", not an
        // empty one.
        passwordInput.mPassword = charSequence.toString()
        if (passwordInput.mPassword.isNotEmpty()) {
            passwordInput.findViewById<ImageView>(R.id.show_password_btn).visibility = View.VISIBLE
            passwordInput.findViewById<ImageView>(R.id.delete_btn).visibility = View.VISIBLE
            passwordInput.findViewById<TextView>(R.id.forget_password_btn).visibility = View.GONE
        } else {
            // INVISIBLE rather than GONE keeps the buttons' space in the layout, so surrounding
            // views do not shift as the first character is typed or the last is deleted.
            passwordInput.findViewById<ImageView>(R.id.show_password_btn).visibility = View.INVISIBLE
            passwordInput.findViewById<ImageView>(R.id.delete_btn).visibility = View.INVISIBLE
            // The forget-password link comes back only when the owner set
            // mNeedShowForgetPasswordBtn; otherwise it keeps whatever visibility it had.
            if (passwordInput.mNeedShowForgetPasswordBtn) {
                passwordInput.findViewById<TextView>(R.id.forget_password_btn).visibility = View.VISIBLE
            }
        }
        // Every change reaches the listener whether or not it is valid, so the listener always
        // holds the latest text and its validity.
        if (DeviceUtils.isValidPassword(passwordInput.mPassword)) {
            passwordInput.mListener.onPasswordChanged(passwordInput.mPassword, true)
        } else {
            passwordInput.mListener.onPasswordChanged(passwordInput.mPassword, false)
        }
    }

    override fun beforeTextChanged(charSequence: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun afterTextChanged(editable: Editable?) {}
}
