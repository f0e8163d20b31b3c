/*
 * Parses the JSON text a page passes, builds a ParamRequest for its url, copies each params entry
 * in as a string and any json value as text, then executes it with a RequestCallback holding this
 * module and the page's callback. success and error wrap a result with CommonUtils and invoke the
 * callback only when the page supplied one.
 */
package com.eldero.android.weexlib.request;

import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.common.WXModule;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;

import app.bridge.request.RequestCallback;
import app.common.util.CommonUtils;
import app.net.HttpClient;
import app.net.request.ParamRequest;

/**
 * Weex module for a page's own server requests: post({url, params} or {url, json}) answers with the
 * reply (parsed when it is JSON) or the error.
 */
public class RequestModule extends WXModule {

    @JSMethod
    public void post(String args, JSCallback callback) {
        try {
            JSONObject param = new JSONObject(args);
            String url = param.optString("url");
            // An empty url answers at once, before any request is built.
            if (CommonUtils.isEmpty(url)) {
                error("请求地址有误", callback);
                return;
            }
            ParamRequest request = HttpClient.createRequest(url);
            JSONObject params = param.optJSONObject("params");
            if (params != null) {
                for (Iterator<String> keys = params.keys(); keys.hasNext(); ) {
                    String key = keys.next();
                    // optString turns numbers and nested values into their text form.
                    request.addParam(key, params.optString(key));
                }
            }
            Object json = param.opt("json");
            if (json != null) {
                // A JSON object or array is sent as its serialized text; both params and json may
                // be set together.
                request.json = json.toString();
            }
            request.execute(new RequestCallback(this, callback));
        } catch (JSONException e) {
            error("参数有误", callback);
        }
    }

    public void success(Object data, String msg, JSCallback callback) {
        if (callback != null) {
            callback.invoke(CommonUtils.successResult(data, msg));
        }
    }

    public void error(String msg, JSCallback callback) {
        if (callback != null) {
            callback.invoke(CommonUtils.errorResult(msg));
        }
    }
}
