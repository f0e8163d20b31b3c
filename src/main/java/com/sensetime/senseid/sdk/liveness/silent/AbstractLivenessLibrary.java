/*
 * Manages a liveness detector's life cycle over native calls that subclasses provide. init checks
 * the files and license and builds the native handle, prepare begins a detection, inputData feeds
 * frames and hands each result to the LivenessState from setState, stop ends the detection, and
 * release tears it all down. The state number comes from getLibraryState and changes only through
 * changeLibraryStatus, so these methods turn away calls in the wrong state before reaching native
 * code. The class also keeps start and first-frame times and the face distance rates.
 */
package com.sensetime.senseid.sdk.liveness.silent;

import android.content.Context;
import android.graphics.Rect;
import android.os.SystemClock;

import com.sensetime.senseid.sdk.liveness.silent.common.network.AbstractHttpUtils;
import com.sensetime.senseid.sdk.liveness.silent.common.network.HttpResult;
import com.sensetime.senseid.sdk.liveness.silent.common.type.AbstractContentType;
import com.sensetime.senseid.sdk.liveness.silent.common.type.PixelFormat;
import com.sensetime.senseid.sdk.liveness.silent.common.type.ResultCode;
import com.sensetime.senseid.sdk.liveness.silent.common.type.Size;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.json.JSONObject;

/**
 * Base of a liveness library: checks the license and model files, creates the native handle and runs
 * a detection (states: -1 native library not loaded, 0 created, 1 initialized, 2 stopped, 3 detecting).
 * Every frame of a running detection goes to the current LivenessState.
 */
public abstract class AbstractLivenessLibrary {
    /**
     * Elapsed-realtime ms of the first prepare; later prepares keep it, because it is only filled
     * while negative.
     */
    public long mStartTime = -1;
    /**
     * Reset to -1 by every prepare and set by the first frame after it.
     */
    public long mFirstFrameTime = -1;
    public long mDetectTimeout = 10000;
    public Object mHandle;
    /**
     * Receives every frame result; while it is null, inputData drops frames.
     */
    private LivenessState mState;
    /**
     * Defaults until setFaceDistanceRate accepts a new pair.
     */
    private float mFarRate = 0.4f;
    private float mCloseRate = 0.8f;

    /**
     * Needs the native library loaded (state -1 fails at once), the files present, the license accepted by
     * the native check, and a native handle made from the four models.
     */
    public ResultCode init(Context context, String license, String unused, String detectModel, String alignModel,
                           String frameSelectorModel, String antiSpoofingModel) {
        // The order of checks decides which error the caller sees: platform, state, license file,
        // model files, then license content and native handle.
        if (getLibraryState() == -1) {
            return ResultCode.STID_E_PLATFORM_NOT_SUPPORTED;
        }
        if (getLibraryState() != 0) {
            return ResultCode.STID_E_CALL_API_IN_WRONG_STATE;
        }
        if (license == null || !new File(license).isFile()) {
            return ResultCode.STID_E_LICENSE_FILE_NOT_FOUND;
        }
        // All four models must exist as regular files before any native call is made.
        for (String model : new String[]{detectModel, alignModel, frameSelectorModel, antiSpoofingModel}) {
            if (model == null || !new File(model).isFile()) {
                return ResultCode.STID_E_MODEL_FILE_NOT_FOUND;
            }
        }
        String licenseText;
        try {
            // Reads the whole license as UTF-8 text; a read failure is reported like a missing
            // file.
            licenseText = new String(Files.readAllBytes(new File(license).toPath()), StandardCharsets.UTF_8);
        } catch (IOException e) {
            return ResultCode.STID_E_LICENSE_FILE_NOT_FOUND;
        }
        // A nonzero native code becomes a ResultCode and leaves the state at 0, so init can be
        // called again.
        int code = initLicense(licenseText, getProductName());
        if (code != 0) {
            return ResultCode.fromJni(code);
        }
        code = createWrapperHandle(detectModel, alignModel, frameSelectorModel, antiSpoofingModel);
        if (code != 0) {
            return ResultCode.fromJni(code);
        }
        // Only after both native steps succeed does the state move to 1.
        changeLibraryStatus(1);
        return ResultCode.OK;
    }

    /** Begins (or begins again) a detection in the given native mode. */
    public ResultCode prepare(int mode) {
        int state = getLibraryState();
        if (state != 1 && state != 2 && state != 3) {
            return ResultCode.STID_E_CALL_API_IN_WRONG_STATE;
        }
        // A detection already running is ended first, so prepare also restarts one.
        if (state == 3) {
            wrapperEnd();
        }
        int code = wrapperBegin(mode);
        // A failed begin leaves state 2, from which prepare may be called again.
        if (code != 0) {
            changeLibraryStatus(2);
            return ResultCode.fromJni(code);
        }
        if (mStartTime < 0) {
            mStartTime = SystemClock.elapsedRealtime();
        }
        // Cleared on each prepare, so it marks the first frame of this run only.
        mFirstFrameTime = -1;
        changeLibraryStatus(3);
        return ResultCode.OK;
    }

