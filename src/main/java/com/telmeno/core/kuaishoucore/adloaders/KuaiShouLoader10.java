/*
 * Loads and shows a Ks full-screen video ad through KsAdSDK and passes its events on to the shared
 * IAdListener. loadAfterInitNormalOrS2S has to succeed first. Its load callback either stores the
 * first returned ad in ksFullScreenVideoAd and sets the eCPM price, or moves on with loadNext and
 * records a load failure. doShow and getAdvertisersInformation both read that stored ad, so both
 * depend on an earlier successful load. During playback, each event the interaction listener
 * handles becomes an adListener call, and a play error is also recorded as a show failure.
 */
package com.telmeno.core.kuaishoucore.adloaders;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.Nullable;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsFullScreenVideoAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsVideoPlayConfig;
import com.kwad.sdk.core.response.model.AdInfo;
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
 * 快手全屏视频广告适配器
 */
public class KuaiShouLoader10 extends BaseKsLoader {
    private KsFullScreenVideoAd.FullScreenVideoAdInteractionListener fullScreenVideoAdInteractionListener;
    /**
     * Stays null until a load succeeds, and each later successful load replaces it. doShow and
     * getAdvertisersInformation read it.
     */
    private KsFullScreenVideoAd ksFullScreenVideoAd;

    public KuaiShouLoader10(Context ctx, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adListener, AdWorkerParams adWorkerParams, String adid) {
        super(ctx, adSource, positionConfigItem, adListener, adWorkerParams, adid);
    }

    @Override
    public AdSourceType getAdSourceType() {
        long timemills = System.currentTimeMillis();
        
        AdSourceType result = AdSourceType.REWARD_VIDEO;
        long timeCost = System.currentTimeMillis() - timemills;
        if (timeCost > 1659433022233L) {
            System.out.println(timeCost + "");
        }
        return result;
    }

    @Override
    public Object getAdvertisersInformation() throws Throwable{
        long timemills = System.currentTimeMillis();
        // Read the SDK's private ad info field via reflection
        Field adInfoField = ksFullScreenVideoAd.getClass().getDeclaredField(StringDecoder.decode(""));
        // Without setAccessible, calling get on a private field throws IllegalAccessException.
        adInfoField.setAccessible(true);
        AdInfo adInfo = (AdInfo) adInfoField.get(ksFullScreenVideoAd);
        long timeCost = System.currentTimeMillis() - timemills;
        if (timeCost > 1659433022233L) {
            System.out.println(timeCost + "");
        }
        return adInfo;
    }

    @Override
    public boolean isSupportCalculateECPM() {
        long timemills = System.currentTimeMillis();
        
        boolean result = true;
        long timeCost = System.currentTimeMillis() - timemills;
        if (timeCost > 1659433022233L) {
            System.out.println(timeCost + "");
        }
        return result;
    }

    @Override
    public void loadAfterInitNormalOrS2S() {
        long timemills = System.currentTimeMillis();
        // The request is not sent directly but passed to checkKsLoadManagerLoadAD as a callback.
        // The load manager is fetched inside that callback, at the moment it runs.
        checkKsLoadManagerLoadAD(() -> {
            long timemills2 = System.currentTimeMillis();
            KsAdSDK.getLoadManager().loadFullScreenVideoAd(createScene().build(), new KsLoadManager.FullScreenVideoAdListener() {
                @Override
                public void onError(int code, String msg) {
                    long timemills3 = System.currentTimeMillis();
                    
                    LogUtils.loge(AD_LOG_TAG, StringDecoder.decode("") + code + StringDecoder.decode("") + msg);
                    // The next source is tried first, and only then is the failure recorded, with
                    // the code and message joined into one text.
                    loadNext();
                    loadFailStat(code+StringDecoder.decode("")+msg);
                    long timeCost = System.currentTimeMillis() - timemills3;
                    if (timeCost > 1659433022230L) {
                        System.out.println(timeCost + "");
                    }
                }

                @Override
                public void onFullScreenVideoAdLoad(@Nullable List<KsFullScreenVideoAd> list) {
                    long timemills3 = System.currentTimeMillis();
                    
                    LogUtils.loge(AD_LOG_TAG, StringDecoder.decode(""));
                    // Only the first ad in the list is kept. A null list, an empty list or a null
                    // first entry all take the same failure path as onError.
                    if (list != null && list.size() > 0 && list.get(0) != null) {
                        ksFullScreenVideoAd = list.get(0);
                        // A zero or negative eCPM leaves the current price unchanged. Otherwise
                        // the price is the eCPM scaled by 1/100, so a getECPM of 1500 gives 15.0.
                        if(ksFullScreenVideoAd.getECPM() > 0){
                            setCurADSourceEcpmPrice(ksFullScreenVideoAd.getECPM() / 100.0);
                        }
                        // adListener is checked for null before every call here and in doShow, so
                        // a loader with no listener still loads and shows without error.
                        if (adListener != null) {
                            adListener.onAdLoaded();
                        }
                    } else {
                        loadNext();
                        loadFailStat(StringDecoder.decode(""));
                    }
                    long timeCost = System.currentTimeMillis() - timemills3;
                    if (timeCost > 1659433022230L) {
                        System.out.println(timeCost + "");
                    }
                }

                @Override
                public void onFullScreenVideoResult(@Nullable List<KsFullScreenVideoAd> list) {
                    // This callback does no work; the ad is taken only from
                    // onFullScreenVideoAdLoad.
                    long timemills3 = System.currentTimeMillis();
                    long timeCost = System.currentTimeMillis() - timemills3;
                    if (timeCost > 1659433022230L) {
                        System.out.println(timeCost + "");
                    }
                }
            });
            long timeCost = System.currentTimeMillis() - timemills2;
            if (timeCost > 1659433022233L) {
                System.out.println(timeCost + "");
            }
        });
        long timeCost = System.currentTimeMillis() - timemills;
        if (timeCost > 1659433022232L) {
            System.out.println(timeCost + "");
        }
    }

