/*
 * Gets the current location, or the distance to a given point, for Weex callers. Both JS methods
 * store a mode string ("0" or "1") and the callback in public fields; distance also stores the
 * target coordinates. getLocation then requests ACCESS_COARSE_LOCATION and starts a LocationHelper
 * client wired to handler. The handler is built with this module, which makes those fields and the
 * success and error helpers reachable from it. onActivityDestroy stops the client and disposes the
 * permission subscription.
 */
package com.eldero.android.weexlib.device;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Handler;

import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.common.WXModule;
import com.tbruyelle.rxpermissions2.RxPermissions;

import app.bridge.location.LocationHandler;
import app.util.ToastUtils;
import app.bridge.face.core.LocationHelper;
import app.common.util.CommonUtils;

import io.reactivex.disposables.Disposable;

import java.text.DecimalFormat;

import org.json.JSONException;
import org.json.JSONObject;

public class GetLocationModule extends WXModule {

  @JSMethod
  public void currentLoaction(JSCallback callback) {
    type = "0";
    // mCallback is a single shared field, so a later call replaces the callback held for the
    // result.
    mCallback = callback;
    getLocation();
  }

  @JSMethod
  public void distance(String jsonStr, JSCallback callback) {
    type = "1";
    mCallback = callback;
    try {
      JSONObject jsonObject = new JSONObject(jsonStr);
      // optDouble gives NaN for a missing or non-numeric field instead of throwing, so only a
      // malformed JSON string reaches the catch.
      latitude = jsonObject.optDouble("latitude");
      longitude = jsonObject.optDouble("longitude");
      getLocation();
    } catch (JSONException e) {
      error("经纬度有误", callback);
      e.printStackTrace();
    }
  }


  /**
   * The pattern keeps two decimal places; for example 3.14159 formats as "3.14".
   */
  public DecimalFormat df = new DecimalFormat("######0.00");

  public final void error(String message, JSCallback callback) {
    if (callback != null) {
      callback.invoke(CommonUtils.errorResult(message));
    }
  }


  public final void success(Object data, String message, JSCallback callback) {
    if (callback != null) {
      callback.invoke(CommonUtils.successResult(data, message));
    }
  }

  public String type;
  public double latitude;
  public double longitude;

  public JSCallback mCallback;

  private void getLocation() {
    // A new helper is created on every call and bound to the shared handler field.
    locationHelper = new LocationHelper(handler);

    // With a non-activity context the permission request is skipped, so the client never starts
    // and no callback is invoked.
    if (mWXSDKInstance.getContext() instanceof Activity) {
      Activity activity = (Activity) mWXSDKInstance.getContext();
      RxPermissions rxPermission = new RxPermissions(activity);
      mDisposable = rxPermission
          .request(Manifest.permission.ACCESS_COARSE_LOCATION)
          .subscribe(granted -> {
            if (granted) {
              // The option is applied before start, so the client runs with the helper's
              // configuration.
              locationHelper.client.setLocOption(locationHelper.option);
              locationHelper.client.start();
            } else {
              ToastUtils.show("您已拒绝权限，无法使用定位组件");
            }
          });
    }

  }

  public Disposable mDisposable;
  public LocationHelper locationHelper;


  @SuppressLint("HandlerLeak")
  public Handler handler = new LocationHandler(this);

  @Override
  public void onActivityDestroy() {
    if (locationHelper != null &&
        locationHelper.client != null) {
      locationHelper.client.stop();
      // Clearing client and option makes the null check above skip a repeated stop on a later
      // destroy.
      locationHelper.client = null;
      locationHelper.option = null;
    }
    if (mDisposable != null) {
      mDisposable.dispose();
    }
  }

}
