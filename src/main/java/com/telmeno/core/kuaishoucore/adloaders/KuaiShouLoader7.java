/*
 * Loads a Kuaishou splash-screen ad through the SDK load manager and later renders it into the
 * banner container from the worker params. The load callback stores the ad and reports onAdLoaded.
 * On an error or a null ad it instead calls loadNext and records a load-failure stat. doShow and
 * getAdvertisersInformation both use that stored ad, so they depend on a successful load first.
 * Show-time SDK events are mapped onto the shared IAdListener.
 */
package com.telmeno.core.kuaishoucore.adloaders;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsSplashScreenAd;
import com.kwad.sdk.core.response.model.AdInfo;
import com.kwad.sdk.core.response.model.AdTemplate;
import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.source.AdSource;
import com.telmeno.core.adcore.core.AdWorkerParams;
import com.telmeno.core.adcore.core.IAdListener;
import com.telmeno.core.base.utils.log.LogUtils;

import java.lang.reflect.Field;

import unnamed.StringDecoder;

public class KuaiShouLoader7 extends BaseKsLoader {

    /**
     * Set only by a successful load callback and null until then; doShow checks for null,
     * getAdvertisersInformation does not.
     */
    private KsSplashScreenAd ksSplashScreenAd;

    public KuaiShouLoader7(Context context, AdSource adConfig, PositionConfigBean.PositionConfigItem positon, IAdListener listener, AdWorkerParams params, String adId) {
        super(context, adConfig, positon, listener, params, adId);
    }

    @Override
    public void loadAfterInitNormalOrS2S() {
        // The request is handed to checkKsLoadManagerLoadAD as a callback rather than sent
        // directly, and its scene comes from createScene().
        checkKsLoadManagerLoadAD(() -> {
            KsAdSDK.getLoadManager().loadSplashScreenAd(createScene().build(), new KsLoadManager.SplashScreenAdListener() {
                @Override
                public void onError(int i, String s) {
                    LogUtils.loge(AD_LOG_TAG, StringDecoder.decode("") + i + StringDecoder.decode("") + s);
                    // loadNext runs before the failure stat, which joins the error code and
                    // message into one string.
                    loadNext();
                    loadFailStat(i + StringDecoder.decode("") + s);
                }

                @Override
                public void onRequestResult(int i) {

                }

                @Override
                public void onSplashScreenAdLoad(@Nullable KsSplashScreenAd ksSplashScreenAd) {
                    LogUtils.logi(AD_LOG_TAG, StringDecoder.decode("") + ksSplashScreenAd);
                    // The ad is marked Nullable, so a null result is handled like a load error and
                    // never stored.
                    if (ksSplashScreenAd == null) {
                        loadNext();
                        loadFailStat(StringDecoder.decode(""));
                        return;
                    }
                    KuaiShouLoader7.this.ksSplashScreenAd = ksSplashScreenAd;
                    if (adListener != null) {
                        adListener.onAdLoaded();
                    }
                }
            });
        });
    }

    @Override
    public Object getAdvertisersInformation() throws Throwable {
        // The ad template is not exposed by the SDK, so it is read from a private field
        Field field = ksSplashScreenAd.getClass().getDeclaredField(StringDecoder.decode(""));
        // The field is private, so access must be forced before reading; if no ad has loaded, the
        // getClass call above throws instead.
        field.setAccessible(true);
        AdTemplate adTemplate = (AdTemplate) field.get(ksSplashScreenAd);
        AdInfo adInfo = null;
        // Only the first AdInfo is returned; a null template or empty list gives null.
        if (adTemplate != null && adTemplate.adInfoList.size() > 0) {
            adInfo = adTemplate.adInfoList.get(0);
        }
        return adInfo;
    }

    @Override
    public boolean isSupportCalculateECPM() {
        return true;
    }

    @Override
    public void doShow(Activity activity) {
        // If the ad, params or container is missing, no view is built and no listener event fires.
        if (ksSplashScreenAd != null && params != null && params.getBannerContainer() != null) {
            setShowListener(activity, params.getBannerContainer());
        }
    }

    private void setShowListener(Activity activity, ViewGroup container) {
        // The interaction listener is bound here, so show events only arrive once the view has
        // been created.
        View view = ksSplashScreenAd.getView(activity, new KsSplashScreenAd.SplashScreenAdInteractionListener() {
            @Override
            public void onAdClicked() {
                LogUtils.logi(AD_LOG_TAG, StringDecoder.decode(""));
                if (adListener != null) {
                    adListener.onAdClicked();
                }
            }

            @Override
            public void onAdShowEnd() {
                LogUtils.logi(AD_LOG_TAG, StringDecoder.decode(""));
                // Natural end and skip both report onAdClosed, so the listener cannot tell them
                // apart.
                if (adListener != null) {
                    adListener.onAdClosed();
                }
            }

            @Override
            public void onAdShowError(int code, String msg) {
                LogUtils.logi(AD_LOG_TAG, StringDecoder.decode("") + code + StringDecoder.decode("") + msg);
                // The show-failure stat is recorded before the listener is told.
                showFailStat(code + StringDecoder.decode("") + msg);
                if (adListener != null) {
                    adListener.onAdShowFailed();
                }
            }

            @Override
            public void onAdShowStart() {
                LogUtils.logi(AD_LOG_TAG, StringDecoder.decode(""));
                if (adListener != null) {
                    adListener.onAdShowed();
                }
            }

            // Download-tip dialog events are deliberately ignored.
            @Override
            public void onDownloadTipsDialogCancel() {

            }

            @Override
            public void onDownloadTipsDialogDismiss() {

            }

            @Override
            public void onDownloadTipsDialogShow() {

            }

            @Override
            public void onSkippedAd() {
                LogUtils.logi(AD_LOG_TAG, StringDecoder.decode(""));
                if (adListener != null) {
                    adListener.onAdClosed();
                }
            }
        });
        // A null view is simply not added, and no failure is reported for it.
        if(view != null)
        container.addView(view);
    }
}
