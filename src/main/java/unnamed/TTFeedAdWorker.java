/*
 * Requests a single feed ad through the openadsdk TTAdNative API and wraps the first result in
 * TTFeedNativeAd for rendering. loadAd builds the slot. Its callback either stores the ad, records
 * request ids from the ad's media extra and notifies adListener, or moves on with loadNext after
 * an error or an empty list. doShow only renders the native view, so a load must have succeeded
 * first, and destroy releases the stored ad. getBidToken builds its slot with the same settings.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.source.AdSource;
import com.telmeno.core.adcore.core.AdWorkerParams;
import com.telmeno.core.adcore.core.IAdListener;
import com.telmeno.core.base.utils.log.LogUtils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;

import org.json.JSONObject;

public class TTFeedAdWorker extends BaseTTAdWorker {

    private TTFeedAd feedAd;

    public TTFeedAdWorker(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener listener, AdWorkerParams params, String sceneAdId) {
        super(context, adSource, positionConfigItem, listener, params, sceneAdId);
        // Set in the constructor so that slots built by both loadAd and getBidToken request render
        // control.
        this.renderControl = true;
    }

    /**
     * Asks for one ad with a 640x320 accepted image size and orientation 1. A non-empty bidId
     * turns the slot into a bid request.
     */
    private AdSlot buildAdSlot2() {
        AdSlot.Builder builder = new AdSlot.Builder()
                .setCodeId(positionId)
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setImageAcceptedSize(640, 320)
                .setUserID(makeRewardCallbackUserid())
                .setMediaExtra(makeRewardCallbackExtraData())
                .setOrientation(1);

        if (renderControl) {
            builder.supportRenderControl();
        }

        if (!TextUtils.isEmpty(this.bidId)) {
            builder.withBid(bidId);
        }

        return builder.build();
    }

    @Override
    public JSONObject getAdvertisersInformation() throws Throwable {
        // Reads a field, named by a decoded string, from the ad's superclass. It then invokes a
        // decoded no-argument method on that field's value and casts the result to JSONObject. A
        // missing member, a null feedAd or a wrong result type surfaces as the declared Throwable.
        Field classField = feedAd.getClass().getSuperclass().getDeclaredField(StringDecoder.decode(""));
        classField.setAccessible(true);
        Object adType = classField.get(feedAd);
        Method dataMethod = adType.getClass().getDeclaredMethod(StringDecoder.decode(""));
        return (JSONObject) dataMethod.invoke(adType);
    }

    @Override
    public void destroy() {
        super.destroy();
        // The null check lets destroy run before any load, or more than once.
        if (feedAd != null) {
            feedAd.destroy();
            feedAd = null;
        }
    }

    @Override
    public void doShow(Activity activity) {
        renderNativeView();
    }

    @Override
    public void loadAd() {
        AdSlot adSlot = buildAdSlot2();
        createAdNative2().loadFeedAd(adSlot, new TTAdNative.FeedAdListener() {
            @Override
            public void onError(int i, String message) {
                LogUtils.logi(AD_LOG_TAG, StringDecoder.decode("") + sceneAdId + StringDecoder.decode("") + positionId + StringDecoder.decode("") + i + StringDecoder.decode("") + message);
                // On failure the next source is requested first, and only then is the failure
                // recorded.
                TTFeedAdWorker.this.loadNext();
                TTFeedAdWorker.this.loadFailStat(i + StringDecoder.decode("") + message);
            }

            @Override
            public void onFeedAdLoad(List<TTFeedAd> list) {
                LogUtils.logi(AD_LOG_TAG, StringDecoder.decode("") + sceneAdId + StringDecoder.decode("") + positionId);
                // Only the first ad is kept. A null or empty list counts as a miss and moves on to
                // the next source without recording a failure.
                if (list != null && !list.isEmpty()) {
                    feedAd = list.get(0);
                    nativeAdData = new TTFeedNativeAd(feedAd, adListener, TTFeedAdWorker.this);
                    setRequestIds(list.get(0).getMediaExtraInfo());
                    if (adListener != null) {
                        adListener.onAdLoaded();
                    }
                } else {
                    loadNext();
                }
            }
        });
    }

    @Override
    public String getBidToken() {
        // Builds a fresh slot with the same settings as loadAd, including any bidId.
        return TTAdSdk.getAdManager().getBiddingToken(buildAdSlot2(), false, 5);
    }
}
