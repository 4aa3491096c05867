// Stand-in for the Pangle / CSJ ad SDK's ad manager: makes ad natives that have no ads; no bidding token.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdManager {

    public TTAdNative createAdNative(Context context) {
        return new TTAdNative();
    }

    /** No bidding here: no token. */
    public String getBiddingToken(AdSlot adSlot, boolean isSplash, int adType) {
        return null;
    }
}
