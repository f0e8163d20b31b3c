/*
 * Sensor kinds, each carrying a fixed integer from 0 to 3 that getValue returns as the numeric
 * form of that kind.
 */
package com.sensetime.senseid.sdk.liveness.silent;

public enum NativeSensorInfoKey {
    /**
     * 加速度
     */
    ACCLERATION(0),

    /**
     * 陀螺仪
     */
    ROTATION_RATE(1),

    /**
     * 重力传感器
     */
    GRAVITY(2),

    /**
     * 磁场传感器
     */
    MAGNETIC_FIELD(3);

    public int mValue;

    NativeSensorInfoKey(int value) {
        this.mValue = value;
    }

    /**
     * 返回功能的值
     * @return 传感器类型对应的整数值
     */
    public final int getValue() {
        return mValue;
    }

}
