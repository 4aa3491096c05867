// Stand-in for the Pangle / CSJ ad SDK's ad loader: every load answers through onError with "no ad".
package com.bytedance.sdk.openadsdk;

public class TTAdNative {

    /** The SDK's "no ad" error code. */
    public static final int NO_AD_CODE = 20001;
    public static final String NO_AD_MESSAGE = "no ad (ad network not available)";

    public interface InteractionAdListener {
        void onError(int code, String message);

        void onInteractionAdLoad(TTInteractionAd ad);
    }

    public interface RewardVideoAdListener {
        void onError(int code, String message);

        void onRewardVideoAdLoad(TTRewardVideoAd ad);

        void onRewardVideoCached();

        void onRewardVideoCached(TTRewardVideoAd ad);
    }

    public void loadInteractionAd(AdSlot adSlot, InteractionAdListener listener) {
        listener.onError(NO_AD_CODE, NO_AD_MESSAGE);
    }

    public void loadRewardVideoAd(AdSlot adSlot, RewardVideoAdListener listener) {
        listener.onError(NO_AD_CODE, NO_AD_MESSAGE);
    }
}
