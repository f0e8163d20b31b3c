/*
 * Supplies the values AbstractLivenessUtils asks for. The bundle id and request signature come
 * from native code, and the host is a fixed string.
 */
package com.sensetime.senseid.sdk.liveness.silent;

import com.sensetime.senseid.sdk.liveness.silent.common.network.AbstractLivenessUtils;

public class SilentLivenessHttpUtils extends AbstractLivenessUtils {
    public static native String nativeGetBundleId();

    public static native String nativeGetSignature(String secretId, String secretKey, String bundleId, String host,
                                                    String version);

    @Override
    public String getBundleId() {
        return nativeGetBundleId();
    }

    @Override
    public String getHost() {
        // The same host is returned on every call.
        return "signing-host.example";
    }

    @Override
    public String getSignature(String secretId, String secretKey, String bundleId, String host, String version) {
        // All five arguments go unchanged to the native method; nothing is checked or cached here.
        return nativeGetSignature(secretId, secretKey, bundleId, host, version);
    }
}
