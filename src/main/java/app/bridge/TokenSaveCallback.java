/*
 * Stores freshly issued tokens once an HTTP request succeeds. onSuccess reads the reply's "data"
 * field, parses it as its own JSON object and copies its "token" and "refreshtoken" into the
 * caller's loginData. It then writes the whole object to storage under "userInfo", and only after
 * that hands the raw data string to the wrapped callback. Parse failures go through onError, which
 * forwards to the wrapped callback when one is set.
 */
package app.bridge;

import com.taobao.weex.appfram.storage.IWXStorageAdapter;

import org.json.JSONException;
import org.json.JSONObject;

import app.bridge.base.ResultCallback;

/**
 * 保存 Token 的 HTTP 请求回调
 */
public final class TokenSaveCallback extends ResultCallback<String> {

    /**
     * Changed in place: the token fields are added to this object, so the caller's copy changes
     * too.
     */
    public final JSONObject loginData;
    public final IWXStorageAdapter adapter;
    /**
     * May be null, in which case success and failure are both silent.
     */
    public final ResultCallback callback;

    public TokenSaveCallback(
            JSONObject loginData,
            IWXStorageAdapter adapter,
            ResultCallback callback
    ) {
        this.loginData = loginData;
        this.adapter = adapter;
        this.callback = callback;
    }

    public void onSuccess(String jsonStr) {
        try {
            JSONObject bean = new JSONObject(jsonStr);
            String data = bean.getString("data");
            // The data field is parsed a second time because the tokens sit one level down.
            JSONObject tokenData = new JSONObject(data);
            String token = tokenData.getString("token");
            String refreshtoken = tokenData.getString("refreshtoken");
            // 写到 WXStorage 里面去
            loginData.put("token", token);
            loginData.put("refreshtoken", refreshtoken);
            String dataStr = loginData.toString();
            // Written before the callback runs, so a listener reading "userInfo" from its success
            // handler sees the new tokens.
            adapter.setItem("userInfo", dataStr, null);
            // 回调
            if (null != callback) {
                callback.onSuccess(data);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // A reply without the token fields, or not JSON, fails like a request that could not be parsed
            onError(1001, "数据解析错误");
        }
    }

    public void onError(int code, String message) {
        if (null != callback) {
            callback.onError(code, message);
        }
    }
}
