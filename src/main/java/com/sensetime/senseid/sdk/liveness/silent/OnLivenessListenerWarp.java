/*
 * Forwards each OnLivenessListener callback to a wrapped listener by posting it through
 * MainThreadExecutor. The listener is checked twice. The check before posting means nothing is
 * queued when no listener is set. The check inside the posted Runnable means a setListener(null)
 * made after posting, as release() does, drops the callback.
 */
package com.sensetime.senseid.sdk.liveness.silent;

import android.graphics.Rect;

import com.sensetime.senseid.sdk.liveness.silent.common.type.ResultCode;
import com.sensetime.senseid.sdk.liveness.silent.common.util.MainThreadExecutor;
import com.sensetime.senseid.sdk.liveness.silent.type.FaceDistance;
import com.sensetime.senseid.sdk.liveness.silent.type.FacePosition;

import java.util.List;

public class OnLivenessListenerWarp implements OnLivenessListener {
    /**
     * Swapped by setListener; a null value means every callback is discarded.
     */
    public OnLivenessListener mListener;

    public OnLivenessListenerWarp(OnLivenessListener listener) {
        mListener = listener;
    }

    /**
     * The arguments are final so the posted Runnable can capture them, and they are passed on
     * unchanged.
     */
    @Override
    public void onFaceStatusChanged(@FacePosition final int position, final FaceOcclusion faceOcclusion,
                                    @FaceDistance final int distance) {
        if (mListener != null) {
            MainThreadExecutor.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    if (mListener != null) {
                        mListener.onFaceStatusChanged(position, faceOcclusion, distance);
                    }
                }
            });
        }
    }

    @Override
    public void onFailure(final ResultCode errorCode, final byte[] protobufData, final List images,
                          final List<Rect> faceRects) {
        if (mListener != null) {
            MainThreadExecutor.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    if (mListener != null) {
                        mListener.onFailure(errorCode, protobufData, images, faceRects);
                    }
                }
            });
        }
    }

    @Override
    public void onInitialized() {
        if (mListener != null) {
            MainThreadExecutor.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    if (mListener != null) {
                        mListener.onInitialized();
                    }
                }
            });
        }
    }

    @Override
    public void onSuccess(final byte[] protobufData, final List images, final List<Rect> faceRects) {
        if (mListener != null) {
            MainThreadExecutor.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    if (mListener != null) {
                        mListener.onSuccess(protobufData, images, faceRects);
                    }
                }
            });
        }
    }

    /**
     * Also affects callbacks already posted but not yet run, since each reads the field when it
     * runs.
     */
    public void setListener(OnLivenessListener listener) {
        mListener = listener;
    }
}
