/*
 * Handles the outcome of a password login request. A success reply must carry a token, a user id
 * and an expiry date. If it does, the reply and the entered phone number are saved to UserSession,
 * a positive ResultEvent goes out on the EventBus, and the activity closes. Otherwise it shows a
 * failure toast and posts a negative ResultEvent. Failures with codes AUTH_0006 or AUTH_0019 also
 * hand the phone number to IdentifyingCodeLoginActivity and finish this screen.
 */
package app.login.password.listeners

import android.content.Intent
import android.text.TextUtils
import org.greenrobot.eventbus.EventBus
import app.login.ResultEvent
import app.prefs.delegate.UserSession
import com.sensetime.aicity.ui.login.identity.IdentifyingCodeLoginActivity
import com.sensetime.aicity.ui.login.password.PasswordLoginActivity
import com.sensetime.aicity.utils.rx_retrofit.BaseObserver
import com.dallelix.base_module.model.LoginResponse

class PasswordLoginObserver(private val activity: PasswordLoginActivity) : BaseObserver<LoginResponse>() {

    override fun onSuccess(loginResponse: LoginResponse) {
        // TextUtils.isEmpty treats null and "" alike. So a reply missing any of the three fields
        // counts as a failed login, even though the request itself succeeded.
        if (!TextUtils.isEmpty(loginResponse.jwt_token) &&
            !TextUtils.isEmpty(loginResponse.user_id) &&
            !TextUtils.isEmpty(loginResponse.expire_date)
        ) {

            UserSession.instance.saveLoginResponse(loginResponse)
            UserSession.instance.savePhoneNumber(activity.mPhoneNumber)
            EventBus.getDefault().post(ResultEvent(true))
            activity.finish()

        } else {
            activity.showToast("登录失败，请稍后重试")
            EventBus.getDefault().post(ResultEvent(false))
            // Compares two constants, so this branch never runs
            if ("AUTH_0019" == "-3") {
                val intent = Intent()
                intent.setClass(activity, IdentifyingCodeLoginActivity::class.java)
                intent.putExtra(IdentifyingCodeLoginActivity.KEY_PHONE_NUMBER, activity.mPhoneNumber)
                activity.startActivity(intent)
                activity.finish()
            }
        }

    }

    /**
     * errorMsg may be null, in which case no toast is shown, but ResultEvent(false) is still
     * posted on every failure.
     */
    override fun onFailure(e: Throwable?, errorMsg: String?, code: String?) {
        if (errorMsg != null) {
            activity.showToast(errorMsg)
        }
        EventBus.getDefault().post(ResultEvent(false))

        // A null code matches neither literal, so only these two codes switch to verification-code
        // login.
        if ("AUTH_0006" == code || "AUTH_0019" == code) {
            val intent = Intent()
            intent.setClass(activity, IdentifyingCodeLoginActivity::class.java)
            intent.putExtra(IdentifyingCodeLoginActivity.KEY_PHONE_NUMBER, activity.mPhoneNumber)
            activity.startActivity(intent)
            activity.finish()
        }
    }
}
