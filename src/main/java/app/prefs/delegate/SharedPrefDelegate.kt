/*
 * Maps a delegated property onto one SharedPreferences key, typed by the class of defaultValue.
 * getValue picks the matching typed getter and runs stored strings through StringCipher.decrypt.
 * setValue repeats that read, writes only if the new value differs, encrypts strings before
 * putString, and finishes the edit with commit or apply.
 */
package app.prefs.delegate

import android.content.SharedPreferences
import android.text.TextUtils
import app.crypto.StringCipher
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * commit true ends each write with the blocking SharedPreferences commit(); false uses apply(),
 * which updates memory at once and writes to disk in the background.
 */
@Suppress("UNCHECKED_CAST")
class SharedPrefDelegate<T>(
        @JvmField val preferences: SharedPreferences,
        @JvmField val key: String,
        @JvmField val defaultValue: T,
        @JvmField val commit: Boolean = false
) : ReadWriteProperty<Any, T> {

    @Suppress("IMPLICIT_CAST_TO_ANY")
    override fun getValue(thisRef: Any, property: KProperty<*>): T {
        // The subject is the default's class (String for a null default), so each type reads its
        // own way: a stored string is decrypted when non-empty, and an absent key gives the plain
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
                // Any other default type, for example a Double or a Set, throws here on every get
                // and every set.
                throw UnsupportedOperationException("Cannot support type ${String::class.java} for property")
            }
        }
        return res as T
    }

    @Suppress("IMPLICIT_CAST_TO_ANY")
    override fun setValue(thisRef: Any, property: KProperty<*>, value: T) {
        // Same read as getValue, so the comparison below sees decrypted plaintext rather than the
        // stored ciphertext.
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

        // Writes only on change: with default "on" and no stored key, setting "on" matches the
        // default read back and leaves the key absent.
        if (extracted != value) {
            val prefs: SharedPreferences.Editor = preferences.edit()
            when(value) {
                is Int -> prefs.putInt(key, value as Int)
                is Long -> prefs.putLong(key, value as Long)
                is Float -> prefs.putFloat(key, value as Float)
                is String -> prefs.putString(key, StringCipher.encrypt(value as String, "PREFS_CIPHER_KEY"))
                // Only null gets here, as non-null strings matched above; it is written as the
                // encrypted empty string, so the key stays present instead of being removed.
                null, is String? -> prefs.putString(key, StringCipher.encrypt(value as String? ?: "", "PREFS_CIPHER_KEY"))
                is Boolean -> prefs.putBoolean(key, value as Boolean)
                else -> Unit
            }
            if (commit)
                prefs.commit()
            else
                prefs.apply()
        }
    }
}
