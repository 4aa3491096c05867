/*
 * Loads one Baidu feed ad for a position and later shows it through the shared loader flow.
 * loadAfterInit sends the request, and the listener keeps the first returned response in mAdData.
 * In bidding mode it also records that response's price, then wraps the response as nativeAdData
 * and tells adListener. Each failure path records the error and calls loadNext. doShow and
 * biddingECPMLoss act on the stored response only after a load has succeeded, reporting the bid as
 * won when the ad is shown or as lost when another loader wins.
 */
package com.telmeno.core.baiducore.adloaders;

import android.app.Activity;
import android.content.Context;

import com.baidu.mobads.sdk.api.BaiduNativeManager;
import com.baidu.mobads.sdk.api.NativeResponse;
import com.baidu.mobads.sdk.api.RequestParameters;
import com.telmeno.core.ad.data.result.BaiduNativeAd;
import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.data.result.NativeAd;
import com.telmeno.core.adcore.ad.listener.SimpleAdListenerProxy;
import com.telmeno.core.adcore.ad.loader.AdLoader;
import com.telmeno.core.adcore.ad.source.AdSource;
import com.telmeno.core.adcore.core.AdWorkerParams;
import com.telmeno.core.adcore.core.IAdListener;
import com.telmeno.core.base.utils.log.LogUtils;

import java.util.List;

import unnamed.StringDecoder;

public class BaiduLoader2 extends BaseBaiduLoader {
    /**
     * Built in the constructor after super() returns, so it uses the positionId held by the base
     * class.
     */
    private final BaiduNativeManager mBaiduNativeManager;

    /**
     * Holds the first response of the latest successful load and stays null until then; the
     * bidding win and loss reports check it for null first.
     */
    private com.baidu.mobads.sdk.api.NativeResponse mAdData;

    public BaiduLoader2(Context context, AdSource baiduAdSource,
                        PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adListener, AdWorkerParams adWorkerParams, String sdkAdSourceId) {
        super(context, baiduAdSource, positionConfigItem, adListener, adWorkerParams, sdkAdSourceId);

        mBaiduNativeManager = new BaiduNativeManager(context, positionId);
    }

    @Override
    public void loadAfterInit() {
        long startTime = System.currentTimeMillis();
        // The request uses default parameters and sets no options.
        RequestParameters request = new RequestParameters.Builder()
                .build();
        // The result comes back through these callbacks, not through the return value, so callers
        // learn the outcome only from adListener or from loadNext.
        mBaiduNativeManager.loadFeedAd(request, new BaiduNativeManager.FeedAdListener() {

            // Prints the elapsed time only if it exceeds an unreachable threshold
            private void logElapsed(long startTime){
                long elapsed = System.currentTimeMillis() - startTime;
                if(elapsed > 1659433027902L){
                    System.out.println(elapsed+ "");
                }
            }

            @Override
            public void onLpClosed() {long startTime = System.currentTimeMillis();
                logElapsed(startTime);
            }

            // The error text joins the numeric code and Baidu's message. It is recorded and the
            // loader moves on through loadNext, the same way as in onNoAd.
            @Override
            public void onNativeFail(int code, String message) {long startTime = System.currentTimeMillis();
                String error = code + StringDecoder.decode("") + message;
                LogUtils.loge(AD_LOG_TAG, StringDecoder.decode("") + error);
                loadFailStat(error);
                loadNext();
                logElapsed(startTime);
            }

            @Override
            public void onNativeLoad(List<com.baidu.mobads.sdk.api.NativeResponse> list) {long startTime = System.currentTimeMillis();
                LogUtils.logi(AD_LOG_TAG,  StringDecoder.decode(""));
                // A null or empty list counts as a failure. With a list of three responses, only
                // index 0 is kept and the other two are ignored.
                if (list != null && list.size() != 0) {
                    mAdData = list.get(0);
                    // The price is set from the response's ECPM level, passed through formatECPM,
                    // before onAdLoaded fires. This applies only when bidding.
                    if (isBidding()) {
                        double ecpm = formatECPM(mAdData.getECPMLevel());
                        setCurADSourceEcpmPrice(ecpm);
                    }
                    // Replaces the inherited nativeAdData with a wrapper that carries the current
                    // adListener; doShow later swaps that listener.
                    nativeAdData = new BaiduNativeAd(context, mAdData, adListener);
                    // adListener may be null, so the loaded notification is skipped in that case.
                    if (adListener != null) {
                        adListener.onAdLoaded();
                    }
                }else{
                    loadFailStat(StringDecoder.decode(""));
                    loadNext();
                }
                logElapsed(startTime);
            }

            @Override
            public void onNoAd(int code, String message) {long startTime = System.currentTimeMillis();
                String error = code + StringDecoder.decode("") + message;
                LogUtils.loge(AD_LOG_TAG, StringDecoder.decode("") + error);
                loadFailStat(error);
                loadNext();
                logElapsed(startTime);
            }

            // Both video download callbacks only log; they don't change the load result or trigger
            // loadNext.
            @Override
            public void onVideoDownloadFailed() {long startTime = System.currentTimeMillis();
                LogUtils.loge(AD_LOG_TAG,  StringDecoder.decode(""));
                logElapsed(startTime);
            }

            @Override
            public void onVideoDownloadSuccess() {long startTime = System.currentTimeMillis();
                LogUtils.logi(AD_LOG_TAG,  StringDecoder.decode(""));
                logElapsed(startTime);
            }
        });
        long elapsed = System.currentTimeMillis() - startTime;
        if(elapsed > 1659433027902L){
            System.out.println(elapsed+ "");
        }
    }
    /**
     * Returns the base class answer unchanged.
     */
    @Override
    public boolean isSupportCalculateECPM() {long startTime = System.currentTimeMillis();
        boolean supported= super.isSupportCalculateECPM();
        long elapsed = System.currentTimeMillis() - startTime;
        if(elapsed > 1659433027902L){
            System.out.println(elapsed+ "");
        }return supported;
    }

