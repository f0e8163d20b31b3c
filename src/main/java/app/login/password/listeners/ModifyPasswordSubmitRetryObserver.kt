/*
 * Reacts to a password-change result in the same way as the other modify-password submit observer.
 * It hides the loading dialog through BaseActivity, then either confirms and finishes the activity
 * or toasts the error message and stays.
 */
package app.login.password.listeners

import android.widget.Toast
import com.sensetime.aicity.base.BaseActivity
import com.sensetime.aicity.ui.login.password.ModifyPasswordActivity
import com.sensetime.aicity.ui.login.request.bean.EmptyResponse
import com.sensetime.aicity.utils.rx_retrofit.BaseObserver

class ModifyPasswordSubmitRetryObserver (private val activity: ModifyPasswordActivity) : BaseObserver<EmptyResponse>() {
    override fun onSuccess(result: EmptyResponse) {
        BaseActivity.hideLoadingDialog()
        Toast.makeText(activity, "密码设置成功", Toast.LENGTH_SHORT).show()
        activity.finish()
    }

    override fun onFailure(e: Throwable?, errorMsg: String?, errorCode: String?) {
        BaseActivity.hideLoadingDialog()
        Toast.makeText(activity, errorMsg, Toast.LENGTH_SHORT).show()
    }
}
