/*
 * Switches the modify-password activity into verification-code mode before requesting a code, so a
 * later submit goes through the code-based change.
 */
package app.login.password.listeners

import android.view.View
import com.sensetime.aicity.ui.login.password.ModifyPasswordActivity

class ModifyPasswordNextClickListener(private val activity: ModifyPasswordActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        activity.switchState(ModifyPasswordActivity.MODIFY_PASSWORD_WITH_IDENTIFYING_CODE)
        activity.sendIdentifyingCode()
    }
}
