/*
 * Hashes a string's bytes with MessageDigest and returns the digest as lowercase hex, two
 * characters per byte. A null or empty input, or no digest result, yields an empty string.
 */
package app.util;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * HashUtil
 *
 */

public class HashUtil {

    public static final char[] HEX_DIGITS = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};

    /**
     * 将字符串的摘要转换为小写十六进制字符串
     * @param string 原字符串
     * @return 十六进制摘要，失败时为空字符串
     */
    public static String hash(String string) {
        if (string == null || string.length() == 0) {
            return "";
        }
        MessageDigest digest = null;
        // getBytes uses the platform's default charset, so the same text can give different bytes
        // where the default differs.
        byte[] buffer = string.getBytes();
        byte[] result = null;
        if (buffer != null && buffer.length > 0) {
            try {
                digest = MessageDigest.getInstance("");
                digest.update(buffer);
                result = digest.digest();
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
            }
        }

        if (result != null) {
            int len = result.length;
            if (len > 0) {
                char[] resultCharArray = new char[len << 1];
                int index = 0;
                for (int i = 0; i < len; i++) {
                    // >>> binds tighter than &, so the shift happens first and the mask removes
                    // the sign-extended bits. For example, byte -85 (0xAB) widens to 0xFFFFFFAB,
                    // shifts to 0x0FFFFFFA and masks to 10, giving a, then b.
                    resultCharArray[index++] = HEX_DIGITS[result[i] >>> 4 & 0xf];
                    resultCharArray[index++] = HEX_DIGITS[result[i] & 0xf];
                }
                return new String(resultCharArray);
            } else {
                return "";
            }
        } else {
            return "";
        }
    }
}
