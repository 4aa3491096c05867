// Stand-in for the Pangle / CSJ ad SDK's interstitial ad (never handed out: every load is "no ad").
package com.bytedance.sdk.openadsdk;

import android.app.Activity;

import java.util.Map;

public interface TTInteractionAd {

    interface AdInteractionListener {
        void onAdClicked();

        void onAdShow();

        void onAdDismiss();
    }

    void setAdInteractionListener(AdInteractionListener listener);

    void setDownloadListener(TTAppDownloadListener listener);

    void showInteractionAd(Activity activity);

    Map<String, Object> getMediaExtraInfo();
}
