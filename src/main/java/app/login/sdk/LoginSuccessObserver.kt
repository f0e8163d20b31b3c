/*
 * Finishes a login request. A reply with a non-empty token, user id and expiry date is saved into
 * UserSession, together with the phone given to the constructor, and is then announced on the
 * default EventBus. An incomplete reply or a failed request is logged and reported as
 * SDLoginEvent(false).
 */
package app.login.sdk

import android.text.TextUtils
import app.login.ResultEvent
import app.prefs.delegate.UserSession
import com.blankj.utilcode.util.LogUtils
import com.sensetime.aicity.utils.rx_retrofit.BaseObserver
import com.dallelix.base_module.model.LoginResponse
import app.login.sdk.event.SDLoginEvent
import org.greenrobot.eventbus.EventBus

class LoginSuccessObserver(private val phone: String) : BaseObserver<LoginResponse>() {
    override fun onSuccess(response: LoginResponse) {
        if (!TextUtils.isEmpty(response.jwt_token) &&
            !TextUtils.isEmpty(response.user_id) &&
            !TextUtils.isEmpty(response.expire_date)
        ) {
            UserSession.instance().saveLoginResponse(response)
            UserSession.instance().saveLoginPhone(phone)
            // Success posts both a ResultEvent and an SDLoginEvent, while failure posts only the
            // SDLoginEvent.
            EventBus.getDefault().post(ResultEvent(true))
            EventBus.getDefault().post(SDLoginEvent(true))
        } else {
            LogUtils.e("onFailure: ", "登录失败，请稍后重试")
            EventBus.getDefault().post(SDLoginEvent(false))
        }
    }

    override fun onFailure(throwable: Throwable?, errorMsg: String?, errorCode: String?) {
        LogUtils.e("onFailure: ", errorMsg)
        EventBus.getDefault().post(SDLoginEvent(false))
    }

}
