/*
 * Observer for requests whose success carries no payload: success does nothing, and a failure
 * shows its message as a short toast.
 */
package app.login.identifying

import com.sensetime.aicity.ui.login.request.bean.EmptyResponse
import com.sensetime.aicity.utils.rx_retrofit.BaseObserver
import com.blankj.utilcode.util.ToastUtils

/**
 * On failure a null msg is ignored.
 */
class EmptyResponseObserver : BaseObserver<EmptyResponse>() {

    override fun onSuccess(data: EmptyResponse) {
    }

    override fun onFailure(throwable: Throwable?, msg: String?, errorCode: String?) {
        msg?.let {
            ToastUtils.showShort(it)
        }
    }
}
