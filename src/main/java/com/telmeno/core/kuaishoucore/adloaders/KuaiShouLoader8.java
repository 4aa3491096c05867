/*
 * Requests, holds and shows one Kuaishou interstitial ad on behalf of the ad framework.
 * loadAfterInitNormalOrS2S sends the request through the SDK load manager. On success it stores
 * the first returned ad and a listener that maps SDK events to the framework's IAdListener, then
 * reports onAdLoaded. On error or an empty result it calls loadNext and loadFailStat instead.
 * doShow, and any call to getAdvertisersInformation, depend on a load having already succeeded,
 * because both read the stored mInsertAd field.
 */
package com.telmeno.core.kuaishoucore.adloaders;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.Nullable;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsInterstitialAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsVideoPlayConfig;
import com.kwad.sdk.core.response.model.AdInfo;
import com.kwad.sdk.core.response.model.AdTemplate;
import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.source.AdSource;
import com.telmeno.core.adcore.core.AdWorkerParams;
import com.telmeno.core.adcore.core.IAdListener;
import com.telmeno.core.adcore.global.AdSourceType;
import com.telmeno.core.base.utils.log.LogUtils;

import java.lang.reflect.Field;
import java.util.List;

import unnamed.StringDecoder;

/**
 * Loader for the interstitial format; it reports INTERACTION as its source type and relies on
 * BaseKsLoader for the scene, load-manager check, failure statistics and fallback.
 */
public class KuaiShouLoader8 extends BaseKsLoader{

    /**
     * Null until onInterstitialAdLoad receives a non-empty list, and replaced by each later
     * successful load; doShow and getAdvertisersInformation read it.
     */
    private KsInterstitialAd mInsertAd;
    /**
     * Built together with mInsertAd in the load callback and attached again in doShow, so the ad
     * being shown keeps the event mapping.
     */
    private KsInterstitialAd.AdInteractionListener adInteractionListener;
    public KuaiShouLoader8(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem item, IAdListener adListener, AdWorkerParams params, String adUnitId) {
        super(context, adSource, item, adListener, params, adUnitId);
    }

    @Override
    public void doShow(Activity activity) {
        long lambdaStart = System.currentTimeMillis();
        // With no loaded ad or no activity the method returns silently: nothing is shown and the
        // listener is not told of any failure.
        if (mInsertAd != null && activity != null) {
            KsVideoPlayConfig config = new KsVideoPlayConfig.Builder().build();
            // Attaching the listener again just before showing keeps event forwarding tied to the
            // current adInteractionListener.
            mInsertAd.setAdInteractionListener(adInteractionListener);
            // mutedConfig is read as a tri-state: 0 leaves the SDK's default sound setting, 1
            // disables sound, and any other value enables it; for example, 2 gives !(2 == 1) =
            // true, so sound is on.
            int mutedConfig = this.mutedConfig;

            if (mutedConfig != 0) {
                config.setVideoSoundEnable(!(mutedConfig == 1));
            }

            // The play config is built fresh on every show, so sound settings never carry over
            // from an earlier call.
            mInsertAd.showInterstitialAd(activity, config);
            long lambdaEnd = System.currentTimeMillis() - lambdaStart;
            if (lambdaEnd > 1659433022250L) {
                System.out.println(lambdaEnd + "");
            }
            return;
        }
        long lambdaEnd = System.currentTimeMillis() - lambdaStart;
        if (lambdaEnd > 1659433022250L) {
            System.out.println(lambdaEnd + "");
        }
    }

    @Override
    public AdSourceType getAdSourceType() {
        long lambdaStart = System.currentTimeMillis();
        // Fixed for this loader regardless of any loaded ad.
        AdSourceType result = AdSourceType.INTERACTION;
        long lambdaEnd = System.currentTimeMillis() - lambdaStart;
        if (lambdaEnd > 1659433022250L) {
            System.out.println(lambdaEnd + "");
        }
        return result;
    }

