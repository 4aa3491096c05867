/*
 * Loads one feed ad through the Meishu SDK's RecyclerAdLoader and adapts it to the app's ad worker
 * flow. loadAfterInit wires up a listener whose callbacks report the result. onAdReady wraps the
 * first returned item as a MeishuNativeAd, records its price and advertiser ids, and signals
 * onAdLoaded, while errors move on with loadNext and log a failure. doShow must follow a
 * successful load, and destroy releases both the loader and the loaded data.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.meishu.sdk.core.ad.recycler.RecyclerAdData;
import com.meishu.sdk.core.ad.recycler.RecyclerAdListener;
import com.meishu.sdk.core.ad.recycler.RecyclerAdLoader;
import com.meishu.sdk.core.loader.AdPlatformError;
import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.source.AdSource;
import com.telmeno.core.adcore.core.AdWorkerParams;
import com.telmeno.core.adcore.core.IAdListener;
import com.telmeno.core.adcore.global.AdSourceType;

import java.util.List;

public class MeishuFeedAdWorker extends BaseMeishuAdWorker {
    private RecyclerAdLoader recyclerAdLoader;
    // 美数 Feed广告数据
    private RecyclerAdData recyclerAdData;
    @Override
    public void loadAfterInit() {
        // Returns early, with no loader created, when canLoad refuses.
        if(!canLoad()){
            return;
        }

        RecyclerAdListener recyclerAdListener = new RecyclerAdListener() {
            @Override
            public void onAdLoaded(List<RecyclerAdData> list) {

            }

            @Override
            public void onAdExposure() {
                if (MeishuFeedAdWorker.this.adListener != null) {
                    MeishuFeedAdWorker.this.adListener.onAdShowed();
                }
            }

            @Override
            public void onAdClosed() {

            }

            @Override
            public void onAdError() {
                // Uses the errorCode and errorMessage last stored by onAdPlatformError, so the
                // message carries whatever that callback saved before this one.
                loadNext();
                // 加载失败
                loadFailStat(
                        errorCode,
                        String.format(
                                "美数信息流广告回调错误, code = %d ， msg = %s",
                                errorCode,
                                errorMessage
                        )
                );
            }

            /**
             * @param list 加载成功的 RecyclerAdData 列表
             */
            @Override
            public void onAdReady(List<RecyclerAdData> list) {
                if (list == null || list.isEmpty()) {
                    loadNext();
                    loadFailStat("美数加载广告数据为null");
                    return;
                }
                // Only the first item is kept; the loader is created with a count of 1.
                recyclerAdData = list.get(0);
                // 将美数平台返回的数据规格化
                nativeAdData = new MeishuNativeAd(recyclerAdData, adListener);
                // An empty eCPM string counts as 0.0, which leaves the price unset below.
                Double ecpm = Double.valueOf(
                        TextUtils.isEmpty(recyclerAdLoader.eCPM())
                                ? "0.0"
                                : recyclerAdLoader.eCPM());

                if(ecpm > 0.0) {
                    // 转换一下单位。 美数的eCPM单位是分
                    setCurADSourceEcpmPrice(ecpm / 100);
                }

                if (recyclerAdData.getData() != null) {
                    try {
                        // Any Throwable while reading advertiser ids is swallowed, so the load
                        // still reports success.
                        mStatisticsAdBean.setAderIds(recyclerAdData.getData().getAderId());
                    } catch (Throwable e) {
                    }
                }

                // AdListener加载成功回调
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
            }

            @Override
            public void onAdRenderFail(String adUnitId, int code_) {
                handleRenderFail(code_, adUnitId);
            }

            /**
             * 美数回调错误信息
             *
             * @param adPlatformError AdPlatformError中的errorCode即为错误码
             */
            @Override
            public void onAdPlatformError(AdPlatformError adPlatformError) {
                // Only stores the error; onAdError does the reporting.
                errorCode = adPlatformError.getCode();
                errorMessage = adPlatformError.getMessage();
            }
        };

        recyclerAdLoader = new RecyclerAdLoader(adContext, positionId, 1, recyclerAdListener);

        recyclerAdLoader.loadAd();
    }

    @Override
    public void doShow(Activity activity) {
        ((MeishuNativeAd) nativeAdData).bindActivity(activity);
        renderNativeView();
    }

    @Override
    public AdSourceType getAdSourceType() {
        return AdSourceType.FEED;
    }

    @Override
    public boolean isVideo() {
        // True only when ad data is loaded and its pattern type equals 2.
        return recyclerAdData != null && recyclerAdData.getAdPatternType() == 2;
    }

    @Override
    public void destroy() {
        // Parent cleanup runs first; then the loader and the ad data are destroyed if they were
        // created.
        super.destroy();

        if (recyclerAdLoader != null) {
            recyclerAdLoader.destroy();
        }

        if (recyclerAdData != null) {
            recyclerAdData.destroy();
        }
    }

    public MeishuFeedAdWorker(Context context, AdSource source, PositionConfigBean.PositionConfigItem item, IAdListener adListener, AdWorkerParams adWorkerParams, String sdkType) {
        super(context, source, item, adListener, adWorkerParams, sdkType);
    }
}
