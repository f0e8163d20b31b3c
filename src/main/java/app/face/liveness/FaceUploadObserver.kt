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
        //耗时文本，仅拼接未输出
        "Face upload time = " + (System.currentTimeMillis() - presenter.startTime)

        // Sets the verified flag before the view is told of success.
        UserSession.instance.isFaceVerified = true
        presenter.faceView.onSuccess()
    }

    override fun onFailure(erorr: Throwable?, msg: String?, code: String?) {
        // A failure leaves the verified flag unchanged.
        presenter.faceView.onFailure(msg ?: "请求错误")
    }

}
