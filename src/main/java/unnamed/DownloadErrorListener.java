/*
 * Callback that receives a download URL and a failure message.
 */
package unnamed;

public interface DownloadErrorListener {

    void onFailure(String url, String msg);

}
