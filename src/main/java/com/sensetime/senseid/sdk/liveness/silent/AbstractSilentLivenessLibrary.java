/*
 * Wraps a native silent-liveness engine. It loads two JNI libraries once per process, keeps the
 * pass-duration, pass-frame and brow-occlusion settings, and forwards each wrapper call to a
 * native method along with the inherited handle mHandle. prepare checks the settings and installs
 * an inner SilentState, whose checkResult judges each frame's DetectResult. Timeouts and passes
 * stop detection and gather protobuf, images and face rectangles; bad distance, position or
 * occlusion restart detection in real-time mode; frames that have not yet passed only report
 * status. Subclasses receive outcomes through processDetectResult, notifyError and onStatusUpdate,
 * and mStatus gates setPassDurationAndFrames.
 */
package com.sensetime.senseid.sdk.liveness.silent;

import android.os.SystemClock;

import com.sensetime.senseid.sdk.liveness.silent.common.HandleResult;
import com.sensetime.senseid.sdk.liveness.silent.common.network.AbstractHttpUtils;
import com.sensetime.senseid.sdk.liveness.silent.common.type.ResultCode;
import com.sensetime.senseid.sdk.liveness.silent.type.FaceDistance;
import com.sensetime.senseid.sdk.liveness.silent.type.FacePosition;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public abstract class AbstractSilentLivenessLibrary extends AbstractLivenessLibrary {

    /**
     * 最近一次输入帧的检测结果
     */
    public DetectResult mDetectResult;
    /**
     * Written only by the static initializer. It stays false if either native library fails to
     * load, and the constructor then starts every instance in status -1.
     */
    public static boolean sLibraryLoaded = false;

    /**
     * 静默活体最短通过时间
     */
    public int mPassDuration = 3000;

    /**
     * 静默活体最少通过帧数
     */
    public int mPassFrames = 4;

    /**
     * 静默活体是否需要眉毛遮挡检测
     */
    public boolean mNeedBrowOcclusion = false;

    /**
     * 静默活体状态
     */
    public int mStatus;

    /**
     * 产品名称
     */
    public static final String PRODUCT_NAME = "senseid_antispoofing";

    /**
     * schema版本号
     */
    public static final String SCHEMA_VERSION = "1.0.0";

    /**
     * 眉毛遮挡阈值
     */
    public static final float SILENT_OCCLUSION_BROW_ALIGN = 0.2f;

    /**
     * 眼睛遮挡阈值
     */
    public static final float SILENT_OCCLUSION_EYE_ALIGN = 0.2f;

    /**
     * 鼻子遮挡阈值
     */
    public static final float SILENT_OCCLUSION_NOSE_ALIGN = 0.1f;

    /**
     * 嘴巴遮挡阈值
     */
    public static final float SILENT_OCCLUSION_MOUTH_ALIGN = 0.1f;

    static {
        // The libraries load in this order. If the first one throws, the second is never attempted
        // and sLibraryLoaded stays false.
        try {
            System.loadLibrary("stidsilent_liveness");
            System.loadLibrary("jni_liveness_silent");
            sLibraryLoaded = true;
        } catch (UnsatisfiedLinkError e) {
            // The error is printed and swallowed, so class loading still succeeds and callers see
            // the failure only as status -1.
            e.printStackTrace();
        }
    }

    public AbstractSilentLivenessLibrary() {
        super();
        // 库加载失败时状态为 -1
        mStatus = sLibraryLoaded ? 0 : -1;
    }

    /**
     * 继承于AbstractLivenessLibrary用于Http通信的对象(用于联网版sdk)
     */
    @Override
    public AbstractHttpUtils getHttpUtils() {
        // A new helper is built on every call, so a caller that needs a single instance must keep
        // the one it gets.
        return new SilentLivenessHttpUtils();
    }


    /**
     * 静默活体模块构造检查方法
     *
     * @param mode 验证模型
     * @return ResultCode 返回检查结果
     */
    @Override
    public ResultCode prepare(int mode) {
        // Negative settings are rejected before super.prepare runs, so neither the parent's
        // preparation nor the state change takes place in that case.
        if (mPassDuration < 0 || mPassFrames < 0) {
            return ResultCode.STID_E_INVALID_ARGUMENTS;
        }
        ResultCode resultCode = super.prepare(mode);
        // The state is replaced whatever code super.prepare returned. SilentState calls prepare
        // itself to restart detection, and each such call discards the old SilentState for a fresh
        // one.
        this.setState(new SilentState());
        return resultCode;
    }

    /**
     * 静默活体检测状态，逐帧检查检测结果
     */
    private class SilentState implements LivenessState {

        /**
         * The order of checks matters: timeout comes first, then distance, a null frame, face
         * position, occlusion and the pass flag. Each non-passing branch returns before
         * processDetectResult.
         */
        @Override
        public void checkResult(DetectResult detectResult) {
            // runTime, measured from mStartTime, decides the timeout. firstFrameRunTime, measured
            // from mFirstFrameTime, is only handed to processDetectResult. Example: with
            // mDetectTimeout 10000 and 10500 since mStartTime, the timeout branch runs even if
            // this frame has a face.
            long runTime = SystemClock.elapsedRealtime() - mStartTime;
            long firstFrameRunTime = SystemClock.elapsedRealtime() - mFirstFrameTime;
            // A mDetectTimeout of 0 or less disables this branch completely.
            if (mDetectTimeout > 0 && runTime > mDetectTimeout) { //超过设定时间，检测失败
                // mStartTime is set to -1 before stop() is called. If stop() returns false, the
                // method returns without reporting anything.
                mStartTime = -1;
                if (!stop()) {
                    return;
                }
                // A null frame after the timeout reports nothing, because processDetectResult
                // would otherwise receive null.
                if (detectResult == null) { //在检测超时后，第一轮检测没有结果
                    return;
                }
                byte[] protobuf = getResult();
                // The protobuf is copied only when it is non-empty; otherwise the frame keeps its
                // own value.
                if (protobuf != null && protobuf.length > 0) {
                    detectResult.protobuf = Arrays.copyOf(protobuf, protobuf.length);
                }
                DetectResult images = getImagesAndFaces();
                if (images != null) {
                    List imageList = images.images;
                    // Here the image list replaces the frame's own list only when it is non-empty,
                    // while faceRects are always replaced. The success branch below replaces both
                    // without that check.
                    if (imageList != null && !imageList.isEmpty()) {
                        detectResult.images = imageList;
                    }
                    detectResult.faceRects = images.faceRects;
                }
            } else {
                // 人脸距离不合适时重新开始检测
                if (detectResult != null && (detectResult.faceDistance == -1 ||
                        detectResult.faceDistance == 1)) {
                    prepare(NativeOutputType.STID_LIVENESS_MODE_REAL_TIME_DETECT);
                    onStatusUpdate(detectResult.faceState, detectResult.faceOcclusion, detectResult.faceDistance);
                    return;
                } else if (detectResult == null) { // 本帧没有检测结果，等待下一帧
                    return;
                } else if (detectResult.faceState == 2) {
                    prepare(NativeOutputType.STID_LIVENESS_MODE_REAL_TIME_DETECT);
                    onStatusUpdate(detectResult.faceState, detectResult.faceOcclusion, detectResult.faceDistance);
                    return;
                } else if (detectResult.faceOcclusion != null && detectResult.faceOcclusion.isOcclusion()) {
                    prepare(NativeOutputType.STID_LIVENESS_MODE_REAL_TIME_DETECT);
                    onStatusUpdate(detectResult.faceState, detectResult.faceOcclusion, detectResult.faceDistance);
                    return;
                } else if (!detectResult.passed) {
                    onStatusUpdate(detectResult.faceState, detectResult.faceOcclusion, detectResult.faceDistance);
                    return;
                } else { // 检测成功
                    // Same collection steps as the timeout branch, except that images and
                    // faceRects are copied whenever getImagesAndFaces returns non-null.
                    mStartTime = -1;
                    if (!stop()) {
                        return;
                    }
                    byte[] protobuf = getResult();
                    if (protobuf != null && protobuf.length > 0) {
                        detectResult.protobuf = Arrays.copyOf(protobuf, protobuf.length);
                    }
                    DetectResult images = getImagesAndFaces();
                    if (images != null) {
                        detectResult.images = images.images;
                        detectResult.faceRects = images.faceRects;
                    }
                }
            }
            // Reached only from the timeout branch with a non-null frame or from a passed frame,
            // and only when stop() returned true.
            processDetectResult(detectResult, firstFrameRunTime);
        }
    }

    /**
     * 创建活体模块句柄
     *
     * @param args 需要恰好4个参数
     * @return 返回结果码，参数不合法时返回 -1
     */
    @Override
    public int createWrapperHandle(String... args) {
        // Exactly four arguments are required. Any other count, or null, returns -1 without
        // touching mHandle.
        if (args != null && args.length == 4) {
            HandleResult handleResult = nativeCreateWrapperHandle(args[0], args[1], args[2], args[3]);
            // On a non-zero code mHandle becomes null, so later native calls receive a null
            // handle.
            mHandle = handleResult.getResultCode() == 0 ? handleResult.getHandle() : null;
            return handleResult.getResultCode();
        }
        return -1;
    }

    /**
     * 捕获传感器数据
     *
     * @param key  类型值之一
     * @param info 信息字符串
     */
    @Override
    public void wrapperAddSequentialInfo(int key, String info) {
        nativeWrapperAddSequentialInfo(mHandle, key, info);
    }

    /**
     * 释放活体模块
     */
    @Override
    public synchronized void destroyWrapperHandle() {
        nativeDestroyWrapperHandle(mHandle);
    }

    private native HandleResult nativeCreateWrapperHandle(String rawHandle, String appDev, String privateKey,
                                                            String actTypeList);

    private native DetectResult nativeWrapperInput(Object wrapperHandle, byte[] data, int width, int height,
                                                     int imageOrientation, int cameraOrientation, int faceOrientation, boolean needBrowOcclusion,double timeStamp);

    private native int nativeWrapperSetStaticInfo(Object wrapperHandle, int key, String info);

    private native int nativeWrapperAddSequentialInfo(Object wrapperHandle, int key, String info);

    private native void nativeDestroyWrapperHandle(Object wrapperHandle);

    private native String nativeGetLibraryVersion();

    private native int nativeInitLicense(String token);

    private native int nativeWrapperBegin(Object wrapperHandle, int mode, int minDetectDuration, int detectFrameCount);

    private native DetectResult nativeGetImagesAndFaces(Object wrapperHandle);

    private native int nativeWrapperEnd(Object wrapperHandle);

    private native byte[] nativeWrapperGetResult(Object wrapperHandle);

    /**
     * 初始化授权
     *
     * @param authorizationToken 必要参数，授权信息，服务器授权成功后返回的具体信息
     * @param productType        必要参数，当前产品类型
     * @return 返回结果码
     */
    @Override
    public int initLicense(String authorizationToken, String productType) {
        return nativeInitLicense(authorizationToken);
    }

    /**
     * @param key 通过该key更新的活体模块状态
     */
    @Override
    public void changeLibraryStatus(int key) {
        this.mStatus = key;
    }

    /**
     * @return 判断活体模块是否已被释放，或者未初始化
     */
    @Override
    public int getLibraryState() {
        return mStatus;
    }

    @Override
    public boolean wrapperStateValid(int state) {
        // Only state 3 counts as valid.
        return 3 == state;
    }

    /**
     * 构造活体模块检测方法
     *
     * @param nativeType 验证模式
     * @return int
     */
    @Override
    public int wrapperBegin(int nativeType) {
        // Passes the current mPassDuration (default 3000) and mPassFrames (default 4), as
        // validated by prepare and setPassDurationAndFrames.
        return nativeWrapperBegin(mHandle, nativeType, mPassDuration, mPassFrames);
    }


    /**
     * 更新参数设定
     *
     * @param key  类型值之一
     * @param info 信息字符串
     */
    @Override
    public void wrapperSetStaticInfo(int key, String info) {
        nativeWrapperSetStaticInfo(mHandle, key, info);
    }

    /**
     * 输入图片并检测面部
     *
     * @param imageData         图片数据
     * @param width             图片的宽度
     * @param height            图片的高度
     * @param format            图片的格式
     * @param imageOrientation  图片方向
     * @param cameraOrientation 相机方向
     * @param timeStamp         时间戳
     * @return 返回图片和人脸的检测结果
     */
    @Override
    public DetectResult wrapperInput(byte[] imageData, int width, int height, int format, int imageOrientation, int cameraOrientation,double timeStamp) {
        // mDetectResult is overwritten on every frame and is what wrapperGetOcclusion reads. It
        // may be null if the native call returns no result.
        mDetectResult = nativeWrapperInput(mHandle, imageData, width, height, format, imageOrientation, cameraOrientation, mNeedBrowOcclusion,timeStamp);
        return mDetectResult;
    }

    /**
     * 根据最近一次检测结果计算面部遮挡状态，未开启眉毛遮挡检测时眉毛状态为 0
     *
     * @return 面部遮挡状态
     */
    @Override
    public FaceOcclusion wrapperGetOcclusion() {
        // Requires wrapperInput to have stored a non-null result. Each score at or above its
        // threshold gives 2, otherwise 1, and the brow is 0 when its check is off. Example:
        // eyeScore 0.25 against 0.2 gives 2, and noseScore 0.05 against 0.1 gives 1.
        return new FaceOcclusion(
                mNeedBrowOcclusion ? (mDetectResult.browScore >= SILENT_OCCLUSION_BROW_ALIGN ? 2 : 1) : 0,
                mDetectResult.eyeScore >= SILENT_OCCLUSION_EYE_ALIGN ? 2 : 1,
                mDetectResult.noseScore >= SILENT_OCCLUSION_NOSE_ALIGN ? 2 : 1,
                mDetectResult.mouthScore >= SILENT_OCCLUSION_MOUTH_ALIGN ? 2 : 1);
    }

    /**
     * 结束当前活体模块检测过程在最后一帧调用
     *
     */
    @Override
    public int wrapperEnd() {
        return nativeWrapperEnd(mHandle);
    }

    /**
     * 输出当次活体模块检测结果
     *
     * @return 返回图片和人脸的检测结果
     */
    @Override
    public synchronized DetectResult wrapperGetImagesAndFaces() {
        return nativeGetImagesAndFaces(mHandle);
    }

    /**
     * 获取当次活体模块检测结果的protobuf
     *
     * @return 返回检测结果的 protobuf 字节数组
     */
    @Override
    public synchronized byte[] wrapperGetResult() {
        return nativeWrapperGetResult(mHandle);
    }

    /**
     * 设置最短通过时间，通过帧数
     *
     * @param passDuration
     * @param passFrames
     */
    public void setPassDurationAndFrames(int passDuration, int passFrames) {
        // Changes are accepted only in states other than 0, 3 and -1. A new instance starts in 0
        // or -1, so a call right after construction reports STID_E_CALL_API_IN_WRONG_STATE. A
        // negative value reports invalid arguments, and in both cases neither value is stored.
        int status = getLibraryState();
        // 状态为 0、3 或 -1（库未加载）时不允许调节
        if (status != 0 && status != 3 && status != -1) {
            if (passDuration < 0 || passFrames < 0) {
                notifyError(ResultCode.STID_E_INVALID_ARGUMENTS);
            } else {
                mPassDuration = passDuration;
                mPassFrames = passFrames;
            }
        } else { //通知调用顺序异常
            notifyError(ResultCode.STID_E_CALL_API_IN_WRONG_STATE);
        }
    }

    /**
     * 返回sdk的库版本号
     *
     * @return 返回静默活体模块的库版本号
     */
    @Override
    public String getLibraryVersion() {
        return nativeGetLibraryVersion();
    }

    /**
     * 获取版本号
     *
     * @return 版本号以 “2.x.y” 形式返回
     */
    @Override
    public String getVersionName() {
        return BuildConfig.VERSION_NAME;
    }

    /**
     * 获取产品名称
     *
     * @return 产品名称 以字符串形式返回
     */
    @Override
    public String getProductName() {
        return PRODUCT_NAME;
    }

    /**
     * 获取版本号
     *
     * @return 版本号 以ProductVersion.x.y形式返回
     */
    @Override
    public String getProductVersion() {
        return BuildConfig.VERSION_NAME;
    }

    /**
     * 获取版本号
     *
     * @return 版本号 以1.x.y形式返回
     */
    @Override
    public String getSchemaVersion() {
        return SCHEMA_VERSION;
    }

    /**
     * 处理人脸检测结果
     *
     * @param detectResult
     */
    public abstract void processDetectResult(DetectResult detectResult, long firstFrameRunTime);

    /**
     * 返回错误信息
     *
     * @param resultCode
     */
    public abstract void notifyError(ResultCode resultCode);

    /**
     * 返回人脸检测状态改变结果
     *
     * @param faceState
     * @param occlusionState
     * @param faceDistance
     */
    public abstract void onStatusUpdate(@FacePosition int faceState, FaceOcclusion occlusionState,
                                           @FaceDistance int faceDistance);


    /**
     * 配置眉毛遮挡检测
     */
    @Override
    public void setBrowOcclusion(boolean needBrowOcclusion) {
        mNeedBrowOcclusion = needBrowOcclusion;
    }

    @Override
    public JSONObject buildExtraProperties() {
        // Produces {"extraMsg":{"imageOrientation":0}}. The map is never empty, so the result can
        // be null only if building the JSON fails.
        Map<String, Integer> map = new HashMap<>();
        map.put("imageOrientation",0);
        return LivenessProperties.getInstance().generateExtraJsonObject(map);
    }

    @Override
    public boolean isExtraProperties() {
        return BuildConfig.EXTRA_PROPERTIES;
    }

    @Override
    public void notifyNetworkBegin() {

    }

    /**
     * 继承于AbstractLivenessLibrary,用于停止当前人脸检测
     *
     * @return 返回此方法执行结果
     */
    public boolean stopDetection() {
        // Both timestamps are cleared before stop() is called, and its result is inverted: this
        // returns true when stop() returns false.
        mStartTime = -1;
        mFirstFrameTime = -1;
        return !(stop());
    }
}
