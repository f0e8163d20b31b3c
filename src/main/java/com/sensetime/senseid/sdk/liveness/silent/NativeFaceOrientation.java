package com.sensetime.senseid.sdk.liveness.silent;

/**
 * 相机角度常定义。
 */
public final class NativeFaceOrientation {
    /** 向上  */
    public static final int CV_FINANCE_UP = 0;
    /** 向左  */
    public static final int CV_FINANCE_LEFT = 1;
    /** 向下  */
    public static final int CV_FINANCE_DOWN = 2;
    /** 向右  */
    public static final int CV_FINANCE_RIGHT = 3;



}
