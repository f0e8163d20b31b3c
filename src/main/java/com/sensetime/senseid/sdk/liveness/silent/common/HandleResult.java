/*
 * Result of a native call that pairs a status code with a nullable handle object; the overridden
 * getResultCode returns the same inherited field.
 */
package com.sensetime.senseid.sdk.liveness.silent.common;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;

@Keep
public class HandleResult extends AbstractJniResult {
    @Nullable
    public Object mHandle;

    @Override
    public int getResultCode() {
        return mResultCode;
    }

    public HandleResult(int resultCode, @Nullable Object handle) {
        super(resultCode);
        this.mHandle = handle;
    }

    @Nullable
    public Object getHandle() {
        return mHandle;
    }
}
