/*
 * Turns a request failure into a message for the user by exception type. HTTP errors show their
 * status code; timeouts, connection or host failures and JSON parse errors each get their own
 * text, and anything else gets a generic one.
 */
package com.sensetime.aicity.utils.rx_retrofit

import com.google.gson.JsonParseException
import org.json.JSONException
import retrofit2.HttpException
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException

/**
 * The message shown for a failed request.
 */
object RxExceptionUtil {
    @JvmStatic
    fun exceptionHandler(e: Throwable): String = when (e) {
        is HttpException -> "网络错误(" + e.code() + ")"
        is SocketTimeoutException -> "网络连接超时"
        is ConnectException, is UnknownHostException -> "网络连接失败"
        is JsonParseException, is JSONException -> "数据解析错误"
        else -> "未知错误"
    }
}
