package app.log

import android.util.Log

/**
 * The app's log helper: log lines and text builders.
 */
object LogBuilder {
    private const val TAG = "aicity"

    @JvmStatic
    fun start(text: String): StringBuilder = StringBuilder(text)

    @JvmStatic
    fun newBuilder(text: String): StringBuilder = StringBuilder(text)

    @JvmStatic
    fun b(msg: String, value: Any?) {
        Log.d(TAG, msg + value)
    }

    @JvmStatic
    fun e(msg: String, value: Any?) {
        Log.e(TAG, msg + value)
    }

    @JvmStatic
    fun error(msg: String, value: Any?) {
        Log.e(TAG, msg + value)
    }
}
