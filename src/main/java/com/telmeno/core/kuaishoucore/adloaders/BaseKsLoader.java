/*
 * Loads ads through the Ks SDK, either directly or after a server-to-server bid, and reports win
 * notices and advertiser details. In bidding mode, loadAfterInit gets a bid token from the SDK
 * load manager and sends it through S2SBidNetController. On a usable first bid it stores the
 * serialized response in ksOriginResponseJson, which createScene then attaches to each scene it
 * builds. Failures go through dealFail or checkKsLoadManagerLoadAD, which call loadNext and record
 * a failure stat.
 */
package com.telmeno.core.kuaishoucore.adloaders;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.core.response.model.AdInfo;
import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.loader.ABIDAdLoader;
import com.telmeno.core.adcore.ad.source.AdSource;
import com.telmeno.core.adcore.core.AdWorkerParams;
import com.telmeno.core.adcore.core.IAdListener;
import com.telmeno.core.adcore.core.SceneAdSdk;
import com.telmeno.core.base.net.GETNetRequest;
import com.telmeno.core.base.net.ICommonRequestListener;
import com.telmeno.core.base.utils.log.LogUtils;
import com.telmeno.core.base.utils.thread.ThreadUtils;
import com.telmeno.core.kuaishoucore.bidding.S2SBidNetController;
import com.telmeno.core.kuaishoucore.bidding.S2SResponse;

import java.util.HashMap;
import java.util.Map;

import unnamed.StringDecoder;

public abstract class BaseKsLoader extends ABIDAdLoader {

    public BaseKsLoader(final Context ctx, final AdSource adSource, final PositionConfigBean.PositionConfigItem positionConfigItem, final IAdListener adListener, final AdWorkerParams adWorkerParams, final String adId) {
        super(ctx, adSource, positionConfigItem, adListener, adWorkerParams, adId);
    }

    /**
     * Stays null until a bid succeeds; while it is null or empty, createScene builds scenes
     * without a bid response.
     */
    public String ksOriginResponseJson;
    /**
     * Runs on the UI thread and does nothing once isTimeOut is set, so a late failure after a
     * timeout neither advances the loader chain nor records a stat.
     */
    private void dealFail(String code,String msg) {
        ThreadUtils.runInUIThread(()->{
            if (isTimeOut) {
                return;
            }
            loadNext();
            String err = code + StringDecoder.decode("") + msg;
            loadFailStat(err);
            biddingLossNotifyServer();
        });
    }

    /**
     * Returns null when the SDK load manager is absent, which loadAfterInit treats as a failure
     * with code 504.
     */
    private String getBiddingToken() {
        if (KsAdSDK.getLoadManager() == null) {
            return null;
        }
        //获取 biddingToken
        String biddingToken = KsAdSDK.getLoadManager().getBidRequestToken(createScene().build());
        return biddingToken;
    }

    @Override
    public void biddingLossNotifyServer() {
    }

    @Override
    public void biddingWinNotifyServer() {
        // A null winNotifyUrl means no win notice is sent.
        if(winNotifyUrl != null) {
            String url = winNotifyUrl;
            // The placeholder in the stored URL is replaced by the current ecpm from
            // getEcpmByProperty before the GET request is sent.
            url = url.replace(StringDecoder.decode(""), String.valueOf(getEcpmByProperty()));
            LogUtils.logd(AD_LOG_TAG + StringDecoder.decode(""), StringDecoder.decode("") + url);
            GETNetRequest request = (GETNetRequest) GETNetRequest.requestBuilder(SceneAdSdk.getApplication())
                    .Url(url)
                    .Success(result -> {
                        LogUtils.logd(AD_LOG_TAG + StringDecoder.decode(""), StringDecoder.decode(""));
                    })
                    .Fail(volleyError -> {
                        LogUtils.logd(AD_LOG_TAG + StringDecoder.decode(""), StringDecoder.decode(""));
                    }).build();
            request.request();
        }
    }

    /**
     * Runs the given load only if the SDK load manager exists; otherwise it moves to the next
     * loader and records a failure stat.
     */
    public void checkKsLoadManagerLoadAD(Runnable runnable){
        if(KsAdSDK.getLoadManager() == null) {
            loadNext();
            loadFailStat(StringDecoder.decode(""));
        } else {
            runnable.run();
        }
    }

