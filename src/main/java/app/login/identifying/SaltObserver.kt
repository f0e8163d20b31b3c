/*
 * Handles the salt request made for a typed identifying code: on success it passes that code with
 * the returned salt and ts to verifyIdentifyingCode, and on failure it shows the http_error_login
 * text as a toast.
 */
package app.login.identifying

import com.blankj.utilcode.util.Utils
import com.sensetime.aicity.R
import com.sensetime.aicity.ui.login.identity.IdentifyingCodeLoginActivity
import com.sensetime.aicity.ui.login.request.bean.SaltResponse
import com.sensetime.aicity.utils.rx_retrofit.BaseObserver
import com.blankj.utilcode.util.ToastUtils

/**
 * identifyingCode is captured when the observer is made, so later input edits do not change it.
 */
class SaltObserver(private val activity : IdentifyingCodeLoginActivity, private val identifyingCode: String) : BaseObserver<SaltResponse>() {
    override fun onFailure(throwable: Throwable?, msg: String?, errorCode: String?) {
        try {
            // Formats http_error_login with a single null argument; if reading or formatting
            // throws, the catch falls back to showing the resource directly by id.
            val format = Utils.getApp().resources.getText(R.string.http_error_login).toString()
            val result = String.format(format, null)
            ToastUtils.showShort(result)
        } catch (e: Exception) {
            ToastUtils.showShort(R.string.http_error_login)
        }

    }

    override fun onSuccess(saltResponse: SaltResponse) {
        activity.verifyIdentifyingCode(identifyingCode, saltResponse.salt, saltResponse.ts)
    }
}
