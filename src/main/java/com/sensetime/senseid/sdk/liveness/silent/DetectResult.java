/*
 * Carries one frame's outcome as plain public fields: protobuf bytes, face rectangles, distance
 * and state codes, occlusion, a pass flag and four region scores.
 */
package com.sensetime.senseid.sdk.liveness.silent;

import android.graphics.Rect;

import androidx.annotation.Keep;

import java.util.List;

/**
 * Result of one frame, filled by the native module (the field names are bound by JNI).
 */
@Keep
public class DetectResult {
    @Keep
    public byte[] protobuf;
    /**
     * images is a raw List, so the compiler checks nothing about its element type.
     */
    @Keep
    public List images;
    @Keep
    public List<Rect> faceRects;
    @Keep
    public int faceDistance;
    @Keep
    public int faceState;
    @Keep
    public FaceOcclusion faceOcclusion;
    @Keep
    public boolean passed;
    @Keep
    public float browScore;
    @Keep
    public float eyeScore;
    @Keep
    public float noseScore;
    @Keep
    public float mouthScore;

    public DetectResult() {
    }
}
