/*
 * Loads and shows a native advanced feed ad through the MBridge SDK, as one worker in the base
 * class's chain of ad sources. startLoad must run first: it builds the handler, sizes it from the
 * banner container's width (or the screen width) at a 1.28 width-to-height ratio, wires the SDK
 * callbacks and starts the load. The callbacks report load success, click, close and impression to
 * adListener, and on a load failure they move on with loadNext. doShow then attaches the loaded
 * view to the banner container, and destroy detaches the view and releases the handler.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.blankj.utilcode.util.ScreenUtils;
import com.mbridge.msdk.out.MBMultiStateEnum;
import com.mbridge.msdk.out.MBNativeAdvancedHandler;
import com.mbridge.msdk.out.MBridgeIds;
import com.mbridge.msdk.out.MBridgeSDKFactory;
import com.mbridge.msdk.out.NativeAdvancedAdListener;
import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.source.AdSource;
import com.telmeno.core.adcore.core.AdWorkerParams;
import com.telmeno.core.adcore.core.IAdListener;
import com.telmeno.core.adcore.core.IAdListener2;
import com.telmeno.core.adcore.core.bean.ErrorInfo;
import com.telmeno.core.adcore.global.AdSourceType;
import com.telmeno.core.base.utils.log.LogUtils;

import java.lang.ref.WeakReference;

public class FeedNativeAdSource extends BaseAdWorker {
    public FeedNativeAdSource(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adListener, AdWorkerParams adWorkerParams, String adStyle) {
        super(context, adSource, positionConfigItem, adListener, adWorkerParams, adStyle);
    }

    /**
     * Created in startLoad, read by doShow and the load-success callback, and cleared by destroy;
     * null means the ad was never loaded or has already been destroyed.
     */
    private MBNativeAdvancedHandler nativeAdHandler;

    /**
     * Records the failure with loadFailStat and then tells the listener: a listener that
     * implements IAdListener2 gets an ErrorInfo with code -1 and the message, and any other
     * listener gets the no-argument callback.
     */
    private void reportShowFailed(String err) {
        err = StringDecoder.decode("") + err;
        LogUtils.logi(null, StringDecoder.decode("") + err);
        loadFailStat(err);
        //原生广告默认无广告时候调用ad show failed
        if (adListener instanceof IAdListener2) {
            ((IAdListener2) adListener).onAdShowFailed(new ErrorInfo(-1, err));
        } else {
            adListener.onAdShowFailed();
        }
    }

    @Override
    public void destroy() {
        super.destroy();

        // The ad view is removed from whatever parent it was added to before the handler is
        // released, so no container keeps a view whose handler is gone; a failed removal is only
        // printed, so release still runs.
        if (nativeAdHandler != null) {
            if (nativeAdHandler.getAdViewGroup() != null) {
                if (nativeAdHandler.getAdViewGroup().getParent() != null) {
                    ViewGroup parent = (ViewGroup) nativeAdHandler.getAdViewGroup().getParent();
                    try {
                        parent.removeView(nativeAdHandler.getAdViewGroup());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            nativeAdHandler.release();
            // With the field cleared, a later doShow reports a show failure instead of using a
            // released handler.
            nativeAdHandler = null;
        }
    }

    @Override
    public void doShow(Activity activity) {
        boolean isShowing = false;
        // No handler means startLoad never ran or destroy already ran, so the show fails at once.
        if (nativeAdHandler == null) {
            reportShowFailed(StringDecoder.decode(""));
            return;
        }

        if (nativeAdHandler != null && nativeAdHandler.isReady()) {
            ViewGroup adViewGroup = nativeAdHandler.getAdViewGroup();

            // The view is attached only when a banner container exists and the view has no parent
            // yet, so a second doShow on an attached view reports a failure instead of adding the
            // view twice.
            if (params.getBannerContainer() != null) {
                if (adViewGroup.getParent() == null) {
                    // The SDK gets only a weak reference to the showing activity, which does not
                    // keep the activity alive.
                    MBridgeSDKFactory.getMBridgeSDK().updateDialogWeakActivity(new WeakReference<Activity>(activity));
                    isShowing = true;

                    params.getBannerContainer().addView(adViewGroup);

                    nativeAdHandler.onResume();
                }
            }
        }

        // Every path that did not attach the view ends here, including a handler that is not ready
        // yet.
        if (!isShowing && adListener != null) {
            reportShowFailed(StringDecoder.decode(""));
        }
    }

    @Override
    public AdSourceType getAdSourceType() {
        return AdSourceType.FEED;
    }

    @Override
    public boolean isSupportCalculateECPM() {
        return false;
    }

    @Override
    public void startLoad() {
        // The handler cannot be built without an activity, so the failure is recorded and the next
        // source is tried through loadNext.
        if (activity == null) {
            String errMsg = StringDecoder.decode("");
            LogUtils.loge(AD_LOG_TAG, errMsg);
            loadFailStat(errMsg);
            loadNext();
            return;
        }
        int adWidth = 0;
        if (params != null) {
            if (params.getBannerContainer() != null) {
                adWidth = params.getBannerContainer().getWidth();
            }
        }

        // Falls back to the screen width when there are no params, no container, or a container
        // not yet laid out (width 0).
        if (adWidth == 0) {
            adWidth = ScreenUtils.getScreenWidth();
        }
        // fixed width-to-height ratio of 1.28
        int height = (int) (adWidth / 1.28F);
        // For example, a width of 1080 gives a height of 1080 / 1.28 = 843.75, which is truncated
        // to 843.
        nativeAdHandler = new MBNativeAdvancedHandler(activity, portionId, portionId2);
        nativeAdHandler.setNativeViewSize(adWidth, height);
        nativeAdHandler.setCloseButtonState(MBMultiStateEnum.positive);
        nativeAdHandler.setPlayMuteState(1);
        nativeAdHandler.autoLoopPlay(3);
        // Each callback that forwards an event to adListener checks adListener for null first.
        nativeAdHandler.setAdListener(new NativeAdvancedAdListener() {
            @Override
            public void closeFullScreen(MBridgeIds mBridgeIds) {
                LogUtils.logi(AD_LOG_TAG, StringDecoder.decode(""));
            }

            @Override
            public void onClick(MBridgeIds mBridgeIds) {
                LogUtils.logi(AD_LOG_TAG, StringDecoder.decode(""));
                if (adListener != null) {
                    adListener.onAdClicked();
                }
            }

            @Override
            public void onClose(MBridgeIds mBridgeIds) {
                LogUtils.logi(AD_LOG_TAG, StringDecoder.decode(""));
                if (adListener != null) {
                    adListener.onAdClosed();
                }
            }

            @Override
            public void onLeaveApp(MBridgeIds mBridgeIds) {
                LogUtils.logi(AD_LOG_TAG, StringDecoder.decode(""));
            }

            @Override
            public void onLoadFailed(MBridgeIds mBridgeIds, String s) {
                LogUtils.logi(AD_LOG_TAG, StringDecoder.decode("") + s);
                //加载失败
                loadFailStat(s);
                // A load failure passes control to the next source in the chain rather than to the
                // listener.
                loadNext();
            }

            @Override
            public void onLoadSuccessed(MBridgeIds mBridgeIds) {
                LogUtils.logi(AD_LOG_TAG, StringDecoder.decode(""));
                String requestId = null;
                // The request id is read while the handler still exists and is stored with the
                // success info before the listener hears that the ad loaded.
                if (nativeAdHandler != null) {
                    requestId = nativeAdHandler.getRequestId();
                }
                setLoadSuccessInfo(new BaseAdWorker.LoadSuccessInfo(requestId));
                if (adListener != null) {
                    adListener.onAdLoaded();
                }

            }

            @Override
            public void onLogImpression(MBridgeIds mBridgeIds) {
                // The SDK's impression event, not doShow, is what reports the ad as shown.
                LogUtils.logi(AD_LOG_TAG, StringDecoder.decode(""));
                if (adListener != null) {
                    adListener.onAdShowed();
                }
            }

            @Override
            public void showFullScreen(MBridgeIds mBridgeIds) {
                LogUtils.logi(AD_LOG_TAG, StringDecoder.decode(""));
            }
        });

        // The load starts only after the size, options and listener are set, so even early
        // callbacks reach the listener.
        nativeAdHandler.load();
    }
}
