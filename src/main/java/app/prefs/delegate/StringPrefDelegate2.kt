package app.prefs.delegate

import android.content.SharedPreferences
import android.text.TextUtils
import app.crypto.StringCipher
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * Delegate for a String property kept in preferences as ciphertext under key. defaultValue must be
 * a String or null; it is returned as it is while the key is absent.
 */
class StringPrefDelegate2(
    private val preferences: SharedPreferences,
    private val key: String,
    private val defaultValue: Any?,
    private val commit: Boolean
) : ReadWriteProperty<Any, Any?> {
    /**
     * The subject is the constant String::class, so the String branch is the one taken. A missing
     * key gives the default, null included.
     */
    override fun getValue(thisRef: Any, property: KProperty<*>): Any? {
        return when (String::class) {
            Int::class -> preferences.getInt(key, defaultValue as Int)
            Long::class -> preferences.getLong(key, defaultValue as Long)
            Float::class -> preferences.getFloat(key, defaultValue as Float)
            // Empty text skips decrypt and is returned as is. The default is not stored text, so it
            // is returned without decrypt.
            String::class -> preferences.getString(key, null)?.let { saveText ->
                if(!TextUtils.isEmpty(saveText)) StringCipher.decrypt(saveText, "YOUR_CIPHER_KEY") else saveText
            } ?: defaultValue
            Boolean::class -> preferences.getBoolean(key, defaultValue as Boolean)
            else -> if (defaultValue == null || defaultValue is String)
                preferences.getString(key, defaultValue as String?)
            else throw UnsupportedOperationException("Cannot support type ${String::class} for property")
        } as String?
    }

    override fun setValue(thisRef: Any, property: KProperty<*>, value: Any?) {
        // Reads the decrypted current value so the comparison is against plaintext.
        val current = when (String::class) {
            Int::class -> preferences.getInt(key, defaultValue as Int)
            Long::class -> preferences.getLong(key, defaultValue as Long)
            Float::class -> preferences.getFloat(key, defaultValue as Float)
            String::class -> preferences.getString(key, null)?.let { saveText ->
                if(!TextUtils.isEmpty(saveText)) StringCipher.decrypt(saveText, "YOUR_CIPHER_KEY") else saveText
            } ?: defaultValue
            Boolean::class -> preferences.getBoolean(key, defaultValue as Boolean)
            else -> if (defaultValue == null || defaultValue is String)
                preferences.getString(key, defaultValue as String?)
            else throw UnsupportedOperationException("Cannot support type ${String::class} for property")
        } as String?
        // Writes only on change. A null value never equals the String read, so null always writes.
        if (current != value) {
            preferences.edit().let {
                when (value) {
                    is Int -> it.putInt(key, value)
                    is Long -> it.putLong(key, value)
                    is Float -> it.putFloat(key, value)
                    is String -> it.putString(key, StringCipher.encrypt(value, "YOUR_CIPHER_KEY"))
                    is Boolean -> it.putBoolean(key, value)
                    // Null is stored as the encryption of an empty string, not as a key removal.
                    null -> it.putString(key, StringCipher.encrypt("", "YOUR_CIPHER_KEY"))
                }
                // commit() writes synchronously and returns success. apply() updates memory at
                // once and writes to disk in the background.
                if(commit) it.commit() else it.apply()
            }
        }
    }
}
