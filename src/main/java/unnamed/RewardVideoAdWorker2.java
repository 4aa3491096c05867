/*
 * Loads and shows a rewarded video through the SDK's unified full-screen interstitial ad, and
 * turns the SDK's callbacks into calls on the shared IAdListener. onLoad needs a non-null
 * activity. Without one it falls through to the next source. With one it builds the ad, with or
 * without a bid token, applies the mute setting and starts loadFullScreenAD. The SDK then answers
 * with onADReceive, which reports eCPM and marks loadSucceed, or with onNoAD, which moves on to
 * the next source. doShow, destroy and the bid notifications all act on the interstitial field set
 * in onLoad, and do nothing while it is still null.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.ads.interstitial2.UnifiedInterstitialMediaListener;
import com.qq.e.comm.util.AdError;
import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.source.AdSource;
import com.telmeno.core.adcore.core.AdWorkerParams;
import com.telmeno.core.adcore.core.IAdListener;
import com.telmeno.core.adcore.core.SceneAdSdk;
import com.telmeno.core.adcore.global.AdSourceType;
import com.telmeno.core.base.utils.log.LogUtils;
import com.telmeno.core.utils.FieldHelp;

import org.json.JSONObject;

/**
 * 广点通激励视频广告2
 *
 */


public class RewardVideoAdWorker2 extends RewardVideoAdWorker {

    /**
     * Null until onLoad builds it; each onLoad call replaces it with a new SDK instance.
     */
    private UnifiedInterstitialAD interstitial;

    public RewardVideoAdWorker2(Context context, AdSource adPlatformConfig,
                                PositionConfigBean.PositionConfigItem positionConfigItem,
                                IAdListener adListener,
                                AdWorkerParams adWorkerParams,
                                String sceneAdId) {
        super(context, adPlatformConfig, positionConfigItem, adListener, adWorkerParams,
                sceneAdId);
    }

    @Override
    public void onLoad() {
        // The SDK ad cannot be built without an activity, so loading moves to the next source and
        // records the failure. In debug mode a toast that includes sceneAdId is also shown.
        if (activity == null) {
            String message = AdPlatformUtil.decode("");
            LogUtils.logi(AD_LOG_TAG, message);
            loadNext();
            loadFailStat(message);
            if (SceneAdSdk.getParams().isDebug()) {
                Toast.makeText(context, AdPlatformUtil.decode("") + sceneAdId + " " + message, Toast.LENGTH_SHORT).show();
            }
            return;
        }

        // One listener covers the load result (onADReceive or onNoAD) and the later display
        // events.
        UnifiedInterstitialADListener listener = new UnifiedInterstitialADListener() {
            @Override
            public void onADReceive() {
                LogUtils.logi(null, AdPlatformUtil.decode(""));
                // The eCPM is reported and loadSucceed is set before adListener.onAdLoaded runs,
                // so both are in place when listeners react.
                reportEcpmPrice(interstitial.getECPM(), interstitial.getECPMLevel());
                loadSucceed = true;
                if (adListener != null) {
                    adListener.onAdLoaded();
                }

                // The media listener is attached only after the ad arrives. Of its callbacks, only
                // onVideoComplete reaches adListener, as onVideoFinish; the others only log.
                interstitial.setMediaListener(new UnifiedInterstitialMediaListener() {

                    @Override
                    public void onVideoInit() {
                        LogUtils.logi(null, AdPlatformUtil.decode(""));
                    }

                    @Override
                    public void onVideoLoading() {
                        LogUtils.logi(null, AdPlatformUtil.decode(""));
                    }

                    @Override
                    public void onVideoReady(long videoDuration) {
                        LogUtils.logi(null, AdPlatformUtil.decode("") + videoDuration);
                    }

                    @Override
                    public void onVideoStart() {
                        LogUtils.logi(null, AdPlatformUtil.decode(""));
                    }

                    @Override
                    public void onVideoPause() {
                        LogUtils.logi(null, AdPlatformUtil.decode(""));
                    }

                    @Override
                    public void onVideoComplete() {
                        LogUtils.logi(null, AdPlatformUtil.decode(""));
                        if (adListener != null) {
                            adListener.onVideoFinish();
                        }
                    }

                    @Override
                    public void onVideoError(AdError adError) {
                        // When adError is null, only the prefix is logged, without a message or
                        // code.
                        LogUtils.logi(null, AdPlatformUtil.decode("") + (adError != null ? AdPlatformUtil.decode("") + adError.getErrorMsg() + AdPlatformUtil.decode("") + adError.getErrorCode() : ""));
                    }

                    @Override
                    public void onVideoPageOpen() {
                        LogUtils.logi(null, AdPlatformUtil.decode(""));
                    }

                    @Override
                    public void onVideoPageClose() {
                        LogUtils.logi(null, AdPlatformUtil.decode(""));
                    }
                });
            }

            @Override
            public void onVideoCached() {
                LogUtils.logi(null, AdPlatformUtil.decode(""));
            }

            @Override
            public void onNoAD(AdError adError) {
                // On no fill it reports, calls loadNext so the source chain continues, and then
                // records a failure stat built from the error code and message.
                reportWithParams("", 0, 3);
                LogUtils.logi(null, AdPlatformUtil.decode("") + adError.getErrorMsg());
                loadNext();
                loadFailStat(adError.getErrorCode() + AdPlatformUtil.decode("") + adError.getErrorMsg());
            }

            @Override
            public void onADOpened() {
                LogUtils.logi(null, AdPlatformUtil.decode(""));
            }

            @Override
            public void onADExposure() {
                // The show is signalled to adListener on exposure, not in onADOpened, which only
                // logs.
                LogUtils.logi(null, AdPlatformUtil.decode(""));
                if (adListener != null) {
                    adListener.onAdShowed();
                }
            }

            @Override
            public void onADClicked() {
                LogUtils.logi(null, AdPlatformUtil.decode(""));
                if (adListener != null) {
                    adListener.onAdClicked();
                }
            }

            @Override
            public void onADLeftApplication() {
            }

            @Override
            public void onADClosed() {
                // Closing always reports onRewardFinish and then onAdClosed, in that order,
                // without checking whether onVideoComplete ran.
                LogUtils.logi(null, AdPlatformUtil.decode(""));
                if (adListener != null) {
                    adListener.onRewardFinish();
                    adListener.onAdClosed();
                }
            }

            @Override
            public void onRenderSuccess() {

            }

            @Override
            public void onRenderFail() {

            }
        };

        // A non-empty bidToken selects the bidding constructor; both null and "" take the plain
        // constructor.
        if (TextUtils.isEmpty(bidToken)) {
            interstitial = new UnifiedInterstitialAD(activity, positionId, listener);
        } else {
            interstitial = new UnifiedInterstitialAD(activity, positionId, listener, null, bidToken);
        }
        // The mute option is set after construction and before loadFullScreenAD, so it is in place
        // for the request.
        applyMutedConfig();
        interstitial.loadFullScreenAD();
    }

