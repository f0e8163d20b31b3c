/*
 * getCode returns the fixed integer each constant was built with; NV21 is the only constant.
 */
package com.sensetime.senseid.sdk.liveness.silent.common.type;

/**
 * Pixel formats of input frames, with the native format codes.
 */
public enum PixelFormat {
    NV21(3);

    private final int mCode;

    PixelFormat(int code) {
        mCode = code;
    }

    public int getCode() {
        return mCode;
    }
}