    public void setState(LivenessState state) {
        mState = state;
    }

    /** Ends a running detection; false if none was running. */
    public boolean stop() {
        // Whether a state counts as running is decided by wrapperStateValid.
        if (!wrapperStateValid(getLibraryState())) {
            return false;
        }
        wrapperEnd();
        changeLibraryStatus(2);
        return true;
    }

    public byte[] getResult() {
        return wrapperGetResult();
    }

    public DetectResult getImagesAndFaces() {
        return wrapperGetImagesAndFaces();
    }

    /** One frame of a running detection; its result (with the occlusion) goes to the state. */
    public void inputData(byte[] data, PixelFormat format, Size size, Rect containerRect, boolean frontCamera,
                          int cameraOrientation, Object extra) {
        // Frames are dropped unless the state is running and a LivenessState is set.
        if (!wrapperStateValid(getLibraryState()) || mState == null) {
            return;
        }
        if (mFirstFrameTime < 0) {
            mFirstFrameTime = SystemClock.elapsedRealtime();
        }
        // Orientations go in quarter turns: a front camera at 270 gives (360 − 270) % 360 / 90 =
        // 1, and a back camera at 90 also gives 1. The timestamp is elapsed realtime in seconds.
        int imageOrientation = frontCamera ? (360 - cameraOrientation) % 360 / 90 : cameraOrientation / 90;
        DetectResult result = wrapperInput(data, size.getWidth(), size.getHeight(), format.getCode(),
                imageOrientation, cameraOrientation / 90, SystemClock.elapsedRealtime() / 1000.0);
        // Occlusion is fetched in a separate call only when the result does not already carry it.
        if (result != null && result.faceOcclusion == null) {
            result.faceOcclusion = wrapperGetOcclusion();
        }
        // A null result from wrapperInput is passed on as null.
        mState.checkResult(result);
    }

    public void release() {
        // Nothing to release when the native library never loaded.
        if (getLibraryState() == -1) {
            return;
        }
        if (wrapperStateValid(getLibraryState())) {
            wrapperEnd();
        }
        // The handle is destroyed once and cleared, and the state returns to 0 so that init can
        // run again.
        if (mHandle != null) {
            destroyWrapperHandle();
            mHandle = null;
        }
        changeLibraryStatus(0);
    }

    /** Accepts 0 < farRate < closeRate <= 1. */
    public boolean setFaceDistanceRate(float farRate, float closeRate) {
        // Rejects pairs such as far 0.8 with close 0.4, or any close rate above 1; the old rates
        // then stay.
        if (farRate <= 0 || closeRate > 1 || farRate >= closeRate) {
            return false;
        }
        mFarRate = farRate;
        mCloseRate = closeRate;
        return true;
    }

    public float getFaceCloseRate() {
        return mCloseRate;
    }

    public float getFaceFarRate() {
        return mFarRate;
    }

    public abstract AbstractHttpUtils getHttpUtils();

    public abstract int createWrapperHandle(String... args);

    public abstract void wrapperAddSequentialInfo(int key, String info);

    public abstract void destroyWrapperHandle();

    public abstract int initLicense(String authorizationToken, String productType);

    /**
     * The only way the state number changes; getLibraryState reads it back.
     */
    public abstract void changeLibraryStatus(int key);

    public abstract int getLibraryState();

    public abstract boolean wrapperStateValid(int state);

    public abstract int wrapperBegin(int nativeType);

    public abstract void wrapperSetStaticInfo(int key, String info);

    public abstract DetectResult wrapperInput(byte[] imageData, int width, int height, int format, int imageOrientation,
                                              int cameraOrientation, double timeStamp);

    public abstract FaceOcclusion wrapperGetOcclusion();

    public abstract int wrapperEnd();

    public abstract DetectResult wrapperGetImagesAndFaces();

    public abstract byte[] wrapperGetResult();

    public abstract String getLibraryVersion();

    public abstract String getVersionName();

    public abstract String getProductName();

    public abstract String getProductVersion();

    public abstract String getSchemaVersion();

    public abstract void setBrowOcclusion(boolean needBrowOcclusion);

    public abstract JSONObject buildExtraProperties();

    public abstract boolean isExtraProperties();

    public abstract void notifyNetworkBegin();

    public abstract void cancel();

    public abstract void releaseReferences();

    public abstract void onNetworkFinished(HttpResult result, AbstractContentType subscribe);

    public abstract void setDetectTimeout(int second);
}
