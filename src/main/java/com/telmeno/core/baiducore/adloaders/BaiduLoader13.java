/*
 * Loads one Baidu native feed ad for an ad position, wraps it as a BaiduNativeAd and renders it
 * through the base loader's native view. The constructor builds the Baidu manager, loadAfterInit
 * requests the feed, and doShow must come after a successful load so that nativeAdData and mAdData
 * are set. In bidding mode the response's ECPM level sets this source's price on load, is reported
 * as a bidding win when the ad is shown, and is reported as a loss through biddingECPMLoss.
 */
package com.telmeno.core.baiducore.adloaders;

import android.app.Activity;
import android.content.Context;

import com.baidu.mobads.sdk.api.BaiduNativeManager;
import com.baidu.mobads.sdk.api.NativeResponse;
import com.baidu.mobads.sdk.api.RequestParameters;
import com.telmeno.core.ad.data.result.BaiduNativeAd;
import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.listener.SimpleAdListenerProxy;
import com.telmeno.core.adcore.ad.loader.AdLoader;
import com.telmeno.core.adcore.ad.source.AdSource;
import com.telmeno.core.adcore.core.AdWorkerParams;
import com.telmeno.core.adcore.core.IAdListener;
import com.telmeno.core.adcore.global.AdSourceType;
import com.telmeno.core.base.utils.log.LogUtils;

import java.util.List;

import unnamed.StringDecoder;

public class BaiduLoader13 extends BaseBaiduLoader {

    /**
     * Created once per loader, bound to the positionId the superclass sets up, and reused by
     * loadAfterInit.
     */
    private final BaiduNativeManager mBaiduNativeManager;
    /**
     * The first response of the last successful load; doShow and biddingECPMLoss report bidding
     * results on it and skip that while it is null.
     */
    private NativeResponse mAdData;

    public BaiduLoader13(Context activityContext, AdSource adSource,
                         PositionConfigBean.PositionConfigItem positionConfigItem,
                         IAdListener adListener,
                         AdWorkerParams adWorkerParams,
                         String adSourceId) {
        super(activityContext, adSource, positionConfigItem, adListener, adWorkerParams, adSourceId);
        mBaiduNativeManager = new BaiduNativeManager(activityContext, positionId);
    }

    @Override
    public void loadAfterInit() {

        RequestParameters requestParameters = new RequestParameters.Builder().build();
        // Each failure path (empty list, onNativeFail, onNoAd) records loadFailStat before calling
        // loadNext, so the failure is logged for this source before loadNext runs.
        mBaiduNativeManager.loadFeedAd(requestParameters, new BaiduNativeManager.FeedAdListener() {
            @Override
            public void onNativeLoad(List<NativeResponse> list) {
                LogUtils.logi(AD_LOG_TAG, StringDecoder.decode("")
                );
                // A null or empty list counts as a failure, not a load, so adListener.onAdLoaded
                // is never fired without ad data.
                if (null != list && list.size() != 0) {
                    // Only the first response is used; any extra ads in the list are ignored.
                    mAdData = list.get(0);
                    // The price must be set before onAdLoaded is fired, so listeners reacting to
                    // the load already see this source's ECPM.
                    if (isBidding()) {
                        double ecpm = formatECPM(mAdData.getECPMLevel());
                        setCurADSourceEcpmPrice(ecpm);
                    }
                    nativeAdData = new BaiduNativeAd(context, mAdData, adListener);
                    if (adListener != null) {
                        adListener.onAdLoaded();
                    }
                    return;
                }
                loadFailStat(StringDecoder.decode(""));
                loadNext();
            }

            @Override
            public void onNativeFail(int i, String s) {
                // The numeric code is kept alongside the message so the failure stat carries both.
                String error = i + StringDecoder.decode("") + s;
                LogUtils.loge(AD_LOG_TAG, StringDecoder.decode("") + error);
                loadFailStat(error);
                loadNext();
            }

            @Override
            public void onVideoDownloadSuccess() {
                LogUtils.logi(AD_LOG_TAG, StringDecoder.decode(""));
            }

            @Override
            public void onVideoDownloadFailed() {
                LogUtils.loge(AD_LOG_TAG, StringDecoder.decode(""));
            }

            @Override
            public void onLpClosed() {
                LogUtils.logi(AD_LOG_TAG, StringDecoder.decode(""));
                if (adListener != null) {
                    adListener.onAdClosed();
                }
            }

            @Override
            public void onNoAd(int i, String s) {
                String error = i + StringDecoder.decode("") + s;
                LogUtils.loge(AD_LOG_TAG, StringDecoder.decode("") + error);
                loadFailStat(error);
                loadNext();
            }
        });
    }

    @Override
    public void doShow(Activity activity) {
        if (nativeAdData != null) {
            // The proxy passes events through to adListener and adds a bidding-success report the
            // first time the callback super.onAdShowed runs.
            nativeAdData.setAdListener(new SimpleAdListenerProxy(adListener, null) {
                @Override
                public void onAdShowed() {
                    super.onAdShowed();
                    if (isBidding() && mAdData != null) {
                        LogUtils.logd(AD_LOG_TAG, StringDecoder.decode("") + getSource().getSourceType()
                                + StringDecoder.decode("") + positionId +
                                StringDecoder.decode("") + mAdData.getECPMLevel());
                        mAdData.biddingSuccess(mAdData.getECPMLevel());
                    }
                }
            });
        }
        // Selects the style used by renderNativeView for this feed ad.
        adStyle = 2;
        renderNativeView();
    }

    @Override
    public AdSourceType getAdSourceType() {
        return AdSourceType.FEED;
    }

    @Override
    public boolean isSupportCalculateECPM() {
        return super.isSupportCalculateECPM();
    }

    @Override
    public void biddingECPMLoss(AdLoader lowerPlatformDesc) {
        super.biddingECPMLoss(lowerPlatformDesc);
        // With no loaded response there is nothing to tell Baidu about, so only the superclass's
        // loss handling runs.
        if (mAdData != null) {
            String info = formatLossMessage();
            LogUtils.logd(AD_LOG_TAG, StringDecoder.decode("") + getSource().getSourceType()
                    + StringDecoder.decode("") + positionId + StringDecoder.decode("") + info);
            mAdData.biddingFail(info);
        }
    }
}
