package com.telmeno.core.adcore.ad.adsources.zhike_ad.contas;

/**
 * Progress of the SDK's own apk downloads, each named by its url.
 */
public interface IDownloadListener {
    void onDownloadStart(String url);

    void onDownloadProgressUpdate(String url, int progress, long soFar);

    void onPause(String url);

    void onDownloadFailed(String url);

    void onDownloadSuccess(String url);
}