    public KsScene.Builder createScene() {
        // positionId must be a decimal number; Long.parseLong throws NumberFormatException on
        // anything else.
        KsScene.Builder builder = new KsScene.Builder(Long.parseLong(positionId));
        Map<String, String> ksRewardCallbackExtraData = new HashMap<>();
        ksRewardCallbackExtraData.put(StringDecoder.decode(""), makeRewardCallbackUserid());
        ksRewardCallbackExtraData.put(StringDecoder.decode(""), makeRewardCallbackExtraData());
        builder.rewardCallbackExtraData(ksRewardCallbackExtraData);
        // Attaching the stored bid response ties the scene to the ad that won the server-to-server
        // bid.
        if(!TextUtils.isEmpty(ksOriginResponseJson)) {
            builder.setBidResponse(ksOriginResponseJson);
        }
        return builder;
    }

    @Override
    public boolean isSupportCalculateECPM() {
        // eCPM can only be calculated in bidding mode, because only there does a bid supply the
        // price.
        return isBiddingMode();
    }

    @Override
    public void loadAfterInit(){
        if (isBiddingMode()){
            String biddingToken = getBiddingToken();
            if(TextUtils.isEmpty(biddingToken)) {
                dealFail(String.valueOf(504),
                        StringDecoder.decode(""));
                return;
            }
            // Only the first entry in adBids is used; any further bids are ignored.
            S2SBidNetController.getInstance().requestS2SBiddingToken(biddingToken, positionId, new ICommonRequestListener<S2SResponse>() {
                @Override
                public void onSuccess(S2SResponse response) {
                    if(response.ksOriginResponse != null
                            && response.ksOriginResponse.adBids != null
                            && !response.ksOriginResponse.adBids.isEmpty()) {
                        S2SResponse.KsOriginResponse.AdBids adBids = response.ksOriginResponse.adBids.get(0);
                        // The bid is used only when bidEcpm is non-empty; bidEcpm is then
                        // overwritten with ecpm, and that value also fills the placeholder in
                        // winNoticeUrl.
                        if(!TextUtils.isEmpty(adBids.bidEcpm)) {
                            try{
                                adBids.bidEcpm = adBids.ecpm;
                                if(adBids.winNoticeUrl != null) {
                                    adBids.winNoticeUrl = adBids.winNoticeUrl.replace(StringDecoder.decode(""),adBids.bidEcpm);
                                }
                                // The ecpm string is divided by 100; for example "350" gives 3.5.
                                double ecpm = Double.parseDouble(adBids.ecpm) / 100f;
                                // Serialized after the edits above, so the stored JSON carries the
                                // rewritten bidEcpm and winNoticeUrl.
                                ksOriginResponseJson = JSON.toJSONString(response.ksOriginResponse);
                                loadAfterInitS2S(ksOriginResponseJson, ecpm, adBids.winNoticeUrl,null);
                                return;
                            }catch(Exception e){
                            }
                        }
                    }
                    // Reached when there is no bid, when bidEcpm is empty, or when the try block
                    // throws, for example when ecpm is not numeric.
                    dealFail(String.valueOf(504),
                            StringDecoder.decode(""));
                }

                @Override
                public void onFail(String s) {
                    dealFail(String.valueOf(504), s);
                }
            });


        } else {
            //普通
            loadAfterInitNormalOrS2S();
        }
    }

    @Override
    public void setAdvertisersEvent() {
        AdInfo adInfo;
        try {
            // The cast throws if the returned object is not an AdInfo; the error is logged and no
            // fields are set.
            adInfo = (AdInfo) getAdvertisersInformation();
        }catch (Throwable e){
            e.printStackTrace();
            LogUtils.loge(null,StringDecoder.decode(""));
            return;
        }
        if (adInfo != null) {
            if (adInfo.adBaseInfo != null){
                // When appName is present, the app name, developer and package name are recorded;
                // otherwise productName stands in as the app name.
                if(!TextUtils.isEmpty(adInfo.adBaseInfo.appName)) {
                    mStatisticsAdBean.setAdAppName(adInfo.adBaseInfo.appName);
                    mStatisticsAdBean.setAdAppDeveloperName(adInfo.adBaseInfo.corporationName);
                    mStatisticsAdBean.setAdAppPackageName(adInfo.adBaseInfo.appPackageName);
                } else {
                    mStatisticsAdBean.setAdAppName(adInfo.adBaseInfo.productName);
                }
                mStatisticsAdBean.setAdDesc(adInfo.adBaseInfo.adDescription);
            }
        }
    }



}
