/*
 * Loads, renders and shows one express draw-feed ad through the ad SDK as a bidding ad worker.
 * load builds an AdSlot, requests the ad, keeps the first result in expressAd, attaches the
 * download and interaction listeners and then renders it. The slot is sized to the banner
 * container when the container has been measured, and to the app screen otherwise. A load error,
 * an empty result or a render failure all move on through loadNext. adListener hears onAdLoaded
 * only after the render succeeds. doShow attaches the rendered view to the banner container and
 * destroy releases expressAd. getBidToken builds its slot with the same method that load uses.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.blankj.utilcode.util.ScreenUtils;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.source.AdSource;
import com.telmeno.core.adcore.core.AdWorkerParams;
import com.telmeno.core.adcore.core.IAdListener;
import com.telmeno.core.adcore.utils.graphics.PxUtils;
import com.telmeno.core.base.utils.log.LogUtils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;

import org.json.JSONObject;

public class ExpressDrawAdLoader extends BiddingAdWorker2 {

    /**
     * Null before a successful load and again after destroy; doShow and destroy check it for null
     * before use.
     */
    public TTNativeExpressAd expressAd;

    public ExpressDrawAdLoader(Context context, AdSource adInfo, PositionConfigBean.PositionConfigItem positionConfigItem,
                               IAdListener adWorker2Listener, AdWorkerParams params, String moduleName) {
        super(context, adInfo, positionConfigItem, adWorker2Listener, params, moduleName);
    }

    @Override
    public void load() {
        AdSlot adSlot6 = buildAdSlot6();
        getAdNative().loadExpressDrawFeedAd(adSlot6, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                // The error code and message are logged and recorded as a load failure, then the
                // next source is tried.
                LogUtils.loge(AD_LOG_TAG, StringDecoder.a("") + code + StringDecoder.a("") + message);
                loadFailStat(code + StringDecoder.a("") + message);
                loadNext();
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> list) {
                // A null or empty list moves on to the next source without recording a fail stat.
                if (list == null || list.size() == 0) {
                    loadNext();
                    return;
                }
                // Only the first ad is kept, which matches the slot's setAdCount(1).
                expressAd = list.get(0);
                handleMediaExtraInfo(expressAd.getMediaExtraInfo());
                expressAd.setCanInterruptVideoPlay(true);
                // Download events are routed through a DownloadListenerAdapter bound to this
                // worker.
                expressAd.setDownloadListener(new DownloadListenerAdapter(ExpressDrawAdLoader.this));
                expressAd.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int i) {
                        if (adListener != null) {
                            adListener.onAdClicked();
                        }
                    }

                    @Override
                    public void onAdShow(View view, int i) {
                        if (adListener != null) {
                            adListener.onAdShowed();
                        }
                    }

                    @Override
                    public void onRenderFail(View view, String s, int i) {
                        LogUtils.loge(AD_LOG_TAG, StringDecoder.a("") + s);
                        // Here loadNext runs before loadFailStat, the reverse of the order in
                        // onError.
                        loadNext();
                        loadFailStat(i + StringDecoder.a("") + s);
                    }

                    @Override
                    public void onRenderSuccess(View view, float v, float v1) {
                        // Loaded is reported only after rendering succeeds, not when the ad list
                        // arrives.
                        if (adListener != null) {
                            adListener.onAdLoaded();
                        }
                    }
                });
                // The result of render comes back through onRenderSuccess or onRenderFail above.
                expressAd.render();
            }
        });
    }

    /**
     * 构建广告位，横幅容器有尺寸时使用容器尺寸，否则使用屏幕尺寸
     *
     * @return AdSlot
     */
    private AdSlot buildAdSlot6() {
        int screenWidth = ScreenUtils.getAppScreenWidth();
        int screenHeight = ScreenUtils.getAppScreenHeight();
        if (params != null) {
            ViewGroup bannerContainer = params.getBannerContainer();
            if (bannerContainer != null) {
                int bannerContainerWidth = bannerContainer.getWidth();
                int bannerContainerHeight = bannerContainer.getHeight();
                // Both sides must be positive. An unmeasured container reports 0 and falls back to
                // the screen, so a 0x0 container on a 1080x2340 screen yields a 1080x2340 slot.
                if (bannerContainerWidth > 0 && bannerContainerHeight > 0) {
                    screenWidth = bannerContainerWidth;
                    screenHeight = bannerContainerHeight;
                }
            }
        }
        // The express view size is converted to dp with PxUtils.px2dip, while the image size stays
        // in pixels.
        final AdSlot.Builder builder = new AdSlot.Builder()
                .setCodeId(positionId)
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setExpressViewAcceptedSize(PxUtils.px2dip(screenWidth), PxUtils.px2dip(screenHeight))
                .setImageAcceptedSize(screenWidth, screenHeight)
                .setOrientation(1);
        // A bid id is attached only when one is present, so a load without bidding builds a plain
        // slot.
        if (!TextUtils.isEmpty(bidId)) {
            builder.withBid(bidId);
        }

        return builder.build();
    }
    @Override
    public JSONObject getAdvertisersInformation() throws Throwable {
        //使用反射获取广告主信息
        Class<?> expressAdClass = expressAd.getClass();
        // The code looks two levels up the class chain, and getDeclaredField searches only that
        // one class. The lookup therefore depends on expressAd's concrete class having exactly
        // this ancestry.
        Class<?> superclass = expressAdClass.getSuperclass().getSuperclass();
        Field  expressAdImpl = superclass.getDeclaredField(StringDecoder.a(""));
        expressAdImpl.setAccessible(true);
        Object expressAdImplObj = expressAdImpl.get(expressAd);
        Class<?>  expressAdImplClass = expressAdImplObj.getClass();
        // With no parameter types given, getDeclaredMethod finds only a no-argument method
        // declared on the runtime class itself, not an inherited one.
        Method getTm = expressAdImplClass.getDeclaredMethod(StringDecoder.a(""));
        // The cast assumes the invoked method returns a JSONObject; any other non-null result
        // throws ClassCastException.
        JSONObject jsonObject = (JSONObject) getTm.invoke(expressAdImplObj);

        return jsonObject;
    }
    @Override
    public void destroy() {
        // Superclass cleanup runs first. The ad is then destroyed and cleared, so a repeated
        // destroy call skips it.
        super.destroy();
        if (expressAd != null) {
            expressAd.destroy();
            expressAd = null;
        }
    }

    @Override
    public void doShow(Activity activity) {
        // The parent check stops the same view from being added twice; Android's addView throws
        // when a view already has a parent.
        if (expressAd != null && expressAd.getExpressAdView().getParent() == null) {
            //添加view
            if (params != null && params.getBannerContainer() != null) {
                params.getBannerContainer().addView(expressAd.getExpressAdView());
            }
        }
    }

    @Override
    public String getBidToken() {
        // A fresh slot is built for each call, so the token uses the container size at the moment
        // of the call.
        return TTAdSdk.getAdManager().getBiddingToken(buildAdSlot6(), true, 9);
    }
}
