/*
 * Loads ads for one ad network, either directly or, in bidding mode, by first fetching a
 * server-to-server bid and then loading with the ad markup it returns. loadAfterInit chooses the
 * path. The bid markup is kept in bidAdm: createDefaultAdSlot attaches it to the slot it builds,
 * and loadADWhenS2SSuccess replaces a fixed token in it with a price before the parent class
 * continues. Every failure goes through dealFail on the UI thread, which moves on to the next
 * loader and sends loss notices. The notice URL fields hold JSON arrays of strings, and each URL
 * gets its own GET request whose result is only logged.
 */
package com.telmeno.core.csjcore.adloaders;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.ScreenUtils;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.loader.ABIDAdLoader;
import com.telmeno.core.adcore.ad.loader.config.AdConfigCenter;
import com.telmeno.core.adcore.ad.source.AdSource;
import com.telmeno.core.adcore.core.AdWorkerParams;
import com.telmeno.core.adcore.core.IAdListener;
import com.telmeno.core.adcore.core.SceneAdSdk;
import com.telmeno.core.adcore.global.AdSourceType;
import com.telmeno.core.base.net.GETNetRequest;
import com.telmeno.core.base.net.ICommonRequestListener;
import com.telmeno.core.base.utils.log.LogUtils;
import com.telmeno.core.base.utils.thread.ThreadUtils;
import com.telmeno.core.csjcore.bidding.S2SNetController;
import com.telmeno.core.csjcore.bidding.entry.S2SResultResponse;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import unnamed.StringDecoder;

public abstract class BaseCsjLoader extends ABIDAdLoader {

    /**
     * When true, createDefaultAdSlot calls supportRenderControl on the builder, so a subclass must
     * set it before a slot is built.
     */
    public boolean supportExpress = false;
    /**
     * Set from the bid response's adm; while it is null or empty, createDefaultAdSlot does not
     * call withBid.
     */
    public String bidAdm;

    public BaseCsjLoader(Context context, AdSource adsource, PositionConfigBean.PositionConfigItem positionConfig, IAdListener listener, AdWorkerParams params, String uniqueId) {
        super(context, adsource, positionConfig, listener, params, uniqueId);
    }

    @Override
    public void loadAfterInit() {
        if (isBiddingMode()){
            // An empty token fails at once with code 504 and sends no network request.
            if (TextUtils.isEmpty(getBiddingToken())){
                dealFail(String.valueOf(504) ,StringDecoder.decode(""));
                return;
            }
            S2SNetController.getInstance().requestS2SBiddingToken(getBiddingToken(),sceneAdId, positionId, new ICommonRequestListener<S2SResultResponse>() {
                @Override
                public void onSuccess(S2SResultResponse successBean) {
                    //切换到主线程执行
                    ThreadUtils.runInUIThread(() -> {
                        // The response can arrive after this loader has timed out; returning here
                        // keeps a late result from loading an ad or reporting a failure.
                        if (isTimeOut) {
                            return;
                        }
                        // The assignment stores adm in bidAdm before the check, so bidAdm keeps
                        // the value even if the price parse below fails.
                        if (!TextUtils.isEmpty(bidAdm = successBean.adm)) {
                            try {
                                // parseDouble throws on a null or non-numeric price, for example
                                // "abc"; the catch then falls through to dealFail with the
                                // response's status code, as it also does if loadAfterInitS2S
                                // throws.
                                Double priceDouble = Double.parseDouble(successBean.price);
                                List<String> winNoticeUrl = successBean.winNoticeUrl;
                                List<String> lossNoticeUrl = successBean.lossNoticeUrl;

                                loadAfterInitS2S(bidAdm,priceDouble, JSON.toJSONString(winNoticeUrl),JSON.toJSONString(lossNoticeUrl));
                                // Returning here is the only way to skip the failure report below.
                                return;
                            }catch (Exception e){
                                //价格解析失败时按失败处理
                            }
                        }
                        // Reached when adm is empty or the block above threw; it reports the
                        // response's own statusCode and falls back to fixed text when desc is
                        // empty.
                        dealFail(successBean.statusCode,TextUtils.isEmpty(successBean.desc)?StringDecoder.decode(""):successBean.desc);
                    });
                }

                @Override
                public void onFail(String msg) {
                    // Uses code 504, as the missing-token case does; dealFail moves to the UI
                    // thread itself, so the thread this callback runs on does not matter.
                    dealFail(String.valueOf(504), msg);
                }
            });

        }else {
            loadAfterInitNormalOrS2S();
        }
    }

