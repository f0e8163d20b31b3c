/*
 * Holds per-part occlusion statuses for brow, eyes, nose and mouth and answers whether any part is
 * occluded. The silent library fills it from detection scores, using 0 for a part that is not
 * checked, 1 for a score below its threshold and 2 for a score at or above it.
 */
package com.sensetime.senseid.sdk.liveness.silent;

import androidx.annotation.Keep;

import com.sensetime.senseid.sdk.liveness.silent.type.OcclusionStatus;

@Keep
@SuppressWarnings("unused")
public final class FaceOcclusion {

    /**
     * 眉毛遮挡
     */
    public int browOcclusionStatus;
    /**
     * 眼睛遮挡
     */
    public int eyeOcclusionStatus;
    /**
     * 鼻子遮挡
     */
    public int noseOcclusionStatus;
    /**
     * 嘴巴遮挡
     */
    public int mouthOcclusionStatus;

    /**
     * 构造对象
     *
     * @param browOcclusionStatus  眉毛遮挡类型详见{@link OcclusionStatus}
     * @param eyeOcclusionStatus   眼睛遮挡类型
     * @param noseOcclusionStatus  鼻子遮挡类型
     * @param mouthOcclusionStatus 嘴部遮挡类型
     */
    public FaceOcclusion(@OcclusionStatus int browOcclusionStatus,
                         @OcclusionStatus int eyeOcclusionStatus,
                         @OcclusionStatus int noseOcclusionStatus,
                         @OcclusionStatus int mouthOcclusionStatus) {
        this.browOcclusionStatus = browOcclusionStatus;
        this.eyeOcclusionStatus = eyeOcclusionStatus;
        this.noseOcclusionStatus = noseOcclusionStatus;
        this.mouthOcclusionStatus = mouthOcclusionStatus;
    }

    public final int getBrowOcclusionStatus() {
        return browOcclusionStatus;
    }

    public final int getEyeOcclusionStatus() {
        return eyeOcclusionStatus;
    }

    public final int getMouthOcclusionStatus() {
        return mouthOcclusionStatus;
    }

    public final int getNoseOcclusionStatus() {
        return noseOcclusionStatus;
    }

    /**
     * 判断面部是否发生遮挡
     *
     * @return true 发生遮挡 false 未遮挡
     */
    public final boolean isOcclusion() {
        // Bitwise OR of the four statuses. With values 0 to 2 the result exceeds 1 exactly when
        // some part is 2. Example: (0,1,2,1) gives 3, so true; (0,1,1,1) gives 1, so false.
        return (browOcclusionStatus | eyeOcclusionStatus | noseOcclusionStatus | mouthOcclusionStatus) > 1;
    }

}
