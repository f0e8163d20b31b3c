/*
 * Backs a property with one SharedPreferences key that holds text encrypted by StringCipher on
 * write and decrypted on read. setValue compares the new value with that decrypted text, so
 * reassigning the same plaintext writes nothing. Null is stored as the encrypted empty string
 * instead of removing the key.
 */
package app.prefs.delegate

import android.content.SharedPreferences
import android.text.TextUtils
import app.crypto.StringCipher
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * Passed to StringCipher for both encrypt and decrypt. Text is decrypted with whatever value this
 * holds at read time.
 */
private const val KEY_PREFS = "YOUR_PREFS_CIPHER_KEY"

class StringPrefDelegate(
    private val preferences: SharedPreferences,
    private val key: String,
    private val defaultValue: Any?,
    private val useCommit: Boolean //是否使用commit提交，默认为apply提交
) : ReadWriteProperty<Any, Any?> {

    override fun getValue(thisRef: Any, property: KProperty<*>): Any? {
        // The subject is the constant String::class, so only the String branch runs.
        return when (String::class) {
            Int::class -> preferences.getInt(key, defaultValue as Int)
            Long::class -> preferences.getLong(key, defaultValue as Long)
            Float::class -> preferences.getFloat(key, defaultValue as Float)
            // The early return below leaves getValue directly, skipping the final String cast, so
            // defaultValue may be null or of any type.
            String::class -> {
                // A missing key yields defaultValue as it is, without decryption.
                val tempValue = preferences.getString(key, null) ?: return defaultValue
                // An empty stored string is returned without calling decrypt.
                if (!TextUtils.isEmpty(tempValue)) {
                    val value = StringCipher.decrypt(tempValue, KEY_PREFS)
                    value
                } else {
                    tempValue
                }
            }
            Boolean::class -> preferences.getBoolean(key, defaultValue as Boolean)
            else -> {    //缺省类型用String保存
                if (defaultValue is String?) {
                    preferences.getString(key, defaultValue)
                } else {
                    throw UnsupportedOperationException("Cannot support type ${String::class.java.simpleName} for property")
                }
            }
        } as String
    }

    override fun setValue(thisRef: Any, property: KProperty<*>, value: Any?) {
        val oldValue = getValue(thisRef, property)
        // If the key is absent and defaultValue is null, assigning null matches here and nothing
        // is written. Any other null stores the encrypted empty string, after which reads no
        // longer fall back to defaultValue.
        if (oldValue == value) {
            return
        }
        val editor = preferences.edit()
        when (value) {
            is Int -> editor.putInt(key, value)
            is Long -> editor.putLong(key, value)
            is Float -> editor.putFloat(key, value)
            is String -> {
                val bs = StringCipher.encrypt(value, KEY_PREFS)
                editor.putString(key, bs)
            }
            null -> {    //缺省类型用String保存
                val bs = StringCipher.encrypt("", KEY_PREFS)
                editor.putString(key, bs)
            }
            is Boolean -> editor.putBoolean(key, value)
        }
        if (useCommit) {
            editor.commit()
        } else {
            editor.apply()
        }
    }
}
