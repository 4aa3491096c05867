/*
 * Wraps the GDT UnifiedInterstitialAD, used in full-screen mode, as a RewardVideoAdWorker. loadAd
 * needs an activity and builds a listener that forwards SDK events to adListener. That listener
 * reports eCPM when an ad arrives and moves on via loadNext when none is available. doShow,
 * destroy and the bid callbacks only act once loadAd has created interstitialAd. The worker
 * reports itself as a video ad that supports eCPM calculation.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.qq.e.ads.LiteAbstractAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.ads.interstitial2.UnifiedInterstitialMediaListener;
import com.qq.e.comm.util.AdError;
import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.source.AdSource;
import com.telmeno.core.adcore.core.AdWorkerParams;
import com.telmeno.core.adcore.core.IAdListener;
import com.telmeno.core.adcore.core.SceneAdSdk;
import com.telmeno.core.base.utils.log.LogUtils;
import com.telmeno.core.utils.FieldHelp;

import org.json.JSONObject;

public class GdtInterstitialAd extends RewardVideoAdWorker {
    
    /**
     * Null until loadAd runs; each loadAd call replaces it with a new SDK instance.
     */
    private UnifiedInterstitialAD interstitialAd;
    
    public GdtInterstitialAd(Context context, AdSource ad, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adListener, AdWorkerParams adWorkerParams, String sceneAdId) {
        super(context, ad, positionConfigItem, adListener, adWorkerParams, sceneAdId);
    }
    
    @Override
    public boolean isSupportCalculateECPM() {
        return true;
    }
    
    @Override
    public boolean isVideo() {
        return true;
    }
    
    @Override
    public JSONObject getAdvertisersInformation() throws Throwable {
        // Walks a chain of private fields inside the SDK object via reflection
        Object level1 = FieldHelp.getField(interstitialAd, interstitialAd.getClass().getSuperclass().getSuperclass(), StringDecoder.decode(""));
        Object level2 = FieldHelp.getField(level1, level1.getClass(), StringDecoder.decode(""));
        Object level3 = FieldHelp.getField(level2, level2.getClass(), StringDecoder.decode(""));
        Object level4 = FieldHelp.getField(level3, level3.getClass(), StringDecoder.decode(""));
        Object advertiserInfo = FieldHelp.getField(level4, level4.getClass().getSuperclass(), StringDecoder.decode(""));
        return (JSONObject) advertiserInfo;
    }
    
    @Override
    public void loadAd() {
        // Without an activity the SDK object cannot be built, so the load is treated as failed:
        // log, advance to the next source, record the failure, and toast only in debug builds.
        if (activity == null) {
            String errorMsg = StringDecoder.decode("");
            LogUtils.logi(AD_LOG_TAG, errorMsg);
            loadNext();
            loadFailStat(errorMsg);
            if (SceneAdSdk.getParams().isDebug()) {
                Toast.makeText(context, StringDecoder.decode("") + sceneAdId + " " + errorMsg, Toast.LENGTH_SHORT).show();
            }
            return;
        }
        UnifiedInterstitialADListener listener = new UnifiedInterstitialADListener() {
            @Override
            public void onADReceive() {
                LogUtils.logi(null, StringDecoder.decode(""));
                // The price is reported before loadSucceed is set and before onAdLoaded, so it is
                // already recorded when the listener learns the ad is ready.
                reportEcpmPrice(interstitialAd.getECPM(), interstitialAd.getECPMLevel());
                loadSucceed = true;
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
                // The media listener is attached only after an ad is received; of its callbacks
                // only onVideoComplete reaches adListener, as onVideoFinish, and the rest just
                // log.
                interstitialAd.setMediaListener(new UnifiedInterstitialMediaListener() {
                    @Override
                    public void onVideoInit() {
                        LogUtils.logi(null, StringDecoder.decode(""));
                    }
                    
                    @Override
                    public void onVideoStart() {
                        LogUtils.logi(null, StringDecoder.decode(""));
                    }
                    
                    @Override
                    public void onVideoPause() {
                        LogUtils.logi(null, StringDecoder.decode(""));
                    }
                    
                    @Override
                    public void onVideoComplete() {
                        LogUtils.logi(null, StringDecoder.decode(""));
                        if (adListener != null) {
                            adListener.onVideoFinish();
                        }
                    }
                    
                    @Override
                    public void onVideoError(AdError adError) {
                        LogUtils.logi(null, StringDecoder.decode("") +
                                (adError != null ? StringDecoder.decode("") + adError.getErrorMsg() + StringDecoder.decode("") + adError.getErrorCode() : ""));
                    }
                    
                    @Override
                    public void onVideoPageOpen() {
                        LogUtils.logi(null, StringDecoder.decode(""));
                    }
                    
                    @Override
                    public void onVideoPageClose() {
                        LogUtils.logi(null, StringDecoder.decode(""));
                    }
                    
                    @Override
                    public void onVideoLoading() {
                        LogUtils.logi(null, StringDecoder.decode(""));
                    }
                    
                    @Override
                    public void onVideoReady(long l) {
                        LogUtils.logi(null, StringDecoder.decode("") + l);
                    }
                });
            }
            
            @Override
            public void onVideoCached() {
                LogUtils.logi(null, StringDecoder.decode(""));
            }
            
            @Override
            public void onNoAD(AdError adError) {
                reportWithParams("", 0, 3);
                LogUtils.logi(null, StringDecoder.decode("") + adError.getErrorMsg());
                // Mirrors the missing-activity failure path: advance to the next source, then
                // record the error code and message.
                loadNext();
                loadFailStat(adError.getErrorCode() + StringDecoder.decode("") + adError.getErrorMsg());
            }
            
            @Override
            public void onADOpened() {
                LogUtils.logi(null, StringDecoder.decode(""));
            }
            
            @Override
            public void onADExposure() {
                LogUtils.logi(null, StringDecoder.decode(""));
                // SDK exposure is what the listener receives as the ad being shown.
                if (adListener != null) {
                    adListener.onAdShowed();
                }
            }
            
            @Override
            public void onADClicked() {
                LogUtils.logi(null, StringDecoder.decode(""));
                if (adListener != null) {
                    adListener.onAdClicked();
                }
            }
            
            @Override
            public void onADLeftApplication() {
            
            }
            
            @Override
            public void onADClosed() {
                LogUtils.logi(null, StringDecoder.decode(""));
                if (adListener != null) {
                    // Closing the interstitial is reported as finishing the reward before the
                    // close itself, so reward listeners fire even without a separate reward event.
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
        // With no bidding mode the plain constructor is used; otherwise the mode is passed
        // through, with null for the fourth argument.
        if (TextUtils.isEmpty(biddingMode)) {
            interstitialAd = new UnifiedInterstitialAD(activity, positionId, listener);
        } else {
            interstitialAd = new UnifiedInterstitialAD(activity, positionId, listener, null, biddingMode);
        }
        // The full-screen load pairs with showFullScreenAD in doShow.
        interstitialAd.loadFullScreenAD();
    }
    
    @Override
    public void doShow(Activity activity) {
        // Calling doShow before loadAd has created the ad does nothing.
        if (interstitialAd != null) {
            interstitialAd.showFullScreenAD(activity);
        }
    }
    
    @Override
    public void destroy() {
        // The base worker is torn down first, then the SDK instance, if one was created.
        super.destroy();
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
    }
    
    @Override
    public void onBidLoss(String winnerSouce, int price) {
        if (interstitialAd != null) {
            LogUtils.logd(AD_LOG_TAG, StringDecoder.decode("") +
                    getSource().getSourceType() + StringDecoder.decode("") + positionId + StringDecoder.decode("") + winnerSouce + StringDecoder.decode("") + price);
            // The winner's name and price are passed on to the SDK's loss notification.
            interstitialAd.sendLossNotification(price, 1, winnerSouce);
        }
    }
    
    @Override
    public void onBidWon() {
        LiteAbstractAD ad = interstitialAd;
        if (ad != null) {
            // Reports the bidPrice held by the base worker as the winning price.
            ad.sendWinNotification(bidPrice);
        }
    }
}
