/*
 * Loads and shows a full-screen video ad from the ad SDK as a bidding ad worker. loadAd requests
 * the ad. On success it stores the ad and builds an interaction listener that forwards show,
 * click, close, completion and skip events to the IAdListener and shows or hides the video tip
 * float. It then reports the load. On error it moves on to the next source and records the
 * failure. doShow acts only after a successful load has set videoAd. getAdvertisersInformation
 * also reads the stored ad, through reflection.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.telmeno.core.adcore.ad.controller.VideoAdFloatController;
import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.source.AdSource;
import com.telmeno.core.adcore.core.AdWorkerParams;
import com.telmeno.core.adcore.core.IAdListener;
import com.telmeno.core.base.utils.log.LogUtils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import org.json.JSONObject;

public class FullScreenVideoWorker extends BiddingAdWorker2 {

    /**
     * Set only in the load callback and null before that; doShow checks it before showing.
     */
    private TTFullScreenVideoAd videoAd;
    /**
     * Built once per successful load and attached again in doShow just before the ad is shown.
     */
    private TTFullScreenVideoAd.FullScreenVideoAdInteractionListener interactionListener;

    public FullScreenVideoWorker(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem configItem, IAdListener adListener, AdWorkerParams params, String sceneAdId) {
        super(context, adSource, configItem, adListener, params, sceneAdId);
    }

    @Override
    public void doShow(Activity activity) {
        // Does nothing when no ad has loaded yet or no activity is given.
        if (videoAd != null && activity != null) {
            videoAd.setFullScreenVideoAdInteractionListener(interactionListener);
            videoAd.showFullScreenVideoAd(activity);
        }
    }

    @Override
    public void loadAd() {
        getAdNative().loadFullScreenVideoAd(getAdSlot(), new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                LogUtils.loge(AD_LOG_TAG, toString() + StringDecoder.decode("") + sceneAdId + StringDecoder.decode("") + positionId + StringDecoder.decode("") + code + StringDecoder.decode("") + message);
                // Moves to the next ad source first, then records the failure with the code and
                // message joined into one string.
                loadNext();
                loadFailStat(code + StringDecoder.decode("") + message);
            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ttFullScreenVideoAd) {
                LogUtils.logi(AD_LOG_TAG, toString() + StringDecoder.decode("") + sceneAdId + StringDecoder.decode("") + positionId);
                videoAd = ttFullScreenVideoAd;
                // Hands the SDK's extra media info to the base class before any listener is
                // attached.
                handleMediaExtraInfo(videoAd.getMediaExtraInfo());
                // Download events from the ad are forwarded through an adapter bound to this
                // worker.
                videoAd.setDownloadListener(new DownloadListenerAdapter(FullScreenVideoWorker.this));
                interactionListener = new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                    @Override
                    public void onAdShow() {
                        LogUtils.logi(AD_LOG_TAG, StringDecoder.decode("") + sceneAdId + StringDecoder.decode("") + positionId);
                        if (adListener != null) {
                            adListener.onAdShowed();
                        }
                        // With no params the tip text falls back to an empty string.
                        VideoAdFloatController.getIns(application).showTip(params != null ? params.getVideoTips() : "");
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        LogUtils.logi(AD_LOG_TAG, StringDecoder.decode(""));
                        if (adListener != null) {
                            adListener.onAdClicked();
                        }
                    }

                    @Override
                    public void onAdClose() {
                        LogUtils.logi(AD_LOG_TAG, StringDecoder.decode(""));
                        if (adListener != null) {
                            // On close the listener hears reward finish first and then close, in
                            // that order.
                            adListener.onRewardFinish();
                            adListener.onAdClosed();
                        }
                        VideoAdFloatController.getIns(application).hideTip();
                    }

                    @Override
                    public void onVideoComplete() {
                        LogUtils.logi(AD_LOG_TAG, StringDecoder.decode(""));
                        if (adListener != null) {
                            adListener.onVideoFinish();
                        }
                        // The tip is hidden on video completion as well as on close, so either
                        // event removes it.
                        VideoAdFloatController.getIns(application).hideTip();
                    }

                    @Override
                    public void onSkippedVideo() {
                        LogUtils.logi(AD_LOG_TAG, StringDecoder.decode(""));
                        if (adListener != null) {
                            adListener.onSkippedVideo();
                        }
                    }

                };
                videoAd.setFullScreenVideoAdInteractionListener(interactionListener);
                if (adListener != null) {
                    // onAdLoaded fires only after videoAd and interactionListener are stored, so a
                    // show started from this callback finds both in place.
                    adListener.onAdLoaded();
                }
            }

            @Override
            public void onFullScreenVideoCached() {
                LogUtils.logi(AD_LOG_TAG, toString() + StringDecoder.decode(""));
            }

            @Override
            public void onFullScreenVideoCached(TTFullScreenVideoAd ttFullScreenVideoAd) {

            }
        });
    }

    //竞价广告
    @Override
    public String getBidToken() {
        // Requests the bidding token from the SDK ad manager for the same slot that getAdSlot
        // supplies for loading.
        return TTAdSdk.getAdManager().getBiddingToken(getAdSlot(), true, 8);
    }

    @Override
    public JSONObject getAdvertisersInformation() throws Throwable {
        // Reads a field declared on the loaded ad's own class, not on its superclasses. It then
        // calls a no-argument method declared on that field value's class and casts the result to
        // JSONObject. Any lookup, access or cast failure propagates to the caller.
        Class clazz = videoAd.getClass();
        Field gf = clazz.getDeclaredField(StringDecoder.decode(""));
        gf.setAccessible(true);
        Object fieldValue = gf.get(videoAd);
        Method infoMethod = fieldValue.getClass().getDeclaredMethod(StringDecoder.decode(""));
        return (JSONObject) infoMethod.invoke(fieldValue);
    }

    @Override
    public boolean isVideo() {
        return true;
    }
}
