/*
 * Loads and shows a full-screen video ad from the TTAdSdk and forwards its events to the shared
 * IAdListener. requestAd builds an AdSlot and loads asynchronously. On failure the worker moves to
 * the next source and records the failure. On success the loaded ad and a new interaction listener
 * are kept in fields, so doShow can attach both and show only after a load has succeeded.
 * getBidToken and getAdvertisersInformation read from the same slot settings and the same loaded
 * ad.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.telmeno.core.adcore.ad.controller.VideoAdFloatController;
import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.source.AdSource;
import com.telmeno.core.adcore.core.AdWorkerParams;
import com.telmeno.core.adcore.core.IAdListener;
import com.telmeno.core.adcore.global.AdSourceType;
import com.telmeno.core.base.utils.log.LogUtils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import org.json.JSONObject;

/**
 * 穿山甲全屏视频广告
 *
 */
public class FullScreenVideoAdSource extends BiddingAdWorker2 {
    /**
     * Null until a load succeeds; doShow checks for this, but getAdvertisersInformation does not.
     */
    private TTFullScreenVideoAd fullScreenVideoAd;
    /**
     * Built in the load callback and kept so that doShow can attach it again right before showing.
     */
    private TTFullScreenVideoAd.FullScreenVideoAdInteractionListener interactionListener;

    public FullScreenVideoAdSource(Context context, AdSource sdkSourceBean, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adListener, AdWorkerParams adWorkerParams, String requestId) {
        super(context, sdkSourceBean, positionConfigItem, adListener, adWorkerParams, requestId);
    }

    /**
     * The slot uses positionId as the code id, a 500 by 500 accepted template size and orientation
     * 1; a bid id is added only when bidId is non-empty. requestAd and getBidToken both call this,
     * so the token and the request use the same slot settings.
     */
    private AdSlot buildAdSlot() {
        AdSlot.Builder builder = new AdSlot.Builder()
                .setCodeId(positionId)
                //期望的模板广告尺寸
                .setExpressViewAcceptedSize(500, 500)
                .setSupportDeepLink(true)
                .setOrientation(1);
        if (!TextUtils.isEmpty(bidId)) {
            builder.withBid(bidId);
        }

        return builder.build();
    }

    @Override
    public void doShow(Activity activity) {
        // Called before a successful load, or with a null activity, this does nothing.
        if (fullScreenVideoAd != null && activity != null) {
            // The download and interaction listeners are set again here, replacing those set at
            // load time.
            fullScreenVideoAd.setDownloadListener(new DownloadListenerAdapter(this));//穿山甲的下载监听

            //设置广告互动监听回调
            fullScreenVideoAd.setFullScreenVideoAdInteractionListener(interactionListener);

            fullScreenVideoAd.showFullScreenVideoAd(activity, TTAdConstant.RitScenes.GAME_GIFT_BONUS, null);
        }
    }

    @Override
    public void requestAd() {
        AdSlot adSlot = buildAdSlot();
        getAdNative().loadFullScreenVideoAd(adSlot, new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                // The log text and the failure text are built from the code and message joined by
                // decoded separators.
                LogUtils.loge(AD_LOG_TAG, toString() + StringDecoder.decode("") + sceneAdId + StringDecoder.decode("") + positionId + StringDecoder.decode("") + code + StringDecoder.decode("") + message);
                // loadNext runs before loadFailStat, so the next source is already requested when
                // the failure is recorded.
                loadNext();
                loadFailStat(code + StringDecoder.decode("") + message);
            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ttFullScreenVideoAd) {
                LogUtils.logi(AD_LOG_TAG, toString() + StringDecoder.decode("") + sceneAdId + StringDecoder.decode("") + positionId);
                fullScreenVideoAd = ttFullScreenVideoAd;
                // Request ids are taken from the ad's media extra info before any event can fire.
                setRequestIds(fullScreenVideoAd.getMediaExtraInfo());
                fullScreenVideoAd.setDownloadListener(new DownloadListenerAdapter(FullScreenVideoAdSource.this));//穿山甲的下载监听
                interactionListener = new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                    @Override
                    public void onAdShow() {
                        // On show the listener is told first, and then the floating tip appears
                        // with the params' video tips, or with empty text when params is null.
                        LogUtils.logi(AD_LOG_TAG, StringDecoder.decode("") + sceneAdId + StringDecoder.decode("") + positionId);
                        if (adListener != null) {
                            adListener.onAdShowed();
                        }
                        /**
                         * 视频悬浮窗展示
                         */
                        VideoAdFloatController.getIns(application).showTip(params == null ? "" : params.getVideoTips());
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
                        //激励发放
                        if (adListener != null) {
                            // The reward is reported on every close, even after a skip, and always
                            // before onAdClosed.
                            adListener.onRewardFinish();
                            adListener.onAdClosed();
                        }
                        VideoAdFloatController.getIns(application).hideTip();
                    }

                    @Override
                    public void onVideoComplete() {
                        LogUtils.logi(AD_LOG_TAG, StringDecoder.decode(""));
                        //视频播放结束
                        if (adListener != null) {
                            adListener.onVideoFinish();
                        }
                        // The tip is hidden both on completion and on close, so it can be hidden
                        // twice for one ad.
                        VideoAdFloatController.getIns(application).hideTip();
                    }

                    @Override
                    public void onSkippedVideo() {
                        LogUtils.logi(AD_LOG_TAG, StringDecoder.decode(""));
                        //视频播放跳过
                        if (adListener != null) {
                            // A skip does not hide the tip; the close that follows does.
                            adListener.onSkippedVideo();
                        }
                    }
                };
                //设置广告互动监听回调
                fullScreenVideoAd.setFullScreenVideoAdInteractionListener(interactionListener);
                // onAdLoaded comes only after the interaction listener is attached, so a show
                // started from this callback already has its events wired.
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
            }

            @Override
            public void onFullScreenVideoCached() {
                // This cache callback only logs; the overload that receives the ad does nothing.
                LogUtils.logi(AD_LOG_TAG, toString() + StringDecoder.decode(""));
            }

            @Override
            public void onFullScreenVideoCached(TTFullScreenVideoAd ad) {
            }
        });
    }

    @Override
    public AdSourceType getAdSourceType() {
        return AdSourceType.FULL_VIDEO;
    }

    //当前ad是否是video
    @Override
    public boolean isVideo() {
        return true;
    }

    @Override
    public String getBidToken() {
        // The token comes from a freshly built slot with the same settings that requestAd uses.
        return TTAdSdk.getAdManager().getBiddingToken(buildAdSlot(), true , 8);
    }

    @Override
    public JSONObject getAdvertisersInformation() throws Throwable {
        // Reads a field, named by a decoded string, from the loaded ad; calls a method with no
        // arguments, also named by a decoded string, on that field's value; and casts the result
        // to JSONObject. Before a load, fullScreenVideoAd is null and this throws; reflection
        // failures are also thrown to the caller.
        Field declaredField = fullScreenVideoAd.getClass().getDeclaredField(StringDecoder.decode(""));
        declaredField.setAccessible(true);
        Object obj = declaredField.get(fullScreenVideoAd);

        Method method = obj.getClass().getDeclaredMethod(StringDecoder.decode(""));
        return (JSONObject) method.invoke(obj);
    }
}