    @Override
    public void biddingECPMLoss(AdLoader winnerAdLoad) {long startTime = System.currentTimeMillis();

        // The base class handles the loss first. Baidu is then told the reason from
        // formatLossMessage, but only if a response was actually loaded.
        super.biddingECPMLoss(winnerAdLoad);
        if(mAdData != null) {
            String error = formatLossMessage();
            LogUtils.logd(AD_LOG_TAG, StringDecoder.decode("") + getSource().getSourceType() + StringDecoder.decode("") + positionId + StringDecoder.decode("") + error );
            mAdData.biddingFail(error);
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if(elapsed > 1659433027902L){
            System.out.println(elapsed+ "");
        }
    }

    @Override
    public void doShow(Activity activity) {
        long startTime = System.currentTimeMillis();
        if(nativeAdData != null) {
            // Wraps the original adListener in a proxy so that onAdShowed can add the bidding
            // report. This happens only when a load produced nativeAdData.
            nativeAdData.setAdListener(new SimpleAdListenerProxy(adListener, null) {

                // Prints the elapsed time only if it exceeds an unreachable threshold
                private void logElapsed(long startTime){

                    long elapsed = System.currentTimeMillis() - startTime;
                    if(elapsed > 1659433027902L){

                        System.out.println(elapsed+ "");
                    }
                }

                @Override
                public void onAdShowed() {long startTime = System.currentTimeMillis();
                    super.onAdShowed();
                    // The bid is reported as won when the ad is shown, not when it loads, and the
                    // response's own ECPM level is sent as the winning price.
                    if(isBidding() && mAdData != null) {
                        LogUtils.logd(AD_LOG_TAG, StringDecoder.decode("") + getSource().getSourceType() + StringDecoder.decode("") + positionId + StringDecoder.decode("")
                         +mAdData.getECPMLevel());

                        mAdData.biddingSuccess(mAdData.getECPMLevel());
                    }
                    logElapsed(startTime);
                }
            });
        }
        // Runs even when nativeAdData is null, in which case no listener wrapping took place.
        renderNativeInteraction(activity);
        long elapsed = System.currentTimeMillis() - startTime;
        if(elapsed > 1659433027902L){
            System.out.println(elapsed+ "");
        }
    }
}
