/*
 * Wraps a Baidu reward video ad as an ad loader. loadAfterInit creates the ad, attaches a listener
 * and starts loading. The listener forwards show, click, finish, close and skip events to
 * adListener. Both failure callbacks record a failure stat and hand off to the next loader.
 * Readiness is signalled only after the video has downloaded, and any bidding price is recorded
 * just before. Bidding results go back to the SDK: a loss when biddingECPMLoss is called, and
 * success when the ad is shown.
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
import com.telmeno.core.adcore.global.AdSourceType;
import com.telmeno.core.base.utils.log.LogUtils;

import unnamed.StringDecoder;

public class BaiduLoader11 extends BaseBaiduLoader{

    /**
     * Stays null until loadAfterInit runs. The listener callbacks, doShow and biddingECPMLoss all
     * read it.
     */
    private RewardVideoAd mRewardVideoAd;

    public BaiduLoader11(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem tagId, IAdListener adListener, AdWorkerParams adWorkerParams, String name) {
        super(context, adSource, tagId, adListener, adWorkerParams, name);
    }

    @Override
    public boolean isSupportCalculateECPM() {
        return super.isSupportCalculateECPM();
    }

    @Override
    public void biddingECPMLoss(AdLoader loser) {
        super.biddingECPMLoss(loser);
		// A loss can be reported before loadAfterInit has created the ad, so the SDK is told only
		// when an ad exists.
		if (mRewardVideoAd != null) {
            String lossMessage = formatLossMessage();
            mRewardVideoAd.biddingFail(lossMessage);
        }

    }

    @Override
    public void loadAfterInit() {

       mRewardVideoAd = new RewardVideoAd(context, positionId, new RewardVideoAd.RewardVideoAdListener() {
           @Override
           public void onAdShow() {
               LogUtils.logi(AD_LOG_TAG, StringDecoder.decode(""));
               if (adListener != null) {
                   adListener.onAdShowed();
               }
               if(mRewardVideoAd != null) {
                   LogUtils.logd(AD_LOG_TAG, StringDecoder.decode("") + getSource().getSourceType() + StringDecoder.decode("") + positionId + StringDecoder.decode("") + mRewardVideoAd.getECPMLevel());
                   // Reports the win at show time, using the ad's own ECPM level as the price.
                   mRewardVideoAd.biddingSuccess(mRewardVideoAd.getECPMLevel());
               }
           }

           @Override
           public void onAdClick() {
               LogUtils.logi(AD_LOG_TAG, StringDecoder.decode(""));
               if (adListener != null) {
                   adListener.onAdClicked();
               }
           }

           @Override
           public void onRewardVerify(boolean reward) {

           }

           @Override
           public void onAdFailed(String reason) {
               LogUtils.loge(AD_LOG_TAG, StringDecoder.decode("") + reason);
               // The failure is recorded before loadNext passes control on, so the stat belongs to
               // this loader.
               loadFailStat(reason);
               loadNext();
           }

           @Override
           public void onVideoDownloadSuccess() {
               LogUtils.logi(AD_LOG_TAG, StringDecoder.decode(""));
               // The price is stored before adListener.onAdLoaded runs, so anything reacting to
               // the load already sees this source's ECPM.
               if(isBidding()){
                   double ecpm = formatECPM(mRewardVideoAd.getECPMLevel());
                   setCurADSourceEcpmPrice(ecpm);
               }
               if(adListener != null) {
                    adListener.onAdLoaded();
               }
           }

           @Override
           public void onVideoDownloadFailed() {
               LogUtils.loge(AD_LOG_TAG, StringDecoder.decode(""));
               // A download failure takes the same path as a load failure: record a stat, then
               // move to the next loader.
               loadFailStat(StringDecoder.decode(""));
               loadNext();
           }

           @Override
           public void playCompletion() {
               LogUtils.logi(AD_LOG_TAG, StringDecoder.decode(""));
               if (adListener != null) {
                   adListener.onVideoFinish();
               }
           }

           @Override
           public void onAdClose(float playScale) {
               LogUtils.logi(AD_LOG_TAG, StringDecoder.decode(""));
               if (adListener != null) {
                   adListener.onAdClosed();
               }
           }

           @Override
           public void onAdLoaded() {
               // This only logs; readiness is reported later, from onVideoDownloadSuccess.
               LogUtils.logi(AD_LOG_TAG, StringDecoder.decode(""));
            }

           @Override
           public void onAdSkip(float playScale) {
               LogUtils.logi(AD_LOG_TAG, StringDecoder.decode(""));
               if (adListener != null) {
                   adListener.onSkippedVideo();
               }
           }
       }, false);
        // download confirmation policy
        mRewardVideoAd.setDownloadAppConfirmPolicy(3);

        // Loading starts only after the listener and the download policy are in place.
        mRewardVideoAd.load();

    }

    @Override
    public void doShow(Activity activity) {
        // Requires loadAfterInit to have run first; otherwise mRewardVideoAd is still null.
        mRewardVideoAd.show();
    }

    @Override
    public AdSourceType getAdSourceType() {
        // Reports this loader as the FULL_VIDEO source type.
        return AdSourceType.FULL_VIDEO;
    }
}
