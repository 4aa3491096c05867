/*
 * Loads and shows an interstitial-style template ad through the ad SDK as a bidding ad worker.
 * loadAd builds an AdSlot sized by the configured ad style, takes the first ad returned and
 * renders it. Render success, not the load itself, signals onAdLoaded. Load errors, empty results
 * and render failures all fall through to loadNext. The loaded ad and its interaction listener are
 * kept in fields so that doShow can re-attach the listener and display the ad, and destroy can
 * release it.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.source.AdSource;
import com.telmeno.core.adcore.core.AdWorkerParams;
import com.telmeno.core.adcore.core.IAdListener;
import com.telmeno.core.base.utils.log.LogUtils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;

import org.json.JSONObject;

/**
 * 描述：头条模板广告
 */
public class TouTiaoExpressAdWorker extends BiddingAdWorker2 {

    /**
     * Set only after a non-empty load result. While it is null, doShow does nothing.
     */
    private TTNativeExpressAd nativeExpressAd;
    /**
     * Read once in the constructor. It decides the template height in scaleExpressHeight.
     */
    private int adStyle;
    /**
     * Kept so that doShow can attach the same callbacks again before showing.
     */
    private TTNativeExpressAd.AdInteractionListener interactionListener;

    public TouTiaoExpressAdWorker(Context context, AdSource ad, PositionConfigBean.PositionConfigItem positionConfigItem,
                                  IAdListener adListener, AdWorkerParams adWorkerParams, String requestId) {
        super(context, ad, positionConfigItem, adListener, adWorkerParams, requestId);

        adStyle = positionConfigItem.getAdStyle();
    }

    @Override
    public void loadAd() {
        AdSlot adSlot = createAdSlot();
        createAdNative2().loadInteractionExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                // A load error is logged, recorded through loadFailStat and then passed to
                // loadNext.
                LogUtils.loge(AD_LOG_TAG, StringDecoder.decode("") + code + StringDecoder.decode("") + message);
                loadFailStat(code + StringDecoder.decode("") + message);
                loadNext();
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> list) {
                // A null or empty list is handled as a failure, but without a fail stat.
                if (list == null || list.size() == 0) {
                    loadNext();
                    return;
                }

                // setAdCount(1) asks for one ad, so only the first entry is used.
                nativeExpressAd = list.get(0);
                setRequestIds(nativeExpressAd.getMediaExtraInfo());

                nativeExpressAd.setDownloadListener(new DownloadListenerAdapter(TouTiaoExpressAdWorker.this));
                interactionListener = new TTNativeExpressAd.AdInteractionListener() {
                    @Override
                    public void onAdDismiss() {
                        LogUtils.logi(AD_LOG_TAG, StringDecoder.decode(""));
                        if (adListener != null) {
                            adListener.onAdClosed();
                        }
                    }

                    @Override
                    public void onAdShow(View view, int i) {
                        LogUtils.logi(AD_LOG_TAG, StringDecoder.decode(""));
                        if (adListener != null) {
                            adListener.onAdShowed();
                        }

                    }

                    @Override
                    public void onAdClicked(View view, int i) {
                        LogUtils.logi(AD_LOG_TAG, StringDecoder.decode(""));
                        if (adListener != null) {
                            adListener.onAdClicked();
                        }
                    }

                    // The ad counts as loaded only once rendering succeeds, so a callback arriving
                    // just after loading could still be followed by a render failure.
                    @Override
                    public void onRenderSuccess(View view, float v, float v1) {
                        if (adListener != null) {
                            adListener.onAdLoaded();
                        }
                    }

                    // A render failure is logged and goes to loadNext without calling adListener.
                    @Override
                    public void onRenderFail(View view, String s, int i) {
                        LogUtils.loge(AD_LOG_TAG, StringDecoder.decode("") + s);
                        loadNext();
                    }
                };
                // The listener must be in place before render(), or the render result callbacks
                // would be missed.
                nativeExpressAd.setExpressInteractionListener(interactionListener);
                nativeExpressAd.render();
            }
        });
    }


    /**
     * Also used by getBidToken, so the bid request and the load use the same slot settings.
     */
    private AdSlot createAdSlot() {
        AdSlot.Builder builder = new AdSlot.Builder()
                .setCodeId(positionId)
                .setSupportDeepLink(true)
                .setAdCount(1)
                // width,height 单位 dp
                .setExpressViewAcceptedSize(350, scaleExpressHeight(350))
                .setImageAcceptedSize(640, 320);
        // withBid is applied only when a bid id is present. Otherwise the slot is an ordinary
        // request.
        if (!TextUtils.isEmpty(bidId)) {
            builder.withBid(bidId);
        }
        return builder.build();
    }

    // 按广告样式换算模板高度
    private int scaleExpressHeight(int width) {
        // With width 350 and integer division: style 52 gives 350, style 53 gives 350/2*3 = 175*3
        // = 525, and style 54 gives 350/3*2 = 116*2 = 232. Any other style gives 0.
        if (adStyle == 52) {
            return width;
        }
        if (adStyle == 53) {
            return width / 2 * 3;
        }
        if (adStyle == 54) {
            return width / 3 * 2;
        }
        return 0;
    }

    @Override
    public void destroy() {
        // The base worker is cleaned up first. Setting the field to null afterwards also makes any
        // later doShow return early.
        super.destroy();
        if (nativeExpressAd != null) {
            nativeExpressAd.destroy();
            nativeExpressAd = null;
        }
    }

    @Override
    public void doShow(Activity activity) {
        if (nativeExpressAd == null || activity == null) {
            return;
        }
        // The download and interaction listeners are set again right before showing, so they are
        // bound to this worker at display time.
        nativeExpressAd.setDownloadListener(new DownloadListenerAdapter(this));
        nativeExpressAd.setExpressInteractionListener(interactionListener);
        nativeExpressAd.showInteractionExpressAd(activity);
    }

    @Override
    public String getBidToken() {
        AdSlot adSlot = createAdSlot();
        // The token is built from the same slot as loadAd, so it includes bidId when one is set.
        return TTAdSdk.getAdManager().getBiddingToken(adSlot, true, 2);
    }

    @Override
    public JSONObject getAdvertisersInformation() throws Throwable {
        // Uses reflection to read a private field by name from the loaded ad, then calls a
        // no-argument declared method on it and casts the result to JSONObject. A successful load
        // is needed first, and any reflection failure is thrown to the caller.
        Field declaredField = nativeExpressAd.getClass().getDeclaredField(StringDecoder.decode(""));
        declaredField.setAccessible(true);
        Object mExpressADView = declaredField.get(nativeExpressAd);
        Method method = mExpressADView.getClass().getDeclaredMethod(StringDecoder.decode(""));
        return (JSONObject) method.invoke(mExpressADView);
    }
}
