/*
 * Reports device facts to Weex callers: the model from Build.MODEL, the fixed type "android", the
 * telephony device id, and a coarse network label. The device id is read only after a
 * READ_PHONE_STATE permission request. Answers go through the private success helper with a short
 * message. The permission subscription is kept in mDisposable, so onActivityDestroy can dispose it
 * when the hosting activity goes away.
 */
package com.eldero.android.weexlib.device;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.common.WXModule;
import com.tbruyelle.rxpermissions2.RxPermissions;

import app.util.ToastUtils;
import app.common.util.CommonUtils;

import io.reactivex.disposables.Disposable;

public class DeviceModule extends WXModule {


  @JSMethod
  public void deviceModel(JSCallback callback) {
    success(Build.MODEL,"设备型号", callback); // 设备型号
  }


  @JSMethod
  public void deviceType(JSCallback callback) {
    success("android", "设备型号", callback);
  }


  public Disposable mDisposable;

  @JSMethod
  public void deviceUUID(final JSCallback callback) {
    // Without a context the call returns without ever invoking the callback.
    if (mWXSDKInstance.getContext() == null) {
      return;
    }
    Activity activity = (Activity) mWXSDKInstance.getContext();
    RxPermissions rxPermission = new RxPermissions(activity);
    // Only the latest subscription is held; another call replaces this reference.
    mDisposable = rxPermission
        .request(Manifest.permission.READ_PHONE_STATE)
        .subscribe(granted -> {
          if (granted) {
            TelephonyManager telephonyManager = (TelephonyManager) CommonUtils.getContext().getSystemService(Context.TELEPHONY_SERVICE);
            // A missing telephony service yields "" instead of null.
            String uuid = null == telephonyManager ? "" : telephonyManager.getDeviceId(); //获取设备uuid
            success(uuid, "设备uuid", callback);
          } else {
            // On denial only a toast is shown; the callback is never invoked.
            ToastUtils.show("您已拒绝权限，无法使用该组件");
          }
        });
  }


  @JSMethod
  public void networkStatus(JSCallback callback) {
    // "none" survives only when there is no connectivity service or no active network.
    String status = "none";
    ConnectivityManager connectivityManager = (ConnectivityManager) CommonUtils.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
    if (connectivityManager != null) {
      NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
      if (networkInfo != null) {
        String net = networkInfo.getTypeName();
        // Names are compared lower-cased. Type "MOBILE" with subtype "LTE" gives "4g", and any
        // subtype starting with "cdma" gives "3g". Because the tests use equals, "HSPA" lands in
        // "3g" while "HSPA+" lands in "4g".
        if (net.toLowerCase().equals("wifi")) {
          status = "Wi-Fi";
        } else if (net.toLowerCase().equals("mobile")) {
          String sub = networkInfo.getSubtypeName();
          if (sub.toLowerCase().equals("gsm") || sub.toLowerCase().equals("gprs") || sub.toLowerCase().equals("edge")) {
            status = "2g";
          } else if (sub.toLowerCase().startsWith("cdma") || sub.toLowerCase().equals("umts") || sub.toLowerCase().equals("1xrtt") || sub.toLowerCase().equals("ehrpd") || sub.toLowerCase().equals("hsupa") || sub.toLowerCase().equals("hsdpa") || sub.toLowerCase().equals("hspa")) {
            status = "3g";
          } else if (sub.toLowerCase().equals("lte") || sub.toLowerCase().equals("umb") || sub.toLowerCase().equals("hspa+")) {
            status = "4g";
          } else {
            // Any mobile subtype not listed above reports "unknown".
            status = "unknown";
          }
        } else {
          // Any type that is neither Wi-Fi nor mobile also reports "unknown".
          status = "unknown";
        }
      }
    }
    success(status, "网络状态", callback);
  }


  private void success(Object data, String message, JSCallback callback) {
    if (callback != null) {
      callback.invoke(CommonUtils.successResult(data, message));
    }
  }


  @Override
  public void onActivityDestroy() {
    if (mDisposable != null) {
      mDisposable.dispose();
    }
  }
}
