/*
 * Lets Weex scripts check which identifiers in a list are installed and launch one of them through
 * its launcher intent. Results go back through the callback as data, message or error results
 * built by CommonUtils.
 */
package com.eldero.android.weexlib.launcher;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.common.WXModule;

import app.common.util.CommonUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class LauncherModule extends WXModule {
	
	@JSMethod
	public void checkInstalledApps(String schemes, JSCallback callback) {
		try {
			// The argument must be a JSON array string, or the caller gets "参数有误". For example,
			// ["a","b"] with only b installed returns the list [b].
			JSONArray jsonArry = new JSONArray(schemes);
			List<String> installedSchemes = new ArrayList<>();
			for (int i = 0; i < jsonArry.length(); i++) {
				// optString yields "" for null entries, so those are still checked rather than
				// skipped.
				String scheme = jsonArry.optString(i);
				if (CommonUtils.isAppInstalled(scheme)) {
					installedSchemes.add(scheme);
				}
			}
			success(installedSchemes, "已安装应用", callback);
		} catch (JSONException e) {
			e.printStackTrace();
			error("参数有误", callback);
		}
	}
	
	@JSMethod
	public void launchApp(String id, JSCallback callback) {
		// The same id goes to both isAppInstalled and getLaunchIntentForPackage, so here it serves
		// as a package name.
		if (CommonUtils.isAppInstalled(id)) {
			// 启动
			if (!TextUtils.isEmpty(id)) {
				PackageManager packageManager = CommonUtils.getAppContext().getPackageManager();
				Intent intent = packageManager.getLaunchIntentForPackage(id);
				// getLaunchIntentForPackage returns null for a package with no launcher activity;
				// nothing starts, but success is still reported.
				if (intent != null) {
					CommonUtils.getAppContext().startActivity(intent);
				}
			}
			success("已安装", callback);
		} else {
			error("未安装", callback);
		}
	}
	
	private void success(Object data, String msg, JSCallback callback) {
		if (callback != null) {
			callback.invoke(CommonUtils.successResult(data, msg));
		}
	}
	
	private void error(String msg, JSCallback callback) {
		if (callback != null) {
			callback.invoke(CommonUtils.errorResult(msg));
		}
	}
	
	/**
	 * Overloads the data-carrying success above; this one sends only a message result.
	 */
	private void success(String msg, JSCallback callback) {
		if (callback != null) {
			callback.invoke(CommonUtils.messageResult(msg));
		}
	}
}
