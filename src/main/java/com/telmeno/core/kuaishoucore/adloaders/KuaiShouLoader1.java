/*
 * Loads a Kuaishou reward video ad through the SDK load manager, keeps the first ad returned and
 * later plays it in an activity. Loading starts in loadAfterInitNormalOrS2S, which hands
 * loadRewardVideo to the base class's checkKsLoadManagerLoadAD; the load callbacks then either
 * store the ad and report onAdLoaded, or call loadNext and record the failure with loadFailStat.
 * doShow works only after a successful load: it attaches an interaction listener that maps SDK
 * playback events onto adListener, then shows the ad in portrait. getAdvertisersInformation reads
 * the stored ad's AdInfo by reflection, so it also depends on a completed load.
 */
package com.telmeno.core.kuaishoucore.adloaders;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.Nullable;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsRewardVideoAd;
import com.kwad.sdk.api.KsVideoPlayConfig;
import com.kwad.sdk.core.response.model.AdInfo;
import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.source.AdSource;
import com.telmeno.core.adcore.core.AdWorkerParams;
import com.telmeno.core.adcore.core.IAdListener;
import com.telmeno.core.base.utils.log.LogUtils;

import java.lang.reflect.Field;
import java.util.List;

import unnamed.StringDecoder;

public class KuaiShouLoader1 extends BaseKsLoader {

    /**
     * Stays null until onRewardVideoAdLoad receives a usable list, and is replaced by each later
     * successful load; doShow and getAdvertisersInformation both read it.
     */
    private KsRewardVideoAd ksRewardVideoAd = null;

    /**
     * Always true, marking this loader as a video ad.
     */
    @Override
    public boolean isVideo() {

        long startTime = System.currentTimeMillis();
        long endTime = System.currentTimeMillis();
        if(endTime-startTime>1659433022227L){
            System.out.println((endTime - startTime)+"");
        }
        return true;
    }


    /**
     * Always true, declaring that this loader supports eCPM calculation.
     */
    @Override
    public boolean isSupportCalculateECPM() {

        long startTime = System.currentTimeMillis();
        long endTime = System.currentTimeMillis();
        if(endTime-startTime>1659433022227L){
            System.out.println((endTime - startTime)+"");
        }
        return true;
    }

    /**
     * Reaches into a field declared on the ad's runtime class itself (getDeclaredField does not
     * search superclasses) and casts its value to AdInfo. Before a successful load,
     * ksRewardVideoAd is null and the getClass call throws NullPointerException. A missing field
     * raises NoSuchFieldException, and a value of another type raises ClassCastException; the
     * throws clause passes all of these to the caller.
     */
    @Override
    public Object getAdvertisersInformation() throws Throwable {

        long startTime = System.currentTimeMillis();
        // Reads the ad's AdInfo through reflection
        Field mFeedAd = ksRewardVideoAd.getClass().getDeclaredField(StringDecoder.decode(""));
        // Required because the field is not public; without it, get throws IllegalAccessException.
        mFeedAd.setAccessible(true);
        AdInfo _return = (AdInfo) mFeedAd.get(ksRewardVideoAd);
        long endTime = System.currentTimeMillis();
        if(endTime-startTime>1659433022228L){
            System.out.println((endTime - startTime)+"");
        }
        return _return;
    }

    /**
     * Passes every argument to BaseKsLoader unchanged and keeps no extra state, so the ad ID and
     * listener are available through the base class.
     */
    public KuaiShouLoader1(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adListener, AdWorkerParams adWorkerParams, String adId) {
        super(context, adSource, positionConfigItem, adListener,adWorkerParams,adId);
    }

