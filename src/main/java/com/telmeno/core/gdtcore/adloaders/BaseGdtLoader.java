/*
 * Adapts the GDT SDK to the shared bidding loader. It resolves an activity to load with and
 * chooses between an S2S token request and the superclass's normal or client bidding path. When
 * property is 5 and gdtBiddingMode is 1, loadAfterInit first asks S2SNetController for a bid and
 * hands its token, price and the bid's nurl and lurl to loadAfterInitS2S; on any failure it moves
 * on with loadNext. Bid results go out either through the abstract gdtBiddingECPMWin and
 * gdtBiddingECPMLoss hooks under client-side bidding, or by filling placeholders in the inherited
 * winNotifyUrl and lossNotifyUrl and sending them as GET requests. Subclasses also use
 * createRewardVideoAD and setGDTCurADSourceEcpmPrice to build reward ads and record prices.
 */
package com.telmeno.core.gdtcore.adloaders;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.blankj.utilcode.util.ActivityUtils;
import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.data.result.GDTInteractionRenderWrapper;
import com.telmeno.core.adcore.ad.data.result.GDTRenderWrapper;
import com.telmeno.core.adcore.ad.loader.ABIDAdLoader;
import com.telmeno.core.adcore.ad.loader.AdLoader;
import com.telmeno.core.adcore.ad.loader.AdSourceTypeOldDataManagement;
import com.telmeno.core.adcore.ad.loader.config.AdConfigCenter;
import com.telmeno.core.adcore.ad.source.AdSource;
import com.telmeno.core.adcore.ad.view.style.IInteractionAdRender;
import com.telmeno.core.adcore.ad.view.style.INativeAdRender;
import com.telmeno.core.adcore.core.AdWorkerParams;
import com.telmeno.core.adcore.core.IAdListener;
import com.telmeno.core.adcore.core.SceneAdSdk;
import com.telmeno.core.adcore.global.AdSourceType;
import com.telmeno.core.base.net.GETNetRequest;
import com.telmeno.core.base.net.ICommonRequestListener;
import com.telmeno.core.base.utils.device.Md5Utils;
import com.telmeno.core.base.utils.log.LogUtils;
import com.telmeno.core.base.utils.thread.ThreadUtils;
import com.telmeno.core.bidding.S2SNetController;
import com.telmeno.core.bidding.entry.S2SResultResponse;
import com.telmeno.core.gdtcore.GDTSource;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.ads.rewardvideo.ServerSideVerificationOptions;
import com.qq.e.comm.managers.GDTAdSdk;

import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

import unnamed.StringDecoder;

public abstract class BaseGdtLoader extends ABIDAdLoader {

    /**
     * Placeholder tokens searched for in the notify URLs and replaced with the auction price, the
     * seat id and the loss reason.
     */
    private static final String AUCTION_PRICE = StringDecoder.decode("");
    private static final String AUCTION_SEAT_ID = StringDecoder.decode("");
    private static final String AUCTION_LOSS = StringDecoder.decode("");
    /**
     * Read once per loader when it is constructed, so a later config change affects only loaders
     * created afterwards; the value 1 is what isBiddingModeS2s reports as S2S.
     */
    public final int gdtBiddingMode = AdConfigCenter.getInstance().getGDTBiddingMode();
    /**
     * Stays null if neither the context nor the top activity yields an activity, which makes
     * isSupportCache return false.
     */
    public Activity loadActivity;

    public BaseGdtLoader(Context ctx, AdSource adsource, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adListener, AdWorkerParams adWorkerParams, String tag) {
        super(ctx, adsource, positionConfigItem, adListener, adWorkerParams, tag);
        // Prefer the activity behind the given context and fall back to whatever activity is
        // currently on top.
        loadActivity = ActivityUtils.getActivityByContext(ctx);
        if (loadActivity == null) {
            loadActivity = ActivityUtils.getTopActivity();
        }
    }

    @Override
    public void biddingECPMLoss(AdLoader winAdLoader) {
        super.biddingECPMLoss(winAdLoader);

        // Client-side bidding only: S2S mode (gdtBiddingMode 1) is skipped here, and its reports
        // go through the URL-based notify methods below.
        if (isBiddingMode() && !this.isBiddingModeS2s()) {
            // Maps the winner's source type to one of two labels by comparing it against a single
            // value; the subclass receives that label together with winAdLoaderEcpmFen.
            String sourceType = winAdLoader.getSource().getSourceType().equals(StringDecoder.decode("")) ? StringDecoder.decode("") : StringDecoder.decode("");
            gdtBiddingECPMLoss(sourceType, winAdLoaderEcpmFen);
        }
    }

