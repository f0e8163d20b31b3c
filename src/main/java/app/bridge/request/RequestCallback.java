/*
 * Converts a generic HTTP result into a reply for RequestModule's JS callback. A null body becomes
 * an error, a body that parses as a JSON object is returned parsed, and any other text is still
 * treated as success and returned as the raw string. Transport failures pass their message
 * straight to the module's error path.
 */
package app.bridge.request;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.eldero.android.weexlib.request.RequestModule;
import com.taobao.weex.bridge.JSCallback;

import app.bridge.base.ResultCallback;

/**
 * 请求的 HTTP 请求回调
 */
public class RequestCallback extends ResultCallback<String> {

    public final RequestModule module;
    public final JSCallback callback;

    public RequestCallback(RequestModule module, JSCallback callback) {
        this.module = module;
        this.callback = callback;
    }

    @Override
    public void onSuccess(String json) {
        // 请求数据成功
        if (null == json) {
            // A null body counts as a failure even though the request itself completed.
            module.error("获取数据失败", callback);
        } else {
            try {
                JSONObject bean = JSON.parseObject(json);
                module.success(bean, "获取数据成功", callback);
            } catch (JSONException e) {
                // 不是 JSON 对象时原样返回
                module.success(json, "获取数据成功", callback);
            }
        }
    }

    /**
     * The numeric code is dropped and only the message reaches the page.
     */
    @Override
    public void onError(int code, String message) {
        // 请求数据失败
        module.error(message, callback);
    }
}
