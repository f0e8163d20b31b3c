// Stand-in for the Weex SDK's WXLogUtils: logging, here straight to android.util.Log.
package com.taobao.weex.utils;

import android.util.Log;

public class WXLogUtils {
    public static void w(String tag, String msg) {
        Log.w(tag, msg == null ? "" : msg);
    }
}
