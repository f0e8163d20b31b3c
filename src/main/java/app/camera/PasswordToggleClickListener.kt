/*
 * Forwards each click to PasswordInputView.togglePasswordState and adds no logic of its own.
 */
package app.camera

import android.view.View
import com.sensetime.aicity.ui.login.view.PasswordInputView

internal class PasswordToggleClickListener(private val passwordInput: PasswordInputView) : View.OnClickListener {
    override fun onClick(view: View?) {
        passwordInput.togglePasswordState()
    }
}
