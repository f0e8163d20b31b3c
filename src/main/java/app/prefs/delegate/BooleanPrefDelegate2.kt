/*
 * Keeps a Boolean property in SharedPreferences under one key, as a ReadWriteProperty delegate.
 * getValue reads the key with defaultValue as the fallback. setValue first reads the stored value
 * the same way and writes only when the new value differs, storing a Boolean or removing the key
 * for null. The commit flag decides whether every write is synchronous or asynchronous.
 */
package app.prefs.delegate

import android.content.SharedPreferences
import android.text.TextUtils
import app.crypto.StringCipher
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * defaultValue is typed Any?, but the reads cast it to Boolean. It must therefore be a non-null
 * Boolean; null or any other type fails at the cast on the first read.
 */
class BooleanPrefDelegate2(
    private val preferences: SharedPreferences,
    private val key: String,
    private val defaultValue: Any?,
    private val commit: Boolean
) : ReadWriteProperty<Any, Boolean?> {
    override fun getValue(thisRef: Any, property: KProperty<*>): Boolean {
        // The subject is the constant Boolean::class, so the Boolean branch is the one taken. Its
        // result is then cast to Boolean, so this getter never returns null even though the
        // property type is Boolean?.
        return when (Boolean::class) {
            Int::class -> preferences.getInt(key, defaultValue as Int)
            Long::class -> preferences.getLong(key, defaultValue as Long)
            Float::class -> preferences.getFloat(key, defaultValue as Float)
            String::class -> ((preferences.getString(key, defaultValue as String?) as? Boolean ?: defaultValue) as String).let { saveText ->
                if(!TextUtils.isEmpty(saveText)) StringCipher.decrypt(saveText, "YOUR_CIPHER_KEY") else saveText
            }
            // A missing key yields defaultValue. A key already stored as another type makes
            // getBoolean throw ClassCastException.
            Boolean::class -> preferences.getBoolean(key, defaultValue as Boolean)
            else -> if (defaultValue == null || defaultValue is String)
                preferences.getString(key, defaultValue as String?)
            else throw UnsupportedOperationException("Cannot support type ${Boolean::class} for property")
        } as Boolean
    }

    override fun setValue(thisRef: Any, property: KProperty<*>, value: Boolean?) {
        // Reads the current value exactly as getValue does, so an absent key compares as
        // defaultValue.
        val current = when (Boolean::class) {
            Int::class -> preferences.getInt(key, defaultValue as Int)
            Long::class -> preferences.getLong(key, defaultValue as Long)
            Float::class -> preferences.getFloat(key, defaultValue as Float)
            String::class -> ((preferences.getString(key, defaultValue as String?) as? Boolean ?: defaultValue) as String).let { saveText ->
                if(!TextUtils.isEmpty(saveText)) StringCipher.decrypt(saveText, "YOUR_CIPHER_KEY") else saveText
            }
            Boolean::class -> preferences.getBoolean(key, defaultValue as Boolean)
            else -> if (defaultValue == null || defaultValue is String)
                preferences.getString(key, defaultValue as String?)
            else throw UnsupportedOperationException("Cannot support type ${Boolean::class} for property")
        } as Boolean
        // Skips the edit when nothing changes. For example, with true stored, setting true writes
        // nothing and setting false writes false. current is never null, so setting null always
        // reaches the remove below, even when the key is already absent.
        if (current != value) {
            preferences.edit().let {
                when (val newValue: Any? = value) {
                    is Int -> it.putInt(key, newValue)
                    is Long -> it.putLong(key, newValue)
                    is Float -> it.putFloat(key, newValue)
                    is String -> it.putString(key, StringCipher.encrypt(newValue, "YOUR_CIPHER_KEY"))
                    is Boolean -> it.putBoolean(key, newValue)
                    // Null removes the key, so later reads give defaultValue again.
                    null -> it.remove(key)
                }
                // commit writes synchronously and its Boolean result is dropped. apply queues the
                // write and returns at once.
                if(commit) it.commit() else it.apply()
            }
        }
    }
}