    /**
     * Implemented by subclasses; in this class it is called only from biddingECPMLoss under
     * client-side bidding.
     */
    public abstract void gdtBiddingECPMLoss(String sourceType, int ecpmFen);


    @Override
    public void biddingECPMWin(AdLoader loseAdLoader) {
        super.biddingECPMWin(loseAdLoader);
        if (isBiddingMode() && !this.isBiddingModeS2s() ) {
            gdtBiddingECPMWin();
        }
    }

    /**
     * Implemented by subclasses; in this class it is called only from biddingECPMWin under
     * client-side bidding.
     */
    public abstract void gdtBiddingECPMWin();


    /**
     * Sends the loss report only when lossNotifyUrl is set, property is 5 and S2S mode is on. The
     * placeholders are replaced in the field itself, so after one call the stored URL no longer
     * contains them and a second call sends the already filled URL.
     */
    public void biddingLossNotifyGdtServer(String gdtAuctionSeatId,int gdtWinAdEcpm,int gdtLossReason){

        if (lossNotifyUrl != null
                && property == 5
                && gdtBiddingMode == 1) {
            String auctionPrice = String.valueOf(gdtWinAdEcpm);
            // A zero winning price is sent as an empty value rather than "0"; dealFail depends on
            // this because it passes 0 when no bid came back.
            if (gdtWinAdEcpm == 0) {
                auctionPrice = "";
            }

            lossNotifyUrl = lossNotifyUrl.replace(AUCTION_PRICE, auctionPrice);
            lossNotifyUrl = lossNotifyUrl.replace(AUCTION_SEAT_ID,gdtAuctionSeatId);
            lossNotifyUrl = lossNotifyUrl.replace(AUCTION_LOSS,String.valueOf(gdtLossReason));


            LogUtils.logd(AD_LOG_TAG + StringDecoder.decode(""), StringDecoder.decode("") + this.lossNotifyUrl);

            GETNetRequest getNetRequest = GETNetRequest.requestBuilder(SceneAdSdk.getApplication())
                    .Url(lossNotifyUrl)
                    .Success((s) -> {
                        LogUtils.logd(AD_LOG_TAG + StringDecoder.decode(""), StringDecoder.decode(""));
                    })
                    .Fail((volleyError) -> {
                        LogUtils.logd(AD_LOG_TAG + StringDecoder.decode(""), StringDecoder.decode(""));
                    }).build();

            getNetRequest.request();
        }
    }

    @Override
    public void biddingLossNotifyServer() {
        // The seat id sent is the MD5 of the winner's source type string, and the reason is always
        // LOW_PRICE.
        biddingLossNotifyGdtServer(Md5Utils.MD5Encode(this.winEcpmAdLoader.getSource().getSourceType()),winAdLoaderEcpmFen, NotifyServerBiddingLossReason.LOW_PRICE);
    }

    @Override
    public void biddingWinNotifyServer() {
        // 上报竞价成功，并带上竞败者的价格
        if (winNotifyUrl != null && property == 5 && gdtBiddingMode == 1) {

            // Reports the runner-up price, lossAdLoaderEcpmFen, or an empty value when it is 0;
            // only the price placeholder is filled here.
            String auctionPrice = String.valueOf(lossAdLoaderEcpmFen);
            if (lossAdLoaderEcpmFen == 0) {
                auctionPrice = "";
            }

            winNotifyUrl = winNotifyUrl.replace(AUCTION_PRICE, auctionPrice);

            GETNetRequest getNetRequest = GETNetRequest.requestBuilder(SceneAdSdk.getApplication())
                    .Url(winNotifyUrl)
                    .Success((s) -> {
                        LogUtils.logd(AD_LOG_TAG, StringDecoder.decode(""));
                    })
                    .Fail((volleyError) -> {
                        LogUtils.logd(AD_LOG_TAG, StringDecoder.decode(""));
                    }).build();
            getNetRequest.request();
        }
    }

    @Override
    public boolean isBiddingModeS2s() {
        return gdtBiddingMode == 1;
    }

