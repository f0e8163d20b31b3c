/*
 * Writes and reads the same layout as CommonUtils.encrypt and decrypt, so each can read the
 * other's output. The parameters come in the opposite order, though: data first, key second.
 * encrypt draws IVs from one shared SecureRandom, and decrypt takes the first 16 bytes as the IV.
 */
package app.crypto

import android.util.Base64
import java.security.MessageDigest
import java.security.SecureRandom
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

/**
 * AES-256: key = SHA-256 of the key text, AES/CBC/PKCS5Padding, a random 16-byte IV before the
 * ciphertext, all Base64 (no wrap). The server decrypts the login and certification "data" this way.
 */
object Aes256 {
    private val random = SecureRandom()

    @JvmStatic
    fun encrypt(data: String, key: String): String {
        val iv = ByteArray(16).also { random.nextBytes(it) }
        val body = cipher(Cipher.ENCRYPT_MODE, key, iv).doFinal(data.toByteArray(Charsets.UTF_8))
        return Base64.encodeToString(iv + body, Base64.NO_WRAP)
    }

    @JvmStatic
    fun decrypt(data: String, key: String): String {
        val bytes = Base64.decode(data, Base64.DEFAULT)
        return String(cipher(Cipher.DECRYPT_MODE, key, bytes.copyOf(16)).doFinal(bytes, 16, bytes.size - 16), Charsets.UTF_8)
    }

    private fun cipher(mode: Int, key: String, iv: ByteArray): Cipher {
        // Each call hashes the key again and makes a new Cipher, so concurrent calls share no
        // cipher state.
        val keyBytes = MessageDigest.getInstance("SHA-256").digest(key.toByteArray(Charsets.UTF_8))
        return Cipher.getInstance("AES/CBC/PKCS5Padding").apply {
            init(mode, SecretKeySpec(keyBytes, "AES"), IvParameterSpec(iv))
        }
    }
}
