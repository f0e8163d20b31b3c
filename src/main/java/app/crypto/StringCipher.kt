/*
 * Wraps Aes256 with the same argument order. encrypt can throw, while decrypt turns any failure,
 * including bad Base64, into an empty string.
 */
package app.crypto

/**
 * Encrypts the values the preference delegates store (AES-256 of Aes256). A value that does not
 * decrypt with the key (written elsewhere or damaged) reads as "".
 */
object StringCipher {
    @JvmStatic
    fun encrypt(value: String, key: String): String = Aes256.encrypt(value, key)

    @JvmStatic
    fun decrypt(value: String, key: String): String = try {
        Aes256.decrypt(value, key)
    } catch (e: Exception) {
        ""
    }
}
