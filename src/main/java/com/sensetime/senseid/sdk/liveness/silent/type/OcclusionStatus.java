package com.sensetime.senseid.sdk.liveness.silent.type;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Occlusion of one face region: 0 not checked, 1 clear, 2 occluded.
 */
@IntDef({0, 1, 2})
@Retention(RetentionPolicy.SOURCE)
public @interface OcclusionStatus {
}
