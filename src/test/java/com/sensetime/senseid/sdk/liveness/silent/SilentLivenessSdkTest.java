package com.sensetime.senseid.sdk.liveness.silent;

import static org.junit.Assert.*;

import android.graphics.Rect;

import com.sensetime.senseid.sdk.liveness.silent.common.type.ResultCode;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;

/** The SDK's Java layer without its native libraries: init fails before the license check, nothing passes. */
@RunWith(RobolectricTestRunner.class)
public class SilentLivenessSdkTest {

    @Test
    public void initFailsWhenTheNativeLibraryDidNotLoad() throws Exception {
        ResultCode[] failure = new ResultCode[1];
        OnLivenessListener listener = new OnLivenessListener() {
            public void onInitialized() { fail("initialized without the native library"); }
            public void onFailure(ResultCode code, byte[] pb, List images, List<Rect> rects) { if (failure[0] == null) failure[0] = code; }
            public void onSuccess(byte[] pb, List images, List<Rect> rects) { fail("passed without the native library"); }
            public void onFaceStatusChanged(int position, FaceOcclusion occlusion, int distance) { }
        };
        String dir = RuntimeEnvironment.getApplication().getFilesDir() + "/";
        SilentLivenessApi.init(RuntimeEnvironment.getApplication(), dir + "a.lic", dir + "1", dir + "2", dir + "3", dir + "4", listener);
        SilentLivenessApi.start();
        SilentLivenessApi.inputData(new byte[640 * 480 * 3 / 2], com.sensetime.senseid.sdk.liveness.silent.common.type.PixelFormat.NV21,
                new com.sensetime.senseid.sdk.liveness.silent.common.type.Size(640, 480), new Rect(0, 0, 100, 100), true, 270);
        for (int i = 0; i < 100 && failure[0] == null; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        assertFalse(AbstractSilentLivenessLibrary.sLibraryLoaded);
        assertEquals(ResultCode.STID_E_PLATFORM_NOT_SUPPORTED, failure[0]);
        SilentLivenessApi.release();
    }
}
