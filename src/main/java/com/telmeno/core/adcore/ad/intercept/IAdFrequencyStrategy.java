package com.telmeno.core.adcore.ad.intercept;

import unnamed.StringDecoder;

public interface IAdFrequencyStrategy {
    String TAG = StringDecoder.decode("");

    void finishLoadAd(String adType, String adId, String adFrom, int errorCode, String errorMsg);

    int isIntercepted(String adType, String adId, String crowdId, boolean isBidding, boolean isCacheExist);

    void startLoadAd(String adType, String adId, String adFrom);
}
