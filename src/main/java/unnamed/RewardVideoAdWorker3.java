/*
 * Runs one rewarded-video ad from the RewardVideoAD SDK for an ad slot. loadAd builds a listener,
 * creates the SDK ad object and starts loading, and the listener turns SDK callbacks into
 * IAdListener events. The loaded flag decides whether an SDK error is treated as a load failure,
 * which is reported before moving to the next source, or as a show failure. doShow needs loadAd to
 * have created the ad object, and it lets only one show request through, which isShow also reads.
 * The bidding callbacks pass win or loss prices back to the SDK ad object.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.comm.util.AdError;
import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.source.AdSource;
import com.telmeno.core.adcore.core.AdWorkerParams;
import com.telmeno.core.adcore.core.IAdListener;
import com.telmeno.core.base.utils.log.LogUtils;
import com.telmeno.core.utils.FieldHelp;

import java.util.Map;

import org.json.JSONObject;

public class RewardVideoAdWorker3 extends RewardVideoAdWorker {

    /**
     * Assigned in loadAd and null before that, which is why doShow, isShow and the bid callbacks
     * check it.
     */
    private RewardVideoAD rewardVideoAd;
    /**
     * Set by the first onADLoad, so repeated load callbacks are ignored. onError also reads it to
     * tell a show failure from a load failure.
     */
    private boolean loaded = false;
    /**
     * Set once doShow hands off to the SDK and never cleared here, so later doShow calls return
     * early and isShow keeps reporting true.
     */
    private boolean showRequested = false;

    public RewardVideoAdWorker3(Context context,
                                AdSource adSource,
                                PositionConfigBean.PositionConfigItem positionConfigItem,
                                IAdListener listener,
                                AdWorkerParams adWorkerParams,
                                String moduleName) {
        super(context, adSource, positionConfigItem, listener, adWorkerParams, moduleName);
    }

    /**
     * Returns true because onADLoad reports the SDK's eCPM price and level through
     * reportEcpmPrice.
     */
    @Override
    public boolean isSupportCalculateECPM() {
        return true;
    }

    @Override
    public void loadAd() {
        RewardVideoADListener rewardListener = new RewardVideoADListener() {
            @Override
            public void onADLoad() {
                LogUtils.logd(AD_LOG_TAG, RewardVideoAdWorker3.this.toString() + StringDecoder.decode("") + sceneAdId + StringDecoder.decode("") + positionId);
                // Without this guard a repeated load callback would report eCPM and fire
                // onAdLoaded a second time.
                if (loaded) {
                    return;
                }
                loaded = true;
                // rewardVideoAd is assigned before loadAD is called, so it is already set when
                // this callback runs.
                reportEcpmPrice(rewardVideoAd.getECPM(), rewardVideoAd.getECPMLevel());
                RewardVideoAdWorker3.this.loadSucceed = true;
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
            }

            @Override
            public void onVideoCached() {
                LogUtils.logd(AD_LOG_TAG, RewardVideoAdWorker3.this.toString() + StringDecoder.decode(""));
            }

            @Override
            public void onADShow() {
                LogUtils.logd(AD_LOG_TAG, RewardVideoAdWorker3.this.toString() + StringDecoder.decode("") + sceneAdId + StringDecoder.decode("") + positionId);
                if (adListener != null) {
                    adListener.onAdShowed();
                }
            }

            @Override
            public void onADExpose() {
                LogUtils.logd(AD_LOG_TAG, RewardVideoAdWorker3.this.toString() + StringDecoder.decode("") + sceneAdId + StringDecoder.decode("") + positionId);
            }

            @Override
            public void onReward(Map<String, Object> map) {
                LogUtils.logd(AD_LOG_TAG, RewardVideoAdWorker3.this.toString() + StringDecoder.decode(""));
                // The value is only logged. A missing key gives null and does not stop the reward
                // callback below.
                Object rewardValue = map.get(StringDecoder.decode(""));
                LogUtils.logd(AD_LOG_TAG, RewardVideoAdWorker3.this.toString() + rewardValue);
                if (adListener != null) {
                    adListener.onStimulateSuccess();
                }
            }

            @Override
            public void onADClick() {
                LogUtils.logd(AD_LOG_TAG, StringDecoder.decode(""));
                if (adListener != null) {
                    adListener.onAdClicked();
                }
            }

            @Override
            public void onVideoComplete() {
                LogUtils.logd(AD_LOG_TAG, RewardVideoAdWorker3.this.toString() + StringDecoder.decode(""));
                if (adListener != null) {
                    adListener.onVideoFinish();
                }
            }

            @Override
            public void onADClose() {
                LogUtils.logd(AD_LOG_TAG, RewardVideoAdWorker3.this.toString() + StringDecoder.decode(""));
                // Reward completion is signalled to the listener before the close event.
                if (adListener != null) {
                    adListener.onRewardFinish();
                    adListener.onAdClosed();
                }
            }

            @Override
            public void onError(AdError adError) {
                LogUtils.logd(AD_LOG_TAG, RewardVideoAdWorker3.this.toString() + StringDecoder.decode("") + sceneAdId + StringDecoder.decode("") + positionId + StringDecoder.decode("") + (adError != null ? adError.getErrorMsg() : ""));

                // A null error is only logged, with no listener callback and no fallback to
                // another source.
                if (adError != null) {
                    if (loaded) {
                        showFailStat(adError.getErrorCode() + StringDecoder.decode("") + adError.getErrorMsg());
                        if (adListener != null) {
                            adListener.onAdShowFailed();
                        }
                    } else {
                        // The ad was not loaded yet, so the error is treated as a load failure: it
                        // is reported and recorded, then loadNext hands the slot on.
                        reportWithParams("", 0, 3);
                        loadFailStat(adError.getErrorCode() + StringDecoder.decode("") + adError.getErrorMsg());
                        loadNext();
                    }
                }
            }
        };
        // The listener must exist before the SDK ad object is created, because the SDK reports
        // every load and show event through it.
        rewardVideoAd = createRewardVideoAD(application, positionId, rewardListener, volumeOn);
        rewardVideoAd.loadAD();
    }

    @Override
    public void doShow(Activity activity) {
        // Checks run in this order: a repeated request is logged, a missing ad object returns
        // silently, and an ad the SDK has already shown is logged.
        if (showRequested) {
            LogUtils.logw(null, StringDecoder.decode(""));
            return;
        }
        if (rewardVideoAd == null) {
            return;
        }
        if (rewardVideoAd.hasShown()) {
            LogUtils.logw(null, StringDecoder.decode(""));
            return;
        }
        showRequested = true;
        rewardVideoAd.showAD();
    }

    @Override
    public boolean isShow() {
        // True if this worker asked to show the ad, or if the SDK reports it shown even without
        // that request.
        boolean ret = false;
        if (showRequested) {
            ret = true;
        } else if (rewardVideoAd != null && rewardVideoAd.hasShown()) {
            ret = true;
        }
        return ret;
    }

    /**
     * Walks four levels of private SDK fields. The first lookup uses the grandparent class of the
     * ad object, and the later ones use the object's own class or its superclass. Any missing
     * field or null step throws, and the exception reaches the caller. loadAd must have run first.
     */
    @Override
    public JSONObject getAdvertisersInformation() throws Throwable {
        // Reads the advertiser JSON through the SDK's private fields.
        Object delegate = FieldHelp.getField(rewardVideoAd, rewardVideoAd.getClass().getSuperclass().getSuperclass(), StringDecoder.decode(""));
        Object adImpl = FieldHelp.getField(delegate, delegate.getClass(), StringDecoder.decode(""));
        Object adData = FieldHelp.getField(adImpl, adImpl.getClass().getSuperclass(), StringDecoder.decode(""));
        return (JSONObject) FieldHelp.getField(adData, adData.getClass().getSuperclass(), StringDecoder.decode(""));
    }

    @Override
    public void onBidLoss(String rivalName, int ecpm) {
        if (rewardVideoAd != null) {
            LogUtils.logd(AD_LOG_TAG, StringDecoder.decode("") + getSource().getSourceType() + StringDecoder.decode("") + positionId + StringDecoder.decode("") + rivalName + StringDecoder.decode("") + ecpm);
            // Passes the rival's eCPM and name to the SDK, but only when an ad object exists.
            rewardVideoAd.sendLossNotification(ecpm, 1, rivalName);
        }
    }

    @Override
    public void onBidWon() {
        if (rewardVideoAd != null) {
            // Reports this worker's stored ecpmPrice to the SDK as the winning price.
            rewardVideoAd.sendWinNotification(ecpmPrice);
        }
    }

    /**
     * Returns true because this worker serves rewarded video.
     */
    @Override
    public boolean isVideo() {
        return true;
    }
}
