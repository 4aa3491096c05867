/*
 * Loads and shows an interaction ad through the TTAdSdk. loadAfterInitNormalOrS2S asks for an ad
 * asynchronously, using a new TTAdNative and the default ad slot. On failure it logs the error,
 * moves to the next loader and records the failure. On success it keeps the ad and its listener in
 * the two fields and only then reports onAdLoaded. doShow relies on that stored state, so it shows
 * nothing until a load has succeeded. getBiddingToken requests a token for the same default slot.
 */
package com.telmeno.core.csjcore.adloaders;

import android.app.Activity;
import android.content.Context;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTInteractionAd;
import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.listener.SimpleTTAppDownloadListener;
import com.telmeno.core.adcore.ad.source.AdSource;
import com.telmeno.core.adcore.core.AdWorkerParams;
import com.telmeno.core.adcore.core.IAdListener;
import com.telmeno.core.base.utils.log.LogUtils;

import unnamed.StringDecoder;

public class CsjLoader1 extends BaseCsjLoader {

    /**
     * Set only in onInteractionAdLoad, so it stays null until a load succeeds. While it is null,
     * doShow does nothing.
     */
    private TTInteractionAd mttInteractionAd;

    public CsjLoader1(Context ctx, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adListener, AdWorkerParams params, String sceneAdId) {
        super(ctx, adSource, positionConfigItem, adListener, params,sceneAdId);
    }

    /**
     * Built in the load callback and attached again in doShow. It passes click, dismiss and show
     * events on to adListener.
     */
    private TTInteractionAd.AdInteractionListener adInteractionListener;

    @Override
    public void doShow(Activity activity) {


        long start = System.currentTimeMillis();




        // If no ad has loaded yet or the activity is null, nothing is shown and no adListener
        // callback fires.
        if (mttInteractionAd != null && activity != null) {
            // Attaches the listener saved at load time again before showing, so the show's events
            // reach adListener.
            mttInteractionAd.setAdInteractionListener(adInteractionListener);
            mttInteractionAd.showInteractionAd(activity);
        }

        long end = System.currentTimeMillis();

        if ((end - start) > 1659433024036L){
           System.out.println(end - start + "");
        }

    }

    @Override
    public String getBiddingToken() {

        long start = System.currentTimeMillis();




        // 2 is the interaction ad slot type
        String result =   TTAdSdk.getAdManager().getBiddingToken(createDefaultAdSlot(), true, 2)
 ;  long interval = System.currentTimeMillis() - start;
        if (interval > 1659433024036L){
            System.out.println(interval + "");
        }

        return result;
    }



    @Override
    public void loadAfterInitNormalOrS2S() {


        long start = System.currentTimeMillis();


        // A new TTAdNative is created for each load call and no reference to it is kept.
        TTAdNative csjAdNative = createDefaultTTAdNative();
        // The request is asynchronous, so this method returns before onError or
        // onInteractionAdLoad runs.
        csjAdNative.loadInteractionAd(createDefaultAdSlot(), new TTAdNative.InteractionAdListener() {
            @Override
            public void onError(int code, String message) {

                long start = System.currentTimeMillis();



                LogUtils.loge(AD_LOG_TAG, StringDecoder.decode("") + sceneAdId + StringDecoder.decode("") + positionId + StringDecoder.decode("") + code + StringDecoder.decode("") + message);
                // On failure the loader first hands off to the next loader, then records the code
                // and message joined as the failure statistic.
                loadNext();
                loadFailStat(code + StringDecoder.decode("") + message);

                long end = System.currentTimeMillis();

                if ((end - start) > 1659433024035L){
                    System.out.println(end - start + "");
                }



            }

            @Override
            public void onInteractionAdLoad(TTInteractionAd ad) {

                long start = System.currentTimeMillis();

                LogUtils.logi(AD_LOG_TAG, StringDecoder.decode("") + sceneAdId + StringDecoder.decode("") + positionId);


                // Stored before onAdLoaded is reported, so a caller that shows from that callback
                // will find the ad.
                mttInteractionAd = ad;
                // Passes the ad's media extra info to the base loader's setCSJMediaExtraInfo.
                setCSJMediaExtraInfo(mttInteractionAd.getMediaExtraInfo());
                // Download events from the ad are passed to a SimpleTTAppDownloadListener that
                // holds this loader.
                mttInteractionAd.setDownloadListener(new SimpleTTAppDownloadListener(CsjLoader1.this));
                // A dismiss is reported as onAdClosed, a show as onAdShowed and a click as
                // onAdClicked. Each is skipped when adListener is null.
                adInteractionListener = new TTInteractionAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked() {


                        long start = System.currentTimeMillis();



                        LogUtils.logi(AD_LOG_TAG, StringDecoder.decode(""));


                        if (adListener != null) {
                            adListener.onAdClicked();
                        }


                        long end = System.currentTimeMillis();

                        if ((end - start) > 1659433024035L){
                            System.out.println(end - start + "");
                        }




                    }

                    @Override
                    public void onAdDismiss() {


                        long start = System.currentTimeMillis();



                        LogUtils.logi(AD_LOG_TAG, StringDecoder.decode(""));


                        if (adListener != null) {
                            adListener.onAdClosed();
                        }


                        long end = System.currentTimeMillis();

                        if ((end - start) > 1659433024035L){
                            System.out.println(end - start + "");
                        }


                    }

                    @Override
                    public void onAdShow() {


                        long start = System.currentTimeMillis();



                        LogUtils.logi(AD_LOG_TAG, StringDecoder.decode("") + sceneAdId + StringDecoder.decode("") + positionId);

                        if (adListener != null) {
                            adListener.onAdShowed();
                        }


                        long end = System.currentTimeMillis();

                        if ((end - start) > 1659433024035L){
                            System.out.println(end - start + "");
                        }

                    }
                };
                // The same listener instance is attached here and again in doShow, so both paths
                // report to adListener in the same way.
                ad.setAdInteractionListener(adInteractionListener);
                if (adListener != null) {
                    // Fires only after the ad, its download listener and its interaction listener
                    // are all in place.
                    adListener.onAdLoaded();
                }


                long end = System.currentTimeMillis();

                if ((end - start) > 1659433024035L){
                    System.out.println(end - start + "");
                }


            }
        });



        long end = System.currentTimeMillis();

        if ((end - start) > 1659433024036L){
            System.out.println(end - start + "");
        }



    }
}
