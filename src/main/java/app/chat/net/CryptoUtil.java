/*
 * Encrypts a UTF-8 string with AES using the given key. A 5-byte input pads to one 16-byte block,
 * which becomes 24 Base64 characters. NO_WRAP keeps the output on one line.
 */
package app.chat.net;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/** 拼图验证协议的加密：以服务端给的密钥做 AES/ECB/PKCS5Padding，结果为 Base64。 */
public final class CryptoUtil {
    public static String encrypt(String plain, String key) {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            // The key's UTF-8 bytes must be 16, 24 or 32 long. Any other length fails init and
            // surfaces as IllegalStateException.
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"));
            return Base64.encodeToString(cipher.doFinal(plain.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
