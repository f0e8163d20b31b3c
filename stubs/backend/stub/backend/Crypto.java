package stub.backend;

import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.PrivateKey;
import java.security.SecureRandom;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.Arrays;
import java.util.Base64;
import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Server half of the app's request crypto (stand-in for the servers' key store).
 * RSA: RSA/ECB/PKCS1Padding; the public half is AccountRequests.publicKey (X.509, Base64).
 * AES ("Aes256" in the app, also CommonUtils.encrypt/decrypt of the JIS gateway): key bytes =
 * SHA-256(UTF-8 key string), AES/CBC/PKCS5Padding, a random 16-byte IV put before the
 * ciphertext, the whole Base64-encoded.
 */
final class Crypto {
    private static final String PRIVATE_KEY =
        "MIICdgIBADANBgkqhkiG9w0BAQEFAASCAmAwggJcAgEAAoGBAMP7fW1ENweEE0tIXnnln+QZ7OkPE4x8UDuRxd6mCQxHekdEJm8jzQBB4LXwJIqRt8ZD5kaoDnSmRRrmCSX8jFLCs8bOy0RpxBKz6LFtOEQWcfYVxaWPvn432YiKwMFBlbqxxah3JR0R6aoMfsuQaQXCyQxobsN8zuBDcQGtPHV3AgMBAAECgYAow+cTE11e8toQjr0YHetkRwBAeiJW1oTZ3ziJV4AKTdPhfwt/krLRmuJi9dCkAit30ifUCqD3Ip69OZwtipqlPyrt2jzfbgme/aPpfOqK3EGN0y9Mnk2GHikSxomGYEwjfUo9WK1BS0lj4aCUdbQ++MRJC6Ifuiw92kkyjIgOAQJBAOHSXR4uJB6/+03N01hxZ5rgPjXR8qdgqLEdI4NarDEiMcRQarRDwx4y1jq2rbj06pJpWa+BXZRCN5gnZAPEUlMCQQDeLEkkZMG9oBdDMiuWNBYLj7njnJD/6cUU34gw7tqWtsTYKtNXHPUiYwMWNHjED1xyansjFXKZADBb1Mrs4DPNAkEAnS/CpWlUtxrHIGcuv5dgmIuSgf/7ucosYex4dcw9o427unyHaabpQDH+sKvLzLyeMv+l7+ZKbxKQhBaXJZAYBQJAXU3V7c3Ou5c3DcZNHciEFZjnpVpEXuVLGkgCByLYdAEPzAS4OtZzcFyKmFGzAgu9dGOZkRNZzD2TEY3dJvvFZQJAJ9tQJIEHSacZDj1u8Ge4UOalUmvSkaNrW47bTAa2ZtYVyjol6BCousHyD6QabfTERJjxkYfgSyZfTDAVru5Fsg==";
    private static final SecureRandom RANDOM = new SecureRandom();

    private Crypto() {
    }

    /** Base64 of RSA(PKCS#1 v1.5) ciphertext -> the UTF-8 text the client encrypted. */
    static String rsaDecrypt(String base64) throws Exception {
        PrivateKey key = KeyFactory.getInstance("RSA")
            .generatePrivate(new PKCS8EncodedKeySpec(Base64.getDecoder().decode(PRIVATE_KEY)));
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.DECRYPT_MODE, key);
        return new String(cipher.doFinal(Base64.getMimeDecoder().decode(base64)), StandardCharsets.UTF_8);
    }

    static String aesEncrypt(String plain, String key) throws Exception {
        byte[] iv = new byte[16];
        RANDOM.nextBytes(iv);
        byte[] body = aes(Cipher.ENCRYPT_MODE, key, iv).doFinal(plain.getBytes(StandardCharsets.UTF_8));
        byte[] out = Arrays.copyOf(iv, 16 + body.length);
        System.arraycopy(body, 0, out, 16, body.length);
        return Base64.getEncoder().encodeToString(out);
    }

    static String aesDecrypt(String base64, String key) throws Exception {
        byte[] in = Base64.getMimeDecoder().decode(base64);
        if (in.length < 32) throw new IllegalArgumentException("ciphertext too short");
        return new String(aes(Cipher.DECRYPT_MODE, key, Arrays.copyOf(in, 16)).doFinal(in, 16, in.length - 16),
            StandardCharsets.UTF_8);
    }

    private static Cipher aes(int mode, String key, byte[] iv) throws Exception {
        byte[] k = MessageDigest.getInstance("SHA-256").digest(key.getBytes(StandardCharsets.UTF_8));
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(k, "AES"), new IvParameterSpec(iv));
        return cipher;
    }
}
