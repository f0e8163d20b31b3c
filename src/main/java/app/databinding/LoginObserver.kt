/*
 * Saves a login reply into UserSession only when its token, user id and expiry date are all
 * non-empty. In every other case, including failure, it does nothing and posts no event.
 */
package app.databinding

import android.text.TextUtils
import app.prefs.delegate.UserSession
import com.sensetime.aicity.utils.rx_retrofit.BaseObserver
import com.dallelix.base_module.model.LoginResponse

class LoginObserver : BaseObserver<LoginResponse>() {
    override fun onSuccess(response: LoginResponse) {
        if (!TextUtils.isEmpty(response.jwt_token) &&
            !TextUtils.isEmpty(response.user_id) &&
            !TextUtils.isEmpty(response.expire_date)
        ) {
            UserSession.instance().saveLoginResponse(response)
        }
    }

    override fun onFailure(throwable: Throwable?, errorMsg: String?, errorCode: String?) {

    }
}
