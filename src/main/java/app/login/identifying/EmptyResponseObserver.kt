package app.login.identifying

import com.sensetime.aicity.ui.login.request.bean.EmptyResponse
import com.sensetime.aicity.utils.rx_retrofit.BaseObserver
import f.d.a.a.u

/**
 * The cast throws unless the payload is an EmptyResponse. On failure a null msg is ignored.
 */
class EmptyResponseObserver : BaseObserver() {

    override fun onSuccess(data: Any?) {
        val response = data as EmptyResponse
    }

    override fun onFailure(throwable: Throwable?, msg: String?, errorCode: String?) {
        msg?.let {
            u.a(it, 0, *emptyArray<Any>())
        }
    }
}
