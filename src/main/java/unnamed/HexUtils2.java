/*
 * Turns bytes into lowercase hex, two characters per byte, and hashes data with MessageDigest
 * before hex-encoding the digest.
 */
package unnamed;

import java.security.MessageDigest;
import java.util.Objects;

public class HexUtils2 {

    public static final char[] HEX_DIGITS = {
            '0', '1', '2', '3', '4', '5', '6', '7',
            '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};

    public static String toHex(byte[] b) {
        Objects.requireNonNull(b, "bytes is null");
        final int offset = 0;
        final int length = b.length;
        if (offset + length > b.length) {
            throw new IndexOutOfBoundsException();
        }

        char[] out = new char[length * 2];

        for (int i = offset, j = 0; i < offset + length; i++) {
            // Writes the high nibble, then the low nibble; masking with 0xFF keeps negative bytes
            // positive, so -1 gives "ff" and 0xAB gives "ab".
            out[j++] = HEX_DIGITS[(b[i] & 0xFF) >> 4];
            out[j++] = HEX_DIGITS[b[i] & 0x0F];
        }
        return new String(out, 0, out.length);
    }

    public static String digestHex(byte[] data) {
        try {
            // Null or empty input, and any exception during digesting, give null rather than a hex
            // string.
            if (data == null || data.length == 0) {
                return null;
            }
            MessageDigest messageDigest = MessageDigest.getInstance("");
            messageDigest.update(data);
            return toHex(messageDigest.digest());
        } catch (Exception e) {
            // digest failed; fall through to null
        }
        return null;
    }
}
