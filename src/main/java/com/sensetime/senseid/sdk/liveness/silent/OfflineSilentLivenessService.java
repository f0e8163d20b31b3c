/*
 * Wraps OfflineSilentLivenessLibrary in a SyncTaskService. Each public action and setter builds a
 * Runnable and hands it to execute under its own TASK_ID constant. start() must come first because
 * it creates mLibrary, which every task and getter reads. Before that, the getters return -1,
 * false or null. Callbacks reach the caller's listener through a single OnLivenessListenerWarp,
 * which release() detaches. When the release task finishes, onPostExecute shuts the service down.
 */
package com.sensetime.senseid.sdk.liveness.silent;

import android.content.Context;
import android.graphics.Rect;

import androidx.annotation.NonNull;

import com.sensetime.senseid.sdk.liveness.silent.common.type.PixelFormat;
import com.sensetime.senseid.sdk.liveness.silent.common.type.ResultCode;
import com.sensetime.senseid.sdk.liveness.silent.common.type.Size;
import com.sensetime.senseid.sdk.liveness.silent.common.util.SyncTaskService;

import java.nio.ByteBuffer;

public class OfflineSilentLivenessService extends SyncTaskService {
    /**
     * Each action has its own id. That id is passed to execute and checked by hasTasks and
     * onPostExecute, and TASK_ID_RELEASE is the only one that ends the service.
     */
    public static final int TASK_ID_INIT = 1;
    public static final int TASK_ID_INPUT = 2;
    public static final int TASK_ID_SET_TIMEOUT = 3;
    public static final int TASK_ID_SET_PASS_DURATION_AND_FRAMES = 4;
    public static final int TASK_ID_SET_FACE_DISTANCE_RATE = 5;
    public static final int TASK_ID_SET_BROW_OCCLUSILON = 6;
    public static final int TASK_ID_RELEASE = 7;
    public static final int TASK_ID_STOP_DETECTION = 8;
    public static final int TASK_ID_START_DETECTION = 9;

    /**
     * Holds the last accepted frame. It is reused while the frame length stays the same and is
     * dropped by stopDetection.
     */
    public ByteBuffer mFrameBuffer;
    /**
     * The wrapper handed to the library at init; release() clears its listener and then this
     * field.
     */
    public OnLivenessListenerWarp mOnLivenessListenerWarp;
    /**
     * Created in start() and null before that, which is what every getter tests for.
     */
    public OfflineSilentLivenessLibrary mLibrary;

    public boolean getBrowOcclusionEnable() {
        if (mLibrary == null) {
            return false;
        }
        return mLibrary.mNeedBrowOcclusion;
    }

    /**
     * @return seconds
     */
    public int getDetectTimeout() {
        if (mLibrary == null) {
            return -1;
        }
        // Dividing by 1000 truncates, so a stored 10500 reads back as 10.
        return (int) (mLibrary.mDetectTimeout / 1000);
    }

    public float getFaceCloseRate() {
        if (mLibrary == null) {
            return -1;
        }
        return mLibrary.getFaceCloseRate();
    }

    public float getFaceFarRate() {
        if (mLibrary == null) {
            return -1;
        }
        return mLibrary.getFaceFarRate();
    }

    public String getLibraryVersion() {
        if (mLibrary == null) {
            return null;
        }
        return mLibrary.getLibraryVersion();
    }

    /**
     * @return seconds
     */
    public int getPassMinDuration() {
        if (mLibrary == null) {
            return -1;
        }
        // Truncates the same way, so a stored 2500 gives 2.
        return mLibrary.mPassDuration / 1000;
    }

    public int getPassMinFrames() {
        if (mLibrary == null) {
            return -1;
        }
        return mLibrary.mPassFrames;
    }

    public void init(@NonNull Context context, @NonNull String licenseFilePath, @NonNull String detectionModelFilePath,
              @NonNull String alignmentModelFilePath, @NonNull String frameSelectorModelFilePath,
              @NonNull String antiSpoofingModelFilePath, @NonNull OnLivenessListener listener) {
        // Checked at run time even though the parameter is @NonNull, since the annotation alone
        // does not stop a null being passed.
        if (listener == null) {
            throw new IllegalArgumentException("Listener can not be null, please set valid listener for initialization");
        }
        // The wrapper is created before the task is queued, so callbacks reach the listener only
        // through it, and a release() that comes before the task has run still detaches it.
        final OnLivenessListenerWarp listenerWarp = new OnLivenessListenerWarp(listener);
        mOnLivenessListenerWarp = listenerWarp;
        execute(TASK_ID_INIT, new Runnable() {
            @Override
            public void run() {
                // mLibrary is read when the task runs, so start() must have created it by then.
                mLibrary.init(context, licenseFilePath, detectionModelFilePath, alignmentModelFilePath,
                        frameSelectorModelFilePath, antiSpoofingModelFilePath, listenerWarp);
            }
        });
    }

