/*
 * Writes messages at info level to the Android log under the given tag.
 */
package com.sensetime.aicity.utils

import android.util.Log

object LogUtils {
    /** A log line that should also go to the log file. */
    @JvmStatic
    fun file(tag: String, msg: String) {
        Log.i(tag, msg)
    }
}
