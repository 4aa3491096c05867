/*
 * Loads one feed-style express ad through the Baidu native SDK, renders it, and later attaches its
 * view to the banner container held in the worker params. loadAfterInit starts an asynchronous
 * request whose callbacks fill expressAd, record the bid price when bidding, and call render. A
 * successful render is what reports the ad as loaded. The expressAd field is shared by the
 * callbacks, doShow and biddingECPMLoss. Every failure path records the error with loadFailStat
 * and then calls loadNext.
 */
package com.telmeno.core.baiducore.adloaders;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.mobads.sdk.api.BaiduNativeManager;
import com.baidu.mobads.sdk.api.ExpressResponse;
import com.baidu.mobads.sdk.api.RequestParameters;
import com.blankj.utilcode.util.ScreenUtils;
import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.loader.AdLoader;
import com.telmeno.core.adcore.ad.source.AdSource;
import com.telmeno.core.adcore.core.AdWorkerParams;
import com.telmeno.core.adcore.core.IAdListener;
import com.telmeno.core.adcore.global.AdSourceType;
import com.telmeno.core.base.utils.log.LogUtils;

import java.util.List;

import unnamed.StringDecoder;

public class BaiduLoader4 extends BaseBaiduLoader {
    /**
     * Built once in the constructor for this loader's positionId and reused for the request.
     */
    private final BaiduNativeManager mBaiduNativeManager;
    /**
     * Holds the first ad of a successful load; stays null until onNativeLoad gets a non-empty
     * list, so doShow and biddingECPMLoss both check it.
     */
    private ExpressResponse expressAd;
    /**
     * Style type value that doShow compares against to pick a narrower layout width.
     */
    private static final int VERTICAL_VIDEO_STYLE = 41;

    public BaiduLoader4(final Context context, AdSource adSource, final PositionConfigBean.PositionConfigItem position,
                        IAdListener adListener, AdWorkerParams adWorkerParams, String sceneAdId){
        super(context, adSource, position, adListener, adWorkerParams, sceneAdId);
        // positionId is read after super returns, so this line must stay after the super call.
        mBaiduNativeManager = new BaiduNativeManager(context, positionId);
    }

