// Stand-in for the Weex SDK's WXSoInstallMgrSdk: the engine's native libraries exist for ARM only,
// so a device is supported when one of its ABIs is an ARM one.
package com.taobao.weex.utils;

import android.os.Build;

public class WXSoInstallMgrSdk {
    public static boolean isCPUSupport() {
        String[] abis = Build.SUPPORTED_ABIS;
        if (abis != null) {
            for (String abi : abis) {
                if (abi != null && abi.startsWith("arm")) {
                    return true;
                }
            }
        }
        return false;
    }
}
