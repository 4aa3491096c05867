// Stand-in for the Kuaishou ad SDK's interstitial ad (never handed out: every load is "no ad").
package com.kwad.sdk.api;

import android.app.Activity;

public interface KsInterstitialAd {

    interface AdInteractionListener {
        void onAdClicked();

        void onAdShow();

        void onAdClosed();

        void onPageDismiss();

        void onVideoPlayError(int code, int extra);

        void onVideoPlayEnd();

        void onVideoPlayStart();

        void onSkippedAd();
    }

    void setAdInteractionListener(AdInteractionListener listener);

    void showInterstitialAd(Activity activity, KsVideoPlayConfig config);
}
