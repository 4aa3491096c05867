/*
 * Loads one Kuaishou draw ad through the SDK load manager and shows it by adding its view to the
 * banner container from the worker params. On a successful load, the first ad is kept in a field,
 * together with an interaction listener that forwards clicks and shows to adListener, and then
 * onAdLoaded is reported. An empty result or an SDK error calls loadNext() and records a failure
 * stat instead. doShow and getAdvertisersInformation both read the stored ad, so they are meant to
 * run after a successful load.
 */
package com.telmeno.core.kuaishoucore.adloaders;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.Nullable;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsDrawAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.core.response.model.AdInfo;
import com.kwad.sdk.core.response.model.AdTemplate;
import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.source.AdSource;
import com.telmeno.core.adcore.core.AdWorkerParams;
import com.telmeno.core.adcore.core.IAdListener;
import com.telmeno.core.base.utils.log.LogUtils;

import java.lang.reflect.Field;
import java.util.List;

import unnamed.StringDecoder;

public class KuaiShouLoader5 extends BaseKsLoader {

    /**
     * Stays null until onDrawAdLoad accepts a result, and is replaced by each later successful
     * load.
     */
    private KsDrawAd ksDrawAd;

    public KuaiShouLoader5(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener iAdListener, AdWorkerParams adWorkerParams, String sdkAdSourceId) {
        super(context, adSource, positionConfigItem, iAdListener, adWorkerParams, sdkAdSourceId);
    }

    /**
     * Built with the ad at load time and kept so doShow can attach it to the ad again before the
     * view is added.
     */
    private KsDrawAd.AdInteractionListener adInteractionListener;

    /**
     * The SDK request runs only inside the callback given to checkKsLoadManagerLoadAD, so nothing
     * is requested unless that base method invokes it. This method returns before any result
     * arrives, and the outcome comes later through the DrawAdListener callbacks.
     */
    @Override
    public void loadAfterInitNormalOrS2S() {
        long callId = System.currentTimeMillis();
        checkKsLoadManagerLoadAD(() -> {

            long callId1 = System.currentTimeMillis();

            // The request uses the scene built by createScene(), and the anonymous listener below
            // carries the whole success and failure handling.
            KsAdSDK.getLoadManager().loadDrawAd(createScene().build(),
                    new KsLoadManager.DrawAdListener() {
                        @Override
                        public void onDrawAdLoad(@Nullable List<KsDrawAd> list) {
                            long callId1 = System.currentTimeMillis();
                            LogUtils.loge(AD_LOG_TAG, StringDecoder.decode(""));
                            // Only the first element counts: a null list, an empty list or a null
                            // first element all take the failure branch. For example, with a list
                            // of three ads, index 0 is kept and the other two are dropped.
                            if (list != null && list.size() > 0 && list.get(0) != null) {
                                ksDrawAd = list.get(0);

                                // Only onAdClicked and onAdShow reach adListener; the video play
                                // callbacks below (end, error, pause, resume, start) only write a
                                // log line.
                                adInteractionListener = new KsDrawAd.AdInteractionListener() {
                                    @Override
                                    public void onAdClicked() {
                                        long callId = System.currentTimeMillis();
                                        LogUtils.logi(AD_LOG_TAG, StringDecoder.decode(""));
                                        // Each forward is guarded, so events are dropped without
                                        // error when no listener was supplied.
                                        if (adListener != null) {
                                            adListener.onAdClicked();
                                        }
                                        long monitorCostTime = System.currentTimeMillis() - callId;
                                        if (monitorCostTime > 1659433022244L) {
                                            System.out.println(monitorCostTime + "");
                                        }
                                    }

                                    @Override
                                    public void onAdShow() {
                                        long callId = System.currentTimeMillis();
                                        LogUtils.logi(AD_LOG_TAG, StringDecoder.decode(""));
                                        if (adListener != null) {
                                            adListener.onAdShowed();
                                        }
                                        long monitorCostTime = System.currentTimeMillis() - callId;
                                        if (monitorCostTime > 1659433022244L) {
                                            System.out.println(monitorCostTime + "");
                                        }
                                    }

                                    @Override
                                    public void onVideoPlayEnd() {
                                        long callId = System.currentTimeMillis();
                                        LogUtils.logi(AD_LOG_TAG, StringDecoder.decode(""));
                                        long monitorCostTime = System.currentTimeMillis() - callId;
                                        if (monitorCostTime > 1659433022243L) {
                                            System.out.println(monitorCostTime + "");
                                        }
                                    }

                                    @Override
                                    public void onVideoPlayError() {
                                        long callId = System.currentTimeMillis();
                                        LogUtils.logi(AD_LOG_TAG, StringDecoder.decode(""));
                                        long monitorCostTime = System.currentTimeMillis() - callId;
                                        if (monitorCostTime > 1659433022243L) {
                                            System.out.println(monitorCostTime + "");
                                        }
                                    }

                                    @Override
                                    public void onVideoPlayPause() {
                                        long callId = System.currentTimeMillis();
                                        LogUtils.logi(AD_LOG_TAG, StringDecoder.decode(""));
                                        long monitorCostTime = System.currentTimeMillis() - callId;
                                        if (monitorCostTime > 1659433022243L) {
                                            System.out.println(monitorCostTime + "");
                                        }
                                    }

                                    @Override
                                    public void onVideoPlayResume() {
                                        long callId = System.currentTimeMillis();
                                        LogUtils.logi(AD_LOG_TAG, StringDecoder.decode(""));
                                        long monitorCostTime = System.currentTimeMillis() - callId;
                                        if (monitorCostTime > 1659433022243L) {
                                            System.out.println(monitorCostTime + "");
                                        }
                                    }

                                    @Override
                                    public void onVideoPlayStart() {
                                        long callId = System.currentTimeMillis();
                                        LogUtils.logi(AD_LOG_TAG, StringDecoder.decode(""));
                                        long monitorCostTime = System.currentTimeMillis() - callId;
                                        if (monitorCostTime > 1659433022243L) {
                                            System.out.println(monitorCostTime + "");
                                        }
                                    }
                                };
                                //设置视频广告行为监听
                                ksDrawAd.setAdInteractionListener(adInteractionListener);

                                // Runs after both ksDrawAd and adInteractionListener are set, so a
                                // doShow made in response to onAdLoaded finds the ad ready to
                                // attach.
                                if (adListener != null) {
                                    adListener.onAdLoaded();
                                }
                            } else {
                                // Hands control to the next source first and then records the
                                // failure stat, the same order used in onError.
                                loadNext();
                                loadFailStat(StringDecoder.decode(""));
                            }

                            long monitorCostTime = System.currentTimeMillis() - callId1;
                            if (monitorCostTime > 1659433022244L) {
                                System.out.println(monitorCostTime + "");
                            }
                        }

                        @Override
                        public void onError(int i, String s) {
                            long callId1 = System.currentTimeMillis();
                            LogUtils.loge(AD_LOG_TAG, StringDecoder.decode("") + i + StringDecoder.decode("") + s);
                            loadNext();
                            loadFailStat(i + StringDecoder.decode("") + s);

                            long monitorCostTime = System.currentTimeMillis() - callId1;
                            if (monitorCostTime > 1659433022244L) {
                                System.out.println(monitorCostTime + "");
                            }
                        }
                    });

            long monitorCostTime2 = System.currentTimeMillis() - callId1;
            if (monitorCostTime2 > 1659433022245L) {
                System.out.println(monitorCostTime2 + "");
            }
        });

        long monitorCostTime3 = System.currentTimeMillis() - callId;
        if (monitorCostTime3 > 1659433022245L) {
            System.out.println(monitorCostTime3 + "");
        }
    }

