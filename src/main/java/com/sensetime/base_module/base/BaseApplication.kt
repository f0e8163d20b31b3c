/*
 * Keeps the running Application in a static field, set in onCreate, for global access.
 */
package com.sensetime.base_module.base

import android.app.Application

open class BaseApplication : Application() {
    override fun onCreate() {
        super.onCreate()
        instance = this

    }

    companion object {
        @Volatile
        private lateinit var instance: BaseApplication

        @JvmStatic
        fun getInstance(): BaseApplication {
            // Throws if read before onCreate has run.
            return instance
        }
    }
}
