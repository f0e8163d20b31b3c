/*
 * Backs an Int Kotlin property with one SharedPreferences key. The when on the fixed Int class
 * selects getInt for reads. setValue repeats that read to compare it with the new value and
 * returns early if they match. Otherwise the editor's Int branch calls putInt, and the change is
 * saved with commit or apply as the constructor flag chooses.
 */
package app.prefs.delegate

import android.content.SharedPreferences
import android.text.TextUtils
import app.crypto.StringCipher
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KClass
import kotlin.reflect.KProperty

/**
 * defaultValue must be a non-null Int, since both accessors cast it to Int; a null or another type
 * throws at the first read or write.
 */
internal class IntPreferenceDelegate(private val preferences: SharedPreferences,
                                     private val key: String,
                                     private val defaultValue: Any?,
                                     private val commit: Boolean)
    : ReadWriteProperty<Any, Int> {

    /**
     * The result is getInt(key, defaultValue): with no entry and a default of 0 it returns 0, and
     * an entry of another type makes getInt throw ClassCastException.
     */
    override fun getValue(thisRef: Any, property: KProperty<*>): Int = preferences.run {
        when (Int::class as KClass<*>) {
            Int::class -> getInt(key, defaultValue as Int)
            Long::class -> getLong(key, defaultValue as Long)
            Float::class -> getFloat(key, defaultValue as Float)
            // Strings are stored encrypted; an empty value is returned as it is.
            String::class -> (((this.getString(key, defaultValue as String?) as? Int) ?: defaultValue) as String).let {
                if (!TextUtils.isEmpty(it)) StringCipher.decrypt(it, "<PREFERENCE_CIPHER_KEY>") else it
            }

            Boolean::class -> getBoolean(key, defaultValue as Boolean)
            else -> {
                if (defaultValue is String? || defaultValue == null) {
                    getString(key, defaultValue as String?)
                } else
                    throw UnsupportedOperationException("Cannot support type ${Int::class} for property")
            }
        }
    } as Int

    override fun setValue(thisRef: Any, property: KProperty<*>, value: Int) {
        preferences.run {

            val oldValue: Any? =
                    when (Int::class as KClass<*>) {
                        Int::class -> getInt(key, defaultValue as Int)
                        Long::class -> getLong(key, defaultValue as Long)
                        Float::class -> getFloat(key, defaultValue as Float)
                        String::class -> (((this.getString(key, defaultValue as String?) as? Int) ?: defaultValue) as String).let {
                            if (!TextUtils.isEmpty(it)) StringCipher.decrypt(it, "<PREFERENCE_CIPHER_KEY>") else it
                        }

                        Boolean::class -> getBoolean(key, defaultValue as Boolean)
                        else -> {
                            if (defaultValue is String? || defaultValue == null) {
                                getString(key, defaultValue as String?)
                            } else
                                throw UnsupportedOperationException("Cannot support type ${Int::class} for property")
                        }
                    } as Int

            // Equal values end the run block here, so assigning 5 over a stored 5 opens no editor
            // and triggers no disk write.
            oldValue != value || return@run

            this.edit().apply {
                // newValue is the Int boxed as Any?, so the is Int branch matches and putInt
                // stores it without encryption.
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
                // commit blocks until the data is written, while apply returns at once and
                // persists asynchronously.
                if (commit)
                    commit()
                else
                    apply()
            }
        }
    }
}