    /**
     * Builds the request from the base class's createScene() and starts an asynchronous load. The
     * result arrives only through the listener below, so ksRewardVideoAd is still unset when this
     * method returns.
     */
    private void loadRewardVideo(){

        long startTime = System.currentTimeMillis();
        KsAdSDK.getLoadManager().loadRewardVideoAd(createScene().build(), new KsLoadManager.RewardVideoAdListener() {
            @Override
            public void onError(int code, String msg) {

                long startTime = System.currentTimeMillis();
                LogUtils.loge(AD_LOG_TAG,StringDecoder.decode("")+code+StringDecoder.decode("")+msg);
                loadNext();
                loadFailStat(code+StringDecoder.decode("")+msg);
                long endTime = System.currentTimeMillis();
                if(endTime-startTime>1659433022225L){
                    System.out.println((endTime - startTime)+"");
                }
            }

            @Override
            public void onRewardVideoAdLoad(@Nullable List<KsRewardVideoAd> list) {

                long startTime = System.currentTimeMillis();
                LogUtils.loge(AD_LOG_TAG,StringDecoder.decode(""));
                // Only the first ad is used and any others are ignored. For example, a null list,
                // an empty list, or a list whose first element is null all take the failure
                // branch, exactly as onError does.
                if (list != null && list.size() > 0 && list.get(0) != null) {
                    ksRewardVideoAd = list.get(0);

                    // adListener may be null, so each notification here and below is guarded; the
                    // loaded ad is stored before onAdLoaded fires, so a listener that calls doShow
                    // at once will find it.
                    if (adListener!=null){
                        adListener.onAdLoaded();
                    }
                } else {
                    loadNext();
                    loadFailStat(StringDecoder.decode(""));
                }
                long endTime = System.currentTimeMillis();
                if(endTime-startTime>1659433022225L){
                    System.out.println((endTime - startTime)+"");
                }
            }

            @Override
            public void onRewardVideoResult(@Nullable List<KsRewardVideoAd> list) {

                long startTime = System.currentTimeMillis();
                long endTime = System.currentTimeMillis();
                if(endTime-startTime>1659433022225L){
                    System.out.println((endTime - startTime)+"");
                }
            }
        });
        long endTime = System.currentTimeMillis();
        if(endTime-startTime>1659433022228L){
            System.out.println((endTime - startTime)+"");
        }
    }

    @Override
    public void loadAfterInitNormalOrS2S() {

        long startTime = System.currentTimeMillis();
        // The base class decides when loadRewardVideo actually runs, based on the state of the SDK
        // load manager.
        checkKsLoadManagerLoadAD(this::loadRewardVideo);
        long endTime = System.currentTimeMillis();
        if(endTime-startTime>1659433022227L){
            System.out.println((endTime - startTime)+"");
        }
    }

