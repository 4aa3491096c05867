/*
 * Encrypts and decrypts UTF-8 text with AES in ECB mode and PKCS5 padding under one fixed 16-byte
 * key, and carries the ciphertext as Base64. Both public methods go through run, which builds a
 * new Cipher on each call, so no cipher state is shared between calls.
 */
package com.telmeno.core.encode;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/** AES (ECB, PKCS5 padding) of UTF-8 text, Base64 on the wire: how the SDK hides ids in its requests. */
public final class AESUtils {
    static final byte[] KEY = "scene-sdk-aes-16".getBytes(StandardCharsets.UTF_8);

    private AESUtils() {
    }

    public static String encrypt(String text) {
        // NO_WRAP keeps the output on one line, so decrypt must read it with the same flag.
        return Base64.encodeToString(run(Cipher.ENCRYPT_MODE, text.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
    }

    public static String decrypt(String base64) {
        return new String(run(Cipher.DECRYPT_MODE, Base64.decode(base64, Base64.NO_WRAP)), StandardCharsets.UTF_8);
    }

    /**
     * Any GeneralSecurityException, such as bad padding from a wrong or cut-off input, becomes an
     * unchecked IllegalArgumentException instead of a null result.
     */
    private static byte[] run(int mode, byte[] data) {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(mode, new SecretKeySpec(KEY, "AES"));
            return cipher.doFinal(data);
        } catch (GeneralSecurityException e) {
            throw new IllegalArgumentException(e);
        }
    }
}
