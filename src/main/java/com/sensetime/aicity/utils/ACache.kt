/*
 * Stores string values under string keys in a private SharedPreferences file named "ACache". get
 * wraps that file in a new ACache on each call, and put writes with apply, so the write reaches
 * disk in the background.
 */
package com.sensetime.aicity.utils

import android.content.Context
import android.content.SharedPreferences

/**
 * A small key/value cache of strings kept by the app.
 */
class ACache private constructor(private val prefs: SharedPreferences) {
    fun getAsString(key: String): String? = prefs.getString(key, null)

    fun put(key: String, value: String) {
        prefs.edit().putString(key, value).apply()
    }

    companion object {
        @JvmStatic
        fun get(context: Context): ACache = ACache(context.getSharedPreferences("ACache", Context.MODE_PRIVATE))
    }
}
