/*
 * Immutable width and height pair; both values are stored exactly as given, zero or negative
 * included.
 */
package com.sensetime.senseid.sdk.liveness.silent.common.type;

/**
 * A width and height in pixels.
 */
public final class Size {
    private final int mWidth;
    private final int mHeight;

    public Size(int width, int height) {
        mWidth = width;
        mHeight = height;
    }

    public int getWidth() {
        return mWidth;
    }

    public int getHeight() {
        return mHeight;
    }
}
