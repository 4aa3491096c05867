/*
 * Loads a splash ad through the TT ad SDK, reports each outcome to the IAdListener, and places the
 * ad's splash view in the banner container from params when shown. loadAd builds the slot with
 * buildAdSlot5 and requests it with a 5000 ms timeout. On success it stores the TTSplashAd in
 * splashAd and, when the position enables the icon option, wires click-eye handling through
 * SplashClickEyeHandler and the shared SplashClickEyeManager singleton. doShow,
 * getAdvertisersInformation and getAdObject read splashAd, so they only see an ad after
 * onSplashAdLoad has run.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.blankj.utilcode.util.ScreenUtils;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.ISplashClickEyeListener;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.source.AdSource;
import com.telmeno.core.adcore.core.AdWorkerParams;
import com.telmeno.core.adcore.core.IAdListener;
import com.telmeno.core.adcore.core.SceneAdSdk;
import com.telmeno.core.adcore.global.AdSourceType;
import com.telmeno.core.base.utils.log.LogUtils;
import com.telmeno.core.csjcore.TTSplashUtil;

import java.lang.ref.SoftReference;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

import org.json.JSONObject;

/**
 * @describe：穿山甲开屏广告
 */
public class CsjSplashAdWorker extends BiddingAdWorker2 {
    /**
     * Assigned only in onSplashAdLoad, so it stays null until a load succeeds.
     */
    private TTSplashAd splashAd;
    /**
     * Created only by showClickEye; onAdClicked checks it for null because it is never set when
     * the icon option is off or the context is not an Activity.
     */
    private SplashClickEyeHandler clickEyeListener;
    private SplashClickEyeManager clickEyeManager;
    /**
     * Read once from the position config; it selects the slot builder in buildAdSlot5 and decides
     * whether a loaded ad gets click-eye wiring.
     */
    private boolean useIcon;

    public CsjSplashAdWorker(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adListener, AdWorkerParams params, String adId) {
        super(context, adSource, positionConfigItem, adListener, params, adId);
        useIcon = positionConfigItem.isUseIcon();
    }