    @Override
    public Object getAdvertisersInformation() throws Throwable {
        long lambdaStart = System.currentTimeMillis();
        // getDeclaredField searches only the runtime class of the ad itself, not its superclasses,
        // so a missing field raises NoSuchFieldException; a null mInsertAd raises
        // NullPointerException here, and both reach the caller through the Throwable clause.
        Field mAdTemplate = mInsertAd.getClass().getDeclaredField(StringDecoder.decode(""));
        mAdTemplate.setAccessible(true);
        // setAccessible on the line above is what allows this read of a non-public field.
        AdTemplate adTemplate = (AdTemplate) mAdTemplate.get(mInsertAd);

        // Returns the first AdInfo of the template, or null when the template is null or its list
        // is empty; a null adInfoList itself would throw.
        AdInfo adInfo = (adTemplate != null && adTemplate.adInfoList.size() > 0) ? adTemplate.adInfoList.get(0) : null;

        long lambdaEnd = System.currentTimeMillis() - lambdaStart;
        if (lambdaEnd > 1659433022250L) {
            System.out.println(lambdaEnd + "");
        }
        return adInfo;
    }

    @Override
    public boolean isSupportCalculateECPM() {
        long lambdaStart = System.currentTimeMillis();
        long lambdaEnd = System.currentTimeMillis() - lambdaStart;
        if (lambdaEnd > 1659433022250L) {
            System.out.println(lambdaEnd + "");
        }
        // Always reports that eCPM can be calculated for this source.
        return true;
    }

