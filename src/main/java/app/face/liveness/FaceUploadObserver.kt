/*
 * Observes the last request of the setup flow. On success it marks the session as face-verified
 * before telling the view. On failure it shows the server message or a fixed fallback text.
 */
package app.face.liveness

import app.prefs.delegate.UserSession
import com.sensetime.aicity.ui.login.request.bean.EmptyResponse
import com.sensetime.aicity.utils.rx_retrofit.BaseObserver

/**
 * 人脸上传
 */

class FaceUploadObserver(private val presenter: FaceLivenessPresenter) : BaseObserver<EmptyResponse>() {

    override fun onSuccess(result: EmptyResponse) {
        //success

        UserSession.instance.isFaceVerified = true
        presenter.faceView.onSuccess()
    }

    override fun onFailure(e: Throwable?, msg: String?, code: String?) {
        presenter.faceView.onFailure(msg ?: "请求错误")
    }

}
