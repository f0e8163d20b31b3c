/*
 * Observes a request whose success carries nothing to act on, so success is ignored; on failure it
 * shows the server-supplied message as a toast through the modify-password activity.
 */
package app.login.password.listeners

import com.sensetime.aicity.ui.login.password.ModifyPasswordActivity
import com.sensetime.aicity.ui.login.request.bean.EmptyResponse
import com.sensetime.aicity.utils.rx_retrofit.BaseObserver

class ModifyPasswordErrorObserver (private val activity: ModifyPasswordActivity) : BaseObserver<EmptyResponse>() {
    override fun onSuccess(response: EmptyResponse) {
    }

    override fun onFailure(e: Throwable?, errorMsg: String?, errorCode: String?) {
        // A null message shows nothing.
        errorMsg?.let { activity.showToast(it) }
    }
}
