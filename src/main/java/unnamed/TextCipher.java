/*
 * Encrypts and decrypts text with a 16-character key; ciphertext is passed as Base64 text. Both
 * methods print a message and return "" when the key is null or not 16 characters long. Any
 * failure while ciphering also yields "", so callers cannot tell an error from empty output.
 */
package unnamed;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * 加解密工具类
 */
public class TextCipher {

    /**
     * 解密
     */
    public static String decrypt(String context, String driverKey) {
        if (driverKey == null) {
            System.out.print(StringDecoder.decode(""));
            return "";
        }
        // The check counts characters, not bytes of the encoded key.
        if (driverKey.length() != 16) {
            System.out.print(StringDecoder.decode(""));
            return "";
        }
        try {
            byte[] raw = driverKey.getBytes(StandardCharsets.UTF_8);
            SecretKeySpec skeySpec = new SecretKeySpec(raw, StringDecoder.decode(""));
            Cipher cipher = Cipher.getInstance(StringDecoder.decode(""));
            cipher.init(Cipher.DECRYPT_MODE, skeySpec);
            // Decryption reverses encrypt: it decodes the Base64 text first, then deciphers the
            // bytes and reads them as UTF-8.
            byte[] decodeBase64 = Base64Coder.decoder().decode(context);
            byte[] original = cipher.doFinal(decodeBase64);
            return new String(original, StandardCharsets.UTF_8.name());
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * 加密
     */
    public static String encrypt(String driverKey, String context) {
        if (driverKey == null) {
            System.out.print(StringDecoder.decode(""));
            return "";
        }
        if (driverKey.length() != 16) {
            System.out.print(StringDecoder.decode(""));
            return "";
        }
        try {
            Cipher cipher = Cipher.getInstance(StringDecoder.decode(""));
            SecretKeySpec keySpec = new SecretKeySpec(driverKey.getBytes(), StringDecoder.decode(""));
            cipher.init(Cipher.ENCRYPT_MODE, keySpec);
            byte[] encrypted = cipher.doFinal(context.getBytes());
            // The cipher output bytes are returned as standard Base64 text, which decrypt decodes.
            return Base64Coder.standard().encoder().encode(encrypted);
        } catch (Exception e) {
            return "";
        }
    }
}