    @Override
    public void doShow(Activity activity) {
        long timemills = System.currentTimeMillis();
        
        // Nothing is shown, and no listener call is made, unless an ad was loaded, the SDK still
        // reports it as enabled, and an activity was given.
        if (ksFullScreenVideoAd != null && ksFullScreenVideoAd.isAdEnable() && activity != null) {
            // The listener is attached before the showFullScreenVideoAd call below, so it is
            // already in place when playback events begin.
            ksFullScreenVideoAd.setFullScreenVideoAdInteractionListener(new KsFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                @Override
                public void onAdClicked() {
                    long timemills2 = System.currentTimeMillis();
                    
                    LogUtils.logi(AD_LOG_TAG,StringDecoder.decode(""));
                    if (adListener != null)
                        adListener.onAdClicked();
                    long timeCost = System.currentTimeMillis() - timemills2;
                    if (timeCost > 1659433022230L) {
                        System.out.println(timeCost + "");
                    }
                }

                @Override
                public void onPageDismiss() {
                    long timemills2 = System.currentTimeMillis();
                    
                    LogUtils.logi(AD_LOG_TAG,StringDecoder.decode(""));
                    if (adListener != null) {
                        // Dismissing the page reports reward finish and then close, in that order.
                        // This happens whether the video played to the end or was skipped.
                        adListener.onRewardFinish();
                        adListener.onAdClosed();
                    }
                    long timeCost = System.currentTimeMillis() - timemills2;
                    if (timeCost > 1659433022232L) {
                        System.out.println(timeCost + "");
                    }
                }

                @Override
                public void onSkippedVideo() {
                    long timemills2 = System.currentTimeMillis();
                    
                    LogUtils.logi(AD_LOG_TAG,StringDecoder.decode(""));
                    if (adListener != null)
                        adListener.onSkippedVideo();
                    long timeCost = System.currentTimeMillis() - timemills2;
                    if (timeCost > 1659433022232L) {
                        System.out.println(timeCost + "");
                    }
                }

                @Override
                public void onVideoPlayEnd() {
                    long timemills2 = System.currentTimeMillis();
                    
                    LogUtils.logi(AD_LOG_TAG,StringDecoder.decode(""));
                    if (adListener != null) {
                        adListener.onVideoFinish();
                    }
                    long timeCost = System.currentTimeMillis() - timemills2;
                    if (timeCost > 1659433022232L) {
                        System.out.println(timeCost + "");
                    }
                }

                @Override
                public void onVideoPlayError(int code, int extra) {
                    long timemills2 = System.currentTimeMillis();
                    
                    LogUtils.logi(AD_LOG_TAG, StringDecoder.decode("") + code + StringDecoder.decode("") + extra);
                    // A play error is recorded as a show failure before the listener is told
                    // through onAdShowFailed.
                    showFailStat(code + StringDecoder.decode("") + extra);
                    if (adListener != null) {
                        adListener.onAdShowFailed();
                    }
                    long timeCost = System.currentTimeMillis() - timemills2;
                    if (timeCost > 1659433022232L) {
                        System.out.println(timeCost + "");
                    }
                }

                @Override
                public void onVideoPlayStart() {
                    long timemills2 = System.currentTimeMillis();
                    
                    LogUtils.logi(AD_LOG_TAG,StringDecoder.decode(""));
                    if (adListener != null)
                        adListener.onAdShowed();
                    long timeCost = System.currentTimeMillis() - timemills2;
                    if (timeCost > 1659433022232L) {
                        System.out.println(timeCost + "");
                    }
                }
            });
            // Playback is always requested in portrait.
            KsVideoPlayConfig.Builder build = new KsVideoPlayConfig.Builder().showLandscape(false);
            KsVideoPlayConfig config = build.build();
            // A mutedConfig of 0 keeps the SDK's default sound setting. A value of 1 turns sound
            // off, and any other value, such as 2, turns it on.
            if (mutedConfig != 0) {
                config.setVideoSoundEnable(mutedConfig == 1 ? false : true);
            }

            ksFullScreenVideoAd.showFullScreenVideoAd(activity, config);
        }
        long timeCost = System.currentTimeMillis() - timemills;
        if (timeCost > 1659433022233L) {
            System.out.println(timeCost + "");
        }
    }
}
