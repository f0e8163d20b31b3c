/*
 * Offline silent-liveness library that reports every outcome to one OnLivenessListener. init
 * stores the listener and reports initialization success or failure. Detection results become
 * onSuccess or onFailure, status changes become onFaceStatusChanged, and errors become onFailure
 * with no data. cancel clears the listener before releasing, so later callbacks are dropped by the
 * null checks, and the network callbacks do nothing.
 */
package com.sensetime.senseid.sdk.liveness.silent;

import android.content.Context;

import androidx.annotation.NonNull;

import com.sensetime.senseid.sdk.liveness.silent.common.network.HttpResult;
import com.sensetime.senseid.sdk.liveness.silent.common.type.AbstractContentType;
import com.sensetime.senseid.sdk.liveness.silent.common.type.ResultCode;
import com.sensetime.senseid.sdk.liveness.silent.type.FaceDistance;
import com.sensetime.senseid.sdk.liveness.silent.type.FacePosition;

public class OfflineSilentLivenessLibrary extends AbstractSilentLivenessLibrary {
    public OnLivenessListener mLivenessListener = null;

    @Override
    public void cancel() {
        // The listener is cleared first, so nothing is reported during or after release.
        releaseReferences();
        release();
    }

    @Override
    public void releaseReferences() {
        mLivenessListener = null;
    }

    public boolean init(@NonNull Context context, @NonNull String authorizationToken, @NonNull String productId, @NonNull
                        String userId, @NonNull String testUrl, @NonNull String testToken, @NonNull OnLivenessListener listener) {
        // A null listener returns false without running init.
        if (listener == null) {
            return false;
        }
        mLivenessListener = listener;
        // The listener is stored before init runs, so anything init reports through notifyError
        // already reaches it. The third argument is passed as null.
        ResultCode result = init(context, authorizationToken, null, productId, userId, testUrl, testToken);
        if (result == ResultCode.OK) {
            listener.onInitialized();
            return true;

        } else {
            listener.onFailure(result, null, null, null);
            return false;
        }
    }

    @Override
    public void notifyError(ResultCode resultCode) {
        if (mLivenessListener == null) {
            return;
        }
        mLivenessListener.onFailure(resultCode, null, null, null);
    }

    @Override
    public void processDetectResult(DetectResult detectResult,long firstFrameRunTime) {

        if (mLivenessListener != null) {
            // Failure is reported only when a timeout is set and firstFrameRunTime exceeds it.
            // Example: with timeout 10000 and 12000 elapsed, this gives onFailure with
            // STID_E_DETECT_FAIL plus whatever data was collected; otherwise the result is
            // onSuccess.
            if (firstFrameRunTime > mDetectTimeout && mDetectTimeout > 0) {
                mLivenessListener.onFailure(ResultCode.STID_E_DETECT_FAIL, detectResult.protobuf, detectResult.images, detectResult.faceRects);
            } else {
                mLivenessListener.onSuccess(detectResult.protobuf, detectResult.images, detectResult.faceRects);
            }
        }
    }

    @Override
    public void onNetworkFinished(HttpResult result, AbstractContentType subscribe) {

    }

    @Override
    public void onStatusUpdate(@FacePosition int facePosition, FaceOcclusion occlusion, @FaceDistance int faceDistance) {
        if (mLivenessListener == null) {
            return;
        }
        mLivenessListener.onFaceStatusChanged(facePosition, occlusion, faceDistance);
    }

    @Override
    public void setDetectTimeout(int second) {
        if (second < 0) {
            notifyError(ResultCode.STID_E_INVALID_ARGUMENTS);
        } else {
            // Converts seconds to the stored unit, so 10 becomes 10000. A value of 0 disables the
            // timeout checks, since they require a value above zero.
            mDetectTimeout = second * 1000;
        }
    }

    @Override
    public boolean setFaceDistanceRate(float lowRate, float highRate) {
        // The parent's validation decides the result; only a false result also notifies the
        // listener.
        boolean result = super.setFaceDistanceRate(lowRate, highRate);
        if (!result) {
            notifyError(ResultCode.STID_E_INVALID_ARGUMENTS);
        }
        return result;
    }


}
