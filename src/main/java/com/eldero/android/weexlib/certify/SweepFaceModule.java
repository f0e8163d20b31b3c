/*
 * Verifies a person by face for a Weex caller. The JSON argument gives name and idcard, which are
 * posted to ServerConfig.alipayParamUrl. The reply goes to an AlipayCallback bound to a
 * FaceVerifier on the current activity. Results return through AuthCallbackAdapter and
 * SweepFaceListener, which hold this module and the JS callback, so error and success here answer
 * JavaScript.
 */
package com.eldero.android.weexlib.certify;

import android.app.Activity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.common.WXModule;

import app.bridge.face.SweepFaceListener;
import app.net.HttpClient;
import app.net.request.ParamRequest;
import app.bridge.face.core.AlipayCallback;
import app.bridge.face.core.AuthCallbackAdapter;
import app.bridge.face.core.FaceVerifier;
import app.bridge.face.core.ServerConfig;
import app.common.util.CommonUtils;

public class SweepFaceModule extends WXModule {

  /**
   * 扫脸失败
   */
  public final void error(String message, JSCallback callback) {
    // A null callback means no reply was asked for, so the result is dropped instead of invoked.
    if (callback != null) {
      callback.invoke(CommonUtils.errorResult(message));
    }
  }

  /**
   * 扫脸成功
   */
  public final void success(Object data, JSCallback callback) {
    if (callback != null) {
      callback.invoke(CommonUtils.successResult(data, "扫脸成功"));
    }
  }


  @JSMethod
  public void authWithFace(String jsonObjectStr, final JSCallback callback) {
    // Only JSONException is caught; malformed input is logged and answered as an error.
    try {
      JSONObject jsonObject = JSON.parseObject(jsonObjectStr);
      String name = jsonObject.getString("name");
      String idCard = jsonObject.getString("idcard");

      // The Weex context is cast to Activity unchecked; a non-activity context throws
      // ClassCastException, which the JSONException catch below does not handle.
      FaceVerifier faceVerifier = new FaceVerifier((Activity) mWXSDKInstance.getContext());

      // The listener and adapter are built before the request runs, so the asynchronous reply
      // already has its path back to this callback.
      SweepFaceListener sweepFaceListener = new SweepFaceListener(this, callback);
      AuthCallbackAdapter authCallbackAdapter = new AuthCallbackAdapter(faceVerifier, sweepFaceListener);
      ParamRequest request = HttpClient.createRequest(ServerConfig.alipayParamUrl);
      request.addParam("name", name);
      request.addParam("idcard", idCard);
      request.execute(new AlipayCallback(faceVerifier, authCallbackAdapter));
    } catch (JSONException e) {
      e.printStackTrace();
      error("参数有误", callback);
    }
  }


}
