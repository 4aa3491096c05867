/*
 * Loads one native ad from the ad SDK for the configured position and adapts it to the bidding
 * worker base class. loadAd builds an ad slot and, on success, keeps the first ad, forwards its
 * media extra info, wraps it in ToutiaoNativeAdData and notifies the listener. On an error or an
 * empty list it moves on with loadNext and records a load failure. getBidToken builds the same
 * slot to obtain a bidding token, doShow delegates to the base rendering, and destroy releases the
 * loaded ad before the base cleanup.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.source.AdSource;
import com.telmeno.core.adcore.core.AdWorkerParams;
import com.telmeno.core.adcore.core.IAdListener;
import com.telmeno.core.base.utils.log.LogUtils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;

import org.json.JSONObject;

public class ToutiaoNativeAdWorker extends BiddingAdWorker2 {

    private TTNativeAd nativeAd;

    public ToutiaoNativeAdWorker(Context context, AdSource adSource,
                                 PositionConfigBean.PositionConfigItem positionConfigItem,
                                 IAdListener adListener, AdWorkerParams adWorkerParams, String adLogTag) {
        super(context, adSource, positionConfigItem, adListener, adWorkerParams, adLogTag);
    }

    /**
     * Asks for one native ad with deep-link support and a 600 by 257 accepted image size; a
     * non-empty bid id is attached to the slot.
     */
    private AdSlot buildAdSlot4() {

        AdSlot.Builder adSlotBuilder = new AdSlot.Builder()
                .setCodeId(positionId)
                .setSupportDeepLink(true)
                .setImageAcceptedSize(600, 257)
                .setNativeAdType(2)
                .setAdCount(1);

        if (!TextUtils.isEmpty(bidId)) {
            adSlotBuilder.withBid(bidId);
        }
        return adSlotBuilder.build();
    }

    @Override
    public JSONObject getAdvertisersInformation() throws Throwable {

        // Reads a declared field from the ad's superclass by reflection, then calls a declared
        // method on that field's value and casts the result to JSONObject; it throws if no ad has
        // loaded yet.
        Field field = nativeAd.getClass().getSuperclass().getDeclaredField(StringDecoder.decode(""));
        field.setAccessible(true);
        Object fieldValue = field.get(nativeAd);
        Method method = fieldValue.getClass().getDeclaredMethod(StringDecoder.decode(""));
        JSONObject result = (JSONObject) method.invoke(fieldValue);
        return result;
    }

    @Override
    public void destroy() {
        if (nativeAd != null) {
            // Stays null until a load succeeds.
            nativeAd.destroy();
        }
        super.destroy();
    }

    @Override
    public void doShow(Activity activity) {
        renderNativeInteraction(activity);
    }

    @Override
    public void loadAd() {
        createAdNative2().loadNativeAd(buildAdSlot4(), new TTAdNative.NativeAdListener() {
            @Override
            public void onError(int i, String s) {
                loadNext();
                loadFailStat(i + StringDecoder.decode("") + s);
            }

            @Override
            public void onNativeAdLoad(List<TTNativeAd> list) {
                if (list != null && !list.isEmpty()) {
                    // Only the first ad is used, matching the ad count of 1 set in the slot.
                    nativeAd = list.get(0);
                    setMediaExtraInfo(nativeAd.getMediaExtraInfo());
                    nativeAdData = new ToutiaoNativeAdData(nativeAd, adListener, ToutiaoNativeAdWorker.this);
                    LogUtils.logi(AD_LOG_TAG, StringDecoder.decode(""));
                    if (adListener != null) {
                        adListener.onAdLoaded();
                    }
                } else {
                    loadNext();
                    loadFailStat(StringDecoder.decode(""));
                }
            }
        });
    }

    @Override
    public String getBidToken() {
        return TTAdSdk.getAdManager().getBiddingToken(buildAdSlot4(), false, 2);
    }

}