    /**
     * With MUTED_DEFAULT the SDK's own setting is kept. MUTED_TRUE mutes autoplay and the detail
     * page. Any other value, for example 2, gives isMuted false and unmutes both.
     */
    private void applyMutedConfig() {
        if (interstitial != null && mutedConfig != AdMute.MUTED_DEFAULT) {
            boolean isMuted = mutedConfig == AdMute.MUTED_TRUE;
            VideoOption option = new VideoOption.Builder()
                    .setAutoPlayMuted(isMuted)
                    .setDetailPageMuted(isMuted)
                    .build();
            interstitial.setVideoOption(option);
        }
    }
    @Override
    public AdSourceType getAdSourceType() {
        return AdSourceType.REWARD_VIDEO;
    }

    /**
     * Declares that this source reports eCPM, which onADReceive passes on through reportEcpmPrice.
     */
    @Override
    public boolean isSupportCalculateECPM() {
        return true;
    }

    @Override
    public void doShow(Activity activity) {
        // Calling this before onLoad has created the ad shows nothing.
        if (null != interstitial) {
            interstitial.showFullScreenAD(activity);
        }
    }

    @Override
    public boolean isVideo() {
        return true;
    }

    @Override
    public void destroy() {
        // The base class is destroyed first, then the SDK object. The field still holds its
        // reference afterwards.
        super.destroy();
        if (interstitial != null) {
            interstitial.destroy();
        }
    }

    @Override
    public void onBidWon() {
        if (null != interstitial) {
            // Passes the inherited bidPrice to the SDK when this source wins.
            interstitial.sendWinNotification(bidPrice);
        }
    }

    @Override
    public void onBidLoss(String adnId, int price) {
        if (null != interstitial) {
            LogUtils.logd(AD_LOG_TAG,
                    AdPlatformUtil.decode("") + getSource().getSourceType() +
                            AdPlatformUtil.decode("") + positionId +
                            AdPlatformUtil.decode("") + adnId +
                            AdPlatformUtil.decode("") + price);
            // Passes on the winning price and adnId, with a fixed second argument of 1.
            interstitial.sendLossNotification(price, 1, adnId);
        }
    }

    /**
     *  静音配置取值
     */
    private static final class AdMute {
        /**
         *使用广告返回值默认
         */
        public static final int MUTED_DEFAULT = 0;

        /**
         *强制静音
         */
        public static final int MUTED_TRUE = 1;
    }

    /**
     * Needs interstitial to be non-null, so onLoad must have run. A missing field or a null link
     * anywhere in the chain throws, and the exception goes to the caller.
     */
    @Override
    public JSONObject getAdvertisersInformation() throws Throwable {
        // 通过反射逐层读取 SDK 内部对象中的广告主信息
        Object ad = interstitial;
        // The first field is looked up on the class two levels above the ad's runtime class, not
        // on the runtime class itself.
        Object adDelegate = FieldHelp.getField(ad,
                ad.getClass().getSuperclass().getSuperclass(),AdPlatformUtil.decode(""));
        // Each middle step reads a field declared on the exact runtime class of the object from
        // the step before.
        Object adImpl = FieldHelp.getField(adDelegate,
                adDelegate.getClass(),AdPlatformUtil.decode(""));
        Object adInner = FieldHelp.getField(adImpl,
                adImpl.getClass(),AdPlatformUtil.decode(""));
        Object adCore = FieldHelp.getField(adInner,
                adInner.getClass(),AdPlatformUtil.decode(""));
        // The last step reads from the superclass of adCore and casts the value to JSONObject, so
        // a value of another type throws ClassCastException.
        return (JSONObject) FieldHelp.getField(adCore, adCore.getClass().getSuperclass(),AdPlatformUtil.decode(""));
    }
}
