/*
 * Handles the gateway reply that comes before face verification. A reply with code "0" and a
 * data.certify_id stores that id on the shared AuthCallbackAdapter, then passes both to
 * FaceVerifier.verify. Any other reply, a transport error or a JSON parse failure ends at the
 * adapter's VerifyListener.onFailed.
 */
package app.bridge.face.core;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import app.bridge.base.ResultCallback;

/**
 * Reply of the alipayParam gateway method ({code, msg, data: {certify_id}}, code "0" = success): starts
 * the verification of the certify id, or hands the failure on.
 */
public class AlipayCallback extends ResultCallback<String> {

    public final FaceVerifier faceVerifier;
    public final AuthCallbackAdapter adapter;

    public AlipayCallback(FaceVerifier faceVerifier, AuthCallbackAdapter adapter) {
        this.faceVerifier = faceVerifier;
        this.adapter = adapter;
    }

    @Override
    public void onSuccess(String json) {
        try {
            JSONObject reply = JSON.parseObject(json);
            JSONObject data = reply.getJSONObject("data");
            if ("0".equals(reply.getString("code")) && data != null && data.getString("certify_id") != null) {
                // The id must be set before verify, because AuthCallbackAdapter.response reads it
                // when the SDK answers.
                adapter.certifyId = data.getString("certify_id");
                faceVerifier.verify(adapter.certifyId, adapter);
            } else {
                adapter.listener.onFailed(reply.getString("msg"));
            }
        } catch (RuntimeException e) {
            adapter.listener.onFailed(e.getMessage());
        }
    }

    @Override
    public void onError(int code, String msg) {
        adapter.listener.onFailed(msg);
    }
}
