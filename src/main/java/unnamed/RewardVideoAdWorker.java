/*
 * Reward-video ad worker that decides how loading starts and how bidding results are reported.
 * loadAfterInit branches on the inherited property. For TYPE_FIVE with biddingMode 1, it first
 * requests a server bid using the SDK buyer ID, then either passes the first bid's first price
 * (divided by 100) to onS2sBidResult or falls back to loading the next ad. In every other case it
 * clears the S2S bid state and calls startLoad. Non-S2S bidding outcomes go to the abstract
 * onBidWon and onBidLoss, while S2S outcomes are sent as Volley string requests to notice URLs
 * whose placeholders are filled first.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.android.volley.VolleyError;
import com.blankj.utilcode.util.ActivityUtils;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.ads.rewardvideo.ServerSideVerificationOptions;
import com.qq.e.comm.managers.GDTAdSdk;
import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.loader.AdLoader;
import com.telmeno.core.adcore.ad.source.AdSource;
import com.telmeno.core.adcore.ad.view.style.IInteractionAdRender;
import com.telmeno.core.adcore.ad.view.style.INativeAdRender;
import com.telmeno.core.adcore.core.AdWorkerParams;
import com.telmeno.core.adcore.core.IAdListener;
import com.telmeno.core.adcore.core.SceneAdSdk;
import com.telmeno.core.adcore.global.AdSourceType;
import com.telmeno.core.base.utils.log.LogUtils;
import com.telmeno.core.base.utils.thread.ThreadUtils;
import com.telmeno.core.gdtcore.GDTSource;

import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * <pre>
 *     desc   : 广点通激励视频worker
 * </pre>
 */
public abstract class RewardVideoAdWorker extends BaseAdWorker2 {

    /**
     * 竞价方式，1 表示 S2S
     */
    public final int biddingMode = AdConfigManager2.getInstance().getBiddingType();

    /**
     * Set in the constructor and possibly still null afterwards, in which case isSupportCache
     * returns false.
     */
    public Activity activity;

    /**
     * Of these codes, this class compares property only against TYPE_FIVE, which selects the
     * bidding branches.
     */
    public interface AdPropertyType {
        int TYPE_ONE = 1;
        int TYPE_TWO = 2;
        int TYPE_THREE = 3;
        int TYPE_FOUR = 4;
        int TYPE_FIVE = 5;
        int TYPE_NONE = -1;
    }

    public RewardVideoAdWorker(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adListener, AdWorkerParams adWorkerParams, String posId) {
        super(context, adSource, positionConfigItem, adListener, adWorkerParams, posId);
        // Prefer the activity behind the given context; if there is none, use the topmost
        // activity.
        activity = ActivityUtils.getActivityByContext(context);
        if (null == activity) {
            activity = ActivityUtils.getTopActivity();
        }
    }

    @Override
    public AdSourceType getAdSourceType() {
        return AdSourceTypeResolver.resolve(this);
    }

    @Override
    public boolean isBiddingModeS2s() {
        // Any value other than 1 takes the non-S2S branches throughout this class.
        return biddingMode == 1;
    }

    @Override
    public boolean isSupportCache() {
        // Caching is offered only when an activity was found at construction.
        return null != activity;
    }

    /**
     * Sets the current source's eCPM price. For TYPE_FIVE with S2S, it uses the stored s2sEcpm if
     * one is present. For TYPE_FIVE without S2S, stage is divided by 100 (stage 1250 gives 12.5),
     * and -1 means no price. For other properties winEcpmPrice is parsed, and a null or unparsable
     * string leaves the price unchanged.
     */
    public void reportEcpmPrice(int stage, String winEcpmPrice) {
        if (property == AdPropertyType.TYPE_FIVE) {//竞价模式
            if (biddingMode == 1) {
                if (null != s2sEcpm) {
                    setCurADSourceEcpmPrice(s2sEcpm);
                }
            } else {
                if (stage != -1) {
                    setCurADSourceEcpmPrice((double) stage / 100);
                }
            }
        } else {
            try {
                setCurADSourceEcpmPrice(Double.valueOf(winEcpmPrice));
            } catch (Exception ignored) {
            }
        }
    }

