/*
 * Passes Weex script calls for login, logout and profile update on to hooks that a concrete
 * subclass implements. Each script-facing overload first writes the raw user JSON and its numeric
 * "usertype" to the "user_info" preference store, or removes both, and only then calls the
 * one-argument abstract overload. It then answers the callback with a message that embeds a result
 * code. Login also sets RESULT_OK on the hosting activity, so whatever started that activity for a
 * result sees success.
 */
package com.eldero.android.weexlib.jislogin;

import android.app.Activity;

import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.common.WXModule;

import app.common.util.CommonUtils;
import app.util.SpUtils;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class JisLoginModule extends WXModule {
	
	/**
	 * Subclass hook that runs only after the JSON has parsed and both preference entries have been
	 * written.
	 */
	public abstract void loginWithInfo(String userinfo);
	
	@JSMethod
	public void loginWithInfo(String userinfo, JSCallback callback) {
		try {
			JSONObject info = new JSONObject(userinfo);
			// getInt throws when "usertype" is missing or not numeric, so that input is rejected
			// before anything is stored, and the callback gets code -1 with the parser message.
			int type = info.getInt("usertype");
			SpUtils.getInstance("user_info").putString("userinfo", userinfo);
            SpUtils.getInstance("user_info").putInt("type", type);
		} catch (JSONException e) {
			e.printStackTrace();
			error(-1, e.getMessage(), callback);
			return;
		}
		loginWithInfo(userinfo);
		((Activity) mWXSDKInstance.getContext()).setResult(Activity.RESULT_OK);
		success(0, "loginWithInfo", null, callback);
	}
	
	
	public abstract void logout();
	
	@JSMethod
	public void logout(JSCallback callback) {
		// Both keys are removed unconditionally, even when no user was stored.
		SpUtils.getInstance("user_info").remove("userinfo");
		SpUtils.getInstance("user_info").remove("type");
		logout();
		success(0, "logout", null, callback);
	}
	
	public abstract void updateWithInfo(String userinfo);
	
	@JSMethod
	public void updateWithInfo(String userinfo, JSCallback callback) {
		try {
			JSONObject info = new JSONObject(userinfo);
			int type = info.getInt("usertype");
			SpUtils.getInstance("user_info").putString("userinfo", userinfo);
            SpUtils.getInstance("user_info").putInt("type", type);
		} catch (JSONException e) {
			e.printStackTrace();
			error(-1, e.getMessage(), callback);
			return;
		}
		// Unlike login, no activity result is set here.
		updateWithInfo(userinfo);
		success(0, "updateWithInfo", null, callback);
	}
	
	@JSMethod
	public void alipayLogin(JSCallback callback){
	
	}
	
	private void success(int code, String msg, Object data, JSCallback callback) {
		if (callback != null) {
			// For example, code 0 with msg "logout" gives "业务成功，结果码: 0,结果信息: logout".
			callback.invoke(CommonUtils.successResult(data,  String.format("业务成功，结果码: %s,结果信息: %s", code, msg)));
		}
	}
	
	private void error(int code, String msg, JSCallback callback) {
		if (callback != null) {
			callback.invoke(CommonUtils.errorResult(String.format("业务失败，结果码: %s,结果信息: %s", code, msg)));
		}
	}

}
