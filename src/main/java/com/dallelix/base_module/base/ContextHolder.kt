/*
 * Gives Java and Kotlin callers the application Context by asking BaseApplication on every call.
 */
package com.dallelix.base_module.base

import android.content.Context
import com.sensetime.base_module.base.BaseApplication

object ContextHolder {
    @JvmStatic
    fun getContext(): Context = BaseApplication.getInstance()
}
