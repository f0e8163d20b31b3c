/*
 * Empties the password_view field inside the given PasswordInputView on every click by setting its
 * text to an empty string.
 */
package app.camera

import android.view.View
import android.widget.EditText
import com.sensetime.aicity.R
import com.sensetime.aicity.ui.login.view.PasswordInputView

internal class PasswordClearClickListener(private val passwordInput: PasswordInputView) : View.OnClickListener {
    override fun onClick(view: View?) {
        passwordInput.findViewById<EditText>(R.id.password_view).setText("")
    }
}
