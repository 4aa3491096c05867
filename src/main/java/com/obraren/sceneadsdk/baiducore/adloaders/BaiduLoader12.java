/*
 * Loads one feed ad through BaiduNativeManager, wraps it as a native ad and renders it when shown,
 * taking part in ECPM bidding when the base loader is in bidding mode. loadAfterInit requests ads
 * and keeps the first response in nativeResponse. The bidding code later uses that response to
 * report a win from onAdShowed or a loss from biddingECPMLoss. Every failure path records the
 * reason with loadFailStat and then calls loadNext. doShow installs the show listener only once
 * onNativeLoad has set nativeAdData.
 */
package com.obraren.sceneadsdk.baiducore.adloaders;

import android.app.Activity;
import android.content.Context;

import com.baidu.mobads.sdk.api.BaiduNativeManager;
import com.baidu.mobads.sdk.api.NativeResponse;
import com.baidu.mobads.sdk.api.RequestParameters;
import com.baidu.mobads.sdk.api.XAdNativeResponse;
import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.data.result.NativeAd;
import com.telmeno.core.adcore.ad.listener.SimpleAdListenerProxy;
import com.telmeno.core.adcore.ad.loader.AdLoader;
import com.telmeno.core.adcore.ad.source.AdSource;
import com.telmeno.core.adcore.core.AdWorkerParams;
import com.telmeno.core.adcore.core.IAdListener;
import com.telmeno.core.adcore.global.AdSourceType;
import com.telmeno.core.base.utils.log.LogUtils;

import java.util.List;

import unnamed.BaseAdLoader;
import unnamed.StringDecoder;
import unnamed.BaiduNativeAd;
import unnamed.BaiduVideoNativeAd;

public class BaiduLoader12 extends BaseAdLoader {
    private BaiduNativeManager nativeManager;
    /**
     * Holds the ad chosen in onNativeLoad. It stays null until a load succeeds, and both bidding
     * reports check for that before using it.
     */
    private NativeResponse nativeResponse;

    public BaiduLoader12(Context context, AdSource source, PositionConfigBean.PositionConfigItem positionConfig,
                         IAdListener adListener, AdWorkerParams loaderParams, String adLoaderKey) {
        super(context, source, positionConfig, adListener, loaderParams, adLoaderKey);

        // Built once per loader with the positionId held by the base loader, and reused by
        // loadAfterInit.
        nativeManager = new BaiduNativeManager(context, positionId);
    }

    @Override
    public void biddingECPMLoss(AdLoader higherEcpmAd) {
        super.biddingECPMLoss(higherEcpmAd);

        // The loss is reported to the SDK only when an ad was actually received. The reason text
        // comes from getBiddingLossReason.
        if (nativeResponse != null) {
            String msg = getBiddingLossReason();
            LogUtils.logd(AD_LOG_TAG, StringDecoder.decode("") + getSource().getSourceType() + StringDecoder.decode("") + positionId + StringDecoder.decode("") + msg);
            nativeResponse.biddingFail(msg);
        }
    }

    @Override
    public void loadAfterInit() {
        RequestParameters requestParameters = new RequestParameters.Builder().build();
        nativeManager.loadFeedAd(requestParameters, new BaiduNativeManager.FeedAdListener() {

            @Override
            public void onNativeLoad(List<NativeResponse> list) {
                LogUtils.logi(AD_LOG_TAG, StringDecoder.decode(""));
                // A null or empty list is handled like the SDK failure callbacks: record a failure
                // stat, then call loadNext.
                if (list == null || list.size() == 0) {
                    loadFailStat(StringDecoder.decode(""));
                    loadNext();
                    return;
                }

                // Only the first response is used. Any further entries in the list are ignored.
                nativeResponse = list.get(0);

                if (isBiddingMode()) {
                    // In bidding mode, the SDK's ECPM level is converted to a price with
                    // ecpmLevelToPrice and stored as this source's current price.
                    double ecpm = ecpmLevelToPrice(nativeResponse.getECPMLevel());
                    setCurADSourceEcpmPrice(ecpm);
                }

                // style type 37 is a video feed ad, whose material is preloaded
                if (nativeResponse.getStyleType() == 37) {
                    LogUtils.logi(AD_LOG_TAG, StringDecoder.decode(""));
                    nativeAdData = new BaiduVideoNativeAd(context, nativeResponse, adListener);
                    ((XAdNativeResponse) nativeResponse).preloadVideoMaterial();
                } else {
                    LogUtils.logi(AD_LOG_TAG, StringDecoder.decode(""));
                    nativeAdData = new BaiduNativeAd(nativeResponse, adListener);
                }

                // onAdLoaded fires only after nativeAdData has been assigned on either branch
                // above.
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
            }

            @Override
            public void onNativeFail(int errorCode, String message) {
                // Both error callbacks build the message as the error code joined with the SDK's
                // message, then log it, record it with loadFailStat and call loadNext.
                String msg = errorCode + StringDecoder.decode("") + message;
                LogUtils.loge(AD_LOG_TAG, StringDecoder.decode("") + msg);
                loadFailStat(msg);
                loadNext();
            }

            @Override
            public void onNoAd(int errorCode, String message) {
                String msg = errorCode + StringDecoder.decode("") + message;
                LogUtils.loge(AD_LOG_TAG, StringDecoder.decode("") + msg);
                loadFailStat(msg);
                loadNext();
            }

            @Override
            public void onVideoDownloadSuccess() {
                LogUtils.logi(AD_LOG_TAG, StringDecoder.decode(""));
            }

            @Override
            public void onVideoDownloadFailed() {
                LogUtils.logi(AD_LOG_TAG, StringDecoder.decode(""));
            }

            @Override
            public void onLpClosed() {
                LogUtils.logi(AD_LOG_TAG, StringDecoder.decode(""));
            }
        });
    }

    @Override
    public void doShow(Activity activity) {

        if (nativeAdData != null) {
            // The proxy passes events through to adListener. When the ad is displayed in bidding
            // mode, it also reports a win at the response's own ECPM level.
            nativeAdData.setAdListener(new SimpleAdListenerProxy(adListener, null) {
                @Override
                public void onAdShowed() {
                    super.onAdShowed();
                    if (BaiduLoader12.this.isBiddingMode() && nativeResponse != null) {
                        LogUtils.logd(BaiduLoader12.this.AD_LOG_TAG, StringDecoder.decode("") + BaiduLoader12.this.getSource().getSourceType() + StringDecoder.decode("") + BaiduLoader12.this.positionId + StringDecoder.decode("") + nativeResponse.getECPMLevel());
                        nativeResponse.biddingSuccess(nativeResponse.getECPMLevel());
                    }
                }
            });
        }

        adStyle = 2;
        renderNativeView();
    }

    @Override
    public AdSourceType getAdSourceType() {
        return AdSourceType.FEED;
    }
}
