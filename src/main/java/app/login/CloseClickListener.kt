/*
 * Closes the login screen by finishing its activity, with no other action.
 */
package app.login

import android.view.View
import com.sensetime.aicity.ui.login.MainLoginActivity

class CloseClickListener(private val activity: MainLoginActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        activity.finish()
    }

}
