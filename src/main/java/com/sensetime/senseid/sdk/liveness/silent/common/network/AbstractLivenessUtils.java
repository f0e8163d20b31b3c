/*
 * Subclasses supply the bundle id and host; getSignature combines those with a secret id, key and
 * version into one signature string.
 */
package com.sensetime.senseid.sdk.liveness.silent.common.network;

/**
 * What the online liveness calls sign their requests with.
 */
public abstract class AbstractLivenessUtils extends AbstractHttpUtils {

    public abstract String getBundleId();

    public abstract String getHost();

    public abstract String getSignature(String secretId, String secretKey, String bundleId, String host, String version);
}
