// Stand-in for the ZOLOZ/Alipay real-person verification SDK's ZIMFacade: a verification service that can't be
// had. verify answers "not verified" (code 1003) unless a test's own call set verified, then 1000. The answer
// comes on the main thread, as the SDK's does after its screen closes.
package com.alipay.face.api;

import android.os.Handler;
import android.os.Looper;

public class ZIMFacade {
    public static boolean verified = false;

    /**
     * Scans no face, unlike the SDK; certifyId and useMsgBox are ignored.
     */
    public void verify(String certifyId, boolean useMsgBox, ZIMCallback callback) {
        ZIMResponse response = new ZIMResponse();
        response.code = verified ? 1000 : 1003;
        response.reason = verified ? "" : "not verified";
        new Handler(Looper.getMainLooper()).post(() -> callback.response(response));
    }
}
