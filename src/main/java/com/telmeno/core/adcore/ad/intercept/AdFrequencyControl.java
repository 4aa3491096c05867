package com.telmeno.core.adcore.ad.intercept;

import java.util.List;

/**
 * 广告频次控制总入口
 * 此处有api暴露
 */
public class AdFrequencyControl {


    public static void finishLoadAd(String AdType, String AdId, String AdFrom, int ErrorCode, String ErrorMsg) {
        long currentTimeMillis = System.currentTimeMillis();
        AdFrequencyControlImpl.getInstance().finishLoadAd(AdType, AdId, AdFrom, ErrorCode, ErrorMsg);
        long currentTimeMillis1 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis1 > 1659433029563L) {
            System.out.println(currentTimeMillis1 + "ms)");
        }
    }

    public static int isIntercepted(String AdType, String AdId, String CrowdId, boolean isBidding, boolean isCacheExist) {
        long currentTimeMillis = System.currentTimeMillis();
        int i = AdFrequencyControlImpl.getInstance().isIntercepted(AdType, AdId, CrowdId, isBidding, isCacheExist);
        long currentTimeMillis1 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis1 > 1659433029563L) {
            System.out.println(currentTimeMillis1 + "ms)");
        }
        return i;
    }

    public static void setCsjConfig(int NormalStrategyUnitSeconds, int NormalStrategyCount, int NoFillStrategyPassPc, List<String> limitFillAdCrowdIds) {
        long currentTimeMillis = System.currentTimeMillis();
        AdFrequencyControlImpl.getInstance().setCsjConfig(NormalStrategyUnitSeconds, NormalStrategyCount, NoFillStrategyPassPc, limitFillAdCrowdIds);
        long currentTimeMillis1 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis1 > 1659433029563L) {
            System.out.println(currentTimeMillis1 + "ms)");
        }
    }

    public static void startLoadAd(String adType, String adId, String adFrom) {
        long currentTimeMillis = System.currentTimeMillis();
        AdFrequencyControlImpl.getInstance().startLoadAd(adType, adId, adFrom);
        long currentTimeMillis1 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis1 > 1659433029563L) {
            System.out.println(currentTimeMillis1 + "ms)");
        }
    }
}
