/*
 * Runs the second step of face login. After the salt request succeeds, it calls login with the
 * session phone number, the Base64 face string held in faceUrl, and the returned salt and ts. It
 * passes itself to LoginObserver so that observer can reach the presenter.
 */
package app.face.liveness

import android.app.Activity
import app.login.request.AccountRequests
import app.prefs.delegate.UserSession
import com.sensetime.aicity.ui.login.request.bean.SaltResponse
import com.sensetime.aicity.utils.rx_retrofit.BaseObserver

/**
 * salt接口回调，取得salt后进行人脸登录
 */

class SaltObserver(val presenter: FaceLivenessPresenter, private val faceUrl: String) : BaseObserver<SaltResponse>() {

    override fun onSuccess(result: SaltResponse) {
        AccountRequests.login(
            presenter.faceView as Activity,
            UserSession.instance.phoneNumber,
            3,
            faceUrl,
            result.salt,
            result.ts,
            LoginObserver(this)
        )
    }

    /**
     * A failed salt request ends the chain here, and no login call or ResultEvent follows.
     */
    override fun onFailure(e: Throwable?, msg: String?, code: String?) {
        presenter.faceView.onFailure(msg ?: "请求错误")
    }

}