    @Override
    public void loadAfterInit() {
        // Sends default request parameters with no extra options.
        RequestParameters requestParameters = new RequestParameters.Builder().build();
        mBaiduNativeManager.loadExpressAd(requestParameters, new BaiduNativeManager.ExpressAdListener() {

            @Override
            public void onNativeFail(int reason, String message) {
                // A request failure and a no-fill in onNoAd take the same path: log, record the
                // error with loadFailStat, then move on with loadNext.
                String errorMsg = reason + StringDecoder.decode("") + message;
                LogUtils.loge(AD_LOG_TAG, StringDecoder.decode("") + errorMsg);
                loadFailStat(errorMsg);
                loadNext();
            }

            @Override
            public void onNativeLoad(List<ExpressResponse> arrayList) {
                LogUtils.logi(AD_LOG_TAG, StringDecoder.decode(""));
                // A null or empty list is handled like a failed request instead of ending the load
                // silently.
                if (arrayList == null || arrayList.size() == 0) {
                    loadFailStat(StringDecoder.decode(""));
                    loadNext();
                    return;
                }
                // Only the first response is kept; any others in the list are ignored.
                expressAd = arrayList.get(0);
                // The price is set only in bidding mode, by passing the SDK's ECPM level through
                // formatECPM.
                if (isBidding()) {
                    double ecpm = formatECPM(expressAd.getECPMLevel());
                    setCurADSourceEcpmPrice(ecpm);
                }
                expressAd.setInteractionListener(new ExpressResponse.ExpressInteractionListener() {
                    @Override
                    public void onAdClick() {
                        LogUtils.loge(AD_LOG_TAG, StringDecoder.decode(""));
                        if (adListener != null) {
                            adListener.onAdClicked();
                        }
                    }

                    @Override
                    public void onAdExposed() {
                        LogUtils.loge(AD_LOG_TAG, StringDecoder.decode(""));
                        if (adListener != null) {
                            adListener.onAdShowed();
                        }
                        if (expressAd != null) {
                            LogUtils.logd(AD_LOG_TAG, StringDecoder.decode("") + getSource().getSourceType()
                                    + StringDecoder.decode("") + positionId + StringDecoder.decode("") + expressAd.getECPMLevel());
                            // Exposure reports a bidding win to the SDK, passing the ad's own ECPM
                            // level back.
                            expressAd.biddingSuccess(expressAd.getECPMLevel());
                        }
                    }

                    @Override
                    public void onAdRenderFail(View view, String reason, int code) {
                        String message = code + StringDecoder.decode("") + reason;
                        LogUtils.loge(AD_LOG_TAG, StringDecoder.decode("") + message);
                        // A render failure is handled like a load failure, so the next source is
                        // tried.
                        loadFailStat(message);
                        loadNext();
                    }

                    @Override
                    public void onAdRenderSuccess(View view, float width, float height) {
                        LogUtils.loge(AD_LOG_TAG, StringDecoder.decode("") + width + StringDecoder.decode("") + height);
                        if (adListener != null) {
                            // onAdLoaded waits for a successful render, not for onNativeLoad, so a
                            // loaded ad already has a rendered view.
                            adListener.onAdLoaded();
                        }
                    }

                    @Override
                    public void onAdUnionClick() {
                        LogUtils.loge(AD_LOG_TAG, StringDecoder.decode(""));
                    }
                });
                // Render is called only after the listener is set, so the render callbacks above
                // receive its result.
                expressAd.render();
            }


            @Override
            public void onLpClosed() {
                LogUtils.logi(AD_LOG_TAG, StringDecoder.decode(""));
            }
            @Override
            public void onNoAd(int reason, String message) {
                String errorMsg = reason + StringDecoder.decode("") + message;
                LogUtils.loge(AD_LOG_TAG, StringDecoder.decode("") + errorMsg);
                loadFailStat(errorMsg);
                loadNext();
            }
            @Override
            public void onVideoDownloadFailed() {
                LogUtils.logi(AD_LOG_TAG, StringDecoder.decode(""));
            }
            @Override
            public void onVideoDownloadSuccess() {
                LogUtils.logi(AD_LOG_TAG, StringDecoder.decode(""));
            }
        });
    }

    @Override
    public AdSourceType getAdSourceType() {
        return AdSourceType.FEED;
    }

    @Override
    public void biddingECPMLoss(AdLoader winner) {
        // The base class handles the loss first; the SDK is told of the loss only if an ad was
        // actually received.
        super.biddingECPMLoss(winner);
        if (expressAd != null) {
            String message = formatLossMessage();
            LogUtils.logd(AD_LOG_TAG, StringDecoder.decode("") + getSource().getSourceType()
                    + StringDecoder.decode("") + positionId + StringDecoder.decode("") + message);
            expressAd.biddingFail(message);
        }
    }

    @Override
    public void doShow(Activity activity) {
        // Showing needs an ad that has loaded and that the SDK still reports as available.
        if (expressAd != null && expressAd.isAdAvailable()) {
            View view = expressAd.getExpressAdView();
            if (params.getBannerContainer() != null && view != null) {
                ViewGroup.LayoutParams layoutParams;
                if(expressAd.getStyleType() == VERTICAL_VIDEO_STYLE){
                    // Width uses integer math, multiplying before dividing: a 1080 px screen gives
                    // 1080*3/4 = 810 px, with the height wrapping the content.
                    layoutParams = new ViewGroup.LayoutParams(ScreenUtils.getScreenWidth()*3/4, ViewGroup.LayoutParams.WRAP_CONTENT);
                }else {
                    layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                }

                // The activity is bound before the view is added to the container.
                expressAd.bindInteractionActivity(activity);
                params.getBannerContainer().addView(view, layoutParams);
            } else {
                // The same -100 code is used for a missing container or view and, below, for a
                // missing or unavailable ad.
                onAdShowFailed(-100, StringDecoder.decode(""));
            }

        } else {
            onAdShowFailed(-100, StringDecoder.decode(""));
        }
    }
    @Override
    public boolean isSupportCalculateECPM() {
        return super.isSupportCalculateECPM();
    }
}