    @Override
    public void loadADWhenS2SSuccess() {
        // Divides by 1000 and then by 100, so a lossAdLoaderEcpmFen of 150000 gives 1.5, which is
        // written into the markup as "1.5".
        double ecpmFenToCsj = lossAdLoaderEcpmFen / 1000.0 / 100.0;
        // bidAdm must be non-null here; it is only set on the S2S success path in loadAfterInit.
        bidAdm = bidAdm.replace(StringDecoder.decode(""), String.valueOf(ecpmFenToCsj));
        super.loadADWhenS2SSuccess();
    }

    public AdSlot createDefaultAdSlot() {
        int widthPx = ScreenUtils.getAppScreenWidth();
        int heightPx = ScreenUtils.getAppScreenHeight();

        AdSlot.Builder builder = new AdSlot.Builder()
                .setCodeId(positionId)
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setImageAcceptedSize(widthPx, heightPx)
                .setUserID(makeRewardCallbackUserid())
                .setMediaExtra(makeRewardCallbackExtraData())
                .setOrientation(1);
        // Runs before the express, bid and splash changes, so a later setImageAcceptedSize call
        // replaces the screen size set above.
        checkFillAdSlotParam(builder);

        if (supportExpress) {
            builder.supportRenderControl();
        }
        if (!TextUtils.isEmpty(bidAdm)) {
            builder.withBid(bidAdm);
        }

        // For splash ads the accepted image size follows the container: a 1080x600 container gives
        // 1080x600, while a container not yet laid out (width or height 0) keeps the app screen
        // size. With no params or no container, the earlier screen size stays.
        if (getAdSourceType()==AdSourceType.SPLASH) {
            if(params!=null){
                ViewGroup container = params.getBannerContainer();
                if (container != null) {
                    int w = container.getWidth();
                    int h = container.getHeight();
                    if (w>0 && h>0){
                        builder.setImageAcceptedSize(w,h);
                    }else {
                        builder.setImageAcceptedSize(ScreenUtils.getAppScreenWidth(),ScreenUtils.getAppScreenHeight());
                    }
                }
            }
        }

        return builder.build();
    }

    public void checkFillAdSlotParam(AdSlot.Builder builder) {
        // With the config switch on, the builder gets targetCSJPrimeId and randomCsjSeqId;
        // otherwise the builder is left unchanged and only a log line is written.
        if (AdConfigCenter.getInstance().isEnableCSJExtraParams()) {
            LogUtils.logi(AD_LOG_TAG,StringDecoder.decode("")+positionId + StringDecoder.decode("") + targetCSJPrimeId+StringDecoder.decode("")+randomCsjSeqId);
            builder.setPrimeRit(targetCSJPrimeId).setAdloadSeq(randomCsjSeqId);
        } else {
            LogUtils.logi(AD_LOG_TAG,StringDecoder.decode("")+positionId+StringDecoder.decode(""));
        }
    }


    @Override
    public boolean isSupportCalculateECPM() {
        // Always true, for every subclass that does not override it.
        return true;
    }


    /**
     * Called twice in loadAfterInit; an empty value makes a bidding-mode load fail without a
     * request.
     */
    public abstract String getBiddingToken();

    //处理加载失败
    private void dealFail(String code, String msg) {
        // Posted to the UI thread and guarded by isTimeOut, so failures after a timeout are
        // ignored. loadNext runs first so the next loader starts, then the failure stat is logged
        // as code, separator and message, and then loss notices are sent.
        ThreadUtils.runInUIThread(() -> {
            if (isTimeOut) {
                return;
            }
            loadNext();
            loadFailStat(code + StringDecoder.decode("") + msg);
            biddingLossNotifyServer();
        });
    }