    @Override
    public void loadAfterInit() {
        // S2S 竞价时先请求竞价 token，拿到报价后再加载
        if (property == 5) {
            if (gdtBiddingMode == 1) {


                // The buyer id comes from the GDT SDK, built from an empty option map, and is sent
                // with the app id and position id to obtain a token and a bid.
                String device_info = GDTAdSdk.getGDTAdManger().getBuyerId(new HashMap<>());
                S2SNetController.getInstance().requestS2SBiddingToken(getAppId(), positionId, device_info, new ICommonRequestListener<S2SResultResponse>() {

                    @Override
                    public void onSuccess(S2SResultResponse s2SResultResponse) {
                        // Result handling moves to the UI thread. If the loader has already timed
                        // out, the late response is dropped so it can neither start a load nor
                        // report a failure.
                        ThreadUtils.runInUIThread(() -> {
                            if (BaseGdtLoader.this.isTimeOut) {
                                return;
                            }

                            String s2sToken = s2SResultResponse.s2sToken;
                            try {
                                List<S2SResultResponse.Seatbid> seatbid = s2SResultResponse.seatbid;
                                if(seatbid==null || seatbid.isEmpty()){
                                    dealFail(s2SResultResponse.nbr, StringDecoder.decode(""));
                                    return;
                                }
                                // Only the first seat and its first bid are used; any further bids
                                // are ignored.
                                List<S2SResultResponse.Seatbid.Bid> bid = seatbid.get(0).bid;
                                if(bid==null || bid.isEmpty()){
                                    dealFail(s2SResultResponse.nbr, StringDecoder.decode(""));
                                    return;
                                }
                                S2SResultResponse.Seatbid.Bid temp = bid.get(0);
                                String price = temp.price;

                                if (price != null) {
                                    // The price is parsed as a decimal and divided by 100, e.g.
                                    // "1250" becomes 12.5. A non-numeric price throws and lands in
                                    // the catch, which treats it as a failed bid.
                                    Double aDouble = Double.parseDouble(s2SResultResponse.seatbid.get(0).bid.get(0).price);

                                    Double cpmPrice = aDouble / 100;
                                    loadAfterInitS2S(s2sToken, cpmPrice, temp.nurl, temp.lurl);
                                }else{
                                    dealFail(s2SResultResponse.nbr, StringDecoder.decode(""));
                                }
                            } catch (Exception e) {
                                dealFail(s2SResultResponse.nbr, StringDecoder.decode(""));
                            }
                        });

                    }

                    @Override
                    public void onFail(String msg) {
                        // Network failures use code 504 together with the listener's message.
                        dealFail(String.valueOf(504), msg);
                    }

                    // Shared failure path. On the UI thread and only before timeout, it moves to
                    // the next source, logs a load failure as the code plus the message, and sends
                    // a loss report with an empty seat id, a zero price (sent as empty) and
                    // NO_RETURN_PACKAGE.
                    private void dealFail(String code, String errorMsg) {
                        ThreadUtils.runInUIThread(() -> {
                            if (BaseGdtLoader.this.isTimeOut) {
                                return;
                            }
                            loadNext();
                            // 增加加载广告失败上报
                            loadFailStat(code + StringDecoder.decode("") + errorMsg);
                            // 竞价结束后，上报gdt广告源竞价结果 ，此时只需要上报gdt的竞价失败就可以
                            biddingLossNotifyGdtServer("", 0, NotifyServerBiddingLossReason.NO_RETURN_PACKAGE);
                        });
                    }

                });
            } else {
                // S2S token and price are cleared so the normal path starts without S2S values.
                s2sToken = null;
                s2sEcpm = null;
                // 走GDT正常流程判断是否需要进入竞价环节
                // 至于是竞价还是非竞价，父类自行判断和上报竞价结果
                loadAfterInitNormalOrS2S();
            }
        } else {
            s2sToken = null;
            s2sEcpm = null;
            // 走GDT正常流程判断是否需要进入竞价环节
            // 至于是竞价还是非竞价，父类自行判断和上报竞价结果
            loadAfterInitNormalOrS2S();
        }
    }


    /**
     * Reason codes written into the loss URL's reason placeholder; this class passes only
     * LOW_PRICE and NO_RETURN_PACKAGE.
     */
    public interface NotifyServerBiddingLossReason {
        // 竞价失败的理由说明
        public static final int LOW_PRICE = 1;
        public static final int TIME_OUT = 2;
        public static final int NO_AD = 3;
        public static final int NO_RETURN_PACKAGE = 4;
        public static final int GET_AD_OVER_EXPIRATION_TIME = 5;
        public static final int OTHER = -1;
    }

