// Stand-in for the Baidu Mobads SDK's express interstitial ad: load answers onNoAd with "no ad".
package com.baidu.mobads.sdk.api;

import android.app.Activity;
import android.content.Context;

public class ExpressInterstitialAd {

    private ExpressInterstitialListener listener;

    public ExpressInterstitialAd(Context context, String adPlaceId) {
    }

    public void setLoadListener(ExpressInterstitialListener listener) {
        this.listener = listener;
    }

    /**
     * Calls onNoAd before returning, on the caller's thread; the SDK first requests an ad and can
     * call onADLoaded.
     */
    public void load() {
        if (listener != null) {
            listener.onNoAd(BaiduNoAd.CODE, BaiduNoAd.MESSAGE);
        }
    }

    public boolean isReady() {
        return false;
    }

    public void show(Activity activity) {
    }

    public String getECPMLevel() {
        return "";
    }

    public void biddingFail(String reason) {
    }
}
