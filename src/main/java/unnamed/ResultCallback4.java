/*
 * Callback that receives a Response2 and may throw any exception.
 */
package unnamed;

public interface ResultCallback4 {
    void onResult(Response2 response) throws Exception;
}
