/*
 * Provides a String property delegate backed by SharedPreferences that encrypts on write and
 * decrypts on read with a constant password. Reads return defaultValue for a missing key; writes
 * read the current value first and skip the editor when nothing changed.
 */
package app.prefs.delegate

import android.content.SharedPreferences
import android.text.TextUtils
import app.crypto.StringCipher
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * SecurePreferenceProperty
 */
class SecurePreferenceProperty(
    private val preferences: SharedPreferences,
    private val key: String,
    private val defaultValue: String,
    private val commit: Boolean) : ReadWriteProperty<Any, String> {

    override fun getValue(thisRef: Any, property: KProperty<*>): String {
        // An absent key gives the plain default, which is not decrypted.
        val ec = this.preferences.getString(this.key, null) ?: return this.defaultValue
        // Empty strings bypass decryption and come back as stored.
        return if (TextUtils.isEmpty(ec)) {
            ec
        } else {
            StringCipher.decrypt(ec, "CRYPTO_PASSWORD_PLACEHOLDER")
        }
    }

    override fun setValue(thisRef: Any, property: KProperty<*>, value: String) {
        // Because an absent key reads as defaultValue, setting the default on a fresh store writes
        // nothing.
        val old = this.getValue(thisRef, property)
        if (old != value) {
            val editor = this.preferences.edit()
            val ec = StringCipher.encrypt(value, "CRYPTO_PASSWORD_PLACEHOLDER")
            editor.putString(this.key, ec)
            // commit writes synchronously and its boolean result is ignored here; apply queues the
            // write and returns immediately.
            if (this.commit) {
                editor.commit()
            } else {
                editor.apply()
            }
        }
    }
}
