/*
 * Hashes text to a 32-character lower-case hex MD5 string.
 */
package com.telmeno.core.base.utils.device;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class Md5Utils {
    private Md5Utils() {
    }

    /** The lower-case hex MD5 of the text's UTF-8 bytes. */
    public static String MD5Encode(String text) {
        try {
            // String.valueOf turns a null text into "null", so null input is hashed rather than
            // throwing.
            byte[] digest = MessageDigest.getInstance("MD5").digest(String.valueOf(text).getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                // Masking with 0xff maps negative bytes to 0–255, so each byte becomes exactly two
                // hex digits, e.g. -1 gives ff.
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
