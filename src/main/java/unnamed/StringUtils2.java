/*
 * Null-safe emptiness check for any CharSequence: null and zero length both count as empty.
 */
package unnamed;

public final class StringUtils2 {

    public static boolean isEmpty(CharSequence s) {
        return s == null || s.length() == 0;
    }
}
