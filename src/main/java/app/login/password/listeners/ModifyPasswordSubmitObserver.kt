/*
 * Handles the result of a password-change request. In either case it first hides the loading
 * dialog through BaseActivity. On success it toasts a confirmation and closes the activity; on
 * failure it toasts the server message and leaves the screen open for another try.
 */
package app.login.password.listeners

import android.widget.Toast
import com.sensetime.aicity.base.BaseActivity
import com.sensetime.aicity.ui.login.password.ModifyPasswordActivity
import com.sensetime.aicity.ui.login.request.bean.EmptyResponse
import com.sensetime.aicity.utils.rx_retrofit.BaseObserver

/**
 * 修改密码提交修改密码结果的观察
 */
class ModifyPasswordSubmitObserver(private val activity: ModifyPasswordActivity) : BaseObserver<EmptyResponse>() {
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
