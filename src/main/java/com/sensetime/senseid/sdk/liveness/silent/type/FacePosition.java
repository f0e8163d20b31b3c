package com.sensetime.senseid.sdk.liveness.silent.type;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Face state of a frame: 0 normal, 1 no face / out of the frame, 2 more than one face or moved.
 */
@IntDef({0, 1, 2})
@Retention(RetentionPolicy.SOURCE)
public @interface FacePosition {
}
