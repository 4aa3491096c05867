/*
 * Loads and shows a rewarded video ad through the ad SDK and relays its events to the worker's
 * listener. loadAd requests an ad for the worker's slot. On success it stores the ad, builds an
 * interaction listener and reports onAdLoaded. On error it logs, moves on with loadNext and
 * records the failure. doShow later attaches the stored listener and plays the ad, so it does
 * nothing until a load has succeeded. The interaction callbacks also show and hide the floating
 * video tip.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.telmeno.core.adcore.ad.controller.VideoAdFloatController;
import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.source.AdSource;
import com.telmeno.core.adcore.core.AdWorkerParams;
import com.telmeno.core.adcore.core.IAdListener;
import com.telmeno.core.base.utils.log.LogUtils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import org.json.JSONObject;

public class RewardVideoLoader2 extends BiddingAdWorker2 {

    public RewardVideoLoader2(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adWorkerLoadListener, AdWorkerParams params, String sceneAdId) {
        super(context, adSource, positionConfigItem, adWorkerLoadListener, params, sceneAdId);
    }


    /**
     * Null until onRewardVideoAdLoad runs; doShow skips showing while it is null, and each
     * successful load replaces it.
     */
    private TTRewardVideoAd rewardVideoAd;

    // Reads the advertiser info from the ad's internal object via reflection
    @Override
    public JSONObject getAdvertisersInformation() throws Throwable {
        // Reads a private field declared on the ad object's runtime class, then calls a declared
        // no-argument method on that field's value and casts the result to JSONObject; any
        // reflection failure propagates through the declared Throwable.
        Field declaredField = rewardVideoAd.getClass().getDeclaredField(StringDecoder.decode(""));
        declaredField.setAccessible(true);
        Object innerObject = declaredField.get(rewardVideoAd);
        Method infoMethod = innerObject.getClass().getDeclaredMethod(StringDecoder.decode(""));
        return (JSONObject) infoMethod.invoke(innerObject);
    }


    @Override
    public void doShow(Activity activity) {
        // Either a missing ad or a null activity makes this call a no-op rather than an error.
        if(rewardVideoAd != null && activity != null){
            // Attaches the listener built during the last successful load just before playback
            // starts.
            rewardVideoAd.setRewardAdInteractionListener(rewardInteractionListener);
            rewardVideoAd.showRewardVideoAd(activity);
        }

    }

    /**
     * Built in onRewardVideoAdLoad and read again by doShow, so it always belongs to the most
     * recently loaded ad.
     */
    private TTRewardVideoAd.RewardAdInteractionListener rewardInteractionListener;

    @Override
    public void loadAd() {
        // Results arrive later through these callbacks; loadAd itself returns at once and reports
        // only through adListener and the stored fields.
        getTTAdManagerSafe().loadRewardVideoAd(getAdSlot(), new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                LogUtils.loge(AD_LOG_TAG, RewardVideoLoader2.this.toString() + StringDecoder.decode("") + sceneAdId + StringDecoder.decode("") +  positionId + StringDecoder.decode("") + code + StringDecoder.decode("") + message);
                // The next source is tried before the failure stat is recorded, and the stat joins
                // code and message into one string.
                loadNext();
                loadFailStat(code + StringDecoder.decode("") + message);
            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ttRewardVideoAd) {
                LogUtils.logi(AD_LOG_TAG, RewardVideoLoader2.this.toString() + StringDecoder.decode("") + sceneAdId + StringDecoder.decode("") +  positionId);
                // Stored first so that the listener built below and a later doShow both act on
                // this newly loaded ad.
                rewardVideoAd = ttRewardVideoAd;
                parseMediaExtraInfo(rewardVideoAd.getMediaExtraInfo());
                // The download listener wraps this worker, so download events are reported against
                // it.
                rewardVideoAd.setDownloadListener(new DownloadListenerAdapter(RewardVideoLoader2.this));
                rewardInteractionListener = new TTRewardVideoAd.RewardAdInteractionListener() {
                    @Override
                    public void onAdShow() {
                        LogUtils.logi(AD_LOG_TAG, StringDecoder.decode("") + sceneAdId + StringDecoder.decode("") +  positionId);
                        if (adListener != null) {
                            adListener.onAdShowed();
                        }
                        // The tip text comes from params, or is empty when params is null.
                        VideoAdFloatController.getIns(application).showTip(params != null ? params.getVideoTips() : "");

                    }

                    @Override
                    public void onAdVideoBarClick() {
                        LogUtils.logi(AD_LOG_TAG, StringDecoder.decode(""));
                        if (RewardVideoLoader2.this.adListener != null) {
                            RewardVideoLoader2.this.adListener.onAdClicked();
                        }
                    }

                    @Override
                    public void onAdClose() {
                        LogUtils.logi(AD_LOG_TAG, RewardVideoLoader2.this.toString() + StringDecoder.decode(""));
                        //激励视频广告关闭
                        if (adListener != null) {
                            // Closing reports the reward finish before the close itself, then
                            // hides the tip whether or not a listener is set.
                            adListener.onRewardFinish();
                            adListener.onAdClosed();
                        }
                        VideoAdFloatController.getIns(application).hideTip();
                    }

                    @Override
                    public void onVideoComplete() {
                        LogUtils.logi(AD_LOG_TAG, RewardVideoLoader2.this.toString() + StringDecoder.decode(""));
                        if (adListener != null) {
                            adListener.onVideoFinish();
                        }
                        VideoAdFloatController.getIns(application).hideTip();

                    }

                    @Override
                    public void onVideoError() {
                        LogUtils.logi(AD_LOG_TAG, RewardVideoLoader2.this.toString() + StringDecoder.decode("") + sceneAdId + StringDecoder.decode("") +  positionId);
                        // A playback error hides the tip, records a show failure and only then
                        // tells the listener the show failed.
                        VideoAdFloatController.getIns(application).hideTip();

                        showFailStat(StringDecoder.decode(""));
                        if (adListener != null) {
                            adListener.onAdShowFailed();
                        }
                    }

                    @Override
                    public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg) {
                        LogUtils.logi(AD_LOG_TAG,StringDecoder.decode(""));
                        // Only a verified reward triggers onStimulateSuccess; the amount, name and
                        // error details are ignored here.
                        if (adListener != null && rewardVerify){
                            adListener.onStimulateSuccess();
                        }
                    }

                    @Override
                    public void onSkippedVideo() {
                        if (adListener != null) {
                            adListener.onSkippedVideo();
                        }
                    }
                };
                // Set at load time as well as in doShow, so events reach the listener even if the
                // SDK fires them before doShow reattaches it.
                rewardVideoAd.setRewardAdInteractionListener(rewardInteractionListener);
                if (adListener != null) {
                    // The listener hears onAdLoaded only after the ad and its interaction listener
                    // are both in place.
                    adListener.onAdLoaded();
                }

            }

            // Both cache callbacks are empty: the ad counts as ready when it loads, not when its
            // video is cached.
            @Override
            public void onRewardVideoCached() {

            }

            @Override
            public void onRewardVideoCached(TTRewardVideoAd ttRewardVideoAd) {

            }
        });
    }

    @Override
    public String getBidToken() {
        // Asks for a bidding token for the same slot that loadAd uses, with the fixed arguments
        // shown.
        return TTAdSdk.getAdManager().getBiddingToken(getAdSlot(), true, 7);
    }

    @Override
    public boolean isVideo() {
        // Always true, so this worker is treated as a video ad.
        return true;
    }

}
