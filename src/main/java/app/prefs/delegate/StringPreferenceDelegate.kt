/*
 * Backs a String Kotlin property with a SharedPreferences key whose contents pass through
 * StringCipher. Reads fetch the string, fall back to the default, and decrypt anything non-empty.
 * Writes repeat that decrypted read and stop if it equals the new plain value. Otherwise they
 * encrypt the value and store it with commit or apply as configured.
 */
package app.prefs.delegate

import android.content.SharedPreferences
import android.text.TextUtils
import app.crypto.StringCipher
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KClass
import kotlin.reflect.KProperty

/**
 * defaultValue must be a String, because both accessors cast it to String. With a null default and
 * an absent key, getString gives null and the cast to String throws.
 */
internal class StringPreferenceDelegate(private val preferences: SharedPreferences,
                                        private val key: String,
                                        private val defaultValue: Any?,
                                        private val commit: Boolean)
    : ReadWriteProperty<Any, String> {

    override fun getValue(thisRef: Any, property: KProperty<*>): String = preferences.run {
        when (String::class as KClass<*>) {
            Int::class -> getInt(key, defaultValue as Int)
            Long::class -> getLong(key, defaultValue as Long)
            Float::class -> getFloat(key, defaultValue as Float)
            // Strings are stored encrypted; an empty value is returned as it is.
            String::class -> ((this.getString(key, defaultValue as String?) as? String) ?: defaultValue as String).let {
                if (!TextUtils.isEmpty(it)) StringCipher.decrypt(it, "<PREFERENCE_CIPHER_KEY>") else it
            }
            Boolean::class -> getBoolean(key, defaultValue as Boolean)
            else -> {
                if (defaultValue is String? || defaultValue == null) {
                    getString(key, defaultValue as String?)
                } else
                    throw UnsupportedOperationException("Cannot support type ${String::class} for property")
            }
        }
    } as String

    override fun setValue(thisRef: Any, property: KProperty<*>, value: String) {
        preferences.run {

            val oldValue: Any? =
                    when (String::class as KClass<*>) {
                        Int::class -> getInt(key, defaultValue as Int)
                        Long::class -> getLong(key, defaultValue as Long)
                        Float::class -> getFloat(key, defaultValue as Float)
                        String::class -> ((this.getString(key, defaultValue as String?) as? String) ?: defaultValue as String).let {
                            if (!TextUtils.isEmpty(it)) StringCipher.decrypt(it, "<PREFERENCE_CIPHER_KEY>") else it
                        }

                        Boolean::class -> getBoolean(key, defaultValue as Boolean)
                        else -> {
                            if (defaultValue is String? || defaultValue == null) {
                                getString(key, defaultValue as String?)
                            } else
                                throw UnsupportedOperationException("Cannot support type ${String::class} for property")
                        }
                    } as String

            // The comparison is between the decrypted stored text and the plain new value, so
            // reassigning the same text skips both re-encryption and the write.
            oldValue != value || return@run

            this.edit().apply {
                // newValue is the String as Any?, so the is String? branch encrypts it with the
                // same key argument as the decrypt calls above. A change to that argument has to
                // be made in all of them.
                when (val newValue: Any? = value) {
                    is Int -> putInt(key, newValue)
                    is Long -> putLong(key, newValue)
                    is Float -> putFloat(key, newValue)
                    is String? -> putString(key, StringCipher.encrypt(newValue.orEmpty(), "<PREFERENCE_CIPHER_KEY>"))
                    is Boolean -> putBoolean(key, newValue)
                    else -> {
                    }
                }
            }.apply {
                // commit writes synchronously and returns only after the write, while apply
                // updates memory at once and writes to disk in the background.
                if (commit)
                    commit()
                else
                    apply()
            }
        }
    }
}