    public void inputData(byte[] frameData, PixelFormat format, Size previewSize, Rect containerRect, boolean frontCameraOrNot,
                   int cameraOrientation) {
        if (frameData == null || frameData.length <= 0) {
            return;
        }
        // While an input task is pending or running, the frame is dropped, so the buffer that task
        // reads is not overwritten under it.
        if (hasTasks(TASK_ID_INPUT)) {
            return;
        }
        // 长度相同时复用缓冲区，否则重新分配
        if (mFrameBuffer != null && mFrameBuffer.limit() == frameData.length) {
            System.arraycopy(frameData, 0, mFrameBuffer.array(), 0, frameData.length);
        } else {
            if (mFrameBuffer != null) {
                // clear() only resets position and limit; the old array is given up when the field
                // is replaced.
                mFrameBuffer.clear();
                mFrameBuffer = null;
            }
            mFrameBuffer = ByteBuffer.wrap(new byte[frameData.length]);
            System.arraycopy(frameData, 0, mFrameBuffer.array(), 0, frameData.length);
        }
        // The task is handed this frame's array, so a stopDetection that drops mFrameBuffer before
        // the task runs leaves it its frame.
        final byte[] frame = mFrameBuffer.array();
        execute(TASK_ID_INPUT, new Runnable() {
            @Override
            public void run() {
                mLibrary.inputData(frame, format, previewSize, containerRect, frontCameraOrNot,
                        cameraOrientation, null);
            }
        });
    }

    public void release() {
        // Detaching first means callbacks the wrapper has already posted find no listener and are
        // dropped, even before the release task runs.
        if (mOnLivenessListenerWarp != null) {
            mOnLivenessListenerWarp.setListener(null);
            mOnLivenessListenerWarp = null;
        }
        // releaseReferences is called directly by the caller rather than as a task; only cancel
        // goes through execute, and finishing it triggers shutdown in onPostExecute.
        mLibrary.releaseReferences();
        execute(TASK_ID_RELEASE, new Runnable() {
            @Override
            public void run() {
                mLibrary.cancel();
            }
        });
    }

    public void setBrowOcclusionEnable(final boolean enable) {
        execute(TASK_ID_SET_BROW_OCCLUSILON, new Runnable() {
            @Override
            public void run() {
                mLibrary.setBrowOcclusion(enable);
            }
        });
    }

    public void setDetectTimeout(final int seconds) {
        execute(TASK_ID_SET_TIMEOUT, new Runnable() {
            @Override
            public void run() {
                mLibrary.setDetectTimeout(seconds);
            }
        });
    }

    /**
     * 设置人脸距离比率，包含远和近
     *
     * @param farRate   远的比率
     * @param closeRate 近的比率
     */
    public void setFaceDistanceRate(final float farRate, final float closeRate) {
        execute(TASK_ID_SET_FACE_DISTANCE_RATE, new Runnable() {
            @Override
            public void run() {
                mLibrary.setFaceDistanceRate(farRate, closeRate);
            }
        });
    }

    public void setPassCondition(final int seconds, final int frames) {
        execute(TASK_ID_SET_PASS_DURATION_AND_FRAMES, new Runnable() {
            @Override
            public void run() {
                // Multiplies by 1000, so 3 seconds becomes 3000; seconds above 2147483 overflow
                // the int product.
                mLibrary.setPassDurationAndFrames(seconds * 1000, frames);
            }
        });
    }

    @Override
    public void start() {
        // A new library is made on every call, so calling start again replaces the earlier
        // instance and whatever it held.
        mLibrary = new OfflineSilentLivenessLibrary();
        super.start();
    }

    @Override
    public void onPostExecute(int taskId) {
        // Boxing the id makes remove match by value, so a List of ids drops this id rather than
        // the element at that index.
        mTasks.remove(Integer.valueOf(taskId));
        // Only the release task leads to shutdown; every other id is just removed.
        if (taskId == TASK_ID_RELEASE) {
            shutdown();
        }
    }

    public void startDetection() {
        if (mLibrary == null) {
            return;
        }
        execute(TASK_ID_START_DETECTION, new Runnable() {
            @Override
            public void run() {
                // prepare sets up real-time detection; only a non-OK code produces a callback
                // here, carrying no data, images or rects.
                ResultCode resultCode = mLibrary.prepare(NativeOutputType.STID_LIVENESS_MODE_REAL_TIME_DETECT);
                if (resultCode != ResultCode.OK) {
                    // Read into a local once, so a release() that nulls the field between the
                    // check and the call cannot cause a NullPointerException.
                    OnLivenessListenerWarp listenerWarp = mOnLivenessListenerWarp;
                    if (listenerWarp != null) {
                        listenerWarp.onFailure(resultCode, null, null, null);
                    }
                }
            }
        });
    }

    public void stopDetection() {
        if (mLibrary == null) {
            return;
        }
        // Dropping the buffer makes the next inputData allocate a new one whatever the frame
        // length.
        if (mFrameBuffer != null) {
            mFrameBuffer.clear();
            mFrameBuffer = null;
        }
        execute(TASK_ID_STOP_DETECTION, new Runnable() {
            @Override
            public void run() {
                mLibrary.stopDetection();
            }
        });
    }
}
