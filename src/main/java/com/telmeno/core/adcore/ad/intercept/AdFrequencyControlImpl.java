package com.telmeno.core.adcore.ad.intercept;

import com.telmeno.core.base.utils.log.LogUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import unnamed.StringDecoder;

public class AdFrequencyControlImpl {
    private static volatile AdFrequencyControlImpl sIns = null;
    private ArrayList<IAdFrequencyStrategy> mStrategyList = new ArrayList();

    public AdFrequencyControlImpl() {
        this.mStrategyList.add(new AdFrequencyStrategy1());
        this.mStrategyList.add(new AdFrequencyStrategy2());
    }

    public static AdFrequencyControlImpl getInstance() {
        long currentTimeMillis = System.currentTimeMillis();
        if (sIns == null) {
            synchronized (AdFrequencyControlImpl.class) {
                try {
                    if (sIns == null) {
                        sIns = new AdFrequencyControlImpl();
                    }
                } catch (Throwable throwable) {
                    long currentTimeMillis1 = System.currentTimeMillis() - currentTimeMillis;
                    if (currentTimeMillis1 > 1659433029563L) {
                        System.out.println(currentTimeMillis1 + "");
                    }
                    throw throwable;
                }
            }
        }
        AdFrequencyControlImpl adFrequencyControlImpl = sIns;
        long currentTimeMillis11 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis11 > 1659433029563L) {
            System.out.println(currentTimeMillis11 + "");
        }
        return adFrequencyControlImpl;
    }

    public void finishLoadAd(String AdType, String AdId, String AdFrom, int ErrorCode, String ErrorMsg) {
        long currentTimeMillis = System.currentTimeMillis();
        Iterator<IAdFrequencyStrategy> it = this.mStrategyList.iterator();
        while (it.hasNext()) {
            it.next().finishLoadAd(AdType, AdId, AdFrom, ErrorCode, ErrorMsg);
        }
        long currentTimeMillis1 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis1 > 1659433029563L) {
            System.out.println(currentTimeMillis1 + "");
        }
    }

    public int isIntercepted(String AdType, String AdId, String crowdId, boolean isBidding, boolean isCacheExist) {
        long currentTimeMillis = System.currentTimeMillis();
        Iterator<IAdFrequencyStrategy> it = this.mStrategyList.iterator();
        while (it.hasNext()) {
            int isIntercepted = it.next().isIntercepted(AdType, AdId, crowdId, isBidding, isCacheExist);
            if (isIntercepted > 0) {
                long currentTimeMillis1 = System.currentTimeMillis() - currentTimeMillis;
                if (currentTimeMillis1 > 1659433029563L) {
                    System.out.println(currentTimeMillis1 + "");
                }
                return isIntercepted;
            }
        }
        long currentTimeMillis11 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis11 > 1659433029563L) {
            System.out.println(currentTimeMillis11 + "");
        }
        return 0;
    }

    public void log(String detail, String contain) {
        long currentTimeMillis = System.currentTimeMillis();
        LogUtils.logi(StringDecoder.decode("") + detail, contain);
        long currentTimeMillis1 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis1 > 1659433029563L) {
            System.out.println(currentTimeMillis1 + "");
        }
    }

    public void setCsjConfig(int unitSeconds, int maxAdCount, int noFillPassPercent, List<String> limitFillCrowdIds) {
        long currentTimeMillis = System.currentTimeMillis();
        Iterator<IAdFrequencyStrategy> it = this.mStrategyList.iterator();
        while (it.hasNext()) {
            IAdFrequencyStrategy next = it.next();
            if (next instanceof AdFrequencyStrategy1) {
                ((AdFrequencyStrategy1) next).setCsjConfig(unitSeconds, maxAdCount);
            } else if (next instanceof AdFrequencyStrategy2) {
                ((AdFrequencyStrategy2) next).setCsjConfig(noFillPassPercent, limitFillCrowdIds);
            }
        }
        long currentTimeMillis1 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis1 > 1659433029563L) {
            System.out.println(currentTimeMillis1 + "");
        }
    }

    public void startLoadAd(String AdType, String AdId, String AdFrom) {
        long currentTimeMillis = System.currentTimeMillis();
        Iterator<IAdFrequencyStrategy> it = this.mStrategyList.iterator();
        while (it.hasNext()) {
            it.next().startLoadAd(AdType, AdId, AdFrom);
        }
        long currentTimeMillis1 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis1 > 1659433029563L) {
            System.out.println(currentTimeMillis1 + "");
        }
    }
}
