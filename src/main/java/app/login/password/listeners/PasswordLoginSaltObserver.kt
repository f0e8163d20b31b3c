/*
 * Carries out the second step of password login. A successful salt response passes its salt and ts
 * values to the activity's login, while any failure shows a fixed toast and ignores the server
 * message.
 */
package app.login.password.listeners

import com.sensetime.aicity.ui.login.password.PasswordLoginActivity
import com.sensetime.aicity.ui.login.request.bean.SaltResponse
import com.sensetime.aicity.utils.rx_retrofit.BaseObserver

/**
 * 盐值请求结果观察
 */
class PasswordLoginSaltObserver(private val activity: PasswordLoginActivity) : BaseObserver<SaltResponse>() {
    override fun onSuccess(result: SaltResponse) {
        activity.login(result.salt, result.ts)
    }

    override fun onFailure(e: Throwable?, errorMsg: String?, errorCode: String?) {
        activity.showToast("登录失败")
    }
}
