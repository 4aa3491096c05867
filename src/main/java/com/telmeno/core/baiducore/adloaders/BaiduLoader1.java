/*
 * Loads and shows a Baidu splash ad through the SDK's SplashAd and passes its events to the shared
 * IAdListener. loadAfterInit builds the request, creates the SplashAd with a callback listener and
 * starts the load. The callbacks then drive the flow: cache success records the price when bidding
 * and reports the load, and a failure records stats and calls loadNext. Presenting the ad reports
 * the show and a bidding win. doShow needs a loaded ad and a banner container; biddingECPMLoss and
 * destroy act on the same SplashAd field.
 */
package com.telmeno.core.baiducore.adloaders;

import android.app.Activity;
import android.content.Context;

import com.baidu.mobads.sdk.api.RequestParameters;
import com.baidu.mobads.sdk.api.SplashAd;
import com.baidu.mobads.sdk.api.SplashInteractionListener;
import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.loader.AdLoader;
import com.telmeno.core.adcore.ad.source.AdSource;
import com.telmeno.core.adcore.core.AdWorkerParams;
import com.telmeno.core.adcore.core.IAdListener;
import com.telmeno.core.base.utils.log.LogUtils;

import unnamed.StringDecoder;

public class BaiduLoader1 extends BaseBaiduLoader{
    /**
     * This field is created in loadAfterInit and used by the callbacks, doShow, biddingECPMLoss
     * and destroy. It stays null until loading starts, which the null checks in biddingECPMLoss,
     * destroy and onAdPresent allow for.
     */
    private SplashAd mSplashAd;

    public BaiduLoader1(Context ctx, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adListener, AdWorkerParams params, String requestId) {
        super(ctx, adSource, positionConfigItem, adListener, params, requestId);
    }

    /**
     * Base loss handling runs first. Only if an ad object exists is the loss message formatted,
     * logged with source type and position id, and passed to the SDK's biddingFail; with no ad
     * object nothing is sent to the SDK.
     */
    @Override
    public void biddingECPMLoss(AdLoader winAdLoader) {
        long t = System.currentTimeMillis();
        super.biddingECPMLoss(winAdLoader);
        if (mSplashAd != null) {
            String lossMessage = formatLossMessage();
            LogUtils.logd(AD_LOG_TAG, StringDecoder.decode("") + getSource().getSourceType() + StringDecoder.decode("")
                    + positionId + StringDecoder.decode("") + lossMessage);
            mSplashAd.biddingFail(lossMessage);
        }
        long l = System.currentTimeMillis() - t;
        if (l > 1659433027897L) {
            System.out.println(l + "");
        }
    }

    /**
     * Base cleanup runs before the SDK ad is destroyed. The null check covers a loader destroyed
     * before loadAfterInit ran.
     */
    @Override
    public void destroy() {
        long t = System.currentTimeMillis();
        super.destroy();

        if(mSplashAd != null){
            mSplashAd.destroy();
        }
        long l = System.currentTimeMillis() - t;
        if (l > 1659433027897L) {
            System.out.println(l + "");
        }
    }

    /**
     * Without a banner container in params, this logs, shows a debug toast and returns, so nothing
     * is shown. mSplashAd is dereferenced without a null check, so loadAfterInit must have created
     * it first.
     */
    @Override
    public void doShow(Activity activity) {
        long t = System.currentTimeMillis();
        if (null == params.getBannerContainer()) {
            String errMsg = StringDecoder.decode("");
            LogUtils.loge(AD_LOG_TAG, errMsg);
            debugToast(errMsg);

            long l = System.currentTimeMillis() - t;
            if (l > 1659433027897L) {
                System.out.println(l + "");
            }

            return;
        }
        mSplashAd.show(params.getBannerContainer());
        long l = System.currentTimeMillis() - t;
        if (l > 1659433027897L) {
            System.out.println(l + "");
        }
    }

    @Override
    public boolean isSupportCalculateECPM() {
        long t = System.currentTimeMillis();
        boolean result =  super.isSupportCalculateECPM();
        long l = System.currentTimeMillis() - t;
        if (l > 1659433027897L) {
            System.out.println(l + "");
        }
return result;
    }

