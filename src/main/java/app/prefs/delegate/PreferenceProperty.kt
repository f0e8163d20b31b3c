/*
 * Delegates a String property to SharedPreferences, storing values encrypted with a constant
 * password and decrypting them on read. setValue first reads through getValue and writes only when
 * the value changed, committing or applying as chosen at construction.
 */
package app.prefs.delegate

import android.content.SharedPreferences
import android.text.TextUtils
import app.crypto.StringCipher
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

class PreferenceProperty(private val preferences: SharedPreferences,
                                  private val key: String, private val defaultValue: String, private val commit: Boolean) :
        ReadWriteProperty<Any, String> {


    override fun getValue(thisRef: Any, property: KProperty<*>): String {
        // An absent key gives the plain default, which is not decrypted.
        var ec = this.preferences.getString(this.key, null) ?: return this.defaultValue
        // An empty stored string is returned unchanged, without decryption.
        if (!TextUtils.isEmpty(ec)) {
            ec = StringCipher.decrypt(ec, "CRYPTO_PASSWORD_PLACEHOLDER")
        }

        return ec
    }

    override fun setValue(thisRef: Any, property: KProperty<*>, value: String) {
        // Compares against the decrypted current value, so unchanged data is not rewritten; an
        // unset key compares against defaultValue, so assigning the default stores nothing.
        val old = this.getValue(thisRef, property)
        if (old != value) {
            val editor = this.preferences.edit()
            var ec = value
            ec = StringCipher.encrypt(ec, "CRYPTO_PASSWORD_PLACEHOLDER")
            editor.putString(this.key, ec)
            // commit blocks until the write finishes; apply returns at once and writes in the
            // background.
            if (this.commit) {
                editor.commit()
            } else {
                editor.apply()
            }
        }
    }
}
