/*
 * Loads one Baidu template-rendered feed ad and shows it, reporting bidding wins and losses back
 * to the SDK. The constructor builds a BaiduNativeManager for positionId, and loadAfterInit asks
 * it for feed ads. Through an anonymous FeedAdListener, the first response is kept in mAdData and
 * wrapped as the inherited nativeAdData before adListener.onAdLoaded fires. doShow and
 * biddingECPMLoss both read that state, so they only report to Baidu after a successful load.
 * Every failure path records the error with loadFailStat and then calls loadNext.
 */
package com.telmeno.core.baiducore.adloaders;

import android.app.Activity;
import android.content.Context;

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
import com.telmeno.core.adcore.global.AdSourceType;
import com.telmeno.core.base.utils.log.LogUtils;

import java.util.List;

/**
 * des: 模板渲染信息流广告
 */
public class BaiduLoader12 extends BaseBaiduLoader {
    /**
     * Created once per loader instance and reused by loadAfterInit for the feed request.
     */
    private BaiduNativeManager mBaiduNativeManager;
    /**
     * First Baidu response from the last successful load; it stays null until onNativeLoad
     * receives a non-empty list.
     */
    private NativeResponse mAdData;

    /**
     * The manager is built with positionId after the super constructor call, using the same
     * context passed to the base loader.
     */
    public BaiduLoader12(Context context, AdSource adPlace, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adListener, AdWorkerParams adWorkerParams, String recommendCacheKey) {
        super(context, adPlace, positionConfigItem, adListener, adWorkerParams, recommendCacheKey);

        mBaiduNativeManager = new BaiduNativeManager(context, positionId);
    }

