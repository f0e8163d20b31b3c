/*
 * Links the image upload to the face upload in setup mode. The URL from a successful upload goes
 * to presenter.uploadFace, and a failure shows the server message or a fallback text.
 */
package app.face.liveness

import com.sensetime.aicity.ui.login.request.bean.UploadImageResponse
import com.sensetime.aicity.utils.rx_retrofit.BaseObserver

/**
 * 图片上传回调
 */

class UploadImageObserver(val presenter: FaceLivenessPresenter) : BaseObserver<UploadImageResponse>() {

    override fun onSuccess(result: UploadImageResponse) {
        presenter.uploadFace(result.img_url)
    }

    override fun onFailure(e: Throwable?, msg: String?, code: String?) {
        presenter.faceView.onFailure(msg ?: "请求错误")
    }

}
