/*
 * Wraps the SDK entry point: verify builds a facade on the stored Activity for each call and
 * passes the certify id and callback through. AuthCallbackAdapter is the callback paired with
 * VerifyListener.
 */
package app.bridge.face.core;

import android.app.Activity;

import com.alipay.face.api.ZIMCallback;
import com.alipay.face.api.ZIMFacadeBuilder;

/**
 * Starts the real-person face verification of a certify id (from the alipayParam gateway method) on an
 * Activity; the answer goes to the given callback.
 */
public class FaceVerifier {

    public final Activity activity;

    public FaceVerifier(Activity activity) {
        this.activity = activity;
    }

    public void verify(String certifyId, ZIMCallback callback) {
        ZIMFacadeBuilder.create(activity).verify(certifyId, true, callback);
    }

    /** The outcome of one verification. */
    public interface VerifyListener {
        void onVerified(String certifyId);

        void onFailed(String message);
    }
}
