/*
 * Loads one reward-video ad through the TTAdNative SDK, keeps it, and later shows it in a given
 * Activity. loadAfterInitNormalOrS2S starts the request, and the result arrives in the
 * RewardVideoAdListener callbacks. On error the loader logs, moves on with loadNext and records a
 * load failure. On success it stores the ad, builds an interaction listener that relays playback
 * events to the IAdListener, and then reports onAdLoaded. doShow and getAdvertisersInformation_2
 * read the stored ad and listener, so they depend on a load having succeeded first.
 */
package com.telmeno.core.csjcore.adloaders;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.telmeno.core.adcore.ad.controller.VideoAdFloatController;
import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.listener.SimpleTTAppDownloadListener;
import com.telmeno.core.adcore.ad.source.AdSource;
import com.telmeno.core.adcore.core.AdWorkerParams;
import com.telmeno.core.adcore.core.IAdListener;
import com.telmeno.core.base.utils.log.LogUtils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import org.json.JSONObject;

import unnamed.StringDecoder;

/**
 * 穿山甲激励视频广告
 */
public class CsjLoader2 extends BaseCsjLoader {
    /**
     * Written only in onRewardVideoAdLoad and null until then; doShow checks for null, but
     * getAdvertisersInformation_2 dereferences it directly and so needs a successful load first.
     */
    private TTRewardVideoAd mttRewardVideoAd;
    /**
     * Kept as a field so doShow can attach the same listener again right before each show, not
     * only once at load time.
     */
    private TTRewardVideoAd.RewardAdInteractionListener rewardAdInteractionListener;//交互回调

    /**
     * Holds no setup of its own; every argument goes to BaseCsjLoader, which supplies the ids,
     * application, params and listener used below.
     */
    public CsjLoader2(Context ctx, AdSource adSource
            , PositionConfigBean.PositionConfigItem positionConfigItem
            , IAdListener adListener
            , AdWorkerParams params, String alias_name) {
        super(ctx, adSource, positionConfigItem, adListener, params, alias_name);
    }

