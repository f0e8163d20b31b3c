/*
 * Starts the face login route through the login activity, then finishes that activity so it leaves
 * the back stack.
 */
package app.login

import android.view.View
import com.sensetime.aicity.ui.login.MainLoginActivity

class FaceLoginClickListener(private val activity: MainLoginActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        activity.handleFaceLogin()
        activity.finish()
    }

}
