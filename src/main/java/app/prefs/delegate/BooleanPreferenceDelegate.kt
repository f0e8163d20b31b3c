/*
 * Backs a Boolean Kotlin property with one SharedPreferences key. Reads go through a when on the
 * fixed Boolean class, which lands on getBoolean with the stored default. Writes first re-read the
 * value the same way, so an unchanged value causes no edit. A changed value goes through an
 * editor, whose Boolean branch calls putBoolean, and is then saved with commit or apply according
 * to the constructor flag.
 */
package app.prefs.delegate

import android.content.SharedPreferences
import android.text.TextUtils
import app.crypto.StringCipher
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KClass
import kotlin.reflect.KProperty

/**
 * defaultValue is typed Any? but is cast to Boolean on every read and write, so it must be a
 * non-null Boolean or those casts throw. The commit flag chooses a synchronous commit over an
 * asynchronous apply.
 */
internal class BooleanPreferenceDelegate(private val preferences: SharedPreferences,
                                         private val key: String,
                                         private val defaultValue: Any?,
                                         private val commit: Boolean)
    : ReadWriteProperty<Any, Boolean> {

    /**
     * Because the when subject is Boolean::class, the result comes from getBoolean(key,
     * defaultValue): an absent key with a default of false yields false. A key holding another
     * type makes getBoolean throw ClassCastException.
     */
    override fun getValue(thisRef: Any, property: KProperty<*>): Boolean = preferences.run {
        when (Boolean::class as KClass<*>) {
            Int::class -> getInt(key, defaultValue as Int)
            Long::class -> getLong(key, defaultValue as Long)
            Float::class -> getFloat(key, defaultValue as Float)
            // Strings are stored encrypted; an empty value is returned as it is.
            String::class -> (((this.getString(key, defaultValue as String?) as? Boolean) ?: defaultValue) as String).let {
                if (!TextUtils.isEmpty(it)) StringCipher.decrypt(it, "<PREFERENCE_CIPHER_KEY>") else it
            }

            Boolean::class -> getBoolean(key, defaultValue as Boolean)
            else -> {
                if (defaultValue is String? || defaultValue == null) {
                    getString(key, defaultValue as String?)
                } else
                    throw UnsupportedOperationException("Cannot support type ${Boolean::class} for property")
            }
        }
    } as Boolean

    override fun setValue(thisRef: Any, property: KProperty<*>, value: Boolean) {
        preferences.run {

            val oldValue: Any? =
                    when (Boolean::class as KClass<*>) {
                        Int::class -> getInt(key, defaultValue as Int)
                        Long::class -> getLong(key, defaultValue as Long)
                        Float::class -> getFloat(key, defaultValue as Float)
                        String::class -> (((this.getString(key, defaultValue as String?) as? Boolean) ?: defaultValue) as String).let {
                            if (!TextUtils.isEmpty(it)) StringCipher.decrypt(it, "<PREFERENCE_CIPHER_KEY>") else it
                        }

                        Boolean::class -> getBoolean(key, defaultValue as Boolean)
                        else -> {
                            if (defaultValue is String? || defaultValue == null) {
                                getString(key, defaultValue as String?)
                            } else
                                throw UnsupportedOperationException("Cannot support type ${Boolean::class} for property")
                        }
                    } as Boolean

            // Skips the write when the stored value already equals the new one: with true stored,
            // assigning true returns from run before edit is called.
            oldValue != value || return@run

            this.edit().apply {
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
                // commit writes to disk before returning, while apply updates memory at once and
                // writes in the background.
                if (commit)
                    commit()
                else
                    apply()
            }
        }
    }
}