    @Override
    public void setAdvertisersEvent(){
        // Copies advertiser details into mStatisticsAdBean. object is created before any field is
        // copied, so if parsing fails midway the finally block still writes the fields gathered so
        // far and the rest come out null.
        JSONObject object = null;
        try {
            JSONObject jsonObject = (JSONObject)this.getAdvertisersInformation();
            if(jsonObject!=null) {
                object = new JSONObject();
                object.put(StringDecoder.decode(""), jsonObject.optString(StringDecoder.decode(""), null));
                object.put(StringDecoder.decode(""), jsonObject.optString(StringDecoder.decode(""), null));
                object.put(StringDecoder.decode(""), jsonObject.optString(StringDecoder.decode(""), null));
                // The image details are themselves a JSON string inside the info object. A missing
                // value falls back to a default string before parsing, and an unparseable one
                // throws into the catch below.
                JSONObject image = new JSONObject(jsonObject.optString(StringDecoder.decode(""), StringDecoder.decode("")));
                object.put(StringDecoder.decode(""), image.optString(StringDecoder.decode(""), null));
                object.put(StringDecoder.decode(""), image.optString(StringDecoder.decode(""), null));
            }

        }catch (Throwable e) {
            e.printStackTrace();
            LogUtils.loge(null, StringDecoder.decode(""));
        } finally {
            if(null != object) {
                mStatisticsAdBean.setAdAppName(object.optString(StringDecoder.decode(""), null));
                mStatisticsAdBean.setAdAppDeveloperName(object.optString(StringDecoder.decode(""), null));
                mStatisticsAdBean.setAdAppPackageName(object.optString(StringDecoder.decode(""), null));
                mStatisticsAdBean.setAdDesc(object.optString(StringDecoder.decode(""), null));
                mStatisticsAdBean.setAdTitle(object.optString(StringDecoder.decode(""), null));
            }
        }
    }


    @Override
    public AdSourceType getAdSourceType() {
        return AdSourceTypeOldDataManagement.findAdSourceTypeByAdSource(this);
    }

    public String getAppId() {
        // Assumes the source is a GDTSource; any other source type would throw ClassCastException
        // here.
        return ((GDTSource)getSource()).getAppId();
    }

    /**
     * Records this source's price by mode. S2S uses s2sEcpm when it is set. Other property 5 cases
     * divide the response price by 100 unless it is -1 (e.g. 250 gives 2.5). All other cases parse
     * adsourcePrice and skip setting a price when it is not a number.
     */
    public void setGDTCurADSourceEcpmPrice(int mAdReponseBiddingPrice, String adsourcePrice) {
        if (property == 5) {
            if (gdtBiddingMode == 1) {
                if (s2sEcpm != null) {
                    setCurADSourceEcpmPrice(s2sEcpm);
                }
            } else {

                if (mAdReponseBiddingPrice != -1) {
                    setCurADSourceEcpmPrice(mAdReponseBiddingPrice / 100.0);
                }
            }
        } else {
            try {
                setCurADSourceEcpmPrice(Double.valueOf(adsourcePrice));
            } catch (Exception E) {

            }
        }
    }

    public RewardVideoAD createRewardVideoAD(Context loadActivity, String positionId,
                                             RewardVideoADListener mRewardVideoADListener, String jsonData) {

        RewardVideoAD rewardVideoAD;
        // mutedConfig 0 leaves the volume to the SDK default, 1 turns the volume off, and any
        // other value turns it on.
        Boolean setVolumeOn = null;
        if (this.mutedConfig != 0) {
            setVolumeOn = (this.mutedConfig != 1);
        }

        if (TextUtils.isEmpty(jsonData)) {
            if (null == setVolumeOn) {
                rewardVideoAD = new RewardVideoAD(loadActivity, positionId, mRewardVideoADListener);
            } else {
                rewardVideoAD = new RewardVideoAD(loadActivity, positionId, mRewardVideoADListener, setVolumeOn.booleanValue());
            }
        } else {
            if (null == setVolumeOn) {
                // With extra JSON data but no mute setting, the volume is passed as on, since this
                // constructor takes an explicit value.
                rewardVideoAD = new RewardVideoAD(loadActivity, positionId, mRewardVideoADListener, true, jsonData);
            } else {
                rewardVideoAD = new RewardVideoAD(loadActivity, positionId, mRewardVideoADListener, setVolumeOn.booleanValue(), jsonData);
            }
        }

        // Every reward ad gets server-side verification options carrying the callback user id and
        // the extra data.
        ServerSideVerificationOptions options = new ServerSideVerificationOptions.Builder().setUserId(makeRewardCallbackUserid()).setCustomData(makeRewardCallbackExtraData()).build();
        rewardVideoAD.setServerSideVerificationOptions(options);
        return rewardVideoAD;
    }

    @Override
    public INativeAdRender wrapperRender(INativeAdRender originalRender) {
        // Both wrapperRender overloads return the given render wrapped in a GDT-specific wrapper
        // instead of the original.
        GDTRenderWrapper nativeAdRenderWrapper = new GDTRenderWrapper(originalRender);
        return nativeAdRenderWrapper;
    }

    @Override
    public IInteractionAdRender wrapperRender(IInteractionAdRender originalRender) {
        return new GDTInteractionRenderWrapper(originalRender);
    }

    @Override
    public boolean isSupportCache() {
        // Caching is offered only when an activity was resolved at construction.
        if(loadActivity != null) {
            return true;
        } else {
            return false;
        }
    }
}
