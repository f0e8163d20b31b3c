/*
 * Encrypts or decrypts text for Weex callers. Each method reads "key" and "data" from a JSON
 * string and passes them to CommonUtils. The callback then gets a success result with the output,
 * or an error result if anything throws.
 */
package com.eldero.android.weexlib.crypto;

import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.common.WXModule;

import app.common.util.CommonUtils;

import org.json.JSONObject;

public class CryptoModule extends WXModule {

  private void error(String message, JSCallback callback) {
    if (callback != null) {
      callback.invoke(CommonUtils.errorResult(message));
    }
  }

  private void success(Object data, JSCallback callback) {
    if (callback != null) {
      // The success result carries an empty message; only the data matters to the caller.
      callback.invoke(CommonUtils.successResult(data, ""));
    }
  }


  /**
   * 解密
   */
  @JSMethod
  public void decrypt(String jsonStr, JSCallback callback) {
    try {
      JSONObject jsonObject = new JSONObject(jsonStr);
      // optString yields "" for a missing field instead of throwing, so an absent key or data
      // reaches CommonUtils as an empty string.
      String key = jsonObject.optString("key");
      String content = jsonObject.optString("data");
      success(CommonUtils.decrypt(key, content), callback);
    } catch (Exception e) {
      // Any exception, whether from JSON parsing or from CommonUtils itself, is answered with the
      // same error message.
      error("解密失败", callback);
      e.printStackTrace();
    }
  }

  /**
   * 加密
   */
  @JSMethod
  public void encrypt(String jsonStr, JSCallback callback) {
    try {
      JSONObject jsonObject = new JSONObject(jsonStr);
      String key = jsonObject.optString("key");
      String content = jsonObject.optString("data");
      success(CommonUtils.encrypt(key, content), callback);
    } catch (Exception e) {
      error("加密失败", callback);
      e.printStackTrace();
    }
  }
}
