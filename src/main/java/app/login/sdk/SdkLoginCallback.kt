package app.login.sdk

import android.text.TextUtils
import app.bridge.base.ResultCallback
import app.login.isSessionValid
import app.login.sdk.event.SDLoginEvent
import app.prefs.delegate.UserSession
import com.sensetime.aicity.SDLogin.JisLoginModuleImpl
import m.a.a.d_2
import org.json.JSONObject

class SdkLoginCallback(private val loginModule: JisLoginModuleImpl, private val loginType: Int) : ResultCallback<String>() {

    override fun onSuccess(result: String) {
        try {
            // The payload is expected under "data"; an empty string is used when that key is
            // absent.
            val aesData = JSONObject(result).optString("data", "")
            // The type is saved before parsing, so it persists even if a later step throws.
            UserSession.instance().saveLoginType(loginType)//保存login type
            val identifyCardNumber = loginModule.getIdentifyCardNumber(aesData)
            val phoneNumber = loginModule.getPhoneNumber(aesData)

            // With a live session, log in again only when the phone matches the saved one and no
            // ID card is saved yet.
            if (isSessionValid()) {
                if (phoneNumber != null && phoneNumber == UserSession.instance().getSavedPhone() &&
                    TextUtils.isEmpty(
                        UserSession.instance().getSavedIdCard()
                    )
                ) {
                    loginModule.handleLogin(phoneNumber, identifyCardNumber)
                }
            } else {
                loginModule.handleLogin(phoneNumber, identifyCardNumber)
            }
            // An exception above skips this, and no failure event is sent either.
            d_2.a().b(SDLoginEvent(true))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onError(errorCode: Int, errMsg: String) {
        d_2.a().b(SDLoginEvent(false))
    }

}
