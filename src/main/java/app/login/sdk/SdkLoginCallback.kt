/*
 * Handles the String reply of an SDK login. It reads the "data" field, stores the login type, and
 * asks the login module for the ID card number and phone held in that data. Whether it continues
 * to handleLogin or finishes at once with an SDLoginEvent depends on whether a session is still
 * valid. Any exception, such as JSON that cannot be parsed, is passed to onError, which reports
 * failure.
 */
package app.login.sdk

import android.text.TextUtils
import app.bridge.base.ResultCallback
import app.login.isSessionValid
import app.login.sdk.event.SDLoginEvent
import app.prefs.delegate.UserSession
import com.sensetime.aicity.SDLogin.JisLoginModuleImpl
import org.greenrobot.eventbus.EventBus
import org.json.JSONObject

class SdkLoginCallback(private val loginModule: JisLoginModuleImpl, private val loginType: Int) : ResultCallback<String>() {

    override fun onSuccess(result: String) {
        try {
            // A missing data field yields an empty string, and that string is still handed to the
            // login module's readers.
            val aesData = JSONObject(result).optString("data", "")
            UserSession.instance().saveLoginType(loginType)//保存login type
            val identifyCardNumber = loginModule.getIdentifyCardNumber(aesData)
            val phoneNumber = loginModule.getPhoneNumber(aesData)

            // With a valid session, the login is repeated only when the phone matches the saved
            // one and no ID card is saved yet. For example, the same phone with an ID card already
            // saved ends as a success without any request. Without a session, any non-empty phone
            // starts a login.
            if (isSessionValid()) {
                if (phoneNumber.isNotEmpty() && phoneNumber == UserSession.instance().getSavedPhone() &&
                    TextUtils.isEmpty(
                        UserSession.instance().getSavedIdCard()
                    )
                ) {
                    loginModule.handleLogin(phoneNumber, identifyCardNumber)
                } else EventBus.getDefault().post(SDLoginEvent(true))
            } else if (phoneNumber.isNotEmpty()) {
                loginModule.handleLogin(phoneNumber, identifyCardNumber)
            } else EventBus.getDefault().post(SDLoginEvent(false))
            // The login's observers post SDLoginEvent once it has finished.
        } catch (e: Exception) {
            e.printStackTrace()
            // A reply that cannot be read, or a login step that throws, ends the login as failed.
            onError(1000, e.toString())
        }
    }

    override fun onError(errorCode: Int, errMsg: String) {
        EventBus.getDefault().post(SDLoginEvent(false))
    }

}
