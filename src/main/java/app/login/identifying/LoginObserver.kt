/*
 * Handles the identifying-code login response: a complete response is stored in UserSession with
 * the typed phone number, a true ResultEvent is posted and the screen closes. An incomplete
 * response or a request failure shows a toast, clears the pin input and posts a false ResultEvent,
 * leaving the screen open for another try.
 */
package app.login.identifying

import android.text.TextUtils
import com.alimuzaffar.lib.pin.PinEntryEditText
import com.sensetime.aicity.R
import com.sensetime.aicity.ui.login.identity.IdentifyingCodeLoginActivity
import com.sensetime.aicity.utils.rx_retrofit.BaseObserver
import com.dallelix.base_module.model.LoginResponse
import app.login.ResultEvent
import app.prefs.delegate.UserSession
import com.blankj.utilcode.util.ToastUtils
import org.greenrobot.eventbus.EventBus

class LoginObserver(private val activity: IdentifyingCodeLoginActivity) : BaseObserver<LoginResponse>() {
    /**
     * A response missing any of jwt_token, user_id or expire_date goes to onFailure with the
     * http_error_login text, so nothing is saved and a false ResultEvent is posted.
     */
    override fun onSuccess(loginResponse: LoginResponse) {
        if (TextUtils.isEmpty(loginResponse.jwt_token) || TextUtils.isEmpty(loginResponse.user_id)
            || TextUtils.isEmpty(loginResponse.expire_date)) {
            val msg = activity.getString(R.string.http_error_login)
            val throwable = Throwable(msg)
            this.onFailure(throwable,msg,null)
            return
        }
        // The session and phone number are saved before the event is posted and the activity
        // finishes.
        UserSession.getInstance().saveLoginResponse(loginResponse)
        UserSession.getInstance().savePhoneNumber(activity.mPhoneNumber)
        //登陆成功
        EventBus.getDefault().post(ResultEvent(value = true))
        activity.finish()
    }

    override fun onFailure(throwable: Throwable?, msg: String?, errorCode: String?) {
        msg?.let {
            ToastUtils.showShort(it)
        }
        // Clears the pin view so the user can type a new code; the activity is not finished on
        // failure.
        val identifyingInputView = activity.findViewById<PinEntryEditText>(R.id.identifying_input_view)
        identifyingInputView.setText("")
        //登陆失败
        EventBus.getDefault().post(ResultEvent(value = false))
    }
}
