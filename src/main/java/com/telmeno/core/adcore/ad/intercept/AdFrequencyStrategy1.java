package com.telmeno.core.adcore.ad.intercept;

import android.os.SystemClock;

import java.util.HashSet;
import java.util.LinkedList;
import java.util.Set;

import unnamed.StringDecoder;

public class AdFrequencyStrategy1 implements IAdFrequencyStrategy {
    private int mUnitSeconds = 0;
    private int mMaxAdCount = 0;
    private Set mLoadingList = new HashSet();
    private LinkedList<Long> mLoadedList = new LinkedList<>();
    private boolean mIsOpen = false;

    // Drops finished loads that are older than the configured time window
    private void checkTime() {
        long currentTimeMillis = System.currentTimeMillis();
        Long peekFirst = mLoadedList.peekFirst();
        while (peekFirst != null && SystemClock.elapsedRealtime() - peekFirst >= ((long) (mUnitSeconds * 1000))) {
            mLoadedList.poll();
            peekFirst = mLoadedList.peekFirst();
        }
        long currentTimeMillis1 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis1 > 1659433029564L) {
            System.out.println(currentTimeMillis1 + "");
        }
    }

    private String getCacheKey(String adType, String adId) {
        long currentTimeMillis = System.currentTimeMillis();
        String stringBuilder = adType + StringDecoder.decode("") + adId;
        long currentTimeMillis1 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis1 > 1659433029564L) {
            System.out.println(currentTimeMillis1 + "");
        }
        return stringBuilder;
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
            if (mLoadingList.remove(getCacheKey(AdType, AdId))) {
                mLoadedList.offer(SystemClock.elapsedRealtime());
            }
            long currentTimeMillis3 = System.currentTimeMillis() - currentTimeMillis;
            if (currentTimeMillis3 > 1659433029564L) {
                System.out.println(currentTimeMillis3 + "");
            }
        }
    }

    @Override
    public int isIntercepted(String AdType, String AdId, String crowdId, boolean isBidding, boolean isCacheExist) {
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
        } else if (isBidding) {
            long currentTimeMillis3 = System.currentTimeMillis() - currentTimeMillis;
            if (currentTimeMillis3 > 1659433029564L) {
                System.out.println(currentTimeMillis3 + "");
            }
            return 0;
        } else {
            checkTime();
            int size = mLoadedList.size() + mLoadingList.size();
            StringBuffer stringBuffer = new StringBuffer(StringDecoder.decode(""));
            stringBuffer.append(AdType);
            stringBuffer.append(StringDecoder.decode(""));
            stringBuffer.append(mLoadedList.size());
            stringBuffer.append(StringDecoder.decode(""));
            stringBuffer.append(StringDecoder.decode(""));
            stringBuffer.append(mLoadingList.size());
            stringBuffer.append(StringDecoder.decode(""));
            if (size >= mMaxAdCount) {
                AdFrequencyControlImpl.getInstance().log(StringDecoder.decode(""), stringBuffer.append(StringDecoder.decode("")).toString());
                long currentTimeMillis4 = System.currentTimeMillis() - currentTimeMillis;
                if (currentTimeMillis4 > 1659433029564L) {
                    System.out.println(currentTimeMillis4 + "");
                }
                return 6;
            }
            AdFrequencyControlImpl.getInstance().log(StringDecoder.decode(""), stringBuffer.toString());
            long currentTimeMillis5 = System.currentTimeMillis() - currentTimeMillis;
            if (currentTimeMillis5 > 1659433029564L) {
                System.out.println(currentTimeMillis5 + "");
            }
            return 0;
        }
    }

    public void setCsjConfig(int unitSeconds, int maxAdCount) {
        long currentTimeMillis = System.currentTimeMillis();
        mUnitSeconds = unitSeconds;
        mMaxAdCount = maxAdCount;
        boolean isOpen = true;
        if (unitSeconds <= 0 || maxAdCount <= 0) {
            isOpen = false;
        }
        mIsOpen = isOpen;
        AdFrequencyControlImpl.getInstance().log(StringDecoder.decode(""),
                new StringBuilder().append(StringDecoder.decode(""))
                        .append(unitSeconds).append(StringDecoder.decode("")).append(maxAdCount)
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
            mLoadingList.add(getCacheKey(AdType, AdId));
            long currentTimeMillis3 = System.currentTimeMillis() - currentTimeMillis;
            if (currentTimeMillis3 > 1659433029564L) {
                System.out.println(currentTimeMillis3 + "");
            }
        }
    }
}
