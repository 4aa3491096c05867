/*
 * Loads and shows one Baidu express interstitial ad inside the shared ad-loader framework.
 * loadAfterInit builds the ad for positionId, attaches a listener that turns SDK callbacks into
 * IAdListener events, and then starts the load. The framework learns the ad is loaded only from
 * onVideoDownloadSuccess, which also records the bid price when bidding. onAdFailed and onNoAd
 * both record the failure and then call loadNext. doShow and biddingECPMLoss use the ad instance
 * that loadAfterInit stores, so calling either one before loading leads to a show failure or no
 * loss report.
 */
package com.telmeno.core.baiducore.adloaders;

import android.app.Activity;
import android.content.Context;

import com.baidu.mobads.sdk.api.ExpressInterstitialAd;
import com.baidu.mobads.sdk.api.ExpressInterstitialListener;
import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.loader.AdLoader;
import com.telmeno.core.adcore.ad.source.AdSource;
import com.telmeno.core.adcore.core.AdWorkerParams;
import com.telmeno.core.adcore.core.IAdListener;
import com.telmeno.core.base.utils.log.LogUtils;

import unnamed.StringDecoder;

/**
 * Baidu loader for express interstitials; the base class supplies application, positionId,
 * adListener and the bidding and stats helpers used below.
 */
public class BaiduLoader10 extends BaseBaiduLoader {

    /**
     * Null until loadAfterInit runs, and replaced each time it runs; every other method checks it
     * or runs only after it is assigned.
     */
    private ExpressInterstitialAd expressInterstitialAd;
    /**
     * Passes everything to the base class unchanged; no ad object exists until loadAfterInit.
     */
    public BaiduLoader10(Context ctx, AdSource adconfig, PositionConfigBean.PositionConfigItem posConfig, IAdListener listener, AdWorkerParams adWorkerParams, String positionId) {
        super(ctx, adconfig, posConfig, listener, adWorkerParams, positionId);

    }
    
