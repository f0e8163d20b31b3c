/*
 * Tests whether two numbers differ by strictly less than the offset's absolute value; for example,
 * (1.0, 1.05, -0.1) gives true.
 */
package com.sensetime.senseid.sdk.liveness.silent.common.util;

/**
 * 数学计算相关的工具类。
 */
public final class MathUtil {

    public static boolean equalsNearly(double lhs, double rhs, double offset) {
        return Math.abs(lhs - rhs) < Math.abs(offset);
    }

    public static boolean equalsNearly(float lhs, float rhs, float offset) {
        return Math.abs(lhs - rhs) < Math.abs(offset);
    }
}
