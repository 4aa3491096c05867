/*
 * Combines and masks int flag words with plain bitwise operations. The shorter combine forms
 * delegate to combine5, so withDefaults and combine3 always set bit 0x80.
 */
package unnamed;

import android.annotation.SuppressLint;

@SuppressLint("WrongConstant")
public final class BitFlags {

    /**
     * Example: withDefaults(0x05) calls combine5(0x05, 0, 0, 0, 128) and returns 0x85.
     */
    public static int withDefaults(int value) {
        return combine3(value, 0, 0);
    }

    public static int combine3(int value, int a, int b) {
        return combine5(value, a, b, 0, 128);
    }

    public static int combine5(int value, int a, int b, int c, int d) {
        return (value | a | b | c | d);
    }

    /**
     * Keeps only bits 3 and 4, so 0xFF gives 0x18.
     */
    public static int extractBits18(int value) {
        return value & 0x18;
    }

    public static int extractFlag80(int value) {
        return value & 0x80;
    }

    public static int extractLow3Bits(int value) {
        return value & 0x7;
    }

    public static int extractFlag40(int value) {
        return value & 0x40;
    }

    public static int extractFlag20(int value) {
        return value & 0x20;
    }

}
