/*
 * Converts dp to pixels and checks mobile-number and password formats with regular expressions;
 * null input fails both checks.
 */
package com.sensetime.aicity.utils

import android.content.Context

object DeviceUtils {
    /**
     * Adding 0.5 before truncation rounds to the nearest pixel: 10 dp at density 2.75 gives 27.5 +
     * 0.5, which is 28.
     */
    fun convertDpToPx(context: Context, dp: Float): Int =
        (dp * context.resources.displayMetrics.density + 0.5f).toInt()

    /** A mainland mobile number: 11 digits starting with 1. */
    fun isValidMobileNumber(mobile: String?): Boolean = mobile != null && Regex("^1\\d{10}$").matches(mobile)

    /** 6-16 letters and digits. */
    fun isValidPassword(password: String?): Boolean = password != null && Regex("^[A-Za-z0-9]{6,16}$").matches(password)
}
