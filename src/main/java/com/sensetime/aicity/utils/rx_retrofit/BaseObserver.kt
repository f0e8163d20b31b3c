/*
 * Adapts a stream of wrapped responses into two callbacks, onSuccess and onFailure, which
 * subclasses implement.
 */
package com.sensetime.aicity.utils.rx_retrofit

import io.reactivex.rxjava3.core.Observer
import io.reactivex.rxjava3.disposables.Disposable

abstract class BaseObserver<T> : Observer<BaseResponse<T>> {

    override fun onSubscribe(d: Disposable) {
    }

    override fun onError(e: Throwable) {
        // Stream errors report code "-1" with a message built from the throwable.
        onFailure(e, RxExceptionUtil.exceptionHandler(e), "-1")
    }

    override fun onNext(response: BaseResponse<T>) {
        // Only a code of exactly "0" succeeds; any other code gives failure no throwable, just the
        // server's msg and code.
        if (response.code== "0") {
            onSuccess(response.data)
        } else {
            // server error
            onFailure(null, response.msg,response.code)
        }
    }

    override fun onComplete() {
    }

    abstract fun onSuccess(result: T)

    abstract fun onFailure(e: Throwable?, errorMsg: String?,errorCode: String?)

    companion object {
        const val TAG = "BaseObserver"
    }
}
