/*
 * Plain holder with public mutable fields that stay 0 and null until set.
 */
package com.sensetime.senseid.sdk.liveness.silent.common.network;

/**
 * Result of a network call of the online SDK: status code and body.
 */
public class HttpResult {
    public int mHttpCode;
    public String mResult;
}
