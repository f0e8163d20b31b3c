/*
 * Tapping the bound control asks the modify-password activity to send a verification code; nothing
 * else happens here.
 */
package app.login.password.listeners

import android.view.View
import com.sensetime.aicity.ui.login.password.ModifyPasswordActivity

class ModifyPasswordConfirmClickListener(private val activity: ModifyPasswordActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        activity.sendIdentifyingCode()
    }
}
