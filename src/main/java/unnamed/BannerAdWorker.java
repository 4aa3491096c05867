/*
 * Loads and shows one unified banner ad from the com.qq.e SDK inside the surrounding ad-worker
 * flow. startLoad builds a listener and a UnifiedBannerView, then starts loading. The listener
 * reports eCPM, forwards SDK events to adListener, and on failure moves on with loadNext. doShow
 * later puts the loaded view into the banner container from params. The bid callbacks pass win and
 * loss results back to the same view, so they only act after startLoad has created it.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.comm.util.AdError;
import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.source.AdSource;
import com.telmeno.core.adcore.core.AdWorkerParams;
import com.telmeno.core.adcore.core.IAdListener;
import com.telmeno.core.adcore.core.SceneAdSdk;
import com.telmeno.core.base.utils.log.LogUtils;
import com.telmeno.core.utils.FieldHelp;

import org.json.JSONObject;

public class BannerAdWorker extends RewardVideoAdWorker{

    /**
     * Makes onNoAD report the failure and call loadNext at most once, even if the SDK calls it
     * again; nothing in this class resets it.
     */
    private boolean noAdHandled;

    public BannerAdWorker(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adListener, AdWorkerParams params, String sceneAdId) {
        super(context, adSource, positionConfigItem, adListener, params, sceneAdId);
    }

    /**
     * banner广告view
     */
    private UnifiedBannerView bannerView;


    /**
     * Reads a fixed chain of private fields, starting at the banner view and ending at a
     * JSONObject. Some fields are declared on superclasses, hence the getSuperclass calls.
     * bannerView must already exist, and a missing field or null link throws, so callers must
     * handle Throwable.
     */
    @Override
    public JSONObject getAdvertisersInformation() throws Throwable {
        // walks the SDK's internal fields by reflection down to the ad's JSON data
        Object getADManager = FieldHelp.getField(bannerView, bannerView.getClass(), StringDecoder.a(""));
        // This field is looked up two levels above the runtime class, so the step depends on the
        // SDK's class hierarchy as well as its field names.
        Object getPM = FieldHelp.getField(getADManager, getADManager.getClass().getSuperclass().getSuperclass(), StringDecoder.a(""));
        Object getADListener = FieldHelp.getField(getPM, getPM.getClass(), StringDecoder.a(""));
        Object listenerDelegate = FieldHelp.getField(getADListener, getADListener.getClass(), StringDecoder.a(""));
        Object delegateBase = FieldHelp.getField(listenerDelegate, listenerDelegate.getClass().getSuperclass(), StringDecoder.a(""));
        Object getPkgRsp = FieldHelp.getField(delegateBase, delegateBase.getClass(), StringDecoder.a(""));
        Object responseHolder = FieldHelp.getField(getPkgRsp, getPkgRsp.getClass(), StringDecoder.a(""));
        Object adDataHolder = FieldHelp.getField(responseHolder, responseHolder.getClass(), StringDecoder.a(""));
        Object adData = FieldHelp.getField(adDataHolder, adDataHolder.getClass(), StringDecoder.a(""));
        return (JSONObject) FieldHelp.getField(adData, adData.getClass(), StringDecoder.a(""));
    }

    @Override
    public void destroy() {
        // The base class is destroyed first; the null check covers destroy being called before
        // startLoad ever created a view.
        super.destroy();
        LogUtils.logi(null, StringDecoder.a(""));
        if (bannerView != null) {
            bannerView.destroy();
        }
    }

    @Override
    public void doShow(Activity activity) {
        // Android throws if a view that already has a parent is added again. Requiring getParent()
        // == null also keeps repeated doShow calls from adding the view or binding the detach hook
        // twice.
        if (bannerView != null
                && params != null
                && params.getBannerContainer() != null
                && bannerView.getParent() == null) {
            params.getBannerContainer().addView(bannerView);

            // Passes this worker's destroy as the callback linked to the container and the banner
            // view.
            BannerViewHelper.bindDestroyOnDetach(params.getBannerContainer(), bannerView, this::destroy);
        }
    }

    @Override
    public void startLoad() {
        // UnifiedBannerView is built from an Activity. Without one, the worker logs, hands over to
        // the next source, records the failure and, only in debug mode, shows a toast with the
        // scene id.
        if (activity == null) {
            String errorTxt = StringDecoder.a("");
            LogUtils.logi(AD_LOG_TAG, errorTxt);
            loadNext();

            loadFailStat(errorTxt);

            if (SceneAdSdk.getParams().isDebug()) {
                Toast.makeText(context, StringDecoder.a("") + sceneAdId + " " + errorTxt, Toast.LENGTH_SHORT).show();
            }
            return;
        }

        UnifiedBannerADListener iListener = new UnifiedBannerADListener() {

            // The price is read and reported before adListener hears of the load, so the eCPM is
            // already recorded when listeners react.
            @Override
            public void onADReceive() {
                int ecpm = bannerView.getECPM();
                String ecpmLevel = bannerView.getECPMLevel();
                reportEcpmPrice(ecpm, ecpmLevel);
               if (adListener != null) {
                   adListener.onAdLoaded();
               }
            }

            @Override
            public void onADExposure() {
                if (adListener != null) {
                    adListener.onAdShowed();
                }
            }

            @Override
            public void onADClosed() {
                if (adListener != null) {
                    adListener.onAdClosed();
                }
            }

            @Override
            public void onADClicked() {
                if (adListener != null) {
                    adListener.onAdClicked();
                }
            }

            @Override
            public void onADLeftApplication() {

            }

            @Override
            public void onNoAD(AdError adError) {
                LogUtils.logi(AD_LOG_TAG, StringDecoder.a("") + adError.getErrorCode());
                // The flag is set only after all reporting is done, so the first call does every
                // step and later calls do none of them.
                if (!noAdHandled) {
                    reportWithParams("", 0, 3);
                    loadNext();

                    loadFailStat(adError.getErrorCode() + StringDecoder.a("") + adError.getErrorMsg());
                    noAdHandled = true;
                }
            }

        };
        // A null or empty bidToken selects the plain constructor. Otherwise the bidding
        // constructor is used, with null as its fourth argument.
        if (TextUtils.isEmpty(bidToken)) {
            bannerView = new UnifiedBannerView(activity, positionId, iListener);
        } else {
                bannerView = new UnifiedBannerView(activity, positionId, iListener, null, bidToken);
        }

        bannerView.setRefresh(0);
        bannerView.loadAD();


    }


    /**
     * Declares that this worker supplies its own eCPM, which it reads from the view in onADReceive
     * and passes to reportEcpmPrice.
     */
    @Override
    public boolean isSupportCalculateECPM() {
        return true;
    }

    @Override
    public void onBidLoss( String lossAdnId, int lossPrice) {
        // Sends nothing when no view was created. Otherwise it forwards the losing price, a reason
        // code of 1 and the winning network id.
        if (bannerView != null) {
            LogUtils.logd(AD_LOG_TAG, StringDecoder.a("") + getSource().getSourceType() + StringDecoder.a("") + positionId + StringDecoder.a("") +lossAdnId + StringDecoder.a("") + lossPrice);
            bannerView.sendLossNotification(lossPrice,1,lossAdnId);
        }
    }

    @Override
    public void onBidWon() {
        // Sends the inherited ecpmPrice as the winning price.
        if (bannerView != null) {
            bannerView.sendWinNotification(ecpmPrice);
        }
    }
}
