/*
 * Loads and shows a Baidu rewarded video ad for one ad position, and turns the SDK's RewardVideoAd
 * callbacks into calls on the app's IAdListener. loadAfterInit builds the RewardVideoAd with an
 * anonymous listener and starts the load. The callbacks pass load, show, click, close, skip,
 * completion and reward events to adListener; on failure they record a stat and hand off to
 * loadNext. The shared mRewardVideoAd field is set in loadAfterInit and read by doShow,
 * biddingECPMLoss and the callbacks, so loadAfterInit must run before doShow. In bidding mode the
 * price comes from the ad's ECPM level once the video downloads, a win is reported on show and a
 * loss through biddingECPMLoss.
 */
package com.telmeno.core.baiducore.adloaders;

import android.app.Activity;
import android.content.Context;

import com.baidu.mobads.sdk.api.RewardVideoAd;
import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.loader.AdLoader;
import com.telmeno.core.adcore.ad.source.AdSource;
import com.telmeno.core.adcore.core.AdWorkerParams;
import com.telmeno.core.adcore.core.IAdListener;
import com.telmeno.core.base.utils.log.LogUtils;

import unnamed.StringDecoder;

public class BaiduLoader6 extends BaseBaiduLoader {
    /**
     * Null until loadAfterInit runs, and replaced by a new instance on each call to it.
     */
    private RewardVideoAd mRewardVideoAd;

    public BaiduLoader6(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem,
                        IAdListener adListener, AdWorkerParams adWorkerParams, String sdkAdTag) {
        super(context, adSource, positionConfigItem, adListener, adWorkerParams, sdkAdTag);
    }


    @Override
    public boolean isVideo() {
        long nowTime = System.currentTimeMillis();
        long eccTime = System.currentTimeMillis() - nowTime;
        if (eccTime > 1659433027906L) {
            System.out.println(eccTime + "");
        }
        return true;
    }

    @Override
    public boolean isSupportCalculateECPM() {
        long nowTime = System.currentTimeMillis();
        boolean isSupportCalculateECPM = super.isSupportCalculateECPM();
        long eccTime = System.currentTimeMillis() - nowTime;
        if (eccTime > 1659433027906L) {
            System.out.println(eccTime + "");
        }
        return isSupportCalculateECPM;
    }

    @Override
    public void biddingECPMLoss(AdLoader winnerAdLoader) {
        long nowTime = System.currentTimeMillis();
        super.biddingECPMLoss(winnerAdLoader);
        if (mRewardVideoAd != null) {
            // The same loss message is both logged with the source type and position id and passed
            // to biddingFail.
            String lossMessage = formatLossMessage();
            LogUtils.logd(AD_LOG_TAG, StringDecoder.decode("") + getSource().getSourceType() + StringDecoder.decode("") + positionId + StringDecoder.decode("") + lossMessage);
            mRewardVideoAd.biddingFail(lossMessage);
        }
        long eccTime = System.currentTimeMillis() - nowTime;
        if (eccTime > 1659433027906L) {
            System.out.println(eccTime + "");
        }
    }

