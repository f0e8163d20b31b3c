/*
 * Formats a millisecond time with the utilcode TimeUtils formatter when it is not null.
 */
package com.sensetime.aicity.utils

/**
 * Formats times for the message list; a null time gives "".
 */
object TimeUtils {
    @JvmStatic
    fun millis2String(millis: Long?): String =
        if (millis == null) "" else com.blankj.utilcode.util.TimeUtils.millis2String(millis)
}
