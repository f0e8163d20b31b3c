/*
 * Click handler that closes the IdentifyingCodeLoginActivity it was built with by calling finish.
 */
package app.login.identifying

import android.view.View
import com.sensetime.aicity.ui.login.identity.IdentifyingCodeLoginActivity

class BackClickListener(private val activity : IdentifyingCodeLoginActivity) : View.OnClickListener {
        override fun onClick(view: View?) {
                activity.finish()
        }
}
