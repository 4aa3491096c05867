package unnamed;

import com.telmeno.core.adcore.ad.adsources.zhike_ad.contas.IDownloadListener;

public interface DownloadTask extends DownloadLifecycle {

    void stop();

    int getState();

    /** Told once when the task is over: completed or failed. */
    interface Callback {
        void over(DownloadTask task);
    }

    void removeCallback(Callback callback);

    void setListener(IDownloadListener listener);

    /** A result the task keeps under a key (SelfDownloadHandle keeps the failure under 999). */
    Object getResult(int key);

    Object getTag();

    String getPath();
}
