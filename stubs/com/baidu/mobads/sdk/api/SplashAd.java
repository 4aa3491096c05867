// Stand-in for the Baidu Mobads SDK's splash ad: load answers onAdFailed with "no ad".
package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.view.ViewGroup;

public class SplashAd {

    private final SplashInteractionListener listener;

    public SplashAd(Context context, String adPlaceId, RequestParameters parameters, SplashInteractionListener listener) {
        this.listener = listener;
    }

    /**
     * Fails before returning; the SDK first requests a splash ad.
     */
    public void load() {
        listener.onAdFailed(BaiduNoAd.CODE + " " + BaiduNoAd.MESSAGE);
    }

    public void show(ViewGroup container) {
    }

    public String getECPMLevel() {
        return "";
    }

    public void biddingSuccess(String ecpmLevel) {
    }

    public void biddingFail(String reason) {
    }

    public void destroy() {
    }
}
