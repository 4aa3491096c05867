// Stand-in for the Baidu Mobads SDK's full-screen video ad: load answers onAdFailed with "no ad".
package com.baidu.mobads.sdk.api;

import android.content.Context;

public class FullScreenVideoAd {

    public interface FullScreenVideoAdListener {
        void onAdShow();

        void onAdClick();

        void onAdClose(float playScale);

        void onAdFailed(String reason);

        void onVideoDownloadSuccess();

        void onVideoDownloadFailed();

        void playCompletion();

        void onAdSkip(float playScale);

        void onAdLoaded();
    }

    private final FullScreenVideoAdListener listener;

    public FullScreenVideoAd(Context context, String adPlaceId, FullScreenVideoAdListener listener, boolean useSurfaceView) {
        this.listener = listener;
    }

    /**
     * Fails before returning, with code and message joined by a space; the SDK first requests a
     * video.
     */
    public void load() {
        listener.onAdFailed(BaiduNoAd.CODE + " " + BaiduNoAd.MESSAGE);
    }

    public void show() {
    }

    public String getECPMLevel() {
        return "";
    }

    public void biddingSuccess(String ecpmLevel) {
    }

    public void biddingFail(String reason) {
    }
}
