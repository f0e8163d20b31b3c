/*
 * Integer mode codes for native detection. Detection restarts use real-time mode 1.
 */
package com.sensetime.senseid.sdk.liveness.silent;

public final class NativeOutputType {
    /**
     * 实时人脸检测
     */
    public static final int STID_LIVENESS_MODE_REAL_TIME_DETECT =       1;

    /**
     * 视频人脸检测
     */
    public static final int STID_LIVENESS_MODE_VIDEO_DETECT =           2;

}
