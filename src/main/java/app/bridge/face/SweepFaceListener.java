/*
 * Turns the outcome of a face verification into a reply to the page that asked for it. A success
 * wraps the certify id in a one-key map for the module's success path, and a failure passes the
 * message to its error path, both with the same JS callback.
 */
package app.bridge.face;

import com.eldero.android.weexlib.certify.SweepFaceModule;
import com.taobao.weex.bridge.JSCallback;

import app.bridge.face.core.FaceVerifier;

/**
 * 刷脸认证的监听器
 */
public class SweepFaceListener implements FaceVerifier.VerifyListener {

    public final SweepFaceModule module;
    public final JSCallback callback;

    public SweepFaceListener(SweepFaceModule module, JSCallback callback) {
        this.module = module;
        this.callback = callback;
    }

    @Override
    public void onVerified(String certifyId) {
        java.util.Map<String, Object> data = new java.util.HashMap<>();
        data.put("certifyId", certifyId);
        module.success(data, callback);
    }

    @Override
    public void onFailed(String message) {
        module.error(message, callback);
    }
}