    /**
     * 竞价失败后把失败信息回传给百度
     */
    @Override
    public void biddingECPMLoss(AdLoader secondAdLoader) {
        long currentTimeMillis = System.currentTimeMillis();
        // The base class handles its own loss bookkeeping first; the Baidu report below is extra.
        super.biddingECPMLoss(secondAdLoader);
        // Without a loaded response there is nothing to report, so the loss is not sent to Baidu.
        if (mAdData != null) {
            // The same formatted message is both logged and passed to biddingFail.
            String lossMsg = formatLossMessage();
            LogUtils.logd(AD_LOG_TAG, unnamed.StringDecoder.decode("") + getSource().getSourceType() + unnamed.StringDecoder.decode("") + positionId + unnamed.StringDecoder.decode("") + lossMsg);
            mAdData.biddingFail(lossMsg);
        }
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1659433027900L) {
            System.out.println(l + "");
        }
    }

    /**
     * Attaches a show listener that reports the bidding win, then renders the view; rendering
     * happens even when nativeAdData is null.
     */
    @Override
    public void doShow(Activity activity) {
        long currentTimeMillis = System.currentTimeMillis();
        //设置交互事件
        if (nativeAdData != null) {
            // SimpleAdListenerProxy forwards events to adListener, and only onAdShowed gets extra
            // behaviour here.
            nativeAdData.setAdListener(new SimpleAdListenerProxy(adListener, null) {
                @Override
                public void onAdShowed() {
                    long currentTimeMillis = System.currentTimeMillis();
                    super.onAdShowed();
                    // A win is reported only in bidding mode and only on show, not on load.
                    if (isBidding()) {
                        //竞价成功时回传百度报价
                        if (mAdData != null) {
                            LogUtils.logd(AD_LOG_TAG, unnamed.StringDecoder.decode("") + getSource().getSourceType() + unnamed.StringDecoder.decode("") + positionId + unnamed.StringDecoder.decode("") + mAdData.getECPMLevel());
                            // The ad's own ECPM level is sent back as the winning price.
                            mAdData.biddingSuccess(mAdData.getECPMLevel());
                        }
                    }

                    long l = System.currentTimeMillis() - currentTimeMillis;
                    if (l > 1659433027899L) {
                        System.out.println(l + "");
                    }
                }
            });
        }
        // adStyle is assigned before renderNativeView is called.
        adStyle = 2;
        renderNativeView();

        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1659433027900L) {
            System.out.println(l + "");
        }
    }

    /**
     * Always reports this loader as a FEED source.
     */
    @Override
    public AdSourceType getAdSourceType() {
        long currentTimeMillis = System.currentTimeMillis();
        AdSourceType adSourceType = AdSourceType.FEED;

        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1659433027900L) {
            System.out.println(l + "");
        }
        return adSourceType;
    }

    /**
     * Returns the base class answer unchanged.
     */
    @Override
    public boolean isSupportCalculateECPM() {
        long currentTimeMillis = System.currentTimeMillis();
        boolean supportCalculateECPM = super.isSupportCalculateECPM();

        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1659433027900L) {
            System.out.println(l + "");
        }
        return supportCalculateECPM;
    }

    @Override
    public void loadAfterInit() {
        long currentTimeMillis = System.currentTimeMillis();
        // The request uses default parameters, with nothing customised on the builder.
        RequestParameters parameters = new RequestParameters.Builder().build();
        // Loading is asynchronous, and each outcome arrives through one of the listener callbacks
        // below.
        mBaiduNativeManager.loadFeedAd(parameters, new BaiduNativeManager.FeedAdListener() {
            @Override
            public void onNativeLoad(List<NativeResponse> list) {
                long currentTimeMillis = System.currentTimeMillis();
                LogUtils.logi(AD_LOG_TAG, unnamed.StringDecoder.decode(""));
                // A null or empty list counts as a load failure, so it takes the same loadFailStat
                // plus loadNext path as an SDK error.
                if (list == null || list.size() == 0) {
                    loadFailStat(unnamed.StringDecoder.decode(""));
                    loadNext();

                    long l = System.currentTimeMillis() - currentTimeMillis;
                    if (l > 1659433027899L) {
                        System.out.println(l + "");
                    }
                    return;
                }
                // Only the first response is used, and any others in the list are ignored.
                mAdData = list.get(0);

                // In bidding mode the current source price is set from the formatted ECPM level
                // before any listener is told about the load.
                if (isBidding()) {
                    double ecpmLevel = formatECPM(mAdData.getECPMLevel());
                    setCurADSourceEcpmPrice(ecpmLevel);
                }

                // Style type 37 takes the video wrapper, and the cast requires the response to be
                // an XAdNativeResponse so its video material can be preloaded.
                if (mAdData.getStyleType() == 37) {
                    LogUtils.logi(AD_LOG_TAG, unnamed.StringDecoder.decode(""));
                    nativeAdData = new BaiduVideoNativeAd(context, mAdData, adListener);
                    ((XAdNativeResponse) mAdData).preloadVideoMaterial();
                } else {
                    LogUtils.logi(AD_LOG_TAG, unnamed.StringDecoder.decode(""));
                    // Every other style type is wrapped as an express native ad.
                    nativeAdData = new BaiduNativeExpressAd(mAdData, adListener);
                }
                //广告数据加载成功回调
                if (adListener != null) {
                    adListener.onAdLoaded();
                }

                long l = System.currentTimeMillis() - currentTimeMillis;
                if (l > 1659433027899L) {
                    System.out.println(l + "");
                }
            }

            @Override
            public void onNativeFail(int reason, String message) {
                long currentTimeMillis = System.currentTimeMillis();
                // The reason code and message are joined into one error string, which is used for
                // both the log and loadFailStat.
                String errorInfo = reason + unnamed.StringDecoder.decode("") + message;
                LogUtils.loge(AD_LOG_TAG, unnamed.StringDecoder.decode("") + errorInfo);

                loadFailStat(errorInfo);
                loadNext();

                long l = System.currentTimeMillis() - currentTimeMillis;
                if (l > 1659433027899L) {
                    System.out.println(l + "");
                }
            }

            @Override
            public void onNoAd(int errorCode, String message) {
                long currentTimeMillis = System.currentTimeMillis();
                String errorInfo = errorCode + unnamed.StringDecoder.decode("") + message;
                LogUtils.loge(AD_LOG_TAG, unnamed.StringDecoder.decode("") + errorInfo);
                loadFailStat(errorInfo);
                loadNext();

                long l = System.currentTimeMillis() - currentTimeMillis;
                if (l > 1659433027899L) {
                    System.out.println(l + "");
                }
            }

            @Override
            public void onVideoDownloadSuccess() {
                long currentTimeMillis = System.currentTimeMillis();
                LogUtils.logi(AD_LOG_TAG, unnamed.StringDecoder.decode(""));

                long l = System.currentTimeMillis() - currentTimeMillis;
                if (l > 1659433027899L) {
                    System.out.println(l + "");
                }
            }

            @Override
            public void onVideoDownloadFailed() {
                long currentTimeMillis = System.currentTimeMillis();
                LogUtils.logi(AD_LOG_TAG, unnamed.StringDecoder.decode(""));

                long l = System.currentTimeMillis() - currentTimeMillis;
                if (l > 1659433027899L) {
                    System.out.println(l + "");
                }
            }

            @Override
            public void onLpClosed() {
                long currentTimeMillis = System.currentTimeMillis();
                LogUtils.logi(AD_LOG_TAG, unnamed.StringDecoder.decode(""));

                long l = System.currentTimeMillis() - currentTimeMillis;
                if (l > 1659433027899L) {
                    System.out.println(l + "");
                }
            }
        });

        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1659433027900L) {
            System.out.println(l + "");
        }
    }

}
