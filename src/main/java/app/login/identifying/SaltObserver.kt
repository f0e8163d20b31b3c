package app.login.identifying

import com.blankj.utilcode.util.Utils
import com.sensetime.aicity.R
import com.sensetime.aicity.ui.login.identity.IdentifyingCodeLoginActivity
import com.sensetime.aicity.ui.login.request.bean.SaltResponse
import com.sensetime.aicity.utils.rx_retrofit.BaseObserver
import f.d.a.a.u

/**
 * phoneNumber is captured when the observer is made, so later input edits do not change it.
 */
class SaltObserver(private val activity : IdentifyingCodeLoginActivity, private val phoneNumber: String?) : BaseObserver() {
    override fun onFailure(throwable: Throwable?, msg: String?, errorCode: String?) {
        try {
            val format = Utils.b().resources.getText(R.string.http_error_login).toString()
            val result = String.format(format, null)
            u.a(result, 0)
        } catch (e: Exception) {
            u.a(R.string.http_error_login.toString(), 0)
        }

    }

    /**
     * Continues verification with the server's salt and ts together.
     */
    override fun onSuccess(data: Any?) {
        val saltResponse = data as SaltResponse
        activity.verifyIdentifyingCode(phoneNumber, saltResponse.salt, saltResponse.ts)
    }
}
