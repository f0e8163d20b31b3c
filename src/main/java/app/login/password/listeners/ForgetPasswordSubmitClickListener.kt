/*
 * On submit, checks the two new-password entries and then sends the change request by the route
 * that matches the activity's current mode. Both entries must be flagged valid and must be equal,
 * and each failed check shows its own toast and stops.
 */
package app.login.password.listeners

import android.view.View
import android.widget.Toast
import com.sensetime.aicity.ui.login.password.ForgetPasswordActivity2

class ForgetPasswordSubmitClickListener(private val activity: ForgetPasswordActivity2) : View.OnClickListener {
    override fun onClick(v: View?) {
        if (!activity.isNewPassword1Valid || !activity.isNewPassword2Valid) {
            Toast.makeText(activity, "新密码无效", Toast.LENGTH_SHORT).show()
            return
        }

        // A null first entry counts as a mismatch, so the !! after it cannot throw.
        if (activity.mNewPassword1 == null || activity.mNewPassword1!! != activity.mNewPassword2) {
            Toast.makeText(activity, "两次输入新密码不一致", Toast.LENGTH_SHORT).show()
            return
        }

        // 状态 1 用旧密码修改，其余用验证码修改
        when (activity.mCurrentState) {
            ForgetPasswordActivity2.MODIFY_PASSWORD_WITH_OLD_PASSWORD -> {
                activity.modifyPasswordWithOldPassword(activity.mOldPassword, activity.mNewPassword1)
            }
            else -> {
                activity.modifyPasswordWithIdentifyingCode(activity.mIdentifyingCode, activity.mNewPassword1)
            }
        }
    }
}
