/*
 * Backs a property with one SharedPreferences key that is read through getLong, falling back to
 * defaultValue when the key is absent. Writes turn an Int or numeric text into a Long, store Float
 * and Boolean under their own types, and remove the key on null. An equal value skips the write,
 * and useCommit chooses commit over apply.
 */
package app.prefs.delegate

import android.content.SharedPreferences
import android.text.TextUtils
import app.crypto.StringCipher
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * Key for StringCipher; it is private to this file and is not used by any branch below.
 */
private const val KEY_PREFS = "YOUR_PREFS_CIPHER_KEY"

class LongPrefDelegate(
    private val preferences: SharedPreferences,
    private val key: String,
    private val defaultValue: Any?,
    private val useCommit: Boolean //是否使用commit提交，默认为apply提交
) : ReadWriteProperty<Any, Any?> {

    override fun getValue(thisRef: Any, property: KProperty<*>): Any? {
        // The subject is the constant Long::class, so only the Long branch runs; defaultValue must
        // be a non-null Long for the cast to succeed.
        return when (Long::class) {
            Int::class -> preferences.getInt(key, defaultValue as Int)
            Long::class -> preferences.getLong(key, defaultValue as Long)
            Float::class -> preferences.getFloat(key, defaultValue as Float)
            String::class -> {
                val tempValue = (preferences.getString(key, defaultValue as String?) as? Long
                    ?: defaultValue) as String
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
                    throw UnsupportedOperationException("Cannot support type ${Long::class.java.simpleName} for property")
                }
            }
        } as Long
    }

    override fun setValue(thisRef: Any, property: KProperty<*>, value: Any?) {
        val oldValue = getValue(thisRef, property)
        // This uses equals, so a value of another type never matches the stored Long. Assigning 5
        // over a stored 5L, or the text "42" over 42L, still rewrites the key.
        if (oldValue == value) {
            return
        }
        val editor = preferences.edit()
        // Reads go through getLong, so an Int or a number's text is stored as a long; text that is
        // no number throws here, before anything is stored.
        when (value) {
            is Int -> editor.putLong(key, value.toLong())
            is Long -> editor.putLong(key, value)
            is Float -> editor.putFloat(key, value)
            is String -> editor.putLong(key, value.toLong())
            // Null removes the key, so later reads give defaultValue again.
            null -> editor.remove(key)
            is Boolean -> editor.putBoolean(key, value)
        }
        // commit writes synchronously, while apply returns at once and saves in the background.
        if (useCommit) {
            editor.commit()
        } else {
            editor.apply()
        }
    }
}
