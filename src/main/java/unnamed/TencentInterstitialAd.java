/*
 * Ad worker that loads and shows an interstitial ad through the SDK's UnifiedInterstitialAD.
 * loadAd needs an activity. It builds a listener that passes load, exposure, click and close
 * events to adListener and moves to the next source on failure, then creates the ad with or
 * without a bidding token. loadAd and doShow both apply the muted setting before they act. The bid
 * methods report win or loss prices to the SDK, and destroy releases it.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.comm.util.AdError;
import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.source.AdSource;
import com.telmeno.core.adcore.core.AdWorkerParams;
import com.telmeno.core.adcore.core.IAdListener;
import com.telmeno.core.adcore.core.SceneAdSdk;
import com.telmeno.core.base.utils.log.LogUtils;
import com.telmeno.core.utils.FieldHelp;

import org.json.JSONObject;

/**
 * 插屏广告
 */
public class TencentInterstitialAd extends RewardVideoAdWorker {

    private UnifiedInterstitialAD interstitialAD;

    public TencentInterstitialAd(Context context, AdSource source, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adListener, AdWorkerParams adWorkerParams, String adType) {
        super(context, source, positionConfigItem, adListener, adWorkerParams, adType);
    }

    @Override
    public void loadAd() {
        // Without an activity the SDK object cannot be built, so the worker logs, moves to the
        // next source and records the failure; the toast appears only when the SDK params report
        // debug mode.
        if (activity == null) {
            String error = StringDecoder.decode("");
            LogUtils.logi(AD_LOG_TAG, error);
            loadNext();
            loadFailStat(error);
            if (SceneAdSdk.getParams().isDebug()) {
                Toast.makeText(context, StringDecoder.decode("")+sceneAdId+" "+error, Toast.LENGTH_SHORT).show();
            }
            return;
        }
        UnifiedInterstitialADListener interstitialADListener = new UnifiedInterstitialADListener() {
            @Override
            public void onADReceive() {
                LogUtils.logi(AD_LOG_TAG, StringDecoder.decode(""));
                // The eCPM is reported before loadSucceed is set and the listener is told, so
                // price data is already passed on when onAdLoaded runs.
                reportEcpmPrice(interstitialAD.getECPM(), interstitialAD.getECPMLevel());
                loadSucceed = true;
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
            }

            @Override
            public void onVideoCached() {

            }

            @Override
            public void onNoAD(AdError adError) {
                LogUtils.logi(AD_LOG_TAG, StringDecoder.decode("") + adError.getErrorMsg());
                reportWithParams("",0,3);
                // loadNext runs before the failure stat, the same order as the no-activity path in
                // loadAd.
                loadNext();
                loadFailStat(adError.getErrorCode() + StringDecoder.decode("") + adError.getErrorMsg());
            }

            @Override
            public void onADOpened() {

            }

            @Override
            public void onADExposure() {
                LogUtils.logi(AD_LOG_TAG, StringDecoder.decode(""));
                if (adListener != null) {
                    adListener.onAdShowed();
                }
            }

            @Override
            public void onADClicked() {
                LogUtils.logi(AD_LOG_TAG, StringDecoder.decode(""));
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
        // A null or empty bidToken selects the plain constructor; a non-empty token uses the
        // constructor that takes it, with a null fourth argument.
        if (TextUtils.isEmpty(bidToken)) {
            interstitialAD = new UnifiedInterstitialAD(activity, positionId, interstitialADListener);
        } else {
            interstitialAD = new UnifiedInterstitialAD(activity, positionId, interstitialADListener, null, bidToken);
        }
        // Applied here and again in doShow, so the ad object carries the muted setting either way.
        applyVideoOption();
        interstitialAD.loadAD();
    }

    private void applyVideoOption() {
        if (interstitialAD == null) {
            return;
        }
        // 0 leaves the SDK default, 1 mutes
        if (mutedConfig != 0) {
            // Any nonzero value other than 1 unmutes: mutedConfig 2 gives muted false for both
            // autoplay and the detail page.
            boolean muted = mutedConfig == 1;
            VideoOption videoOption = new VideoOption.Builder()
                    .setAutoPlayMuted(muted)
                    .setDetailPageMuted(muted)
                    .build();
            interstitialAD.setVideoOption(videoOption);
        }
    }

    @Override
    public boolean isSupportCalculateECPM() {
        return true;
    }

    @Override
    public void doShow(Activity activity) {
        // Showing before loadAd has created the SDK object does nothing.
        if (interstitialAD == null) {
            return;
        }
        applyVideoOption();
        interstitialAD.show(activity);
    }

    @Override
    public void destroy() {
        // The base worker is torn down first; the SDK object is destroyed only if loadAd created
        // it.
        super.destroy();
        if (interstitialAD != null) {
            interstitialAD.destroy();
        }
    }

    @Override
    public JSONObject getAdvertisersInformation() throws Throwable {
        // Follows a chain of seven reflected fields. The first lookup uses the class two levels
        // above the ad's own class, the middle ones use each value's own class, and the last uses
        // the superclass; a null at any step throws out of this method.
        Object firstField = FieldHelp.getField(interstitialAD, interstitialAD.getClass().getSuperclass().getSuperclass(), StringDecoder.decode(""));
        Object secondField = FieldHelp.getField(firstField, firstField.getClass(), StringDecoder.decode(""));
        Object thirdField = FieldHelp.getField(secondField, secondField.getClass(), StringDecoder.decode(""));
        Object fourthField = FieldHelp.getField(thirdField, thirdField.getClass(), StringDecoder.decode(""));
        Object fifthField = FieldHelp.getField(fourthField, fourthField.getClass(), StringDecoder.decode(""));
        Object sixthField = FieldHelp.getField(fifthField, fifthField.getClass(), StringDecoder.decode(""));
        return (JSONObject) FieldHelp.getField(sixthField, sixthField.getClass().getSuperclass(), StringDecoder.decode(""));
    }

    @Override
    public void onBidLoss(String adType, int price) {
        if (interstitialAD != null) {
            LogUtils.logd(AD_LOG_TAG, StringDecoder.decode("") + getSource().getSourceType() + StringDecoder.decode("") + positionId + StringDecoder.decode("") + adType + StringDecoder.decode("") + price);
            // Skipped when no ad was created; otherwise the caller's price and adType go into the
            // loss notice.
            interstitialAD.sendLossNotification(price, 1, adType);
        }
    }

    @Override
    public void onBidWon() {
        if (interstitialAD != null) {
            // The inherited ecpm value is sent as the win price.
            interstitialAD.sendWinNotification(ecpm);
        }
    }
}
