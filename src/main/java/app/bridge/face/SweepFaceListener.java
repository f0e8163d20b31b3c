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
}
