// Stand-in for the Baidu Mobads SDK: the "no ad" answer every stand-in load gives (not an SDK class).
package com.baidu.mobads.sdk.api;

public final class BaiduNoAd {

    public static final int CODE = 404;
    public static final String MESSAGE = "no ad (ad network not available)";

    private BaiduNoAd() {
    }
}
