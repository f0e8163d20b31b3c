/*
 * Static entry point over one shared OfflineSilentLivenessService held in sService. init creates
 * the service if needed, starts it and queues initialization. The other methods forward to the
 * service. While sService is null, that is before init or after release, they do nothing or return
 * -1, -1f, false or null. release detaches the listener, queues the release task and clears
 * sService, so the next init builds a new service. getSdkVersion needs no service at all.
 */
package com.sensetime.senseid.sdk.liveness.silent;

import android.content.Context;
import android.graphics.Rect;

import androidx.annotation.NonNull;

import com.sensetime.senseid.sdk.liveness.silent.common.type.PixelFormat;
import com.sensetime.senseid.sdk.liveness.silent.common.type.Size;

public final class SilentLivenessApi {
    /**
     * Shared by all static methods; it is set only by init and cleared only by release.
     */
    public static OfflineSilentLivenessService sService;

    public static boolean getBrowOcclusionEnable() {
        if (sService != null) {
            return sService.getBrowOcclusionEnable();
        }
        return false;
    }

    /**
     * 获取检测超时时间
     *
     * @return 单位s
     */
    public static int getDetectTimeout() {
        if (sService == null) {
            return -1;
        }
        // The service itself also returns -1 until its library exists.
        return sService.getDetectTimeout();
    }

    public static float getFaceCloseRate() {
        if (sService == null) {
            return -1f;
        }
        return sService.getFaceCloseRate();
    }

    public static float getFaceFarRate() {
        if (sService == null) {
            return -1f;
        }
        return sService.getFaceFarRate();
    }

    /**
     * 获取活体检测库的版本号
     *
     * @return 版本号
     */
    public static String getLibraryVersion() {
        if (sService == null) {
            return null;
        }
        return sService.getLibraryVersion();
    }

    /**
     * 获取检测通过的持续时间
     *
     * @return 返回秒
     */
    public static int getPassMinDuration() {
        if (sService == null) {
            return -1;
        }
        return sService.getPassMinDuration();
    }

    public static int getPassMinFrames() {
        if (sService == null) {
            return -1;
        }
        return sService.getPassMinFrames();
    }

    /**
     * 获取 SDK 版本
     *
     * @return sdk版本
     */
    public static String getSdkVersion() {
        // Comes from the build configuration, so it works before init and after release.
        return BuildConfig.VERSION_NAME;
    }

    /**
     * 初始化
     *
     * @param context                 上下文
     * @param license                 license File 路径
     * @param detectModelFile         detect 模型路径
     * @param alignModelFile          align 模型路径
     * @param frameSelectorModelFile  frameSelector 模型路径
     * @param antiSpoofingModelFile   antiSpoofing 模型路径
     * @param listener                结果回调
     */
    public static void init(@NonNull Context context, @NonNull String license, @NonNull String detectModelFile,
                            @NonNull String alignModelFile, @NonNull String frameSelectorModelFile,
                            @NonNull String antiSpoofingModelFile, @NonNull OnLivenessListener listener) {
        if (sService == null) {
            sService = new OfflineSilentLivenessService();
        }
        // start runs on every init, even for an existing service, so a second init replaces the
        // service's library with a new one before the new init task is queued.
        sService.start();
        // The service throws IllegalArgumentException for a null listener, after start has already
        // run.
        sService.init(context, license, detectModelFile, alignModelFile, frameSelectorModelFile, antiSpoofingModelFile, listener);
    }

    public static void inputData(byte[] frameData, PixelFormat format, Size previewSize, Rect containerRect,
                                 boolean frontCameraOrNot, int cameraOrientation) {
        if (sService == null) {
            return;
        }
        sService.inputData(frameData, format, previewSize, containerRect, frontCameraOrNot, cameraOrientation);
    }

    /**
     * 资源释放
     */
    public static void release() {
        if (sService == null) {
            return;
        }
        // The service is released before the field is cleared, so the release task still reaches
        // the service that owns the library.
        sService.release();
        // Later calls see null and return early until init runs again.
        sService = null;
    }

    public static void setBrowOcclusionEnable(boolean enable) {
        if (sService == null) {
            return;
        }
        sService.setBrowOcclusionEnable(enable);
    }

    /**
     * 设置检测超时时间
     *
     * @param seconds 单位s
     */
    public static void setDetectTimeout(int seconds) {
        if (sService == null) {
            return;
        }
        sService.setDetectTimeout(seconds);
    }

    /**
     * 设置人脸距离比率，包含远和近
     *
     * @param farRate   远的比率
     * @param closeRate 近的比率
     */
    public static void setFaceDistanceRate(float farRate, float closeRate) {
        if (sService == null) {
            return;
        }
        sService.setFaceDistanceRate(farRate, closeRate);
    }

    /**
     * 设置通过条件，通过时间与通过帧数
     *
     * @param seconds 单位：秒；通过持续时间
     * @param frames  通过帧数
     */
    public static void setPassCondition(int seconds, int frames) {
        if (sService == null) {
            return;
        }
        // seconds is multiplied by 1000 inside the service before it reaches the library.
        sService.setPassCondition(seconds, frames);
    }

    /**
     * 启动活体检测
     */
    public static void start() {
        if (sService == null) {
            return;
        }
        // Maps to the service's startDetection, not its start(), which only init calls.
        sService.startDetection();
    }

    /**
     * 停止活体检测
     */
    public static void stop() {
        if (sService == null) {
            return;
        }
        // Also drops the service's frame buffer before the stop task is queued.
        sService.stopDetection();
    }
}
