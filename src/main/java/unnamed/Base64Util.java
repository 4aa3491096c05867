/*
 * Thin wrappers over android.util.Base64, where the flags set the alphabet, padding and line
 * breaks.
 */
package unnamed;

import android.util.Base64;

/** Base64 with android.util.Base64's flags. */
public final class Base64Util {
    private Base64Util() {
    }

    public static byte[] encode(byte[] input, int flags) {
        return Base64.encode(input, flags);
    }

    public static byte[] decode(String input, int flags) {
        // Throws IllegalArgumentException when the input is not valid Base64.
        return Base64.decode(input, flags);
    }
}