    @Override
    public void loadAfterInitNormalOrS2S() {
        long start_time = System.currentTimeMillis();
        // The ad comes back through the listener's callbacks rather than from this call, so this
        // method returns before any of them runs.
        TTAdNative ttAdNative = createDefaultTTAdNative();
        ttAdNative.loadRewardVideoAd(createDefaultAdSlot(), new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                long start_time = System.currentTimeMillis();
                LogUtils.loge(AD_LOG_TAG, CsjLoader2.this.toString() + StringDecoder.decode("") + CsjLoader2.this.sceneAdId + StringDecoder.decode("") + CsjLoader2.this.positionId + StringDecoder.decode("") + code + StringDecoder.decode("") + message);
                // loadNext runs before the failure is recorded, so the next source starts without
                // waiting on the stat; the stat text joins the SDK error code and message.
                loadNext();
                loadFailStat(code + StringDecoder.decode("") + message);
                long cost_time = System.currentTimeMillis() - start_time;
                if (cost_time > 1659433024040L) {
                    System.out.println(cost_time + "");
                }
            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                long start_time = System.currentTimeMillis();
                LogUtils.logi(AD_LOG_TAG, CsjLoader2.this.toString() + StringDecoder.decode("") + CsjLoader2.this.sceneAdId + StringDecoder.decode("") + CsjLoader2.this.positionId);
                // Stored first because the listener built below, doShow and the reflection lookup
                // all read this field.
                mttRewardVideoAd = ad;
                // Passes the ad's media extra info to the base loader as soon as the ad exists.
                setCSJMediaExtraInfo(mttRewardVideoAd.getMediaExtraInfo());
                // Download events for app-install ads are reported through a
                // SimpleTTAppDownloadListener bound to this loader.
                mttRewardVideoAd.setDownloadListener(new SimpleTTAppDownloadListener(CsjLoader2.this));
                // Each callback checks adListener for null before forwarding, so a loader created
                // without a listener still plays the ad and manages the tip.
                rewardAdInteractionListener = new TTRewardVideoAd.RewardAdInteractionListener() {
                    @Override
                    public void onAdShow() {
                        long start_time = System.currentTimeMillis();
                        LogUtils.logi(AD_LOG_TAG, StringDecoder.decode("") + CsjLoader2.this.sceneAdId + StringDecoder.decode("") + CsjLoader2.this.positionId);
                        if (adListener != null) {
                            adListener.onAdShowed();
                        }
                        // Shows the floating video tip with the text from params, or with an empty
                        // string when params is null.
                        VideoAdFloatController.getIns(application).showTip(params != null ? params.getVideoTips() : "");
                        long cost_time = System.currentTimeMillis() - start_time;
                        if (cost_time > 1659433024040L) {
                            System.out.println(cost_time + "");
                        }
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        long start_time = System.currentTimeMillis();
                        LogUtils.logi(AD_LOG_TAG, StringDecoder.decode(""));
                        if (adListener != null) {
                            adListener.onAdClicked();
                        }
                        long cost_time = System.currentTimeMillis() - start_time;
                        if (cost_time > 1659433024040L) {
                            System.out.println(cost_time + "");
                        }
                    }

                    @Override
                    public void onAdClose() {
                        long start_time = System.currentTimeMillis();
                        LogUtils.logi(AD_LOG_TAG, CsjLoader2.this.toString() + StringDecoder.decode(""));
                        if (adListener != null) {
                            // Closing always reports onRewardFinish and then onAdClosed, whether
                            // or not a reward was verified.
                            adListener.onRewardFinish();
                            adListener.onAdClosed();
                        }
                        // The tip is hidden on close as well as on completion and video error, so
                        // it is cleared by whichever of these events comes first.
                        VideoAdFloatController.getIns(application).hideTip();
                        long cost_time = System.currentTimeMillis() - start_time;
                        if (cost_time > 1659433024040L) {
                            System.out.println(cost_time + "");
                        }
                    }

                    @Override
                    public void onVideoComplete() {
                        long start_time = System.currentTimeMillis();
                        LogUtils.logi(AD_LOG_TAG, CsjLoader2.this.toString() + StringDecoder.decode(""));
                        if (adListener != null) {
                            adListener.onVideoFinish();
                        }
                        // Completion reports onVideoFinish only; the close and reward events are
                        // reported separately.
                        VideoAdFloatController.getIns(application).hideTip();
                        long cost_time = System.currentTimeMillis() - start_time;
                        if (cost_time > 1659433024040L) {
                            System.out.println(cost_time + "");
                        }
                    }

                    @Override
                    public void onVideoError() {
                        long start_time = System.currentTimeMillis();
                        LogUtils.logi(AD_LOG_TAG, CsjLoader2.this.toString() + StringDecoder.decode("") + CsjLoader2.this.sceneAdId + StringDecoder.decode("") + CsjLoader2.this.positionId);
                        VideoAdFloatController.getIns(application).hideTip();
                        // The show failure is recorded before the listener hears onAdShowFailed,
                        // and the floating tip is already hidden at that point.
                        showFailStat(StringDecoder.decode(""));
                        if (adListener != null) {
                            adListener.onAdShowFailed();
                        }
                        long cost_time = System.currentTimeMillis() - start_time;
                        if (cost_time > 1659433024040L) {
                            System.out.println(cost_time + "");
                        }
                    }

                    @Override
                    @Deprecated
                    public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int code, String msg) {
                        long start_time = System.currentTimeMillis();
                        LogUtils.logi(AD_LOG_TAG, StringDecoder.decode(""));
                        // Only a verified reward reaches onStimulateSuccess; when rewardVerify is
                        // false, the amount, name, code and message are dropped without any
                        // callback.
                        if (adListener != null && rewardVerify) {
                            adListener.onStimulateSuccess();
                        }
                        long cost_time = System.currentTimeMillis() - start_time;
                        if (cost_time > 1659433024040L) {
                            System.out.println(cost_time + "");
                        }
                    }

                    @Override
                    public void onRewardArrived(boolean b, int i, Bundle bundle) {
                        long start_time = System.currentTimeMillis();
                        long cost_time = System.currentTimeMillis() - start_time;
                        if (cost_time > 1659433024040L) {
                            System.out.println(cost_time + "");
                        }
                    }

                    @Override
                    public void onSkippedVideo() {
                        long start_time = System.currentTimeMillis();

                        // Skipping passes straight to the listener; the tip stays until close
                        // hides it.
                        if (adListener != null) {
                            adListener.onSkippedVideo();
                        }
                        long cost_time = System.currentTimeMillis() - start_time;
                        if (cost_time > 1659433024040L) {
                            System.out.println(cost_time + "");
                        }
                    }
                };
                // The listener is attached here so events are caught even if the ad is shown
                // elsewhere; doShow attaches it once more.
                mttRewardVideoAd.setRewardAdInteractionListener(rewardAdInteractionListener);
                if (adListener != null) {
                    // onAdLoaded fires only after the ad and its listener are in place, so a
                    // caller that shows the ad from this callback finds both set.
                    adListener.onAdLoaded();
                }
                long cost_time = System.currentTimeMillis() - start_time;
                if (cost_time > 1659433024040L) {
                    System.out.println(cost_time + "");
                }
            }