    @Override
    public void biddingECPMLoss(AdLoader loader) {
        super.biddingECPMLoss(loader);
        // Only non-S2S bidding notifies the subclass. It passes one of two labels, chosen by
        // comparing the given loader's source type with a fixed value, along with lossNoticePrice.
        if (isBiddingMode() && !isBiddingModeS2s()) {
            onBidLoss(loader.getSource().getSourceType().equals(StringDecoder.decode("")) ? StringDecoder.decode("") : StringDecoder.decode(""), lossNoticePrice);
        }
    }

    @Override
    public void biddingECPMWin(AdLoader loader) {
        super.biddingECPMWin(loader);
        // Only non-S2S bidding reaches onBidWon; S2S notification goes through reportBiddingWin.
        if (isBiddingMode() && !isBiddingModeS2s()) {
            onBidWon();
        }
    }

    @Override
    public void reportBiddingLoss() {
        // Uses the winner loader's mapped source type as the source and 1 as the count;
        // reportWithParams drops the notice unless this is S2S bidding with a loss URL set.
        reportWithParams(SourceTypeMapper.map(winnerLoader.getSource().getSourceType()), lossNoticePrice, 1);
    }

    @Override
    public void reportBiddingWin() {
        // The URL is sent only for S2S bidding, and a winNoticePrice of 0 fills the price slot
        // with an empty string. The field is overwritten with the filled URL, so a later call
        // finds no placeholder left to replace.
        String winNoticeUrl = this.winNoticeUrl;
        if (winNoticeUrl != null && property == AdPropertyType.TYPE_FIVE && biddingMode == 1) {
            this.winNoticeUrl = winNoticeUrl.replace(PLACE_HOLDER_INDEX, winNoticePrice == 0 ? "" : String.valueOf(winNoticePrice));
            ((StringVolleyRequest) StringVolleyRequest.builder(SceneAdSdk.getApplication()).url(this.winNoticeUrl).onSuccess(this::logSuccess).onFail(this::logBidError).build()).execute();
        }
    }

    @Override
    public void loadAfterInit() {
        /*
         * 判断属性是否为（5-竞价算法）如果是则加载该算法
         * 否则直接加载广告
         */
        if (property == AdPropertyType.TYPE_FIVE) {
            // S2S path: requests a bid from the server using the source's app ID, the position ID
            // and the SDK buyer ID token.
            if (biddingMode == 1) {
                String token = GDTAdSdk.getGDTAdManger().getBuyerId(new HashMap<>());
                AdRequester.getInstance().requestBid(getAppId2(), positionId, token, new AdCallback<AdResponse>() {
                    @Override
                    public void onSuccess(AdResponse adResponse) {
                        // The response is handled on the UI thread and dropped if the worker has
                        // already timed out.
                        ThreadUtils.runInUIThread(() -> {
                            if (hasTimedOutFlag(RewardVideoAdWorker.this)) return;
                            String requestId = adResponse.requestId;
                            List<AdResponse.BidItem> bids = adResponse.bids;

                            //取用第一个广告位
                            if (null != bids && !bids.isEmpty()) {
                                final AdResponse.BidItem bidItem = bids.get(0);
                                List<AdResponse.BidItem.PriceInfo> prices = bidItem.prices;

                                if (null != prices && !prices.isEmpty()) {
                                    AdResponse.BidItem.PriceInfo priceInfo = prices.get(0);
                                    if (priceInfo.price != null) {
                                        try {
                                            // The price arrives in hundredths, so "1234" becomes
                                            // 12.34.
                                            double v = Double.parseDouble(priceInfo.price) / 100;
                                            reportEcpm(RewardVideoAdWorker.this, requestId, v, priceInfo.sourceType, priceInfo.sourceId);
                                            // Returning here skips the failure report below.
                                            return;
                                        } catch (Exception ignore) {
                                        }
                                    }
                                }
                            }
                            postFail(adResponse.reason, StringDecoder.decode(""));
                        });
                    }

                    // Request failures are reported with code 504 and the failure reason as the
                    // message.
                    @Override
                    public void onFail(String reason) {
                        //请求失败
                        postFail(String.valueOf(504), reason);
                    }

                    private void postFail(String code, String msg) {
                        // Both failure routes funnel through here, so the timeout check and the
                        // follow-up always run on the UI thread.
                        ThreadUtils.runInUIThread(() -> handleFail(code, msg));
                    }

                    // Sends a loss notice with an empty source, a zero price (left blank in the
                    // URL) and count 4, unlike the count 1 that reportBiddingLoss uses.
                    private void handleFail(String code, String msg) {
                        //先判断是否超时
                        if (hasTimedOut(RewardVideoAdWorker.this)) return;
                        //加载下一广告
                        loadNextAd(RewardVideoAdWorker.this);
                        //记录加载失败数据统计
                        recordLoadFail(RewardVideoAdWorker.this, code + StringDecoder.decode("") + msg);
                        //广告竞价失败时候调用
                        reportWithParams("", 0, 4);
                    }
                });
            } else {
                // Non-S2S bidding and non-bidding properties both clear earlier S2S bid state
                // before loading directly.
                s2sBidData = null;
                s2sEcpm = null;
                startLoad();
            }
        } else {
            s2sBidData = null;
            s2sEcpm = null;
            startLoad();
        }
    }

