/*
 * Loader for one splash-ad position that wraps the SDK's SplashAd. loadAfterInit creates and loads
 * the ad, the interaction listener turns SDK events into adListener callbacks, and doShow renders
 * the cached ad into the params' banner container. A load failure records a stat and hands control
 * to the next source through loadNext. When bidding is enabled, the eCPM level reported at cache
 * time becomes this source's price. Showing the ad reports a bidding win, and losing the bid
 * reports a bidding fail with the loss reason.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.baidu.mobads.sdk.api.RequestParameters;
import com.baidu.mobads.sdk.api.SplashAd;
import com.baidu.mobads.sdk.api.SplashInteractionListener;
import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.loader.AdLoader;
import com.telmeno.core.adcore.ad.source.AdSource;
import com.telmeno.core.adcore.core.AdWorkerParams;
import com.telmeno.core.adcore.core.IAdListener;
import com.telmeno.core.base.utils.log.LogUtils;

/**
 * 百度开屏
 */
public class SplashAdWorker2 extends BaseAdLoader {

    /**
     * Created in loadAfterInit and read by doShow, the bidding callbacks and destroy; it stays
     * null until loading starts.
     */
    private SplashAd splashAd;

    public SplashAdWorker2(Context context, AdSource configSource, PositionConfigBean.PositionConfigItem positionConfig,
                           IAdListener adListener, AdWorkerParams params, String requestId) {
        super(context, configSource, positionConfig, adListener, params, requestId);
    }

    @Override
    public void biddingECPMLoss(AdLoader adLoader) {
        super.biddingECPMLoss(adLoader);
        // The null guard covers a bid loss that is decided before loadAfterInit has created the
        // ad.
        if (splashAd != null) {
            String reason = getBiddingLossReason();
            LogUtils.logd(AD_LOG_TAG, StringDecoder.decode("") + getSource().getSourceType() + StringDecoder.decode("") + positionId + StringDecoder.decode("") + reason);
            splashAd.biddingFail(reason);
        }
    }

    @Override
    public void destroy() {
        // Base cleanup runs first, then the SDK ad is released if one was created.
        super.destroy();
        if (splashAd != null) {
            splashAd.destroy();
        }
    }

    @Override
    public void doShow(Activity activity) {
        // A splash ad needs a host view, so without a container the show is abandoned after a log
        // and a debug toast, and no adListener callback fires.
        if (params.getBannerContainer() == null) {
            String msg = StringDecoder.decode("");
            LogUtils.loge(AD_LOG_TAG, msg);
            debugToast(msg);
            return;
        }
        splashAd.show(params.getBannerContainer());
    }

    @Override
    public void loadAfterInit() {
        // Width and height come from the screen configuration in dp, so the request asks for the
        // full screen size the splash will cover.
        RequestParameters.Builder builder = new RequestParameters.Builder()
                .setHeight(context.getResources().getConfiguration().screenHeightDp)
                .setWidth(context.getResources().getConfiguration().screenWidthDp)
                .addExtra(StringDecoder.decode(""), StringDecoder.decode(""))
                .addExtra(StringDecoder.decode(""), StringDecoder.decode(""))
                .addExtra(StringDecoder.decode(""), StringDecoder.decode(""));
        splashAd = new SplashAd(context.getApplicationContext(), positionId, builder.build(), new SplashInteractionListener() {
            @Override
            public void onAdPresent() {
                LogUtils.logi(AD_LOG_TAG, StringDecoder.decode(""));
                if (adListener != null) {
                    adListener.onAdShowed();
                }

                if (splashAd != null) {
                    LogUtils.logd(AD_LOG_TAG, StringDecoder.decode("") + getSource().getSourceType() + StringDecoder.decode("") + positionId + StringDecoder.decode("") + splashAd.getECPMLevel());
                    // The win is reported when the ad is displayed, using the same eCPM level read
                    // back from the ad.
                    splashAd.biddingSuccess(splashAd.getECPMLevel());
                }
            }

            @Override
            public void onAdDismissed() {
                LogUtils.logi(AD_LOG_TAG, StringDecoder.decode(""));
                if (adListener != null) {
                    adListener.onAdClosed();
                }
            }

            @Override
            public void onAdFailed(String reason) {
                LogUtils.loge(AD_LOG_TAG, StringDecoder.decode("") + reason);
                loadFailStat(reason);
                // This callback does not notify adListener itself; the failure is passed on to the
                // next source through loadNext.
                loadNext();
            }

            @Override
            public void onAdClick() {
                LogUtils.logi(AD_LOG_TAG, StringDecoder.decode(""));
                if (adListener != null) {
                    adListener.onAdClicked();
                }
            }

            @Override
            public void onLpClosed() {
                LogUtils.logi(AD_LOG_TAG, StringDecoder.decode(""));
            }

            @Override
            public void onADLoaded() {

            }

            @Override
            public void onAdCacheSuccess() {
                LogUtils.logi(AD_LOG_TAG, StringDecoder.decode(""));
                // The price is recorded before onAdLoaded fires, so it is already in place when
                // the listener is notified.
                if (isBiddingEnabled()) {
                    setCurADSourceEcpmPrice(SplashAdWorker2.this.parseEcpmPrice(splashAd.getECPMLevel()));
                }
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
            }

            @Override
            public void onAdCacheFailed() {

            }
        });
        // Results arrive through the listener callbacks above, which read splashAd, so the field
        // is assigned before load is called.
        splashAd.load();
    }
}
