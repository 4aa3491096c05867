// Stand-in for the Tencent GDT (YLH) ad SDK's base ad: bidding notices go nowhere; no price.
package com.qq.e.ads;

public abstract class LiteAbstractAD {

    public int getECPM() {
        return -1;
    }

    public String getECPMLevel() {
        return null;
    }

    public void sendWinNotification(int price) {
    }

    public void sendLossNotification(int price, int reason, String adnId) {
    }
}