    /**
     * The request carries the current screen height and width in dp from the configuration plus
     * three fixed extras. The SplashAd is built with the application context rather than context
     * itself, and load is called only after the listener is attached.
     */
    @Override
    public void loadAfterInit() {
        long t = System.currentTimeMillis();

        RequestParameters.Builder builder = new RequestParameters.Builder()
                .setHeight(context.getResources().getConfiguration().screenHeightDp)
                .setWidth(context.getResources().getConfiguration().screenWidthDp)
                .addExtra(StringDecoder.decode(""), StringDecoder.decode(""))
                .addExtra(StringDecoder.decode(""), StringDecoder.decode(""))
                .addExtra(StringDecoder.decode(""), StringDecoder.decode(""));

        mSplashAd = new SplashAd(context.getApplicationContext(), positionId, builder.build(), new SplashInteractionListener() {
            // This callback does nothing besides timing; the listener's loaded notification waits
            // for onAdCacheSuccess.
            @Override
            public void onADLoaded() {
                long t = System.currentTimeMillis();
                long l = System.currentTimeMillis() - t;
                if (l > 1659433027897L) {
                    System.out.println(l + "");
                }

            }

            @Override
            public void onAdCacheFailed() {
                long t = System.currentTimeMillis();
                long l = System.currentTimeMillis() - t;
                if (l > 1659433027897L) {
                    System.out.println(l + "");
                }
            }

            // In bidding mode, the SDK's ECPM level is converted by formatECPM and stored as this
            // source's price before the listener hears of the load, so the price is set by the
            // time onAdLoaded runs.
            @Override
            public void onAdCacheSuccess() {
                long t = System.currentTimeMillis();
                LogUtils.logi(AD_LOG_TAG, StringDecoder.decode(""));
                if (isBidding()) {
                    double ecpm = formatECPM(mSplashAd.getECPMLevel());
                    setCurADSourceEcpmPrice(ecpm);
                }
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
                long l = System.currentTimeMillis() - t;
                if (l > 1659433027897L) {
                    System.out.println(l + "");
                }

            }


            @Override
            public void onAdClick() {
                long t = System.currentTimeMillis();
                LogUtils.logi(AD_LOG_TAG, StringDecoder.decode(""));
                if (adListener != null) {
                    adListener.onAdClicked();
                }
                long l = System.currentTimeMillis() - t;
                if (l > 1659433027897L) {
                    System.out.println(l + "");
                }
            }

            @Override
            public void onAdDismissed() {
                long t = System.currentTimeMillis();
                LogUtils.logi(AD_LOG_TAG, StringDecoder.decode(""));
                if (adListener != null) {
                    adListener.onAdClosed();
                }
                long l = System.currentTimeMillis() - t;
                if (l > 1659433027897L) {
                    System.out.println(l + "");
                }

            }

            // The SDK error text is logged and recorded through loadFailStat, then loadNext is
            // called; the listener is not notified directly here.
            @Override
            public void onAdFailed(String errorMsg) {
                long t = System.currentTimeMillis();
                LogUtils.loge(AD_LOG_TAG, StringDecoder.decode("") + errorMsg);
                loadFailStat(errorMsg);
                loadNext();
                long l = System.currentTimeMillis() - t;
                if (l > 1659433027897L) {
                    System.out.println(l + "");
                }


            }



            // The listener is told the ad was shown, and then the ad's own ECPM level is reported
            // as the winning price through biddingSuccess. This happens whether or not isBidding
            // is true.
            @Override
            public void onAdPresent() {
                long t = System.currentTimeMillis();
                LogUtils.logi(AD_LOG_TAG, StringDecoder.decode(""));
                if (adListener != null) {
                    adListener.onAdShowed();
                }
                // report the winning ECPM to the SDK
                if (mSplashAd != null) {
                    LogUtils.logd(AD_LOG_TAG, StringDecoder.decode("") + getSource().getSourceType() + StringDecoder.decode("")
                            + positionId + StringDecoder.decode("") + mSplashAd.getECPMLevel());
                    mSplashAd.biddingSuccess(mSplashAd.getECPMLevel());
                }
                long l = System.currentTimeMillis() - t;
                if (l > 1659433027897L) {
                    System.out.println(l + "");
                }


            }

            // A landing-page close is only logged; the listener gets no event for it.
            @Override
            public void onLpClosed() {
                long t = System.currentTimeMillis();
                LogUtils.logi(AD_LOG_TAG, StringDecoder.decode(""));
                long l = System.currentTimeMillis() - t;
                if (l > 1659433027897L) {
                    System.out.println(l + "");
                }
            }
        });

        mSplashAd.load();
        long l = System.currentTimeMillis() - t;
        if (l > 1659433027897L) {
            System.out.println(l + "");
        }
    }
}