    @Override
    public void doShow(Activity activity) {
        long callId = System.currentTimeMillis();
        if (ksDrawAd != null && activity != null && ksDrawAd.getDrawView(activity).getParent() == null && params != null && params.getBannerContainer() != null) {
            // The stored listener is set again on the ad, so its click and show events go to
            // adListener after the view is placed.
            ksDrawAd.setAdInteractionListener(adInteractionListener);
            params.getBannerContainer().addView(ksDrawAd.getDrawView(activity));
        }
        long monitorCostTime = System.currentTimeMillis() - callId;
        if (monitorCostTime > 1659433022245L) {
            System.out.println(monitorCostTime + "");
        }
    }


    @Override
    public boolean isSupportCalculateECPM() {
        long callId = System.currentTimeMillis();
        long monitorCostTime = System.currentTimeMillis() - callId;
        if (monitorCostTime > 1659433022245L) {
            System.out.println(monitorCostTime + "");
        }
        return true;
    }

    @Override
    public Object getAdvertisersInformation() throws Throwable {
        long callId = System.currentTimeMillis();
        // getDeclaredField searches only the runtime class of the ad itself, not its superclasses,
        // so the field must be declared directly on that class.
        Field adTemplateField = ksDrawAd.getClass().getDeclaredField(StringDecoder.decode(""));
        // Makes a non-public field readable; the cast to AdTemplate below fails if the field holds
        // another type.
        adTemplateField.setAccessible(true);
        AdTemplate adTemplate = (AdTemplate) adTemplateField.get(ksDrawAd);
        AdInfo adInfo = null;
        if (adTemplate != null) {
            // adInfoList is read without a null check, and only its first entry is returned.
            if (adTemplate.adInfoList.size() > 0) {
                adInfo = adTemplate.adInfoList.get(0);
            }
        }
        long monitorCostTime = System.currentTimeMillis() - callId;
        if (monitorCostTime > 1659433022245L) {
            System.out.println(monitorCostTime + "");
        }
        return adInfo;
    }
}
