/*
 * Loads and shows a banner ad through the third-party banner SDK for one ad position. loadAd
 * builds the view, sizes it to the container and registers callbacks. These callbacks report load
 * success or failure, impressions, clicks and closes to the base worker and to adListener. doShow
 * later attaches the loaded view to the same container. destroy detaches and releases it, and
 * onResume and onPause forward lifecycle events to it.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.mbridge.msdk.out.BannerAdListener;
import com.mbridge.msdk.out.BannerSize;
import com.mbridge.msdk.out.MBBannerView;
import com.mbridge.msdk.out.MBridgeIds;
import com.mbridge.msdk.out.MBridgeSDKFactory;
import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.source.AdSource;
import com.telmeno.core.adcore.core.AdWorkerParams;
import com.telmeno.core.adcore.core.IAdListener;
import com.telmeno.core.adcore.global.AdSourceType;
import com.telmeno.core.adcore.utils.graphics.PxUtils;
import com.telmeno.core.base.utils.log.LogUtils;

import java.lang.ref.WeakReference;

/**
 * 描述：MBridge横幅广告加载
 */
public class MBridgeBannerAdWorker extends BaseAdWorker {
    /**
     * Set on the first successful load; once set, later failure callbacks are ignored.
     */
    private boolean loadSucceeded;
    /**
     * Set after the first reported failure, so loadNext and the failure stat run at most once.
     */
    private boolean loadFailed;
    /**
     * Created by loadAd; doShow, destroy, onResume and onPause all check it for null, so they may
     * run before loadAd.
     */
    private MBBannerView bannerView;

    public MBridgeBannerAdWorker(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adListener, AdWorkerParams params, String preloadKey) {
        super(context, adSource, positionConfigItem, adListener, params, preloadKey);
    }

    @Override
    public AdSourceType getAdSourceType() {
        return AdSourceType.BANNER;
    }

    @Override
    public boolean isSupportPreLoad() {
        // Preloading and caching are both offered only when a preload cache was supplied.
        return preloadCache != null;
    }

    @Override
    public boolean isSupportCache() {
        return preloadCache != null;
    }

    @Override
    public void loadAd() {

        //计算Banner宽度（dp），默认320
        int width = 320;
        // The width in dp is taken from the container's inner width. Example: a 1080 px container
        // with 30 px padding on each side gives 1020 px, which is about 340 dp at a density of 3.
        if (params != null && params.getBannerContainer() != null) {
            ViewGroup bannerContainer = params.getBannerContainer();
            int bannerWidth = bannerContainer.getWidth() - bannerContainer.getPaddingLeft() - bannerContainer.getPaddingRight();
            // Before layout the container width is 0, so the default of 320 dp is kept.
            if (bannerWidth > 0) {
                width = PxUtils.px2dip(bannerWidth);
            }
        }

        //创建并初始化Banner视图
        bannerView = new MBBannerView(context);

        BannerSize bannerSize = new BannerSize(5, width, 45);
        bannerView.init(bannerSize, portionId, portionId2);

        // The 45 dp banner height is converted to pixels for the layout params; at a density of 3
        // it becomes 135 px.
        float heightPX = PxUtils.dip2px(45);

        bannerView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) heightPX));
        //设置自动刷新时间
        bannerView.setRefreshTime(15);
        //设置关闭按钮
        bannerView.setAllowShowCloseBtn(true);//是否显示banner关闭按钮
        //设置监听
        bannerView.setBannerAdListener(new BannerAdListener() {
            // Resets the click and show-notification flags so events for this new load are
            // reported again. The view's request id is used as the transaction id, or null if the
            // view is gone.
            @Override
            public void onLoadSuccessed(MBridgeIds mBridgeIds) {
                LogUtils.logi(AD_LOG_TAG, StringDecoder.decode(""));

                loadSucceeded = true;
                mIsClick = false;
                mIsNotifyShowEvent = false;
                String tranID = bannerView != null ? bannerView.getRequestId() : null;
                handleLoadSuccess(new LoadInfo(tranID));
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
            }

            // The failure is reported only if no earlier success or failure was seen. loadNext
            // runs before the failure stat, and the loadFailed flag is set last.
            @Override
            public void onLoadFailed(MBridgeIds mBridgeIds, String errorMsg) {
                LogUtils.logi(AD_LOG_TAG, StringDecoder.decode("") + errorMsg);
                if (loadSucceeded || loadFailed) {
                    //已经出现过失败或者成功，就不再下发
                    return;
                }

                LogUtils.logi(AD_LOG_TAG, StringDecoder.decode("") + errorMsg);

                loadNext();
                loadFailStat(errorMsg);

                loadFailed = true;

            }

            // adListener hears of the impression before the base worker records it through
            // handleImpression.
            @Override
            public void onLogImpression(MBridgeIds mBridgeIds) {
                LogUtils.logi(AD_LOG_TAG, StringDecoder.decode(""));

                if (adListener != null) {
                    adListener.onAdShowed();
                }

                handleImpression();
            }

            @Override
            public void onClick(MBridgeIds mBridgeIds) {
                LogUtils.logi(AD_LOG_TAG, StringDecoder.decode(""));

                if (adListener != null) {
                    adListener.onAdClicked();
                }
            }

            @Override
            public void closeFullScreen(MBridgeIds mBridgeIds) {
            }

            @Override
            public void onCloseBanner(MBridgeIds mBridgeIds) {
                LogUtils.logi(AD_LOG_TAG, StringDecoder.decode(""));

                if (adListener != null) {
                    adListener.onAdClosed();
                }
            }

            @Override
            public void showFullScreen(MBridgeIds mBridgeIds) {
            }

            @Override
            public void onLeaveApp(MBridgeIds mBridgeIds) {
            }
        });

        //没有竞价token时普通加载，否则按竞价加载
        if (TextUtils.isEmpty(bidToken)) {
            bannerView.load();
        } else {
            bannerView.loadFromBid(bidToken);
        }
    }


    /**
     * The view is removed from its parent before release, so no released view stays in the
     * hierarchy.
     */
    @Override
    public void destroy() {
        super.destroy();
        if (bannerView != null) {
            if (bannerView.getParent() != null) {
                ((ViewGroup) bannerView.getParent()).removeView(bannerView);
            }
            bannerView.release();
        }
    }

    /**
     * The view is added only once it has no parent, so repeated calls do not attach it twice. The
     * SDK is given a weak reference to the current activity, so the SDK's reference does not keep
     * that activity alive.
     */
    @Override
    public void doShow(Activity activity) {
        if (bannerView != null && bannerView.getParent() == null && params != null && params.getBannerContainer() != null) {
            //更新Activity
            WeakReference<Activity> weak = new WeakReference<>(activity);
            MBridgeSDKFactory.getMBridgeSDK().updateDialogWeakActivity(weak);

            params.getBannerContainer().addView(bannerView);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        if (bannerView != null) {
            bannerView.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        if (bannerView != null) {
            bannerView.onPause();
        }
    }
}
