/*
 * Opens the forgot-password screen from the password login screen and adds the forget-password
 * flag. It reuses the login activity's own intent, so any extras that intent already holds travel
 * along.
 */
package app.login.password.listeners

import android.view.View
import com.sensetime.aicity.ui.login.password.ForgetPasswordActivity2
import com.sensetime.aicity.ui.login.password.ModifyPasswordActivity
import com.sensetime.aicity.ui.login.password.PasswordLoginActivity

/**
 * 忘记密码按钮点击事件
 */
class ForgetPasswordNavigateClickListener(private val activity: PasswordLoginActivity) : View.OnClickListener {
    override fun onClick(view: View?) {
        activity.intent.setClass(activity, ForgetPasswordActivity2::class.java)
        activity.intent.putExtra(ModifyPasswordActivity.KEY_IS_FORGET_PASSWORD, true)
        activity.startActivity(activity.intent)
    }
}
