/*
 * Stores a delegated property in SharedPreferences under a fixed key, using defaultValue's class
 * to choose between Int, Long, Float, Boolean and String handling. Gets read through the typed
 * getter, decrypting strings. Sets first fetch the current value by that same path. When it
 * differs they write the new value, encrypting strings, and save by commit or apply.
 */
package app.prefs.delegate

import android.content.SharedPreferences
import android.text.TextUtils
import app.crypto.StringCipher
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * When commit is true, setValue blocks on commit() and the disk write; otherwise apply() queues it
 * asynchronously.
 */
@Suppress("UNCHECKED_CAST")
class SharedPrefDelegateC<T>(
        @JvmField val preferences: SharedPreferences,
        @JvmField val key: String,
        @JvmField val defaultValue: T,
        @JvmField val commit: Boolean = false
) : ReadWriteProperty<Any, T> {

    @Suppress("IMPLICIT_CAST_TO_ANY")
    override fun getValue(thisRef: Any, property: KProperty<*>): T {
        // With the default's class as the subject (String for a null default), the branch of T is
        // chosen; a non-empty stored string is passed to decrypt, and a missing key gives the plain
        // default.
        val res: Any? = when(defaultValue?.let { it::class } ?: String::class) {
            Int::class -> preferences.getInt(key, defaultValue as Int)
            Long::class -> preferences.getLong(key, defaultValue as Long)
            Float::class -> preferences.getFloat(key, defaultValue as Float)
            String::class -> preferences.getString(key, null)?.let {
                if (!TextUtils.isEmpty(it)) StringCipher.decrypt(it, "PREFS_CIPHER_KEY") else it } ?: defaultValue // stored strings are kept encrypted
            Boolean::class -> preferences.getBoolean(key, defaultValue as Boolean)
            else -> if (defaultValue == null || defaultValue is String) {
                preferences.getString(key, defaultValue as String?) as String
            } else {
                // Defaults of any other class, such as Double, make both getValue and setValue
                // throw here.
                throw UnsupportedOperationException("Cannot support type ${String::class.java} for property")
            }
        }
        return res as T
    }

    @Suppress("IMPLICIT_CAST_TO_ANY")
    override fun setValue(thisRef: Any, property: KProperty<*>, value: T) {
        // Mirrors getValue so that a stored string is compared as decrypted text, not as
        // ciphertext.
        val extracted: Any? = when(defaultValue?.let { it::class } ?: String::class) {
            Int::class -> preferences.getInt(key, defaultValue as Int)
            Long::class -> preferences.getLong(key, defaultValue as Long)
            Float::class -> preferences.getFloat(key, defaultValue as Float)
            String::class -> preferences.getString(key, null)?.let {
                if (!TextUtils.isEmpty(it)) StringCipher.decrypt(it, "PREFS_CIPHER_KEY") else it } ?: defaultValue // stored strings are kept encrypted
            Boolean::class -> preferences.getBoolean(key, defaultValue as Boolean)
            else -> if (defaultValue == null || defaultValue is String) {
                preferences.getString(key, defaultValue as String?) as String
            } else {
                throw UnsupportedOperationException("Cannot support type ${String::class.java} for property")
            }
        }

        // An absent Boolean key with default false and a new value false compares equal, so
        // nothing is written and the key stays absent.
        if (extracted != value) {
            val prefs: SharedPreferences.Editor = preferences.edit()
            // Smart casts on value let the put calls take it directly; the branch follows the
            // runtime type of value, not of the default.
            when(value) {
                is Int -> prefs.putInt(key, value)
                is Long -> prefs.putLong(key, value)
                is Float -> prefs.putFloat(key, value)
                is String -> prefs.putString(key, StringCipher.encrypt(value, "PREFS_CIPHER_KEY"))
                // Only null arrives here, since non-null strings matched earlier; it becomes the
                // encrypted empty string, keeping the key in place.
                null, is String? -> prefs.putString(key, StringCipher.encrypt(value as String? ?: "", "PREFS_CIPHER_KEY"))
                is Boolean -> prefs.putBoolean(key, value)
                else -> Unit
            }
            if (commit)
                prefs.commit()
            else
                prefs.apply()
        }
    }
}