    /**
     * Static pass-throughs to the worker's inherited members, used by the bid callback above.
     */
    public static void loadNextAd(RewardVideoAdWorker worker) {
        worker.loadNext();
    }

    public static void recordLoadFail(RewardVideoAdWorker worker, String msg) {
        worker.loadFailStat(msg);
    }

    public static boolean hasTimedOut(RewardVideoAdWorker worker) {
        return worker.isTimeOut;
    }

    /**
     * Reads the same isTimeOut flag as hasTimedOut.
     */
    public static boolean hasTimedOutFlag(RewardVideoAdWorker worker) {
        return worker.isTimeOut;
    }

    public static void reportEcpm(RewardVideoAdWorker worker, String requestId, Double eCPM, String sourceType, String sourceId) {
        worker.onS2sBidResult(requestId, eCPM, sourceType, sourceId);
    }

    /**
     * Casts the source to GDTSource, so any other source type throws ClassCastException.
     */
    public String getAppId2() {
        return ((GDTSource) getSource()).getAppId();
    }

    /**
     * Tokens replaced in the notice URLs: the first takes the price, the second the request ID and
     * the third the count.
     */
    private static final String PLACE_HOLDER_INDEX = StringDecoder.decode("");
    private static final String PLACE_HOLDER_SOURCE = StringDecoder.decode("");
    private static final String PLACE_HOLDER_COUNT = StringDecoder.decode("");

    /**
     * Returns early unless this is S2S bidding with a loss URL set. Otherwise it fills the
     * placeholders and sends the URL; for example, eCPM 350, request ID "r1" and count 1 fill the
     * slots with 350, r1 and 1, and an eCPM of 0 leaves the price slot empty. lossNoticeUrl is
     * overwritten with the filled string, so the first call uses up the placeholders.
     */
    public void reportWithParams(String requestId, int eCPM, int count) {
        if (this.lossNoticeUrl == null || property != AdPropertyType.TYPE_FIVE || biddingMode != 1) {
            return;
        }

        this.lossNoticeUrl = this.lossNoticeUrl.replace(PLACE_HOLDER_INDEX, eCPM == 0 ? "" : String.valueOf(eCPM)).replace(PLACE_HOLDER_SOURCE, requestId).replace(PLACE_HOLDER_COUNT, String.valueOf(count));

        LogUtils.logd(AD_LOG_TAG + StringDecoder.decode(""), StringDecoder.decode("") + this.lossNoticeUrl);
        StringVolleyRequest request = (StringVolleyRequest) StringVolleyRequest.builder(SceneAdSdk.getApplication()).url(this.lossNoticeUrl).onSuccess(this::logResponse).onFail(this::logVolleyError).build();

        request.execute();
    }

    /**
     * These Volley callbacks only log; the error or response body is never inspected.
     */
    private void logBidError(VolleyError error) {
        LogUtils.logd(AD_LOG_TAG, StringDecoder.decode(""));
    }

    private void logSuccess(String data) {
        LogUtils.logd(AD_LOG_TAG, StringDecoder.decode(""));
    }

