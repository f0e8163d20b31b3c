/*
 * Turns the result of the user's own certification request into calls on FaceLivenessPresenter's
 * faceView. Only a success notifies other screens, through ParentCertifiedEvent.
 * ParentCertifyObserver follows the same pattern for binding a child.
 */
package app.face.liveness

import app.certify.event.ParentCertifiedEvent
import com.sensetime.aicity.ui.login.request.bean.EmptyResponse
import com.sensetime.aicity.utils.rx_retrofit.BaseObserver
import org.greenrobot.eventbus.EventBus

/**
 * 认证响应
 */

class FaceCertifyObserver(private val presenter: FaceLivenessPresenter) : BaseObserver<EmptyResponse>() {
    override fun onSuccess(result: EmptyResponse) {

        // Shows success first, then posts ParentCertifiedEvent(true) for subscribers.
        presenter.faceView.onSuccess()
        EventBus.getDefault().post(ParentCertifiedEvent(true))

    }

    /**
     * A failure only shows the message, with a generic text when it is null. No event is posted.
     */
    override fun onFailure(e: Throwable?, msg: String?, code: String?) {
        presenter.faceView.onFailure(msg ?: "请求错误")
    }


}