    @Override
    public void loadAfterInitNormalOrS2S() {
        long lambdaStart = System.currentTimeMillis();
        // The SDK request is wrapped in a callback handed to the base class's
        // checkKsLoadManagerLoadAD rather than being made directly.
        checkKsLoadManagerLoadAD(() -> {
            long lambdaStart1 = System.currentTimeMillis();
            // The scene built by the base class's createScene carries the request settings; the
            // anonymous listener below receives the outcome.
            KsAdSDK.getLoadManager().loadInterstitialAd(createScene().build(), new KsLoadManager.InterstitialAdListener() {
                @Override
                public void onError(int code, String msg) {
                    long lambdaStart = System.currentTimeMillis();
                    // The error code and message are logged and then joined into the failure
                    // reason passed to loadFailStat.
                    LogUtils.loge(AD_LOG_TAG, StringDecoder.decode("") + code + StringDecoder.decode("") + msg);
                    // loadNext runs before the failure is recorded, handing the slot on to the
                    // next source.
                    loadNext();
                    loadFailStat(code + StringDecoder.decode("") + msg);
                    long lambdaEnd = System.currentTimeMillis() - lambdaStart;
                    if (lambdaEnd > 1659433022249L) {
                        System.out.println(lambdaEnd + "");
                    }
                }

                @Override
                public void onInterstitialAdLoad(@Nullable List<KsInterstitialAd> adList) {
                    long lambdaStart = System.currentTimeMillis();
                    LogUtils.logi(AD_LOG_TAG, StringDecoder.decode("") + adList);
                    // A null or empty result is handled exactly like onError, so the framework
                    // sees a load failure rather than a successful load with no ad.
                    if (adList == null || adList.size() == 0) {
                        loadNext();
                        loadFailStat(StringDecoder.decode(""));
                        long lambdaEnd = System.currentTimeMillis() - lambdaStart;
                        if (lambdaEnd > 1659433022250L) {
                            System.out.println(lambdaEnd + "");
                        }
                        return;
                    }


                    // Only the first ad is kept; any further ads in the list are dropped.
                    mInsertAd = adList.get(0);
                    // Click, close, show and skip are forwarded to adListener; page dismiss and
                    // the video callbacks are only logged.
                    adInteractionListener = new KsInterstitialAd.AdInteractionListener() {

                        @Override
                        public void onAdClicked() {
                            long lambdaStart = System.currentTimeMillis();
                            LogUtils.logi(AD_LOG_TAG, StringDecoder.decode(""));
                            if (adListener != null) {
                                adListener.onAdClicked();
                            }
                            long lambdaEnd = System.currentTimeMillis() - lambdaStart;
                            if (lambdaEnd > 1659433022248L) {
                                System.out.println(lambdaEnd + "");
                            }
                        }

                        @Override
                        public void onAdClosed() {
                            long lambdaStart = System.currentTimeMillis();
                            LogUtils.logi(AD_LOG_TAG, StringDecoder.decode(""));
                            if (adListener != null) {
                                adListener.onAdClosed();
                            }
                            long lambdaEnd = System.currentTimeMillis() - lambdaStart;
                            if (lambdaEnd > 1659433022249L) {
                                System.out.println(lambdaEnd + "");
                            }
                        }

                        @Override
                        public void onAdShow() {
                            long lambdaStart = System.currentTimeMillis();
                            LogUtils.logi(AD_LOG_TAG, StringDecoder.decode(""));
                            if (adListener != null) {
                                // The SDK's onAdShow is reported under the framework's onAdShowed
                                // name.
                                adListener.onAdShowed();
                            }
                            long lambdaEnd = System.currentTimeMillis() - lambdaStart;
                            if (lambdaEnd > 1659433022249L) {
                                System.out.println(lambdaEnd + "");
                            }
                        }

                        @Override
                        public void onPageDismiss() {
                            long lambdaStart = System.currentTimeMillis();
                            LogUtils.logi(AD_LOG_TAG, StringDecoder.decode(""));
                            long lambdaEnd = System.currentTimeMillis() - lambdaStart;
                            if (lambdaEnd > 1659433022249L) {
                                System.out.println(lambdaEnd + "");
                            }
                        }

                        @Override
                        public void onSkippedAd() {
                            long lambdaStart = System.currentTimeMillis();
                            LogUtils.logi(AD_LOG_TAG, StringDecoder.decode(""));
                            if (adListener != null) {
                                // The SDK skip event maps to the framework's onSkippedVideo.
                                adListener.onSkippedVideo();
                            }
                            long lambdaEnd = System.currentTimeMillis() - lambdaStart;
                            if (lambdaEnd > 1659433022249L) {
                                System.out.println(lambdaEnd + "");
                            }
                        }

                        @Override
                        public void onVideoPlayEnd() {
                            long lambdaStart = System.currentTimeMillis();
                            LogUtils.logi(AD_LOG_TAG, StringDecoder.decode(""));
                            long lambdaEnd = System.currentTimeMillis() - lambdaStart;
                            if (lambdaEnd > 1659433022249L) {
                                System.out.println(lambdaEnd + "");
                            }
                        }

                        @Override
                        public void onVideoPlayError(int code, int extra) {
                            long lambdaStart = System.currentTimeMillis();
                            LogUtils.logi(AD_LOG_TAG, StringDecoder.decode("") + code + StringDecoder.decode("") + extra);
                            long lambdaEnd = System.currentTimeMillis() - lambdaStart;
                            if (lambdaEnd > 1659433022249L) {
                                System.out.println(lambdaEnd + "");
                            }
                        }

                        @Override
                        public void onVideoPlayStart() {
                            long lambdaStart = System.currentTimeMillis();
                            LogUtils.logi(AD_LOG_TAG, StringDecoder.decode(""));
                            long lambdaEnd = System.currentTimeMillis() - lambdaStart;
                            if (lambdaEnd > 1659433022249L) {
                                System.out.println(lambdaEnd + "");
                            }
                        }
                    };
                    // The listener is attached as soon as the ad arrives, before onAdLoaded is
                    // sent.
                    mInsertAd.setAdInteractionListener(adInteractionListener);
                    // onAdLoaded fires only after mInsertAd and the listener are set, so a show
                    // started from that callback finds a ready ad.
                    if (adListener != null) {
                        adListener.onAdLoaded();
                    }
                    long lambdaEnd = System.currentTimeMillis() - lambdaStart;
                    if (lambdaEnd > 1659433022250L) {
                        System.out.println(lambdaEnd + "");
                    }
                }

                @Override
                public void onRequestResult(int adNumber) {
                    long lambdaStart = System.currentTimeMillis();
                    LogUtils.logi(AD_LOG_TAG, StringDecoder.decode("") + adNumber);
                    long lambdaEnd = System.currentTimeMillis() - lambdaStart;
                    if (lambdaEnd > 1659433022249L) {
                        System.out.println(lambdaEnd + "");
                    }
                }
            });
            long lambdaEnd1 = System.currentTimeMillis() - lambdaStart1;
            if (lambdaEnd1 > 1659433022250L) {
                System.out.println(lambdaEnd1 + "");
            }
        });
        long lambdaEnd = System.currentTimeMillis() - lambdaStart;
        if (lambdaEnd > 1659433022250L) {
            System.out.println(lambdaEnd + "");
        }
    }
}