    private void logResponse(String response) {
        LogUtils.logd(AD_LOG_TAG + StringDecoder.decode(""), StringDecoder.decode(""));
    }

    private void logVolleyError(VolleyError error) {
        LogUtils.logd(AD_LOG_TAG + StringDecoder.decode(""), StringDecoder.decode(""));
    }

    @Override
    public INativeAdRender wrapperRender(INativeAdRender nativeAdRender) {
        // Each overload returns a wrapper around the given render rather than the render itself.
        return new NativeAdRenderWrapper(nativeAdRender);
    }

    @Override
    public IInteractionAdRender wrapperRender(IInteractionAdRender interactionAdRender) {
        return new InteractionAdRenderWrapper(interactionAdRender);
    }

    @Override
    public void setAdvertisersEvent() {
        // Copies advertiser fields from getAdvertisersInformation into mStatisticsAdBean: three
        // top-level strings and two from a nested JSON string, with null for any missing key. Cast
        // or parse failures are logged, and the finally block still applies whatever was collected
        // before the failure.
        JSONObject jsonObject = null;
        try {
            JSONObject obj = (JSONObject) getAdvertisersInformation();
            if (obj != null) {
                jsonObject = new JSONObject();
                jsonObject.put(StringDecoder.decode(""), obj.optString(StringDecoder.decode(""), null));
                jsonObject.put(StringDecoder.decode(""), obj.optString(StringDecoder.decode(""), null));
                jsonObject.put(StringDecoder.decode(""), obj.optString(StringDecoder.decode(""), null));
                // The nested object is parsed from a string field. If that string is not valid
                // JSON, the two fields below are skipped, but the three already copied still reach
                // the statistics bean.
                JSONObject data = new JSONObject(obj.optString(StringDecoder.decode(""), StringDecoder.decode("")));
                jsonObject.put(StringDecoder.decode(""), data.optString(StringDecoder.decode(""), null));
                jsonObject.put(StringDecoder.decode(""), data.optString(StringDecoder.decode(""), null));
            }
        } catch (Throwable e) {
            e.printStackTrace();
            LogUtils.loge(null, StringDecoder.decode(""));
        } finally {
            if (jsonObject != null) {
                mStatisticsAdBean.setAdAppName(jsonObject.optString(StringDecoder.decode(""), null));
                mStatisticsAdBean.setAdAppDeveloperName(jsonObject.optString(StringDecoder.decode(""), null));
                mStatisticsAdBean.setAdAppPackageName(jsonObject.optString(StringDecoder.decode(""), null));
                mStatisticsAdBean.setAdDesc(jsonObject.optString(StringDecoder.decode(""), null));
                mStatisticsAdBean.setAdTitle(jsonObject.optString(StringDecoder.decode(""), null));
            }
        }
    }

    /**
     * A mutedConfig of 0 leaves mute unset, 1 means not muted, and any other value means muted.
     * Without a user ID, the constructor with or without the mute flag is chosen. With a user ID,
     * an unset mute defaults to true. Server-side verification options with the reward-callback
     * user ID and extra data are attached in every case.
     */
    public RewardVideoAD createRewardVideoAD(Context context, String posId, RewardVideoADListener listener, String userid) {
        Boolean muted;
        if (mutedConfig == 0) {
            muted = null;
        } else muted = !(mutedConfig == 1);

        RewardVideoAD ad;
        if (TextUtils.isEmpty(userid)) {
            if (muted == null) {
                ad = new RewardVideoAD(context, posId, listener);
            } else {
                ad = new RewardVideoAD(context, posId, listener, muted);
            }
        } else {
            if (muted == null) {
                muted = true;
            }
            ad = new RewardVideoAD(context, posId, listener, muted, userid);
        }
        ad.setServerSideVerificationOptions(new ServerSideVerificationOptions.Builder().setUserId(makeRewardCallbackUserid()).setCustomData(makeRewardCallbackExtraData()).build());
        return ad;
    }

    /**
     * Called only for non-S2S bidding wins, after the base class has handled the win.
     */
    public abstract void onBidWon();

    /**
     * Called only for non-S2S bidding losses, with a label chosen from the loader's source type
     * and lossNoticePrice.
     */
    public abstract void onBidLoss(String requestId, int eCPM);
}
