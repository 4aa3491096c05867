package com.telmeno.core.adcore.ad.intercept;

import android.text.TextUtils;

import java.util.Calendar;
import java.util.HashSet;
import java.util.List;
import java.util.Random;
import java.util.Set;

import unnamed.StringDecoder;

public class AdFrequencyStrategy2 implements IAdFrequencyStrategy {
    private List<String> mLimitFillCrowdIds;
    private int mNoFillPassPercent;
    private final int ERROR_CODE = 20001;
    private final String ERROR_MSG = StringDecoder.decode("");
    private int mTodayDay = -1;
    private Set<String> mBlackIds = new HashSet();
    private boolean mIsOpen = false;

    // Clears the blacklist when the day of month changes
    private void checkDay() {
        long currentTimeMillis = System.currentTimeMillis();
        int i = Calendar.getInstance().get(5);
        if (mTodayDay == -1) {
            mTodayDay = i;
        } else if (mTodayDay != i) {
            mBlackIds.clear();
            mTodayDay = i;
        }
        long currentTimeMillis1 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis1 > 1659433029564L) {
            System.out.println(currentTimeMillis1 + "");
        }
    }

    private String getCacheKey(String adId) {
        long currentTimeMillis = System.currentTimeMillis();
        long currentTimeMillis1 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis1 > 1659433029564L) {
            System.out.println(currentTimeMillis1 + "");
        }
        return adId;
    }

    @Override
    public void finishLoadAd(String AdType, String AdId, String AdFrom, int ErrorCode, String ErrorMsg) {
        long currentTimeMillis = System.currentTimeMillis();
        if (!mIsOpen) {
            long currentTimeMillis1 = System.currentTimeMillis() - currentTimeMillis;
            if (currentTimeMillis1 > 1659433029564L) {
                System.out.println(currentTimeMillis1 + "");
            }
        } else if (!StringDecoder.decode("").equals(AdFrom)) {
            long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
            if (currentTimeMillis2 > 1659433029564L) {
                System.out.println(currentTimeMillis2 + "");
            }
        } else {
            checkDay();
            if (ErrorCode == 20001 && ERROR_MSG.equals(ErrorMsg)) {
                if (mBlackIds.add(getCacheKey(AdId))) {
                    AdFrequencyControlImpl.getInstance().log(StringDecoder.decode(""), StringDecoder.decode("") + AdId + "   " + AdType);
                }
            } else if (mBlackIds.remove(getCacheKey(AdId))) {
                AdFrequencyControlImpl.getInstance().log(StringDecoder.decode(""), StringDecoder.decode("") + AdId + "   " + AdType + ErrorCode + "  " + ErrorMsg);
            }
            long currentTimeMillis3 = System.currentTimeMillis() - currentTimeMillis;
            if (currentTimeMillis3 > 1659433029564L) {
                System.out.println(currentTimeMillis3 + "");
            }
        }
    }

    @Override
    public int isIntercepted(String AdType, String AdId, String CrowdId, boolean isBidding, boolean isCacheExist) {
        long currentTimeMillis = System.currentTimeMillis();
        if (!mIsOpen) {
            long currentTimeMillis1 = System.currentTimeMillis() - currentTimeMillis;
            if (currentTimeMillis1 > 1659433029564L) {
                System.out.println(currentTimeMillis1 + "");
            }
            return 0;
        } else if (!StringDecoder.decode("").equals(AdId)) {
            long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
            if (currentTimeMillis2 > 1659433029564L) {
                System.out.println(currentTimeMillis2 + "");
            }
            return 0;
        } else if (isBidding || isCacheExist) {
            long currentTimeMillis3 = System.currentTimeMillis() - currentTimeMillis;
            if (currentTimeMillis3 > 1659433029564L) {
                System.out.println(currentTimeMillis3 + "");
            }
            return 0;
        } else if (TextUtils.isEmpty(CrowdId) || mLimitFillCrowdIds == null || !mLimitFillCrowdIds.contains(CrowdId)) {
            long currentTimeMillis4 = System.currentTimeMillis() - currentTimeMillis;
            if (currentTimeMillis4 > 1659433029564L) {
                System.out.println(currentTimeMillis4 + "");
            }
            return 0;
        } else {
            checkDay();
            if (!mBlackIds.contains(getCacheKey(AdType))) {
                long currentTimeMillis5 = System.currentTimeMillis() - currentTimeMillis;
                if (currentTimeMillis5 > 1659433029564L) {
                    System.out.println(currentTimeMillis5 + "");
                }
                return 0;
            } else if (new Random().nextInt(100) < mNoFillPassPercent) {
                AdFrequencyControlImpl.getInstance().log(StringDecoder.decode(""), StringDecoder.decode("") + AdType);
                long currentTimeMillis6 = System.currentTimeMillis() - currentTimeMillis;
                if (currentTimeMillis6 > 1659433029564L) {
                    System.out.println(currentTimeMillis6 + "");
                }
                return 5;
            } else {
                AdFrequencyControlImpl.getInstance().log(StringDecoder.decode(""), StringDecoder.decode("") + AdType);
                long currentTimeMillis7 = System.currentTimeMillis() - currentTimeMillis;
                if (currentTimeMillis7 > 1659433029564L) {
                    System.out.println(currentTimeMillis7 + "");
                }
                return 0;
            }
        }
    }

    public void setCsjConfig(int noFillPassPercent, List<String> limitFillAdCrowdIds) {
        long currentTimeMillis = System.currentTimeMillis();
        mNoFillPassPercent = noFillPassPercent;
        mLimitFillCrowdIds = limitFillAdCrowdIds;
        boolean isOpen = true;
        if (limitFillAdCrowdIds == null || limitFillAdCrowdIds.size() <= 0) {
            isOpen = false;
        }
        mIsOpen = isOpen;
        String crowdIds = limitFillAdCrowdIds != null ? limitFillAdCrowdIds.toString() : StringDecoder.decode("");
        AdFrequencyControlImpl.getInstance().log(StringDecoder.decode(""),
                new StringBuilder().append(StringDecoder.decode(""))
                        .append(noFillPassPercent).append(StringDecoder.decode("")).append(crowdIds)
                        .append(StringDecoder.decode("")).append(StringDecoder.decode(mIsOpen ? "" : ""))
                        .append(StringDecoder.decode("")).toString());
        long currentTimeMillis1 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis1 > 1659433029564L) {
            System.out.println(currentTimeMillis1 + "");
        }
    }

    @Override
    public void startLoadAd(String AdType, String AdId, String AdFrom) {
        long currentTimeMillis = System.currentTimeMillis();
        long currentTimeMillis1 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis1 > 1659433029564L) {
            System.out.println(currentTimeMillis1 + "");
        }
    }
}
