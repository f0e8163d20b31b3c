package com.sensetime.senseid.sdk.liveness.silent.type;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Face distance of a frame: -1 too far, 0 fitting, 1 too close.
 */
@IntDef({-1, 0, 1})
@Retention(RetentionPolicy.SOURCE)
public @interface FaceDistance {
}
