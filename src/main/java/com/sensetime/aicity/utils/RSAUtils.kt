/*
 * Parses a Base64 X.509 public key and encrypts bytes with it, building a new RSA/ECB/PKCS1Padding
 * cipher on each call. With PKCS#1 v1.5 padding, the input can be at most the key length in bytes
 * minus 11.
 */
package com.sensetime.aicity.utils

import android.util.Base64
import java.security.KeyFactory
import java.security.PublicKey
import java.security.spec.X509EncodedKeySpec
import javax.crypto.Cipher

/** RSA with an X.509 public key given in Base64; RSA/ECB/PKCS1Padding. */
object RSAUtils {
    @JvmStatic
    fun loadPublicKey(publicKey: String): PublicKey =
        KeyFactory.getInstance("RSA").generatePublic(X509EncodedKeySpec(Base64.decode(publicKey, Base64.DEFAULT)))

    @JvmStatic
    fun encryptData(data: ByteArray, publicKey: PublicKey): ByteArray =
        Cipher.getInstance("RSA/ECB/PKCS1Padding").apply { init(Cipher.ENCRYPT_MODE, publicKey) }.doFinal(data)
}
