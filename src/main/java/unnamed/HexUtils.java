/*
 * Turns a hex string into text by pairing digits into bytes and building a String from them with
 * the platform default charset.
 */
package unnamed;

import androidx.annotation.NonNull;

public class HexUtils {
    private static final String hexString = "0123456789ABCDEF";

    // Decodes a hex string into text; an empty input gives an empty result.
    @NonNull
    public static String hexToString(String bytes) {
        byte[] bs = null;
        // bytes must not be null, since equals is called on it.
        if (!bytes.equals("")) {
            int i = 0;
            String bytes2 = bytes.toUpperCase();
            // An odd trailing digit is dropped: "414" gives a length of 1.
            int length = bytes2.length() / 2;
            char[] hexChars = bytes2.toCharArray();
            bs = new byte[length];
            while (i < length) {
                int pos = i * 2;
                // High digit shifted left four, ORed with the low digit: "4A" gives 4<<4 | 10 =
                // 0x4A.
                bs[i] = (byte) ((byte) (hexString.indexOf(hexChars[pos])<<4) | (byte) (hexString.indexOf(hexChars[pos + 1])));
                i++;
            }
        }
        String string2 = "";
        if (bs != null) {
            string2 = new String(bs);
        }
        return string2;
    }
}
