/*
 * A click handler tied to one PasswordLoginActivity; it keeps that activity for its whole lifetime
 * and finishes it on every tap.
 */
package app.login.password.listeners

import android.view.View
import com.sensetime.aicity.ui.login.password.PasswordLoginActivity

class PasswordLoginCloseClickListener(private val activity: PasswordLoginActivity) : View.OnClickListener {

    /**
     * Any click on the attached view just closes the login screen.
     */
    override fun onClick(v: View) {
        activity.finish()
    }

}
