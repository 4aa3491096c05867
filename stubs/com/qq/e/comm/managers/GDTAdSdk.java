// Stand-in for the Tencent GDT (YLH) ad SDK's entry: its manager has no buyer id for bidding.
package com.qq.e.comm.managers;

import java.util.Map;

public class GDTAdSdk {

    private static final GDTAdSdk MANAGER = new GDTAdSdk();

    public static GDTAdSdk getGDTAdManger() {
        return MANAGER;
    }

    /** No bidding here: no buyer id. */
    public String getBuyerId(Map<String, Object> extra) {
        return null;
    }
}
