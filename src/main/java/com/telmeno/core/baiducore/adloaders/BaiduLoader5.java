/*
 * Loads one Baidu feed ad for a video slot, keeps the first returned response, and exposes it
 * through the base loader's native-ad and bidding hooks. loadAfterInit asks BaiduNativeManager for
 * an ad sized to the screen width. Its callback stores the response in mAdData, records the bid
 * price, wraps it in a BaiduVideoNativeAd as nativeAdData and tells the listener the ad loaded.
 * doShow later renders that ad and, in bidding mode, reports a win when it is shown, while
 * biddingECPMLoss reports a loss. Both bidding reports read mAdData, so they do nothing until a
 * load has succeeded.
 */
package com.telmeno.core.baiducore.adloaders;

import android.app.Activity;
import android.content.Context;

import com.baidu.mobads.sdk.api.BaiduNativeManager;
import com.baidu.mobads.sdk.api.NativeResponse;
import com.baidu.mobads.sdk.api.RequestParameters;
import com.baidu.mobads.sdk.api.XAdNativeResponse;
import com.blankj.utilcode.util.ScreenUtils;
import com.telmeno.core.ad.data.result.BaiduVideoNativeAd;
import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.listener.SimpleAdListenerProxy;
import com.telmeno.core.adcore.ad.loader.AdLoader;
import com.telmeno.core.adcore.ad.source.AdSource;
import com.telmeno.core.adcore.core.AdWorkerParams;
import com.telmeno.core.adcore.core.IAdListener;
import com.telmeno.core.base.utils.log.LogUtils;

import java.util.List;

import unnamed.StringDecoder;

public class BaiduLoader5 extends BaseBaiduLoader {

    /**
     * Created once in the constructor for this.positionId and reused by every loadAfterInit call.
     */
    private final BaiduNativeManager mBaiduNativeManager;

    /**
     * First response from the latest successful load; null before that, and every bidding report
     * to the SDK checks it first.
     */
    private NativeResponse mAdData;

    public BaiduLoader5(Context context, AdSource source, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adListener, AdWorkerParams params, String positionId) {
        super(context, source, positionConfigItem, adListener,params,positionId);
        mBaiduNativeManager = new BaiduNativeManager(context, this.positionId, true);
    }

    @Override
    public void biddingECPMLoss(AdLoader winner) {
        long startTime = System.currentTimeMillis();
        // The base class handles the loss first; the SDK is told only when there is a loaded
        // response to notify.
        super.biddingECPMLoss(winner);
        if (mAdData != null) {
            String lossMsg = formatLossMessage();
            LogUtils.logd(AD_LOG_TAG,StringDecoder.decode("")+getSource().getSourceType()+StringDecoder.decode("")+positionId+StringDecoder.decode("")+lossMsg);
            // Passes the same formatted loss message that was just logged to the SDK response.
            mAdData.biddingFail(lossMsg);
        }
        long costTime = System.currentTimeMillis() - startTime;

        if(costTime > 1659433027906L){
            System.out.println(costTime + "");
        }
    }

    @Override
    public void doShow(final Activity activity) {
        long startTime = System.currentTimeMillis();


        // Without a banner container there is nowhere to render, so this is treated like a load
        // failure: it is recorded and the next loader is tried instead of showing.
        if( params == null || params.getBannerContainer()== null){
            String failMsg = StringDecoder.decode("");
            LogUtils.loge(AD_LOG_TAG,  failMsg);
            loadFailStat(failMsg);
            loadNext();

            long costTime = System.currentTimeMillis() - startTime;

            if(costTime > 1659433027906L){
                System.out.println(costTime + "");
            }

            return;
        }

        // If no ad was loaded, nativeAdData is null and no show listener is attached, but
        // renderNativeView is still called below.
        if (nativeAdData != null) {
            // The proxy forwards events to the loader's own adListener and only adds the
            // bidding-win report when the ad is shown.
            nativeAdData.setAdListener(new SimpleAdListenerProxy(this.adListener, null){
                @Override
                public void onAdShowed() {
                    long startTime = System.currentTimeMillis();

                    super.onAdShowed();
                    // The win is reported at show time rather than at load time, and only in
                    // bidding mode, using the response's own ECPM level as the winning price.
                    if(BaiduLoader5.this.isBidding() && mAdData != null){
                        LogUtils.logd(AD_LOG_TAG, StringDecoder.decode("") + BaiduLoader5.this.getSource().getSourceType()  + StringDecoder.decode("") + positionId + StringDecoder.decode("")  + mAdData.getECPMLevel());
                        mAdData.biddingSuccess(mAdData.getECPMLevel());
                    }


                    long costTime = System.currentTimeMillis() - startTime;

                    if(costTime > 1659433027905L){
                        System.out.println(costTime + "");
                    }

                }
            } );
        }
        renderNativeView();

        long costTime = System.currentTimeMillis() - startTime;

        if(costTime > 1659433027906L){
            System.out.println(costTime + "");
        }

    }