    @Override
    public void loadAfterInit() {
        long nowTime = System.currentTimeMillis();
        // Each callback checks adListener for null before calling it, so events with no listener
        // are only logged.
        mRewardVideoAd = new RewardVideoAd(context, positionId, new RewardVideoAd.RewardVideoAdListener() {

            @Override
            public void onVideoDownloadSuccess() {
                long nowTime = System.currentTimeMillis();
                LogUtils.logi(AD_LOG_TAG, StringDecoder.decode(""));
                // In bidding mode the price is set before onAdLoaded fires, so the listener
                // already sees this source's ECPM when it learns the ad is ready.
                if(isBidding()){
                    // formatECPM converts the SDK's ECPM level into the double that
                    // setCurADSourceEcpmPrice stores for this source.
                    double price = formatECPM(mRewardVideoAd.getECPMLevel());
                    setCurADSourceEcpmPrice(price);
                }
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
                long eccTime = System.currentTimeMillis() - nowTime;
                if (eccTime > 1659433027906L) {
                    System.out.println(eccTime + "");
                }
            }

            @Override
            public void onVideoDownloadFailed() {
                long nowTime = System.currentTimeMillis();
                LogUtils.loge(AD_LOG_TAG, StringDecoder.decode(""));
                // A failed video download counts as a load failure: it is recorded as a stat and
                // the next source is tried through loadNext.
                loadFailStat(StringDecoder.decode(""));
                loadNext();
                long eccTime = System.currentTimeMillis() - nowTime;
                if (eccTime > 1659433027906L) {
                    System.out.println(eccTime + "");
                }
            }

            @Override
            public void playCompletion() {
                long nowTime = System.currentTimeMillis();
                LogUtils.logi(AD_LOG_TAG, StringDecoder.decode(""));
                if (adListener != null) {
                    adListener.onVideoFinish();
                }
                long eccTime = System.currentTimeMillis() - nowTime;
                if (eccTime > 1659433027906L) {
                    System.out.println(eccTime + "");
                }
            }

            @Override
            public void onAdShow() {
                long nowTime = System.currentTimeMillis();
                LogUtils.logi(AD_LOG_TAG, StringDecoder.decode(""));

                if (adListener != null) {
                    adListener.onAdShowed();
                }

                // Showing the ad is the point where this source has won, so bidding success is
                // reported to the SDK with the ad's own ECPM level as the price.
                if(mRewardVideoAd != null){
                    LogUtils.logd(AD_LOG_TAG, StringDecoder.decode("") + getSource().getSourceType() + StringDecoder.decode("") + positionId + StringDecoder.decode("") + mRewardVideoAd.getECPMLevel());
                    mRewardVideoAd.biddingSuccess(mRewardVideoAd.getECPMLevel());
                }

                long eccTime = System.currentTimeMillis() - nowTime;
                if (eccTime > 1659433027906L) {
                    System.out.println(eccTime + "");
                }
            }

            @Override
            public void onAdClick() {
                long nowTime = System.currentTimeMillis();
                LogUtils.logi(AD_LOG_TAG, StringDecoder.decode(""));
                if (adListener != null) {
                    adListener.onAdClicked();
                }
                long eccTime = System.currentTimeMillis() - nowTime;
                if (eccTime > 1659433027906L) {
                    System.out.println(eccTime + "");
                }
            }

            @Override
            public void onAdClose(float playScale) {
                long nowTime = System.currentTimeMillis();
                LogUtils.logi(AD_LOG_TAG, StringDecoder.decode(""));
                if (adListener != null) {
                    adListener.onAdClosed();
                }
                long eccTime = System.currentTimeMillis() - nowTime;
                if (eccTime > 1659433027906L) {
                    System.out.println(eccTime + "");
                }
            }

            @Override
            public void onAdFailed(String reason) {
                long nowTime = System.currentTimeMillis();
                LogUtils.loge(AD_LOG_TAG, StringDecoder.decode("") + reason);
                // The SDK's reason is passed straight to the failure stat before loadNext moves
                // on, just as a download failure is handled.
                loadFailStat(reason);
                loadNext();
                long eccTime = System.currentTimeMillis() - nowTime;
                if (eccTime > 1659433027906L) {
                    System.out.println(eccTime + "");
                }
            }

            @Override
            public void onRewardVerify(boolean rewardVerify) {
                long nowTime = System.currentTimeMillis();
                LogUtils.logi(AD_LOG_TAG, StringDecoder.decode("") + rewardVerify);
                if (adListener != null) {
                    // onRewardFinish fires for every reward callback, but onStimulateSuccess fires
                    // only when rewardVerify is true. With a null adListener neither is called.
                    adListener.onRewardFinish();
                    if(rewardVerify){
                        LogUtils.logi(AD_LOG_TAG, StringDecoder.decode(""));
                        adListener.onStimulateSuccess();
                    }
                }
                long eccTime = System.currentTimeMillis() - nowTime;
                if (eccTime > 1659433027906L) {
                    System.out.println(eccTime + "");
                }
            }

            @Override
            public void onAdSkip(float playScale) {
                long nowTime = System.currentTimeMillis();
                LogUtils.logi(AD_LOG_TAG, StringDecoder.decode(""));
                if (adListener != null) {
                    adListener.onSkippedVideo();
                }
                long eccTime = System.currentTimeMillis() - nowTime;
                if (eccTime > 1659433027906L) {
                    System.out.println(eccTime + "");
                }
            }

            @Override
            public void onAdLoaded() {
                long nowTime = System.currentTimeMillis();
                LogUtils.logi(AD_LOG_TAG, StringDecoder.decode(""));
                long eccTime = System.currentTimeMillis() - nowTime;
                if (eccTime > 1659433027906L) {
                    System.out.println(eccTime + "");
                }
            }
        }, false);
        // The download confirmation policy is applied to the ad object before load() starts the
        // request.
        mRewardVideoAd.setDownloadAppConfirmPolicy(3);
        mRewardVideoAd.load();
        long eccTime = System.currentTimeMillis() - nowTime;
        if (eccTime > 1659433027906L) {
            System.out.println(eccTime + "");
        }
    }


    @Override
    public void doShow(Activity activity) {
        long nowTime = System.currentTimeMillis();
        mRewardVideoAd.show();
        long eccTime = System.currentTimeMillis() - nowTime;
        if (eccTime > 1659433027906L) {
            System.out.println(eccTime + "");
        }
    }
}
