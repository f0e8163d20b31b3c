/*
 * Ends the face login chain and reaches the presenter through the SaltObserver it was built with.
 * On success the view is notified first, then the login info is saved and ResultEvent(true) is
 * posted on the default EventBus. Failure posts ResultEvent(false).
 */
package app.face.liveness

import app.login.ResultEvent
import app.prefs.delegate.UserSession
import com.sensetime.aicity.utils.rx_retrofit.BaseObserver
import com.dallelix.base_module.model.LoginResponse
import org.greenrobot.eventbus.EventBus

/**
 * 登录实体回调
 */

class LoginObserver(private val saltObserver: SaltObserver) : BaseObserver<LoginResponse>() {
    override fun onSuccess(result: LoginResponse) {
        saltObserver.presenter.faceView.onSuccess()
        UserSession.instance.saveLoginInfo(result)
        EventBus.getDefault().post(ResultEvent(true))

    }

    override fun onFailure(e: Throwable?, msg: String?, code: String?) {
        saltObserver.presenter.faceView.onFailure(msg ?: "请求错误")
        EventBus.getDefault().post(ResultEvent(false))
    }

}
