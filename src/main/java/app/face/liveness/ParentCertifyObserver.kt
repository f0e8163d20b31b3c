/*
 * Reports the result of binding a child. The presenter's faceView shows the outcome, and only a
 * success is announced to other screens, as StudentCertifiedEvent. FaceCertifyObserver follows the
 * same pattern for the user's own certification.
 */
package app.face.liveness

import app.certify.event.StudentCertifiedEvent
import com.sensetime.aicity.ui.login.request.bean.EmptyResponse
import com.sensetime.aicity.utils.rx_retrofit.BaseObserver
import org.greenrobot.eventbus.EventBus

/**
 * 绑定认证响应
 */

class ParentCertifyObserver(private val presenter: FaceLivenessPresenter) : BaseObserver<EmptyResponse>() {
    override fun onSuccess(result: EmptyResponse) {
        // On binding success, posts StudentCertifiedEvent(true) after the view shows success.
        presenter.faceView.onSuccess()
        EventBus.getDefault().post(StudentCertifiedEvent(true))

    }

    /**
     * A failure shows the message, with a generic fallback, and posts no event.
     */
    override fun onFailure(e: Throwable?, msg: String?, code: String?) {
        presenter.faceView.onFailure(msg ?: "请求错误")
    }


}