    /**
     * 检查开屏广告是否支持点睛
     */
    private void checkClickEyeSupport() {
        // Runs from onAdSkip and onAdTimeOver; positions without the icon option skip the check
        // entirely.
        if (useIcon) {
            boolean supportSplashClickEye = TTSplashUtil.isSupportSplashClickEye();
            String showText = cd4.a("") + supportSplashClickEye;
            LogUtils.logw(null, showText);
            // The toast appears only in debug builds and only when support is missing; release
            // builds just log.
            if (SceneAdSdk.isDebug() && !supportSplashClickEye) {
                //如果不支持splash点睛，则显示对应的toast
                Toast.makeText(context, showText, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * 获取广告槽
     */
    private AdSlot buildAdSlot5() {
        AdSlot adSlot;
        // With the icon option off, the slot comes from the inherited buildAdSlot and ignores the
        // container size.
        if (useIcon) {
            // The 1080x1920 size stays in effect when params has no banner container.
            AdSlot.Builder builder = new AdSlot.Builder()
                    .setCodeId(positionId)
                    .setImageAcceptedSize(1080, 1920);
            ViewGroup viewGroup = params.getBannerContainer();
            if (viewGroup != null) {
                int w = viewGroup.getWidth();
                int h = viewGroup.getHeight();
                // A container that has not been laid out yet reports 0 for width or height, so the
                // app screen size is used instead; a laid-out 720x1280 container requests
                // 720x1280.
                if (w > 0 && h > 0) {
                    builder.setImageAcceptedSize(w, h);
                } else {
                    int screenWidth = ScreenUtils.getAppScreenWidth();
                    int screenHeight = ScreenUtils.getAppScreenHeight();
                    builder.setImageAcceptedSize(screenWidth, screenHeight);
                }
            }
            // A bid id is attached only when it is non-empty, so non-bidding loads send none.
            if (!TextUtils.isEmpty(bidId)) {
                builder.withBid(bidId);
            }
            adSlot = builder.build();
        } else {
            adSlot = buildAdSlot();
        }
        return adSlot;
    }


    /**
     * 显示点睛
     */
    private void showClickEye(TTSplashAd ttSplashAd, View splashView) {
        // With a null ad or view nothing is wired, and any earlier clickEyeListener is left as it
        // was.
        if (ttSplashAd != null && splashView != null) {
            // An Activity is needed for the decor view here and for the content root that
            // SplashClickEyeHandler animates into; other contexts only log.
            if (context instanceof Activity) {
                Activity activity = (Activity) context;
                clickEyeListener = new SplashClickEyeHandler(activity, ttSplashAd, params.getBannerContainer(), params.isShouldShowTTSplashAnim());
                ttSplashAd.setSplashClickEyeListener(clickEyeListener);
                clickEyeManager = SplashClickEyeManager.getInstance();
                View decorView = activity.getWindow().getDecorView();
                // Stores the ad, its splash view and the decor view in the singleton, which
                // SplashClickEyeHandler later reaches again through getInstance.
                clickEyeManager.setSplashInfo(ttSplashAd, splashView, decorView);
            } else {
                LogUtils.loge(AD_LOG_TAG, cd4.a(""));
            }
        }
    }


    @Override
    public void doShow(Activity activity) {
        // The view is added only when it has no parent, so a repeated doShow does not add it
        // twice; without a loaded ad or a container, nothing happens.
        if (splashAd != null && splashAd.getSplashView().getParent() == null) {
            if (params != null && params.getBannerContainer() != null) {
                params.getBannerContainer().addView(splashAd.getSplashView());
            }
        }
    }


    @Override
    public AdSourceType getAdSourceType() {
        return AdSourceType.SPLASH;
    }


    @Override
    public void loadAd() {
        // The slot is rebuilt on every load, so it uses the container size measured at that
        // moment.
        AdSlot adSlot = buildAdSlot5();
        createAdNative2().loadSplashAd(adSlot, new TTAdNative.SplashAdListener() {
            @Override
            public void onError(int code, String s) {
                // On an error or a timeout, the next source is tried before the failure is
                // recorded; the error stat joins the SDK code and message.
                loadNext();
                loadFailStat(code + cd4.a("") + s);
                LogUtils.logi(AD_LOG_TAG, cd4.a(""));
            }

            @Override
            public void onTimeout() {
                loadNext();
                loadFailStat(cd4.a(""));
                LogUtils.logi(AD_LOG_TAG, cd4.a(""));
            }

            @Override
            public void onSplashAdLoad(TTSplashAd ttSplashAd) {
                LogUtils.logi(AD_LOG_TAG, cd4.a(""));
                // Stored first so that setRequestIds and the click-eye wiring below work on the
                // loaded ad.
                splashAd = ttSplashAd;
                setRequestIds(splashAd.getMediaExtraInfo());
               if(useIcon){
                   LogUtils.logw(AD_LOG_TAG, cd4.a(""));
                   showClickEye(splashAd, splashAd.getSplashView());
               }else{
                   LogUtils.logi(AD_LOG_TAG, cd4.a(""));
               }

                if (adListener != null) {
                    adListener.onAdLoaded();
                }

                splashAd.setDownloadListener(new DownloadListenerAdapter(CsjSplashAdWorker.this));

                ttSplashAd.setSplashInteractionListener(new TTSplashAd.AdInteractionListener() {

                    @Override
                    public void onAdClicked(View view, int type) {
                        LogUtils.logi(AD_LOG_TAG, cd4.a(""));
                        if (adListener != null) {
                            adListener.onAdClicked();
                        }
                        //点击后移除点睛视图
                        if (clickEyeListener != null && clickEyeListener.getClickEyeView() != null) {
                            TTSplashUtil.removeFromParent(clickEyeListener.getClickEyeView());
                            clickEyeListener.setClickEyeView(null);
                        }
                    }

                    @Override
                    public void onAdShow(View view, int type) {
                        LogUtils.logi(AD_LOG_TAG, cd4.a(""));
                        if (adListener != null) {
                            adListener.onAdShowed();
                        }
                    }

                    @Override
                    public void onAdSkip() {
                        // Skip and time-over both log click-eye support; skip reports the ad as
                        // closed, while time-over reports video finish.
                        checkClickEyeSupport();
                        if (adListener != null) {
                            adListener.onAdClosed();
                        }
                    }

                    @Override
                    public void onAdTimeOver() {
                        checkClickEyeSupport();
                        if (adListener != null) {
                            adListener.onVideoFinish();
                        }
                    }

                });
            }
        }, 5000);
    }


    /**
     * Receives the SDK's click-eye callbacks. It holds the Activity through a SoftReference so the
     * handler alone does not keep the Activity reachable.
     */
    public static class SplashClickEyeHandler implements ISplashClickEyeListener {
        private SoftReference<Activity> activityRef;
        private TTSplashAd splashAd;
        private View splashContainer;
        private View clickEyeView;
        private boolean shouldShowAnim;


        public SplashClickEyeHandler(Activity activity, TTSplashAd splashAd, View splashContainer, boolean shouldShowAnim) {
            this.activityRef = new SoftReference<>(activity);
            this.splashAd = splashAd;
            this.splashContainer = splashContainer;
            this.shouldShowAnim = shouldShowAnim;
        }


        public View getClickEyeView() {
            return clickEyeView;
        }

        public void setClickEyeView(View clickEyeView) {
            this.clickEyeView = clickEyeView;
        }

        private void startClickEye() {
            // If the Activity has been collected or the container is null, no animation starts and
            // clickEyeView keeps its old value.
            if (activityRef.get() != null && splashAd != null && splashContainer != null) {
                SplashClickEyeManager manager = SplashClickEyeManager.getInstance();
                ViewGroup rootView = (ViewGroup) activityRef.get().findViewById(android.R.id.content);
                // The content root is passed as both view-group arguments. The returned view is
                // kept so that a click or the finish callback can remove it.
                clickEyeView = manager.startClickEyeAnimation(splashContainer, rootView, rootView, new SplashClickEyeManager.SplashClickEyeCallback() {
                    @Override
                    public void onAnimationEnd() {
                        // Tells the SDK that the click-eye animation has finished, once the local
                        // animation ends.
                        if (splashAd != null) {
                            splashAd.splashClickEyeAnimationFinish();
                        }
                    }

                    @Override
                    public void onAnimationStart(int i) {

                    }
                });
            }
        }

        @Override
        public boolean isSupportSplashClickEye(boolean b) {
            //记录是否支持点睛功能
            SplashClickEyeManager.getInstance().setSupportClickEye(b);
            // The SDK's support flag is recorded in the manager for
            // onSplashClickEyeAnimationFinish, but this method always answers false.
            return false;
        }

        @Override
        public void onSplashClickEyeAnimationStart() {
            if (shouldShowAnim) {
                startClickEye();
            }
        }

        @Override
        public void onSplashClickEyeAnimationFinish() {
            SplashClickEyeManager manager = SplashClickEyeManager.getInstance();
            boolean canRemove = manager.isSupportClickEye();
            // The view is removed only when the animation was requested and support was recorded
            // earlier; the manager is cleared in either case.
            if (shouldShowAnim && canRemove) {
                LogUtils.logi(null, cd4.a(""));
                TTSplashUtil.removeFromParent(clickEyeView);
            }
            manager.clear();
        }
    }


    @Override
    public JSONObject getAdvertisersInformation() throws Throwable {
        // 通过反射读取广告对象内部的信息
        Field field = splashAd.getClass().getDeclaredField(cd4.a(""));
        // Reflection failures propagate to the caller as Throwable, and splashAd must already be
        // loaded.
        field.setAccessible(true);
        Object fieldValue = field.get(splashAd);
        Method method = fieldValue.getClass().getDeclaredMethod(cd4.a(""));
        JSONObject jsonObject = (JSONObject) method.invoke(fieldValue);
        return jsonObject;
    }


    @Override
    public String getBidToken() {
        final boolean merge = true;
        // The slot is built with the current bidId, and the merge flag and ad type are passed to
        // the SDK unchanged.
        final int adType = 3;
        return TTAdSdk.getAdManager().getBiddingToken(buildAdSlot5(), merge, adType);
    }



    @Override
    public Object getAdObject() {
        return splashAd;
    }
}
