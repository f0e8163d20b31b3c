package com.sensetime.senseid.sdk.liveness.silent;

import android.graphics.Rect;

import com.sensetime.senseid.sdk.liveness.silent.common.type.ResultCode;
import com.sensetime.senseid.sdk.liveness.silent.type.FaceDistance;
import com.sensetime.senseid.sdk.liveness.silent.type.FacePosition;

import java.util.List;

/**
 * 静默活体结果回调监听器
 */
public interface OnLivenessListener {

    /**
     * 初始化结果回调
     */
    void onInitialized();

    /**
     * 活体检测失败回调
     *
     * @param errorCode    错误码
     * @param protobufData protobuf 数据
     */
    void onFailure(ResultCode errorCode, byte[] protobufData, List images, List<Rect> faceRects);

    /**
     * 活体检测成功回调
     */
    void onSuccess(byte[] protobufData, List images, List<Rect> faceRects);

    /**
     * 人脸状态发生变化回调
     *
     * @param position 人脸位置
     * @param occlusion   人脸遮挡情况
     * @param distance 人脸距离
     */
    void onFaceStatusChanged(@FacePosition int position, FaceOcclusion occlusion, @FaceDistance int distance);
}
