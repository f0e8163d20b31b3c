/*
 * Continues an ID-card login. When the salt request succeeds, the returned salt and timestamp are
 * passed with the constructor's phone and ID card to loginWithIdCard on the given login module. A
 * failed salt request is logged and posts SDLoginEvent(false), so listeners still learn that the
 * login has ended.
 */
package app.login.sdk

import com.blankj.utilcode.util.LogUtils
import app.login.sdk.event.SDLoginEvent
import org.greenrobot.eventbus.EventBus
import com.sensetime.aicity.SDLogin.JisLoginModuleImpl
import com.sensetime.aicity.ui.login.request.bean.SaltResponse
import com.sensetime.aicity.utils.rx_retrofit.BaseObserver

class SaltObserver(
    private val loginModule: JisLoginModuleImpl,
    private val phone: String,
    private val idCard: String
) : BaseObserver<SaltResponse>() {

    override fun onSuccess(response: SaltResponse) {
        loginModule.loginWithIdCard(phone, idCard, response.salt, response.ts)
    }

    /**
     * On failure no login is attempted; only the message is logged.
     */
    override fun onFailure(throwable: Throwable?, errorMsg: String?, errorCode: String?) {
        LogUtils.e("onFailure: ", errorMsg)
        EventBus.getDefault().post(SDLoginEvent(false))
    }

}
