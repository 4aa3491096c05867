/*
 * Loads and shows a Baidu full-screen video ad and relays its events to the shared ad listener.
 * loadAfterInit builds the SDK ad with an anonymous callback and starts loading. The ad counts as
 * loaded only once its video has downloaded, and a bidding price may be recorded at that point. A
 * load error or a failed video download records a failure and hands control to the next loader
 * through loadNext. In bidding, the SDK is told of a win when the ad shows and of a loss when
 * another loader wins.
 */
package com.telmeno.core.baiducore.adloaders;

import android.app.Activity;
import android.content.Context;

import com.baidu.mobads.sdk.api.FullScreenVideoAd;
import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.loader.AdLoader;
import com.telmeno.core.adcore.ad.source.AdSource;
import com.telmeno.core.adcore.core.AdWorkerParams;
import com.telmeno.core.adcore.core.IAdListener;
import com.telmeno.core.adcore.global.AdSourceType;
import com.telmeno.core.base.utils.log.LogUtils;

import unnamed.StringDecoder;

public class BaiduLoader14 extends BaseBaiduLoader {

    public BaiduLoader14(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem mPositionConfigItem, IAdListener adListener, AdWorkerParams adWorkerParams, String sspAppId) {
        super(context, adSource, mPositionConfigItem, adListener, adWorkerParams, sspAppId);

    }

    /**
     * Created in loadAfterInit and read by doShow and the callbacks, so doShow assumes loading was
     * started first.
     */
    private FullScreenVideoAd fullScreenVideoAd;

    @Override
    public AdSourceType getAdSourceType() {
        // Marks this loader as a full-screen video source for the ad core.
        return AdSourceType.FULL_VIDEO;
    }

    @Override
    public boolean isSupportCalculateECPM() {
        return super.isSupportCalculateECPM();
    }


    @Override
    public void loadAfterInit() {

        fullScreenVideoAd = new FullScreenVideoAd(context, positionId, new FullScreenVideoAd.FullScreenVideoAdListener() {
            @Override
            public void onAdShow() {
                LogUtils.logi(AD_LOG_TAG, StringDecoder.decrypt(""));
                if (adListener != null) {
                    adListener.onAdShowed();
                }
                if (fullScreenVideoAd != null) {
                    LogUtils.logd(AD_LOG_TAG, StringDecoder.decrypt("") + getSource().getSourceType() + StringDecoder.decrypt("") + positionId + StringDecoder.decrypt("") + fullScreenVideoAd.getECPMLevel());
                    // Showing is treated as the bidding win, and the ad's own ECPM level is
                    // reported back to the SDK as the winning price.
                    fullScreenVideoAd.biddingSuccess(fullScreenVideoAd.getECPMLevel());
                }
            }

            @Override
            public void onAdClick() {
                LogUtils.logi(AD_LOG_TAG, StringDecoder.decrypt(""));
                if (adListener != null) {
                    adListener.onAdClicked();
                }
            }

            @Override
            public void onAdClose(float v) {

                LogUtils.logi(AD_LOG_TAG, StringDecoder.decrypt(""));
                if (adListener != null) {
                    adListener.onAdClosed();
                }

            }

            @Override
            public void onAdFailed(String s) {
                LogUtils.loge(AD_LOG_TAG, StringDecoder.decrypt("") + s);
                // A load error ends this loader's attempt. The failure is recorded, then loadNext
                // passes the request to the next source.
                BaiduLoader14.this.loadFailStat(s);
                loadNext();
            }

            @Override
            public void onAdLoaded() {
                // Only logs. The listener learns of a load later, in onVideoDownloadSuccess, so
                // the ad is not reported ready before its video can play.
                LogUtils.logi(AD_LOG_TAG, StringDecoder.decrypt(""));
            }

            @Override
            public void playCompletion() {
                LogUtils.logi(AD_LOG_TAG, StringDecoder.decrypt(""));
                if (adListener != null) {
                    adListener.onVideoFinish();
                }
            }

            @Override
            public void onAdSkip(float v) {
                LogUtils.logi(AD_LOG_TAG, StringDecoder.decrypt(""));
                if (adListener != null) {
                    adListener.onSkippedVideo();
                }
            }


            /**
             * 视频素材下载失败
             */
            @Override
            public void onVideoDownloadFailed() {
                LogUtils.loge(AD_LOG_TAG, StringDecoder.decrypt(""));
                // A failed video download is handled like a load error, so the listener never gets
                // onAdLoaded for this ad.
                BaiduLoader14.this.loadFailStat(StringDecoder.decrypt(""));
                loadNext();
            }

            /**
             * 视频素材下载成功
             */
            @Override
            public void onVideoDownloadSuccess() {
                LogUtils.logi(AD_LOG_TAG, StringDecoder.decrypt(""));
                // In bidding mode, the SDK's ECPM level is formatted into a price before
                // onAdLoaded fires, so the price is already set when the listener reacts.
                if(isBidding()) {
                    double price = formatECPM(fullScreenVideoAd.getECPMLevel());
                    BaiduLoader14.this.setCurADSourceEcpmPrice(price);
                }
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
            }
        }, false);
        // The field is assigned before load() runs, so callbacks that read fullScreenVideoAd find
        // it set.
        fullScreenVideoAd.load();

    }

    @Override
    public void biddingECPMLoss(AdLoader winLoader){
        super.biddingECPMLoss(winLoader);
        // Skipped when loading never began. Otherwise the SDK gets the formatted loss message.
        if (fullScreenVideoAd != null) {
            String lossMsg = formatLossMessage();
            fullScreenVideoAd.biddingFail(lossMsg);
        }
    }

    @Override
    public void doShow(Activity activity) {
        // Plays the SDK ad created in loadAfterInit. The activity argument is not used.
        fullScreenVideoAd.show();
    }
}
