/*
 * Opens the dialer, a mail app or the SMS composer for Weex calls. Each call takes a JSON string
 * and starts an intent on the current activity with a tel:, mailto: or smsto: URI and
 * FLAG_ACTIVITY_NEW_TASK. Nothing is reported back to JavaScript: failures are only logged, and
 * only sendEmail shows a toast when no app takes the intent.
 */
package com.eldero.android.weexlib.communication;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.common.WXModule;

import app.common.util.CommonUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class CommunicationModule extends WXModule {

  /**
   * 唤起电话   JSON 格式{'phone': string}
   */
  @JSMethod
  public void call(String jsonObjectStr) {
    try {
      JSONObject jsonObject = new JSONObject(jsonObjectStr);
      // getString throws JSONException when "phone" is absent, so no dial screen opens; {"phone":"
      // 123 "} becomes tel:123 after the trim.
      String phone = jsonObject.getString("phone").trim();

      Activity activity = (Activity) mWXSDKInstance.getContext();
      Uri number = Uri.parse("tel:" + phone);
      // ACTION_DIAL only fills in the number; the user still presses call.
      Intent intent = new Intent(Intent.ACTION_DIAL, number);
      activity.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    } catch (JSONException e) {
      e.printStackTrace();
    }
  }




  /**
   * 唤起邮件
   */
  @JSMethod
  public void sendEmail(String jsonObjectStr) {
    // Starting empty lets a parse failure fall through to the isEmpty check below, which then
    // skips the intent entirely.
    String email = "";
    try {
      JSONObject jsonObject = new JSONObject(jsonObjectStr);
      email = jsonObject.getString("to").trim();
    } catch (JSONException e) {
      e.printStackTrace();
    }

    if (!CommonUtils.isEmpty(email)) {
      Activity activity = (Activity) mWXSDKInstance.getContext();
      try {
        Uri uri = Uri.parse("mailto:" + email);
        Intent it = new Intent(Intent.ACTION_SENDTO, uri);
        activity.startActivity(it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
      } catch (Exception e) {
        e.printStackTrace();
        Toast.makeText(activity, "尚未找到邮件应用！", Toast.LENGTH_SHORT).show();
      }
    }
  }


  /**
   * 启动短信功能
   */
  @JSMethod
  public void sendSMS(String jsonObjectStr) {
    try {
      JSONObject jsonObject = new JSONObject(jsonObjectStr);
      String phone = jsonObject.getString("phone").trim();

      Activity activity = (Activity) mWXSDKInstance.getContext();
      Uri uri = Uri.parse("smsto:" + phone);
      Intent intent = new Intent(Intent.ACTION_SENDTO, uri);
      // The empty sms_body extra opens the composer with no prefilled text.
      intent.putExtra("sms_body", "");
      activity.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    } catch (JSONException e) {
      e.printStackTrace();
    }
  }

  
}