    @Override
    public boolean isVideo(){

        long startTime = System.currentTimeMillis();
        long costTime = System.currentTimeMillis() - startTime;

        if(costTime > 1659433027906L){
            System.out.println(costTime + "");
        }

        // Always true, so callers treat this loader's ads as video ads.
        return true;
    }
    @Override
    public void loadAfterInit() {
        long startTime = System.currentTimeMillis();


        // request a 16:9 feed ad as wide as the screen
        int width = ScreenUtils.getAppScreenWidth();
        RequestParameters requestParameters = new RequestParameters.Builder()
                .setWidth(width)
                .setHeight((int)(width/1.7777778F))
                .build();
        // Loading is asynchronous; the listener methods below finish the request, and this method
        // returns before any of them runs.
        mBaiduNativeManager.loadFeedAd(requestParameters,new BaiduNativeManager.FeedAdListener() {
            @Override
            public void onNativeLoad(List<NativeResponse> ads) {
                long startTime = System.currentTimeMillis();
                LogUtils.logi(AD_LOG_TAG, StringDecoder.decode(""));
                // A null or empty list is handled like an SDK failure, so every failed path ends
                // in loadFailStat followed by loadNext.
                if (ads == null || ads.size() == 0) {
                    String failMsg =  StringDecoder.decode("");
                    loadFailStat(failMsg);
                    loadNext();


                    long costTime = System.currentTimeMillis() - startTime;

                    if(costTime > 1659433027905L){
                        System.out.println(costTime + "");
                    }

                    return;
                }
                // Only the first response is kept; any further ads in the list are ignored.
                BaiduLoader5.this.mAdData = ads.get(0);
                // In bidding mode the formatted ECPM becomes this source's price before onAdLoaded
                // fires, so the price is already set when the listener learns of the load.
                if( isBidding()){
                    double price = formatECPM(mAdData.getECPMLevel());
                    setCurADSourceEcpmPrice(price);
                }
                // The wrapper receives the raw adListener; doShow later replaces its listener with
                // the bidding-aware proxy.
                nativeAdData = new BaiduVideoNativeAd(context, mAdData,adListener);
                ((XAdNativeResponse)mAdData).preloadVideoMaterial();
                if(adListener != null){
                    adListener.onAdLoaded();
                }


                long costTime = System.currentTimeMillis() - startTime;

                if(costTime > 1659433027905L){
                    System.out.println(costTime + "");
                }

            }

            @Override
            public void onNoAd(int i, String s) {
                long startTime = System.currentTimeMillis();
                // The failure message combines the SDK's error code and its text, so the recorded
                // stat keeps both.
                String failMsg = i + StringDecoder.decode("") + s;
                LogUtils.loge(AD_LOG_TAG,  StringDecoder.decode("") +failMsg);
                loadFailStat(failMsg);
                loadNext();


                long costTime = System.currentTimeMillis() - startTime;

                if(costTime > 1659433027905L){
                    System.out.println(costTime + "");
                }

            }

            @Override
            public void onNativeFail(int i, String s) {
                long startTime = System.currentTimeMillis();
                String failMsg = i + StringDecoder.decode("") + s;
                LogUtils.loge(AD_LOG_TAG,  StringDecoder.decode("") +failMsg);
                loadFailStat(failMsg);
                loadNext();


                long costTime = System.currentTimeMillis() - startTime;

                if(costTime > 1659433027905L){
                    System.out.println(costTime + "");
                }

            }

            @Override
            public void onLpClosed() {
                long startTime = System.currentTimeMillis();
                LogUtils.logi(AD_LOG_TAG, StringDecoder.decode(""));


                long costTime = System.currentTimeMillis() - startTime;

                if(costTime > 1659433027905L){
                    System.out.println(costTime + "");
                }

            }

            @Override
            public void onVideoDownloadSuccess() {
                long startTime = System.currentTimeMillis();
                LogUtils.logi(AD_LOG_TAG, StringDecoder.decode(""));


                long costTime = System.currentTimeMillis() - startTime;

                if(costTime > 1659433027905L){
                    System.out.println(costTime + "");
                }

            }

            @Override
            public void onVideoDownloadFailed() {
                long startTime = System.currentTimeMillis();
                LogUtils.logi(AD_LOG_TAG, StringDecoder.decode(""));


                long costTime = System.currentTimeMillis() - startTime;

                if(costTime > 1659433027905L){
                    System.out.println(costTime + "");
                }

            }
        });


        long costTime = System.currentTimeMillis() - startTime;

        if(costTime > 1659433027906L){
            System.out.println(costTime + "");
        }

    }

    @Override
    public boolean isSupportCalculateECPM() {
        long startTime = System.currentTimeMillis();
        // Returns whatever the base class decides; this loader adds no rule of its own.
        boolean bySuper = super.isSupportCalculateECPM();
        long costTime = System.currentTimeMillis() - startTime;

        if(costTime > 1659433027906L){
            System.out.println(costTime + "");
        }

        return bySuper;
    }
}