    @Override
    public void doShow(Activity activity) {

        long startTime = System.currentTimeMillis();
        // Shows only when an ad is stored, the SDK still reports it enabled, and an activity was
        // given. If any of these fails, the method returns without calling adListener or
        // showFailStat.
        if (ksRewardVideoAd != null && ksRewardVideoAd.isAdEnable() && (activity!=null?true:false)) {
            // The listener is attached before showRewardVideoAd is called, so it is already in
            // place when playback starts.
            ksRewardVideoAd.setRewardAdInteractionListener(new KsRewardVideoAd.RewardAdInteractionListener() {
                @Override
                public void onAdClicked() {

                    long startTime = System.currentTimeMillis();
                    LogUtils.logi(AD_LOG_TAG,StringDecoder.decode(""));
                    if (adListener!=null){
                        adListener.onAdClicked();
                    }
                    long endTime = System.currentTimeMillis();
                    if(endTime-startTime>1659433022226L){
                        System.out.println((endTime - startTime)+"");
                    }
                }

                @Override
                public void onPageDismiss() {

                    // Dismissal reports onRewardFinish first and then onAdClosed, so a listener
                    // sees the reward flow end before the ad is closed.
                    long startTime = System.currentTimeMillis();
                    LogUtils.logi(AD_LOG_TAG,StringDecoder.decode(""));
                    if (adListener!=null){
                        adListener.onRewardFinish();
                        adListener.onAdClosed();
                    }
                    long endTime = System.currentTimeMillis();
                    if(endTime-startTime>1659433022226L){
                        System.out.println((endTime - startTime)+"");
                    }
                }

                @Override
                public void onRewardVerify() {

                    // SDK reward verification is what reports onStimulateSuccess; finishing or
                    // dismissing the video does not.
                    long startTime = System.currentTimeMillis();
                    LogUtils.logi(AD_LOG_TAG,StringDecoder.decode(""));
                    if (adListener!=null){
                        adListener.onStimulateSuccess();
                    }
                    long endTime = System.currentTimeMillis();
                    if(endTime-startTime>1659433022227L){
                        System.out.println((endTime - startTime)+"");
                    }
                }

                @Override
                public void onVideoPlayEnd() {

                    long startTime = System.currentTimeMillis();
                    LogUtils.logi(AD_LOG_TAG,StringDecoder.decode(""));
                    if (adListener!=null){
                        adListener.onVideoFinish();
                    }
                    long endTime = System.currentTimeMillis();
                    if(endTime-startTime>1659433022226L){
                        System.out.println((endTime - startTime)+"");
                    }
                }

                @Override
                public void onVideoPlayError(int errorCode,int extra) {

                    // A playback error is recorded through showFailStat first, as the error code
                    // joined to extra, and only then reported as onAdShowFailed.
                    long startTime = System.currentTimeMillis();
                    LogUtils.logi(AD_LOG_TAG,StringDecoder.decode("")+errorCode+StringDecoder.decode("")+extra);
                    showFailStat(errorCode+StringDecoder.decode("")+extra);
                    if (adListener!=null){
                        adListener.onAdShowFailed();
                    }
                    long endTime = System.currentTimeMillis();
                    if(endTime-startTime>1659433022226L){
                        System.out.println((endTime - startTime)+"");
                    }
                }

                @Override
                public void onVideoPlayStart() {

                    long startTime = System.currentTimeMillis();
                    LogUtils.logi(AD_LOG_TAG,StringDecoder.decode(""));
                    if (adListener!=null){
                        adListener.onAdShowed();
                    }
                    long endTime = System.currentTimeMillis();
                    if(endTime-startTime>1659433022227L){
                        System.out.println((endTime - startTime)+"");
                    }
                }

                @Override
                public void onVideoSkipToEnd(long p0) {

                    long startTime = System.currentTimeMillis();
                    LogUtils.logi(AD_LOG_TAG,StringDecoder.decode(""));
                    if (adListener!=null){
                        adListener.onSkippedVideo();
                    }
                    long endTime = System.currentTimeMillis();
                    if(endTime-startTime>1659433022226L){
                        System.out.println((endTime - startTime)+"");
                    }
                }

                @Override
                public void onRewardStepVerify(int p0,int p1) {

                    long startTime = System.currentTimeMillis();
                    long endTime = System.currentTimeMillis();
                    if(endTime-startTime>1659433022227L){
                        System.out.println((endTime - startTime)+"");
                    }
                }
            });

            // showLandscape(false) makes the ad play in portrait.
            KsVideoPlayConfig videoPlayConfig = new KsVideoPlayConfig.Builder().showLandscape(false).build();
            // mutedConfig 0 keeps the SDK's default sound setting. 1 turns sound off, and any
            // other value turns it on; for example, mutedConfig 2 leads to
            // setVideoSoundEnable(true).
            if(this.mutedConfig != 0){
                videoPlayConfig.setVideoSoundEnable(this.mutedConfig == 1 ? false : true);
            }
            ksRewardVideoAd.showRewardVideoAd(activity,videoPlayConfig);
        }
        long endTime = System.currentTimeMillis();
        if(endTime-startTime>1659433022227L){
            System.out.println((endTime - startTime)+"");
        }
    }
}
