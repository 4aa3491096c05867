/*
 * Callback that receives a result as a message and an integer code.
 */
package unnamed;

public interface ResultCallback2 {
    void onResult(String msg, int code);
}
