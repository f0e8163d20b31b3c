/*
 * Judges one frame's detection result; the silent library installs an implementation through
 * setState.
 */
package com.sensetime.senseid.sdk.liveness.silent;

import androidx.annotation.Keep;

@Keep
public interface LivenessState {

    void checkResult(DetectResult detectResult);
}
