/*
 * Runs one ad placement through a server-side bid before the ad SDK loads it. In bidding mode
 * loadAfterInit sends the subclass's bid token, sceneAdId and positionId to
 * ProductInfoNetController. A usable answer reaches onBidSuccess with the bid id, price and
 * JSON-encoded load and click URL lists, and any failure goes through failOnUiThread. loadBidAds,
 * loadCachedBids and biddingS2sHadLoadGetNoAD later expand the stored URL lists and request each
 * URL, only logging the outcome. buildAdSlot turns the bid id and the screen or container size
 * into the SDK slot, and setAdvertisersEvent copies advertiser details into the statistics bean.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.blankj.utilcode.util.ScreenUtils;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.loader.AdLoader;
import com.telmeno.core.adcore.ad.source.AdSource;
import com.telmeno.core.adcore.core.AdWorkerParams;
import com.telmeno.core.adcore.core.IAdListener;
import com.telmeno.core.adcore.core.SceneAdSdk;
import com.telmeno.core.adcore.global.AdSourceType;
import com.telmeno.core.base.utils.log.LogUtils;
import com.telmeno.core.base.utils.thread.ThreadUtils;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public abstract class BiddingAdWorker2 extends BaseAdWorker2 {

    /**
     * Set from the bid response, rewritten with the price by applyBidPrice, and passed to the slot
     * by buildAdSlot when non-empty.
     */
    public String bidId;
    /**
     * When true, buildAdSlot enables render control on the slot.
     */
    public boolean renderControl;


    public BiddingAdWorker2(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adListener, AdWorkerParams adParam, String adId) {
        super(context, adSource, positionConfigItem, adListener, adParam, adId);
    }


    /**
     * Copies the request id found under one decoded key into both the CSJ and the placement
     * request ids; a null map, a missing key or a non-String value leaves both untouched.
     */
    public void setRequestIds(Map<String, Object> currentLoadInfoParams) {
        if (currentLoadInfoParams != null) {
            Object requestId = currentLoadInfoParams.get(StringDecoder.decode(""));
            if (requestId instanceof String) {
                mStatisticsAdBean.setCsjRequestId((String) requestId);
                mStatisticsAdBean.setPlacementRequestId((String) requestId);
            }
        }
    }


    @Override
    public void biddingS2sHadLoadGetNoAD() {

        super.biddingS2sHadLoadGetNoAD();

        // The base handler has already run; a null parse result sends nothing, otherwise every URL
        // has one decoded token replaced and is requested on its own.
        List<String> biddingS2SImpressionUrl = JSON.parseArray(bidAdUrls, String.class);
        if (biddingS2SImpressionUrl != null) {
            for (String impressionUrl : biddingS2SImpressionUrl) {

                impressionUrl = impressionUrl.replace(StringDecoder.decode(""), StringDecoder.decode(""));

                LogUtils.logd(AD_LOG_TAG + StringDecoder.decode(""), StringDecoder.decode("") + impressionUrl);

                StringVolleyRequest requester = StringVolleyRequest.newBuilder(SceneAdSdk.getApplication())
                        .url(impressionUrl)
                        .success(response -> logS2sSuccess(response))
                        .fail(error -> logS2sError(error)).build();

                // Each request is sent once with no retry, and both outcomes only write a log
                // line.
                requester.request();
            }
        }
    }

    private void logS2sError(VolleyError error) {
        LogUtils.logd(AD_LOG_TAG + StringDecoder.decode(""), StringDecoder.decode(""));
    }

    private void logS2sSuccess(String response) {
        LogUtils.logd(AD_LOG_TAG + StringDecoder.decode(""), StringDecoder.decode(""));
    }

    @Override
    public void loadBidAds() {
        // Nothing is reported without stored URLs or outside bidding mode, and failOnUiThread
        // relies on this guard when a bid failed before any URLs were stored.
        if (bidAdUrls == null || !isBiddingMode()) {
            return;
        }

        AdLoader loader = adLoader;
        String loaderAdOriginName = "";
        if (loader != null) {
            // The source type is matched against six decoded names, each mapped to its own origin
            // name; with no loader or no match the name stays empty and an empty string goes into
            // the URLs.
            String sourceType = loader.getSource().getSourceType();
            if (sourceType.equals(StringDecoder.decode(""))) {
                loaderAdOriginName = StringDecoder.decode("");
            } else if (sourceType.equals(StringDecoder.decode(""))) {
                loaderAdOriginName = StringDecoder.decode("");
            } else if (sourceType.equals(StringDecoder.decode(""))) {
                loaderAdOriginName = StringDecoder.decode("");
            } else if (sourceType.equals(StringDecoder.decode(""))) {
                loaderAdOriginName = StringDecoder.decode("");
            } else if (sourceType.equals(StringDecoder.decode(""))) {
                loaderAdOriginName = StringDecoder.decode("");
            } else if (sourceType.equals(StringDecoder.decode(""))) {
                loaderAdOriginName = StringDecoder.decode("");
            }
        }

        List<String> biddingLoadImpressionUrl = JSON.parseArray(bidAdUrls, String.class);

        if (biddingLoadImpressionUrl != null) {

            for (String impressionUrl : biddingLoadImpressionUrl) {
                // Three placeholders are filled in order: a decoded token, then the price as the
                // decimal string of reportPrice, then the origin name chosen above.
                impressionUrl = impressionUrl.replace(StringDecoder.decode(""), StringDecoder.decode(""))
                        .replace(StringDecoder.decode(""), String.valueOf(reportPrice))
                        .replace(StringDecoder.decode(""), loaderAdOriginName);

                LogUtils.logd(AD_LOG_TAG + StringDecoder.decode(""), StringDecoder.decode("") + String.valueOf(reportPrice) + StringDecoder.decode("") + loaderAdOriginName);
                com.blankj.utilcode.util.LogUtils.dTag(AD_LOG_TAG + StringDecoder.decode(""), StringDecoder.decode("") + impressionUrl);

                StringVolleyRequest requester = StringVolleyRequest.newBuilder(SceneAdSdk.getApplication())
                        .url(impressionUrl)
                        .success(response -> logLoadSuccess(response))
                        .fail(error -> logLoadError(error)).build();

                requester.request();
            }

        }
    }

    private void logLoadError(VolleyError error) {
        LogUtils.logd(AD_LOG_TAG + StringDecoder.decode(""), StringDecoder.decode(""));
    }

    private void logLoadSuccess(String response) {
        LogUtils.logd(AD_LOG_TAG + StringDecoder.decode(""), StringDecoder.decode(""));
    }

    @Override
    public void loadCachedBids() {
        if (cachedBidUrls == null || !isBiddingMode()) {
            return;
        }
        // Unlike loadBidAds, cached URLs are requested exactly as stored, with no placeholder
        // replaced.
        List<String> biddingCachedImpressionUrls = JSON.parseArray(cachedBidUrls, String.class);
        if (biddingCachedImpressionUrls != null) {
            for (String impressionUrl : biddingCachedImpressionUrls) {

                LogUtils.logd(AD_LOG_TAG + StringDecoder.decode(""), StringDecoder.decode("") + impressionUrl);

                StringVolleyRequest requester = StringVolleyRequest.newBuilder(SceneAdSdk.getApplication())
                        .url(impressionUrl)
                        .success(response -> logBidRequestFail(response))
                        .fail(error -> logBidRequestError(error)).build();

                requester.request();
            }
        }
    }

    private void logBidRequestError(VolleyError error) {
        LogUtils.logd(AD_LOG_TAG + StringDecoder.decode(""), StringDecoder.decode(""));
    }

    private void logBidRequestFail(String response) {
        LogUtils.logd(AD_LOG_TAG + StringDecoder.decode(""), StringDecoder.decode(""));
    }

    /**
     * Static wrappers let the anonymous bid callback in loadAfterInit reach the instance's failure
     * path, timeout flag and onBidSuccess.
     */
    public static void failBid(BiddingAdWorker2 worker, String code, String msg) {
        worker.failOnUiThread(code, msg);
    }

    public static boolean isTimedOut(BiddingAdWorker2 biddingAdWorker2) {
        return biddingAdWorker2.isTimeOut;
    }

    public static void successBid(BiddingAdWorker2 worker, String bidId, Double price, String imps, String clicks) {
        worker.onBidSuccess(bidId, price, imps, clicks);
    }

    /**
     * Supplied by each subclass; a null or empty token makes loadAfterInit fail with code 504
     * before any network request.
     */
    public abstract String getBidToken();

    @Override
    public void applyBidPrice() {
        // rawBidPrice is divided by 1000 and then by 100, so 250000 becomes 2.5; that string
        // replaces a decoded placeholder in bidId, which must already hold the bid response's id.
        double bidPrice = rawBidPrice / 1000.0 / 100.0;
        bidId = bidId.replace(StringDecoder.decode(""), bidPrice + "");
        super.applyBidPrice();
    }

    /**
     * Ignored once the worker has timed out. loadNext starts the next source first, then the
     * failure is recorded as code, a decoded separator and msg, and finally loadBidAds reports any
     * stored URLs.
     */
    private void failOnUiThread(String code, String msg) {
        ThreadUtils.runInUIThread(() -> {
            if (isTimeOut)
                return;

            loadNext();
            loadFailStat(code + StringDecoder.decode("") + msg);

            loadBidAds();
        });

    }

    @Override
    public void loadAfterInit() {

        if (isBiddingMode()) {
            // getBidToken is called again for the request itself, so the request uses whatever the
            // second call returns.
            if (TextUtils.isEmpty(getBidToken())) {
                failOnUiThread(504 + "", StringDecoder.decode(""));
            } else {
                ProductInfoNetController.getInstance().requestProductInfo(getBidToken(),
                        sceneAdId,
                        positionId,
                        new AdCallback<BidResponse>() {
                            @Override
                            public void onSuccess(final BidResponse response) {
                                // Handled on the UI thread and dropped if the worker timed out
                                // while waiting, so a late bid never reaches onBidSuccess.
                                ThreadUtils.runInUIThread(() -> {

                                    if (isTimedOut(BiddingAdWorker2.this)) {
                                        return;
                                    }

                                    // Stored even when empty, in which case buildAdSlot adds no
                                    // bid to the slot.
                                    bidId = response.bidId;
                                    if (!TextUtils.isEmpty(bidId)) {
                                        try {
                                            // A null or non-numeric price throws and is caught
                                            // below, failing the bid like a missing id; "12.5"
                                            // becomes 12.5.
                                            Double price = Double.parseDouble(response.price);
                                            List<String> biddingLoadImpressionUrl = response.loadUrls;
                                            List<String> biddingClickImpressionUrl = response.clickUrls;
                                            successBid(BiddingAdWorker2.this,
                                                    bidId,
                                                    price,
                                                    JSON.toJSONString(biddingLoadImpressionUrl),
                                                    JSON.toJSONString(biddingClickImpressionUrl));
                                        } catch (Exception e) {
                                            failBid(BiddingAdWorker2.this,
                                                    response.code,
                                                    TextUtils.isEmpty(response.message)
                                                            ? StringDecoder.decode("")
                                                            : response.message);
                                        }
                                    } else {
                                        failBid(BiddingAdWorker2.this,
                                                response.code,
                                                TextUtils.isEmpty(response.message)
                                                        ? StringDecoder.decode("")
                                                        : response.message);
                                    }
                                });
                            }

                            @Override
                            public void onFail(String msg) {
                                // Uses code 504 like the empty-token case; failBid posts to the UI
                                // thread itself.
                                failBid(BiddingAdWorker2.this, 504 + "", msg);
                            }
                        });
            }
        } else {
            /**
             * 走非竞价逻辑
             */
            loadWithoutBidding();
        }
    }

    @Override
    public boolean isSupportCalculateECPM() {
        return true;
    }

    /**
     * One ad in orientation 1, accepting the app screen size by default, with the base class's
     * reward callback user id and extra data.
     */
    public AdSlot buildAdSlot() {

        int screenWidth = ScreenUtils.getAppScreenWidth();
        int screenHeight = ScreenUtils.getAppScreenHeight();

        AdSlot.Builder builder = new AdSlot.Builder()
                .setCodeId(positionId)
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setImageAcceptedSize(screenWidth, screenHeight)
                .setUserID(makeRewardCallbackUserid())
                .setMediaExtra(makeRewardCallbackExtraData())
                .setOrientation(1);

        if (renderControl) {
            builder.supportRenderControl();
        }
        if (!TextUtils.isEmpty(bidId)) {
            builder.withBid(bidId);
        }

        // Splash slots use a laid-out banner container's size, such as 1080 by 600; a zero-size
        // container falls back to the screen size, and without params or a container the size set
        // above stays.
        if (getAdSourceType() == AdSourceType.SPLASH) {
            AdWorkerParams params = this.params;

            if (params != null) {
                ViewGroup bannerContainer = params.getBannerContainer();
                if (bannerContainer != null) {
                    int width = bannerContainer.getWidth();
                    int height = bannerContainer.getHeight();
                    if (width > 0 && height > 0) {
                        builder.setImageAcceptedSize(width, height);
                    } else {
                        builder.setImageAcceptedSize(ScreenUtils.getAppScreenWidth(), ScreenUtils.getAppScreenHeight());
                    }
                }
            }
        }


        AdSlot adSlot = builder.build();

        return adSlot;
    }

    public TTAdNative createAdNative2() {
        TTAdNative mTTAdNative = TTAdSdk.getAdManager().createAdNative(context);

        return mTTAdNative;
    }

    /**
     * Returns null here, so setAdvertisersEvent records a class name on error only when a subclass
     * returns an ad object.
     */
    public Object getAdObject() {

        return null;
    }

    /**
     * Any Throwable, including a failed cast or bad nested JSON, is logged and leaves the bean
     * unchanged; because the copy sits in finally, an object built before a later failure is still
     * copied.
     */
    @Override
    public void setAdvertisersEvent() {

        JSONObject advertisers = null;

        try {

            JSONObject information = (JSONObject) getAdvertisersInformation();

            if (information != null && information.has(StringDecoder.decode(""))) {

                // The advertiser data is itself a JSON string under a decoded key, and two
                // top-level values are added to it so every field below is read from one object.
                advertisers = new JSONObject(information.optString(StringDecoder.decode(""), StringDecoder.decode("")));
                advertisers.put(StringDecoder.decode(""), information.optString(StringDecoder.decode(""), null));
                advertisers.put(StringDecoder.decode(""), information.optString(StringDecoder.decode(""), null));

            }

        } catch (Throwable e) {
            LogUtils.loge(null, StringDecoder.decode(""));

            if (getAdObject() != null) {
                mStatisticsAdBean.setAdReflectionAbnormalClassName(getAdObject().getClass().getName());
            }
        } finally {

            if (advertisers != null) {
                // A missing key sets the bean field to null rather than keeping its old value.
                mStatisticsAdBean.setAdAppName(advertisers.optString(StringDecoder.decode(""), null));
                mStatisticsAdBean.setAdAppDeveloperName(advertisers.optString(StringDecoder.decode(""), null));
                mStatisticsAdBean.setAdAppPackageName(advertisers.optString(StringDecoder.decode(""), null));

                //广告描述和广告标题
                mStatisticsAdBean.setAdDesc(advertisers.optString(StringDecoder.decode(""), null));
                mStatisticsAdBean.setAdTitle(advertisers.optString(StringDecoder.decode(""), null));
            }
        }
    }

}
