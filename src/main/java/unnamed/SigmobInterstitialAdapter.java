/*
 * Adapts the Sigmob interstitial SDK to the host ad-worker framework. loadAd builds one request
 * and one listener, then loads either a plain ad or, when bidResponse is set, a bidding ad with
 * that response. The listener relays SDK events to adListener and records load and show failures.
 * doShow then plays whichever ad is ready, so it only has an effect after a successful loadAd.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.sigmob.windad.WindAdError;
import com.sigmob.windad.bidding.WindBiddingInterstitialAd;
import com.sigmob.windad.interstitial.WindInterstitialAd;
import com.sigmob.windad.interstitial.WindInterstitialAdListener;
import com.sigmob.windad.interstitial.WindInterstitialAdRequest;
import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.source.AdSource;
import com.telmeno.core.adcore.core.AdWorkerParams;
import com.telmeno.core.adcore.core.IAdListener;
import com.telmeno.core.adcore.core.SceneAdSdk;
import com.telmeno.core.adcore.global.AdSourceType;
import com.telmeno.core.base.utils.log.LogUtils;

import java.util.HashMap;

public class SigmobInterstitialAdapter extends BiddingAdWorker {

    public SigmobInterstitialAdapter(Context context, AdSource sceneAdRequest, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adWorkerListener, AdWorkerParams directShowParams, String adType) {
        super(context, sceneAdRequest, positionConfigItem, adWorkerListener, directShowParams, adType);
    }


    /**
     * Each loadAd call creates only one of these two ads, chosen by bidResponse. Both are shown
     * through the same stored request and listener.
     */
    private WindBiddingInterstitialAd biddingInterstitialAd;
    private WindInterstitialAd interstitialAd;
    private WindInterstitialAdRequest interstitialRequest;
    private WindInterstitialAdListener interstitialListener;

    /**
     * Together with FULL_VIDEO below, this reports the interstitial to the framework as a
     * full-screen video source.
     */
    @Override
    public boolean isVideo() {
        return true;
    }

    @Override
    public AdSourceType getAdSourceType() {
        return AdSourceType.FULL_VIDEO;
    }

    @Override
    public void loadAd() {

        // The SDK ad needs an activity. Without one, the worker passes on to the next source
        // through loadNext and records the failure. A toast appears only in debug mode.
        if (activity == null) {
            String msg = StringDecoder.decode("");
            LogUtils.logi(AD_LOG_TAG, msg);
            loadNext();
            loadFailStat(msg);

            if (SceneAdSdk.getParams().isDebug()) {
                Toast.makeText(context, StringDecoder.decode("") + sceneAdId + " " + msg, Toast.LENGTH_SHORT).show();
            }

            return;
        }


        // Options stay null and are passed unchanged into the request.
        HashMap<String, String> options = null;

        interstitialRequest = new WindInterstitialAdRequest(positionId, null, options);

        // One listener instance serves both ad kinds and is kept in a field so doShow can reattach
        // it before playing.
        interstitialListener = new WindInterstitialAdListener() {

            @Override
            public void onInterstitialAdPreLoadSuccess(String s) {
                LogUtils.logi(AD_LOG_TAG, StringDecoder.decode(""));
            }

            @Override
            public void onInterstitialAdPreLoadFail(String s) {
                LogUtils.logi(AD_LOG_TAG, StringDecoder.decode(""));
            }

            @Override
            public void onInterstitialAdLoadSuccess(String s) {
                LogUtils.logi(AD_LOG_TAG, StringDecoder.decode(""));
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
            }

            @Override
            public void onInterstitialAdPlayStart(String s) {
                LogUtils.logi(AD_LOG_TAG, StringDecoder.decode(""));
                if (adListener != null) {
                    adListener.onAdShowed();
                }
            }

            @Override
            public void onInterstitialAdPlayEnd(String s) {
                LogUtils.logi(AD_LOG_TAG, StringDecoder.decode(""));
                if (adListener != null) {
                    adListener.onVideoFinish();
                }
            }

            @Override
            public void onInterstitialAdPlayError(WindAdError windAdError, String s) {
                // Falls back to the default message when the SDK passes no error; otherwise it
                // joins the error code and the error text. A play error is only recorded as a show
                // failure, and adListener is not told.
                String msg = StringDecoder.decode("");
                if (windAdError != null) {
                    msg = windAdError.getErrorCode() + StringDecoder.decode("") + windAdError.toString();
                }

                LogUtils.logi(AD_LOG_TAG, StringDecoder.decode("") + msg);
                showFailStat(msg);
            }

            @Override
            public void onInterstitialAdClicked(String s) {
                LogUtils.logi(AD_LOG_TAG, StringDecoder.decode(""));
                if (adListener != null) {
                    adListener.onAdClicked();
                }
            }

            @Override
            public void onInterstitialAdClosed(String s) {
                // onRewardFinish is sent before onAdClosed on every close, whether or not playback
                // reached onInterstitialAdPlayEnd.
                LogUtils.logi(AD_LOG_TAG, StringDecoder.decode(""));
                if (adListener != null) {
                    adListener.onRewardFinish();
                    adListener.onAdClosed();
                }
            }

            @Override
            public void onInterstitialAdLoadError(WindAdError windAdError, String s) {
                LogUtils.logi(AD_LOG_TAG, StringDecoder.decode(""));
                // loadNext runs before the failure is recorded, so the fallback chain continues
                // even if building the message or the stat call throws.
                loadNext();

                String msg = StringDecoder.decode("");
                if (windAdError != null) {
                    msg = windAdError.getErrorCode() + StringDecoder.decode("") + windAdError.toString();
                }

                LogUtils.logi(AD_LOG_TAG, StringDecoder.decode("") + msg);
                loadFailStat(msg);
            }
        };

        // Without a bid response the plain ad is loaded, otherwise the bidding ad.
        if (TextUtils.isEmpty(bidResponse)) {
            interstitialAd = new WindInterstitialAd(activity, interstitialRequest);
            interstitialAd.setWindInterstitialAdListener(interstitialListener);
            interstitialAd.loadAd();

        } else {
            biddingInterstitialAd = new WindBiddingInterstitialAd(activity, interstitialRequest);
            biddingInterstitialAd.setWindInterstitialAdListener(interstitialListener);
            biddingInterstitialAd.loadAd(bidResponse);
        }
    }


    @Override
    public void doShow(Activity activity) {

        try {

            // The plain ad is checked first. If neither ad exists or is ready, nothing is shown
            // and no failure is recorded. Both branches show on the activity field, not on the
            // activity parameter.
            if (interstitialAd != null && interstitialAd.isReady()) {
                interstitialAd.setWindInterstitialAdListener(interstitialListener);
                interstitialAd.show(this.activity, new HashMap<String, String>());

            } else if (biddingInterstitialAd != null && biddingInterstitialAd.isReady()) {
                biddingInterstitialAd.setWindInterstitialAdListener(interstitialListener);
                biddingInterstitialAd.show(this.activity, new HashMap<String, String>());
            }

        } catch (Exception e) {
            // Any exception from showing is recorded as a show failure with its message, which may
            // be null.
            showFailStat(e.getMessage());
        }

    }

    @Override
    public void destroy() {
        super.destroy();
        // Drops the anonymous listener, which holds a reference to this adapter. The ad objects
        // themselves are left as they are.
        interstitialListener = null;
    }
}