    @Override
    public void biddingWinNotifyServer() {
        // Sends only in bidding mode with a non-null URL field; each URL is requested on its own,
        // and success or failure is only logged.
        if (winNotifyUrl != null && isBiddingMode()){
            List<String> mBiddingWinNotifyDspUrlList  = JSON.parseArray(winNotifyUrl, String.class);
            if (mBiddingWinNotifyDspUrlList != null){
                for (String winNotifyDspUrl : mBiddingWinNotifyDspUrlList) {
                    GETNetRequest request = GETNetRequest.<String>requestBuilder(SceneAdSdk.getApplication())
                            .Url(winNotifyDspUrl)
                            .Success(s -> {
                                LogUtils.logd(AD_LOG_TAG, StringDecoder.decode(""));
                            })
                            .Fail( error -> {
                                LogUtils.logd(AD_LOG_TAG, StringDecoder.decode(""));
                            })
                            .build();
                    request.request();
                }

            }
        }
    }

    @Override
    public void biddingLossNotifyServer() {
        if (lossNotifyUrl != null && isBiddingMode()){
            String paramValue = "";
            // paramValue stays empty when there is no winning loader or its source type matches
            // none of the values checked.
            if (winEcpmAdLoader != null) {
                String sourceType = winEcpmAdLoader.getSource().getSourceType();
                if (sourceType.equals(StringDecoder.decode(""))) {
                    paramValue = StringDecoder.decode("");
                } else if (sourceType.equals(StringDecoder.decode(""))) {
                    paramValue = StringDecoder.decode("");
                } else if (sourceType.equals(StringDecoder.decode(""))) {
                    paramValue = StringDecoder.decode("");
                } else if (sourceType.equals(StringDecoder.decode(""))) {
                    paramValue = StringDecoder.decode("");
                } else if (sourceType.equals(StringDecoder.decode(""))) {
                    paramValue = StringDecoder.decode("");
                } else if (sourceType.equals(StringDecoder.decode(""))) {
                    paramValue = StringDecoder.decode("");
                }
            }
            List<String> mBiddingLossNotifyDspUrlList  = JSON.parseArray(lossNotifyUrl, String.class);
            if (mBiddingLossNotifyDspUrlList != null){
                for (String lossNotifyDspUrl : mBiddingLossNotifyDspUrlList) {
                    // Each loss URL gets three substitutions in order: one fixed token replaced
                    // with fixed text, one with the winner's price, and one with the winner's
                    // source-type value.
                    lossNotifyDspUrl = lossNotifyDspUrl.replace(StringDecoder.decode(""), StringDecoder.decode(""));
                    lossNotifyDspUrl = lossNotifyDspUrl.replace(StringDecoder.decode(""), String.valueOf(winAdLoaderEcpmFen));
                    lossNotifyDspUrl = lossNotifyDspUrl.replace(StringDecoder.decode(""), paramValue);
                    LogUtils.logd(AD_LOG_TAG + StringDecoder.decode(""), StringDecoder.decode("") + winAdLoaderEcpmFen +StringDecoder.decode("")+paramValue);

                    GETNetRequest request = GETNetRequest.<String>requestBuilder(SceneAdSdk.getApplication())
                            .Url(lossNotifyDspUrl)
                            .Success(s -> {
                                LogUtils.logd(AD_LOG_TAG + StringDecoder.decode(""), StringDecoder.decode(""));
                            })
                            .Fail( error -> {
                                LogUtils.logd(AD_LOG_TAG + StringDecoder.decode(""), StringDecoder.decode(""));
                            })
                            .build();
                    request.request();
                }
            }
        }
    }