    @Override
    public void biddingECPMLoss(AdLoader winner) {
        // Lets the base class handle the loss first, then reports it to the SDK with the text from
        // formatLossMessage.
        long currentTimeMillis = System.currentTimeMillis();
        super.biddingECPMLoss(winner);
        // Without a created ad there is nothing to notify, so the SDK call is skipped.
        if (expressInterstitialAd != null) {
            String lossReason = formatLossMessage();
            expressInterstitialAd.biddingFail(lossReason);

        }
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1659433027898L) {
            System.out.println(elapsed + "");
        }
    }

    @Override
    public void doShow(Activity activity) {
        // Shows only when an instance exists and isReady reports true; otherwise a -100 show
        // failure is raised, so a show before the load completes never reaches the SDK.
        long currentTimeMillis = System.currentTimeMillis();
        if (expressInterstitialAd != null && expressInterstitialAd.isReady()) {
            expressInterstitialAd.show(activity);
        }
        else {
            onAdShowFailed(-100, StringDecoder.decode(""));
        }
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1659433027898L) {
            System.out.println(elapsed + "");
        }
    }

    @Override
    public boolean isSupportCalculateECPM() {
        // Adds nothing to the base answer.
        long currentTimeMillis = System.currentTimeMillis();
        boolean supportCalculateECPM = super.isSupportCalculateECPM();
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1659433027898L) {
            System.out.println(elapsed + "");
        }
        return supportCalculateECPM;
    }

    @Override
    public void loadAfterInit() {
        // Uses application rather than the caller's context, so the ad instance does not hold a
        // reference to an Activity; the listener must be attached before load so that no callback
        // is missed.
        long currentTimeMillis = System.currentTimeMillis();
        expressInterstitialAd = new ExpressInterstitialAd(application, positionId);
        expressInterstitialAd.setLoadListener(new ExpressInterstitialListener(){
            @Override
            public void onADLoaded() {
                long currentTimeMillis = System.currentTimeMillis();
                LogUtils.logi(AD_LOG_TAG, StringDecoder.decode(""));
                long elapsed = System.currentTimeMillis() - currentTimeMillis;
                if (elapsed > 1659433027897L) {
                    System.out.println(elapsed + "");
                }
            }

            @Override
            public void onAdCacheSuccess() {
                // Only logs; the framework is told the ad is loaded in onVideoDownloadSuccess, not
                // here.
                long currentTimeMillis = System.currentTimeMillis();
                LogUtils.logi(AD_LOG_TAG, StringDecoder.decode(""));
                long elapsed = System.currentTimeMillis() - currentTimeMillis;
                if (elapsed > 1659433027897L) {
                    System.out.println(elapsed + "");
                }
            }


            @Override
            public void onAdCacheFailed() {
                long currentTimeMillis = System.currentTimeMillis();
                LogUtils.logi(AD_LOG_TAG, StringDecoder.decode(""));
                long elapsed = System.currentTimeMillis() - currentTimeMillis;
                if (elapsed > 1659433027897L) {
                    System.out.println(elapsed + "");
                }
            }

            @Override
            public void onAdClose() {
                // Closing is forwarded only if a listener exists; a null adListener makes close,
                // click and exposure callbacks log only.
                long currentTimeMillis = System.currentTimeMillis();
                LogUtils.logi(AD_LOG_TAG, StringDecoder.decode(""));
                if (adListener != null) {
                    adListener.onAdClosed();
                }
                long elapsed = System.currentTimeMillis() - currentTimeMillis;
                if (elapsed > 1659433027897L) {
                    System.out.println(elapsed + "");
                }
            }

            @Override
            public void onAdFailed(int errorCode, String message) {
                // A load error and an empty fill take the same path: record the code and message,
                // then call loadNext.
                long currentTimeMillis = System.currentTimeMillis();
                LogUtils.logi(AD_LOG_TAG, StringDecoder.decode(""));
                loadFailStat(errorCode, message);
                loadNext();
                long elapsed = System.currentTimeMillis() - currentTimeMillis;
                if (elapsed > 1659433027897L) {
                    System.out.println(elapsed + "");
                }
            }

            @Override
            public void onAdClick() {
                long currentTimeMillis = System.currentTimeMillis();
                LogUtils.logi(AD_LOG_TAG, StringDecoder.decode(""));
                if (adListener != null) {
                    adListener.onAdClicked();
                }
                long elapsed = System.currentTimeMillis() - currentTimeMillis;
                if (elapsed > 1659433027897L) {
                    System.out.println(elapsed + "");
                }
            }

            @Override
            public void onNoAd(int errorCode, String message) {
                // Handled exactly like onAdFailed, so the two callbacks cannot be told apart
                // downstream except by the recorded code and message.
                long currentTimeMillis = System.currentTimeMillis();
                LogUtils.logi(AD_LOG_TAG, StringDecoder.decode(""));
                loadFailStat(errorCode, message);
                loadNext();
                long elapsed = System.currentTimeMillis() - currentTimeMillis;
                if (elapsed > 1659433027897L) {
                    System.out.println(elapsed + "");
                }
            }

            /**
             * 插屏广告展现
             */
            @Override
            public void onADExposed() {
                long currentTimeMillis = System.currentTimeMillis();
                LogUtils.logi(AD_LOG_TAG, StringDecoder.decode(""));
                // Exposure is what the framework counts as a show.
                if (adListener != null) {
                    adListener.onAdShowed();
                }
                long elapsed = System.currentTimeMillis() - currentTimeMillis;
                if (elapsed > 1659433027898L) {
                    System.out.println(elapsed + "");
                }
            }

            @Override
            public void onADExposureFailed() {
                // Uses the same -100 code as doShow's not-ready branch, so both show failures look
                // the same to the listener.
                long currentTimeMillis = System.currentTimeMillis();
                onAdShowFailed(-100, StringDecoder.decode(""));
                long elapsed = System.currentTimeMillis() - currentTimeMillis;
                if (elapsed > 1659433027898L) {
                    System.out.println(elapsed + "");
                }
            }

            @Override
            public void onLpClosed() {
                // Closing the landing page is only logged and does not count as closing the ad.
                long currentTimeMillis = System.currentTimeMillis();
                LogUtils.logi(AD_LOG_TAG, StringDecoder.decode(""));
                long elapsed = System.currentTimeMillis() - currentTimeMillis;
                if (elapsed > 1659433027898L) {
                    System.out.println(elapsed + "");
                }
            }

            @Override
            @Deprecated
            public void onVideoDownloadFailed() {
                long currentTimeMillis = System.currentTimeMillis();
                LogUtils.logi(AD_LOG_TAG, StringDecoder.decode(""));
                long elapsed = System.currentTimeMillis() - currentTimeMillis;
                if (elapsed > 1659433027898L) {
                    System.out.println(elapsed + "");
                }
            }

            @Override
            @Deprecated
            public void onVideoDownloadSuccess() {
                long currentTimeMillis = System.currentTimeMillis();

                // In bidding mode the price must be stored before onAdLoaded, so that the winner
                // is chosen with this source's eCPM; getECPMLevel is read from the instance
                // created in loadAfterInit.
                if (isBidding()) {
                    double ecpm = formatECPM(expressInterstitialAd.getECPMLevel());
                    setCurADSourceEcpmPrice(ecpm);
                }
                // With no listener the load result is dropped, and it is not logged either.
                if (adListener != null) {
                    LogUtils.logi(AD_LOG_TAG, StringDecoder.decode(""));
                    adListener.onAdLoaded();
                }
                long elapsed = System.currentTimeMillis() - currentTimeMillis;
                if (elapsed > 1659433027898L) {
                    System.out.println(elapsed + "");
                }
            }
        });
        // The request starts only after the listener is set; every result arrives through the
        // callbacks above.
        expressInterstitialAd.load();
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1659433027898L) {
            System.out.println(elapsed + "");
        }
    }
}
