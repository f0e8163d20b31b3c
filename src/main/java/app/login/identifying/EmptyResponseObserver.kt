package app.login.identifying

import com.sensetime.aicity.ui.login.request.bean.EmptyResponse
import com.sensetime.aicity.utils.rx_retrofit.BaseObserver
import com.blankj.utilcode.util.ToastUtils

/**
 * The cast throws unless the payload is an EmptyResponse. On failure a null msg is ignored.
 */
class EmptyResponseObserver : BaseObserver<EmptyResponse>() {

    override fun onSuccess(data: EmptyResponse) {
        val response = data as EmptyResponse
    }

    override fun onFailure(throwable: Throwable?, msg: String?, errorCode: String?) {
        msg?.let {
            ToastUtils.showShort(it)
        }
    }
}
