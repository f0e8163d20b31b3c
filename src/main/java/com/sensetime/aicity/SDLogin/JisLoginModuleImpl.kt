/*
 * Handles the SDK's login, user-info and logout calls, with the shared UserSession singleton as
 * common state. handleLogin saves the papers number, then requests a salt through SaltObserver;
 * loginWithIdCard sends the salt and ts with the credentials to AccountRequests.login.
 * loginWithInfo reads a token and usertype from JSON and posts the token to one of two lookup
 * endpoints, with the result going to SdkLoginCallback. The two getters decrypt user info with the
 * app secret and read a single field. logout clears the session.
 */
package com.sensetime.aicity.SDLogin

import app.bridge.face.core.ServerConfig
import app.net.request.ParamRequest
import app.prefs.delegate.UserSession
import app.login.request.AccountRequests
import app.login.sdk.LoginSuccessObserver
import app.login.sdk.SaltObserver
import app.login.sdk.SdkLoginCallback
import app.city.feature.login.event.LogoutEvent
import app.common.util.CommonUtils
import com.eldero.android.weexlib.jislogin.JisLoginModule
import com.sensetime.aicity.AiCityApplication
import org.greenrobot.eventbus.EventBus
import org.json.JSONObject

class JisLoginModuleImpl : JisLoginModule() {

    fun handleLogin(phoneNumber: String, papersNumber: String) {
        // Stored in the session before the salt request starts; logout resets it to an empty
        // string.
        UserSession.getInstance().papersnumber = papersNumber
        AccountRequests
                .fetchSalt(AiCityApplication.getContext(), phoneNumber, SaltObserver(this, phoneNumber, papersNumber))
    }

    fun loginWithIdCard(phoneNumber: String, papersNumber: String, salt: String, ts: String) {
        AccountRequests.login(AiCityApplication.getContext(), phoneNumber, 4, papersNumber, salt, ts, LoginSuccessObserver(phoneNumber))
    }

    private fun requestUserInfo(token: String, usertype: Int): ParamRequest {
        val params = JSONObject()
        params.put("token", token)
        // A usertype of 1 selects findOutsideUserByToken; any other value, for example 2, selects
        // findCorUserByToken.
        return CommonUtils.postJisInterface(if (usertype == 1) "findOutsideUserByToken" else "findCorUserByToken", params.toString(), false)
    }

    fun getIdentifyCardNumber(userInfo: String): String {
        // Stays an empty string if decryption or JSON parsing throws, or if papersnumber is
        // absent.
        var number = ""
        try {
            val decryptBase = CommonUtils.decrypt(ServerConfig.appSecret, userInfo)
            number = JSONObject(decryptBase).optString("papersnumber")
        } catch (ex: Exception) {
        }
        return number
    }

    fun getPhoneNumber(userInfo: String): String {
        // Stays an empty string if decryption or JSON parsing throws, or if mobile is absent.
        var number = ""
        try {
            val decryptBase = CommonUtils.decrypt(ServerConfig.appSecret, userInfo)
            number = JSONObject(decryptBase).optString("mobile")
        } catch (ex: Exception) {
        }
        return number
    }

    override fun loginWithInfo(json: String) {
        // Without a context the call is ignored and no request is sent.
        if (mWXSDKInstance.context == null) return
        try {
            val jsonObject = JSONObject(json)
            val token = jsonObject.optString("token", "")
            // A missing usertype defaults to 1, which leads to the outside-user lookup.
            val usertype = jsonObject.optInt("usertype", 1)
            requestUserInfo(token, usertype).execute(SdkLoginCallback(this, usertype))
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    override fun logout() {
        EventBus.getDefault().post(LogoutEvent())
        //清除缓存
        UserSession.getInstance().clearSession()
        // Set back to 1, the same default loginWithInfo uses when usertype is absent.
        UserSession.getInstance().usertype = 1
        UserSession.getInstance().papersnumber = ""
    }

    override fun updateWithInfo(json: String) {
        // An update runs the full login flow again with the new JSON.
        loginWithInfo(json);
    }
}
