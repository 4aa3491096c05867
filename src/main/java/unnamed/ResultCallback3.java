/*
 * Single-method callback that delivers a result as an int and a string.
 */
package unnamed;

public interface ResultCallback3 {
    void onResult(int i, String s);
}
