// Stand-in for the Tencent GDT (YLH) ad SDK's rewarded video ad: every load answers onError with "no ad".
package com.qq.e.ads.rewardvideo;

import android.content.Context;

import com.qq.e.ads.LiteAbstractAD;
import com.qq.e.comm.util.AdError;

public class RewardVideoAD extends LiteAbstractAD {

    private final RewardVideoADListener listener;

    public RewardVideoAD(Context context, String posId, RewardVideoADListener listener) {
        this.listener = listener;
    }

    public RewardVideoAD(Context context, String posId, RewardVideoADListener listener, boolean volumeOn) {
        this.listener = listener;
    }

    public RewardVideoAD(Context context, String posId, RewardVideoADListener listener, boolean volumeOn, String token) {
        this.listener = listener;
    }

    public void setServerSideVerificationOptions(ServerSideVerificationOptions options) {
    }

    /**
     * Calls onError at once, before this call returns; the SDK answers later, after fetching the
     * ad.
     */
    public void loadAD() {
        listener.onError(AdError.noAd());
    }

    public boolean hasShown() {
        return false;
    }

    public void showAD() {
    }
}
