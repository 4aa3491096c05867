/*
 * Loads a Baidu native feed ad for one position and wraps it as a NativeAd for display. The
 * constructor binds a BaiduNativeManager to positionId, and loadAfterInit requests a feed sized to
 * the banner container's width. It keeps the first response in mAdData and builds nativeAdData as
 * a video or express wrapper before signalling onAdLoaded. Every failure path records a stat and
 * calls loadNext. In bidding, the response's eCPM sets the source price on load, a win is reported
 * to Baidu when the ad is shown, and a loss is reported through biddingFail.
 */
package com.telmeno.core.baiducore.adloaders;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.baidu.mobads.sdk.api.BaiduNativeManager;
import com.baidu.mobads.sdk.api.NativeResponse;
import com.baidu.mobads.sdk.api.RequestParameters;
import com.baidu.mobads.sdk.api.XAdNativeResponse;
import com.telmeno.core.ad.data.result.BaiduNativeExpressAd;
import com.telmeno.core.ad.data.result.BaiduVideoNativeAd;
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

public class BaiduLoader8 extends BaseBaiduLoader {

    private BaiduNativeManager mBaiduNativeManager;

    private NativeResponse mAdData;
    
    
    public BaiduLoader8(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem sdkPositionConfigItem, IAdListener adListener, AdWorkerParams adWorkerParams, String configSPKey) {
        super(context, adSource, sdkPositionConfigItem, adListener, adWorkerParams, configSPKey);

        // Created once per loader and reused by loadAfterInit; positionId is inherited from the
        // parent loader.
        mBaiduNativeManager = new BaiduNativeManager(context, positionId);
    }

    @Override
    public void biddingECPMLoss(AdLoader winLoader) {

        super.biddingECPMLoss(winLoader);
        // Without a loaded response there is nothing to report. Otherwise the message from
        // formatLossMessage is both logged and sent to Baidu.
        if (mAdData != null) {
            String lossMsg = formatLossMessage();
            LogUtils.logd(AD_LOG_TAG, StringDecoder.decode("") + getSource().getSourceType() + StringDecoder.decode("") + positionId + StringDecoder.decode("") + lossMsg);
            mAdData.biddingFail(lossMsg);
        }
    }

    @Override
    public void doShow(Activity activity) {
        // nativeAdData is set only by a successful onNativeLoad. If it is null, no win-reporting
        // listener is installed, but renderNativeView still runs.
        if (nativeAdData != null) {
            // The proxy keeps forwarding every callback to adListener and adds bid-win reporting
            // on show.
            nativeAdData.setAdListener(new SimpleAdListenerProxy(adListener, null){
                @Override
                public void onAdShowed() {
                    super.onAdShowed();
                    // Report the bidding win once the ad has been shown
                    if (isBidding() && mAdData != null) {
                        LogUtils.logd(AD_LOG_TAG, StringDecoder.decode("") + getSource().getSourceType() + StringDecoder.decode("") + positionId + StringDecoder.decode("") + mAdData.getECPMLevel());
                        mAdData.biddingSuccess(mAdData.getECPMLevel());
                    }
                }
            });
        }
        renderNativeView();
    }

    @Override
    public boolean isSupportCalculateECPM() {
        return super.isSupportCalculateECPM();
    }

    @Override
    public void loadAfterInit() {
        RequestParameters.Builder paramBuilder = new RequestParameters.Builder();
        // Width stays 0 when params or its container is missing, or when the container has not
        // been laid out yet. In that case the request carries no width.
        int width = 0;
        if (params != null) {
            ViewGroup container = params.getBannerContainer();
            if (container != null) {
                width = container.getWidth();
            }
        }
        if (width > 0 ) {
            paramBuilder.setWidth(width);
        }
        RequestParameters reqParam = paramBuilder.build();
        mBaiduNativeManager.loadFeedAd(reqParam, new BaiduNativeManager.FeedAdListener() {
            @Override
            public void onLpClosed() {
                LogUtils.logi(AD_LOG_TAG, StringDecoder.decode(""));
            }

            @Override
            public void onNativeLoad(List<NativeResponse> list) {
                LogUtils.logi(AD_LOG_TAG, StringDecoder.decode(""));
                // A null or empty list is handled like a failed load, so the chain still advances.
                if (list == null || list.size() == 0) {
                    loadFailStat(StringDecoder.decode(""));
                    loadNext();
                    return;
                }

                // Only the first response is used; any others in the list are ignored.
                mAdData = list.get(0);
                if (isBidding()) {
                    // The price is derived from the response's eCPM level and stored before
                    // onAdLoaded fires, so it is already set when listeners react.
                    double curEcpmPrice = formatECPM(mAdData.getECPMLevel());
                    setCurADSourceEcpmPrice(curEcpmPrice);
                }
                // style type 37 is a video feed ad
                if (mAdData.getStyleType() == 37){
                    LogUtils.logi(AD_LOG_TAG, StringDecoder.decode(""));
                    // For video, the response is also cast to XAdNativeResponse so its video
                    // material starts preloading right after wrapping.
                    nativeAdData = new BaiduVideoNativeAd(context, mAdData, adListener);
                    ((XAdNativeResponse) mAdData).preloadVideoMaterial();
                } else {
                    LogUtils.logi(AD_LOG_TAG, StringDecoder.decode(""));
                    nativeAdData = new BaiduNativeExpressAd(mAdData, adListener);
                }
                // With no listener the load completes without notifying anyone.
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
            }

            @Override
            public void onNativeFail(int code, String reason) {
                // onNativeFail and onNoAd are handled identically: the code and reason are joined
                // into one message, which is logged, recorded by loadFailStat, and followed by
                // loadNext.
                String msg = code + StringDecoder.decode("") + reason;
                LogUtils.loge(AD_LOG_TAG, StringDecoder.decode("") + msg);
                loadFailStat(msg);
                loadNext();
            }

            @Override
            public void onNoAd(int code, String reason) {
                String msg = code + StringDecoder.decode("") + reason;
                LogUtils.loge(AD_LOG_TAG, StringDecoder.decode("") + msg);
                loadFailStat(msg);
                loadNext();
            }

            @Override
            public void onVideoDownloadSuccess() {
                // Video download outcomes are only logged; they do not change whether the load
                // counted as a success.
                LogUtils.logi(AD_LOG_TAG, StringDecoder.decode(""));
            }

            @Override
            public void onVideoDownloadFailed() {
                LogUtils.logi(AD_LOG_TAG, StringDecoder.decode(""));
            }
        });
    }
}