    @Override
    public void biddingS2sHadLoadGetNoAD(){
        // Runs the parent's handling first and then sends loss notices with only the first
        // substitution. Unlike biddingLossNotifyServer, it does not check isBiddingMode or a null
        // URL field.
        super.biddingS2sHadLoadGetNoAD();
        List<String> mBiddingLossNotifyDspUrlList  = JSON.parseArray(lossNotifyUrl, String.class);
        if (mBiddingLossNotifyDspUrlList != null){
            for (String lossNotifyDspUrl : mBiddingLossNotifyDspUrlList) {
                lossNotifyDspUrl = lossNotifyDspUrl.replace(StringDecoder.decode(""), StringDecoder.decode(""));
                LogUtils.logd(AD_LOG_TAG + StringDecoder.decode(""), StringDecoder.decode("") + lossNotifyDspUrl);

                GETNetRequest request = GETNetRequest.<String>requestBuilder(SceneAdSdk.getApplication())
                        .Url(lossNotifyDspUrl)
                        .Success(s -> {
                            LogUtils.logd(AD_LOG_TAG + StringDecoder.decode(""), StringDecoder.decode(""));
                        })
                        .Fail( error -> {
                            LogUtils.logd(AD_LOG_TAG + StringDecoder.decode(""), StringDecoder.decode(""));
                        })
                        .build();
                request.request();
            }
        }
    }

    public TTAdNative createDefaultTTAdNative() {
        // Creates a new native ad loader from the SDK manager each time it is called, bound to
        // this loader's context.
        return TTAdSdk.getAdManager().createAdNative(context);
    }

    public void setCSJMediaExtraInfo(Map<String, Object> map){
        if(map!=null) {
            // The same string fills both request-id fields of the statistics bean; a missing or
            // non-string value leaves them unchanged.
            Object object = map.get(StringDecoder.decode(""));
            if (object instanceof String) {
                mStatisticsAdBean.setCsjRequestId((String) object);
                mStatisticsAdBean.setPlacementRequestId((String) object);
            }
        }
    }

    /**
     * Returns null by default, so setAdvertisersEvent records an abnormal class name only when a
     * subclass overrides this.
     */
    public Object getReflectionAbnormalClass(){
        return null;
    }

    @Override
    public void setAdvertisersEvent(){
        JSONObject materialMeta = null;
        try {
            // The cast throws if the advertiser information is not a JSONObject; the Throwable
            // catch below handles that.
            JSONObject advertisersObject = (JSONObject) getAdvertisersInformation();
            if (advertisersObject != null && advertisersObject.has(StringDecoder.decode(""))) {
                String materialMetaStr = advertisersObject.optString(StringDecoder.decode(""), StringDecoder.decode(""));
                // The nested value is itself parsed as JSON, and text that is not valid JSON
                // throws here.
                materialMeta = new JSONObject(materialMetaStr);
                materialMeta.put(StringDecoder.decode(""), advertisersObject.optString(StringDecoder.decode(""), null));
                materialMeta.put(StringDecoder.decode(""), advertisersObject.optString(StringDecoder.decode(""), null));
            }
        } catch (Throwable e) {
            LogUtils.loge(null, StringDecoder.decode(""));
            if(getReflectionAbnormalClass()!=null){
                mStatisticsAdBean.setAdReflectionAbnormalClassName(getReflectionAbnormalClass().getClass().getName());
            }
        }finally {
            // The finally block fills the statistics bean whenever materialMeta was built, even if
            // one of the put calls after it threw.
            if (materialMeta != null) {
                mStatisticsAdBean.setAdAppName(materialMeta.optString(StringDecoder.decode(""), null));
                mStatisticsAdBean.setAdAppDeveloperName(materialMeta.optString(StringDecoder.decode(""), null));
                mStatisticsAdBean.setAdAppPackageName(materialMeta.optString(StringDecoder.decode(""), null));
                mStatisticsAdBean.setAdDesc(materialMeta.optString(StringDecoder.decode(""), null));
                mStatisticsAdBean.setAdTitle(materialMeta.optString(StringDecoder.decode(""), null));
            }
        }
    }


}
