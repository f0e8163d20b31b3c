/*
 * Shares certifyId with AlipayCallback, which sets it before verification starts. response then
 * forwards that id on success, or the SDK's reason on failure, to the one VerifyListener.
 */
package app.bridge.face.core;

import com.alipay.face.api.ZIMCallback;
import com.alipay.face.api.ZIMResponse;

/**
 * Turns the verification SDK's answer for certifyId into the VerifyListener's outcome (1000 = verified).
 */
public class AuthCallbackAdapter implements ZIMCallback {

    public final FaceVerifier faceVerifier;
    public final FaceVerifier.VerifyListener listener;
    public String certifyId;

    public AuthCallbackAdapter(FaceVerifier faceVerifier, FaceVerifier.VerifyListener listener) {
        this.faceVerifier = faceVerifier;
        this.listener = listener;
    }

    @Override
    public boolean response(ZIMResponse response) {
        if (response != null && response.code == 1000) {
            listener.onVerified(certifyId);
        } else {
            // A null response fails with an empty message rather than a null one.
            listener.onFailed(response == null ? "" : response.reason);
        }
        return true;
    }
}
