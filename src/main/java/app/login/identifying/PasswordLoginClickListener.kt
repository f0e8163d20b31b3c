/*
 * On click opens PasswordLoginActivity and finishes the identifying-code screen, so it is replaced
 * rather than left behind the new screen.
 */
package app.login.identifying

import android.content.Intent
import android.view.View
import com.sensetime.aicity.ui.login.identity.IdentifyingCodeLoginActivity
import com.sensetime.aicity.ui.login.password.PasswordLoginActivity

class PasswordLoginClickListener(private val activity : IdentifyingCodeLoginActivity) : View.OnClickListener {
    override fun onClick(view: View?) {
        val intent = Intent()
        intent.setClass(activity, PasswordLoginActivity::class.java)
        activity.startActivity(intent)
        activity.finish()
    }
}