            @Override
            public void onRewardVideoCached() {
                long start_time = System.currentTimeMillis();
                long cost_time = System.currentTimeMillis() - start_time;
                if (cost_time > 1659433024040L) {
                    System.out.println(cost_time + "");
                }
            }

            @Override
            public void onRewardVideoCached(TTRewardVideoAd ad) {
                long start_time = System.currentTimeMillis();
                long cost_time = System.currentTimeMillis() - start_time;
                if (cost_time > 1659433024040L) {
                    System.out.println(cost_time + "");
                }
            }
        });
        long cost_time = System.currentTimeMillis() - start_time;
        if (cost_time > 1659433024041L) {
            System.out.println(cost_time + "");
        }
    }

    @Override
    public Object getAdvertisersInformation() throws Throwable {
        long start_time = System.currentTimeMillis();
        // Delegates to the reflective lookup; every Throwable it raises reaches the caller
        // unchanged.
        JSONObject jSONObject = this.getAdvertisersInformation_2();
        long cost_time = System.currentTimeMillis() - start_time;
        if (cost_time > 1659433024041L) {
            System.out.println(cost_time + "");
        }
        return jSONObject;
    }

    // Reads an internal field of the SDK ad object via reflection and asks it for its JSON info
    public JSONObject getAdvertisersInformation_2() throws Throwable {
        long start_time = System.currentTimeMillis();
        // getDeclaredField searches only the ad's runtime class, not its superclasses, so the
        // lookup depends on how that class is laid out inside the SDK.
        Field field00 = mttRewardVideoAd.getClass()
                .getDeclaredField(StringDecoder.decode(""));
        // Needed to read a non-public field; without it, field.get throws IllegalAccessException.
        field00.setAccessible(true);
        Object object00 = field00.get(mttRewardVideoAd);
        // Looks up a no-argument method declared on the field value's own class; a missing method
        // throws NoSuchMethodException, and a null field value throws NullPointerException.
        Method ___method = object00.getClass().getDeclaredMethod(StringDecoder.decode(""));
        // The result is cast to JSONObject, so a return value of another type throws
        // ClassCastException to the caller.
        JSONObject jSONObject = (JSONObject) ___method.invoke(object00);
        long cost_time = System.currentTimeMillis() - start_time;
        if (cost_time > 1659433024041L) {
            System.out.println(cost_time + "");
        }
        return jSONObject;
    }

    @Override
    public boolean isVideo() {
        long start_time = System.currentTimeMillis();
        long cost_time = System.currentTimeMillis() - start_time;
        if (cost_time > 1659433024041L) {
            System.out.println(cost_time + "");
        }
        // This loader always reports itself as a video ad.
        return true;
    }

    @Override
    public void doShow(Activity activity) {
        long start_time = System.currentTimeMillis();
        // With no loaded ad or no Activity, the call does nothing and no listener callback fires,
        // so the caller gets no show-failed event.
        if (mttRewardVideoAd != null && activity != null) {
            // The listener is attached again before each show, so events reach this loader's
            // listener even if another one was set on the ad after loading.
            mttRewardVideoAd.setRewardAdInteractionListener(rewardAdInteractionListener);
            mttRewardVideoAd.showRewardVideoAd(activity);
        }
        long cost_time = System.currentTimeMillis() - start_time;
        if (cost_time > 1659433024041L) {
            System.out.println(cost_time + "");
        }
    }

    @Override
    public String getBiddingToken() {
        long start_time = System.currentTimeMillis();
        // A new default ad slot is built on every call, and the token comes from the SDK's ad
        // manager rather than from a loaded ad, so this works before any load.
        String biddingToken = TTAdSdk.getAdManager().getBiddingToken(createDefaultAdSlot(),
                true, 7);
        long cost_time = System.currentTimeMillis() - start_time;
        if (cost_time > 1659433024041L) {
            System.out.println(cost_time + "");
        }
        return biddingToken;
    }

}
