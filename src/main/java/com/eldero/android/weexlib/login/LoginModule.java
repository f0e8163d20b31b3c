/*
 * Tracks login state for Weex scripts through the "user_info" preference store, where a non-empty
 * "userinfo" string means a user is logged in. loginApp saves the callback in mCallback and opens
 * the login page for a result with request code 1122. When that page returns RESULT_OK,
 * onActivityResult re-reads the store and continues into getTicket with the saved callback.
 * getTicket asks the server for a ticket for type-1 users and returns the stored info directly for
 * every other type.
 */
package com.eldero.android.weexlib.login;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.eldero.android.weexlib.intent.WXPageActivity;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.common.WXModule;

import app.common.util.CommonUtils;
import app.util.SpUtils;
import app.bridge.face.core.ServerConfig;
import app.bridge.login.LoginCallback;

import org.json.JSONObject;

public class LoginModule extends WXModule {

    /**
     * Holds the callback from the latest loginApp call only. A second call before the login page
     * returns replaces it, so only the newest caller hears the outcome.
     */
    public JSCallback mCallback;

    @JSMethod
    public void loginApp(final JSCallback callback) {
        this.mCallback = callback;
        // The context must be an Activity, because the login page is started for a result from it.
        Activity activity = (Activity) mWXSDKInstance.getContext();
        String userinfo = SpUtils.getInstance("user_info").getString("userinfo", "");
        if (TextUtils.isEmpty(userinfo)) {
            // 加载登录的web url
            WXPageActivity.intentActivityForResult(activity, ServerConfig.loginUrl, "用户登录", 1122);
        } else {
            // 已登录
            success("已登录", callback);
        }
    }

    @JSMethod
    public void logoutApp(final JSCallback callback) {
        String userinfo = SpUtils.getInstance("user_info").getString("userinfo", "");
        if (TextUtils.isEmpty(userinfo)) {
            error("未登录", callback);
        } else {
            SpUtils.getInstance("user_info").remove("userinfo");
            SpUtils.getInstance("user_info").remove("type");
            success("注销成功", callback);
        }
    }

    @JSMethod
    public void getUserInfo(final JSCallback callback) {
        String userinfo = SpUtils.getInstance("user_info").getString("userinfo", "");
        if (TextUtils.isEmpty(userinfo)) {
            error("未登录", callback);
        } else {
            success(userinfo, "已登录", callback);
        }
    }

    @JSMethod
    public void getTicket(final JSCallback callback) {
        String userinfo = SpUtils.getInstance("user_info").getString("userinfo", "");
        if (TextUtils.isEmpty(userinfo)) {
            error("未登录", callback);
        } else {
            // When no type is stored the default is 1, so those users also take the server ticket
            // path.
            if (SpUtils.getInstance("user_info").getInt("type", 1) == 1) {
                try {
                    requestTicket(callback);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                success(userinfo, "已登录", callback);
            }
        }
    }


    /**
     * Public, unlike the message-only overload, so code that holds this module can report through
     * it as well.
     */
    public final void success(Object data, String msg, JSCallback callback) {
        if (callback != null) {
            callback.invoke(CommonUtils.successResult(data, msg));
        }
    }

    public final void error(String msg, JSCallback callback) {
        if (callback != null) {
            callback.invoke(CommonUtils.errorResult(msg));
        }
    }

    private void success(String msg, JSCallback callback) {
        if (callback != null) {
            callback.invoke(CommonUtils.messageResult(msg));
        }
    }

    private void requestTicket(final JSCallback callback) throws Exception {
        String userinfo = SpUtils.getInstance("user_info").getString("userinfo", "");
        if(userinfo != null && !"".equals(userinfo)){
            // Throws JSONException when the stored userinfo is not a JSON object.
            JSONObject param = new JSONObject(userinfo);
            // Adds a "proxyapp" field with the app id to the user's own fields, then posts the
            // result to "generateTicket". The reply is handled by LoginCallback, which receives
            // this module and the script's callback.
            param.put("proxyapp", ServerConfig.appId);
            CommonUtils.request("generateTicket", param.toString(), true).execute(new LoginCallback(this, callback));
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any other request code, or a cancelled login, is ignored, and mCallback is not invoked.
        if (requestCode == 1122 && resultCode == Activity.RESULT_OK) {
            // 登录完成
            String userinfo = SpUtils.getInstance("user_info").getString("userinfo", "");
            if (TextUtils.isEmpty(userinfo)) {
                error("未登录", mCallback);
            } else {
                getTicket(mCallback);
            }
        }
    }

}
