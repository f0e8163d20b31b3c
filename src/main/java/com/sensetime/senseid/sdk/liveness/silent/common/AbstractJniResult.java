/*
 * Base for results returned from native calls, holding the integer status code; @Keep protects the
 * class and field from shrinking.
 */
package com.sensetime.senseid.sdk.liveness.silent.common;

import androidx.annotation.Keep;

@Keep
public abstract class AbstractJniResult {
    @Keep
    public int mResultCode;

    public AbstractJniResult(int resultCode) {
        mResultCode = resultCode;
    }

    public int getResultCode() {
        return mResultCode;
    }
}
