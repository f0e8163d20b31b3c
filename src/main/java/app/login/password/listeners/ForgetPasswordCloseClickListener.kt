/*
 * Closes the forgot-password screen when its bound control is tapped, by finishing the host
 * activity.
 */
package app.login.password.listeners

import android.view.View
import com.sensetime.aicity.ui.login.password.ForgetPasswordActivity2

class ForgetPasswordCloseClickListener(private val activity: ForgetPasswordActivity2) : View.OnClickListener {
    override fun onClick(v: View?) {
        activity.finish()
    }
}
