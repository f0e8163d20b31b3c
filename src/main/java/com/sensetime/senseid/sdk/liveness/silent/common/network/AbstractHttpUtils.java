package com.sensetime.senseid.sdk.liveness.silent.common.network;

/**
 * Network helper of a liveness library (used by the online SDK only).
 */
public abstract class AbstractHttpUtils {
}
