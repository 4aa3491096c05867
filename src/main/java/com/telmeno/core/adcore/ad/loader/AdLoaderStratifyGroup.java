/*
 * Handles readiness and showing for one tier in a chain of stratify groups linked by
 * nextAdLoaderStratifyGroup. Bidding and comparison come from the base class. Each call first
 * looks at this group's own succeed loader. A used cache entry is swapped for a fresh one from
 * autoGetCache, and an unused loader is shown through its entity. When this group has no succeed
 * loader, the call passes to the next group, and at the end of the chain show marks the group as
 * failed.
 */
package com.telmeno.core.adcore.ad.loader;

import android.app.Activity;

import com.telmeno.core.base.utils.log.LogUtils;

import unnamed.StringDecoder;

public class AdLoaderStratifyGroup extends AbstractAdLoaderCompareBiddingStratifyGroup {


    public AdLoaderStratifyGroup(ParameterAdLoaderStratifyGroup param){
        super(param);
        // The tag holds the position id, the stg id and the priority, and it prefixes every log
        // line from this group.
        AD_STRATIFY_TAG = StringDecoder.decode("") + adPositionID + StringDecoder.decode("") + param.getStgId() + StringDecoder.decode("") + priorityS + StringDecoder.decode("") ;
    }

    @Override
    public boolean isReady(){
        long currentTimeMillis = System.currentTimeMillis();
        // Only this tier's loaders are checked here. Later tiers are reached only through
        // nextAdLoaderStratifyGroup below.
        AdLoader adLoader = getCurrentGroupSucceedLoader();
        if(adLoader != null) {
            // A used entry is replaced from the pool of the same kind. If no replacement exists,
            // the group still reports ready.
            if((adLoader.isCache() || adLoader.isVADPosIdRequest() || adLoader.isHighEcpmPoolCache() ) && adLoader.isHasTransferShow()){
                AdLoader cacheAdLoader = autoGetCache(adLoader.isHighEcpmPoolCache());
                if(cacheAdLoader != null) {
                    LogUtils.logi(AD_LOG_TAG, AD_STRATIFY_TAG + StringDecoder.decode("") + cacheAdLoader.getPositionId(), isWriteLog);
                    deleteAdLoader(adLoader);
                    insertFirstAdLoader(cacheAdLoader);
                    boolean ready = isReady();
                    long elapsed = System.currentTimeMillis() - currentTimeMillis;
                    if (elapsed > 1659433029582L) {
                        System.out.println(elapsed + "");
                    }
                    return ready;
                }
            }
            long elapsed = System.currentTimeMillis() - currentTimeMillis;
            if (elapsed > 1659433029582L) {
                System.out.println(elapsed + "");
            }
            return true;
        }
        else if(nextAdLoaderStratifyGroup != null) {
            boolean ready = nextAdLoaderStratifyGroup.isReady();
            long elapsed = System.currentTimeMillis() - currentTimeMillis;
            if (elapsed > 1659433029582L) {
                System.out.println(elapsed + "");
            }
            return ready;
        }
        else {
            long elapsed = System.currentTimeMillis() - currentTimeMillis;
            if (elapsed > 1659433029582L) {
                System.out.println(elapsed + "");
            }
            return false;
        }
    }

    @Override
    public void show(Activity activity, int deleyTime) {
        long currentTimeMillis = System.currentTimeMillis();
        LogUtils.logi(AD_LOG_TAG, AD_STRATIFY_TAG+StringDecoder.decode(""));
        // Follows the same order as isReady, so a group that reported ready shows from the same
        // tier.
        AdLoader adLoader = getCurrentGroupSucceedLoader();
        if(adLoader != null){
            LogUtils.logi(AD_LOG_TAG, AD_STRATIFY_TAG+StringDecoder.decode(""));
            if((adLoader.isCache() || adLoader.isVADPosIdRequest() || adLoader.isHighEcpmPoolCache() )&& adLoader.isHasTransferShow()){
                LogUtils.logi(AD_LOG_TAG, AD_STRATIFY_TAG+StringDecoder.decode("")+adLoader.getPositionId());
                AdLoader cacheAdLoader = autoGetCache(adLoader.isHighEcpmPoolCache());
                if(cacheAdLoader != null){
                    LogUtils.logi(AD_LOG_TAG, AD_STRATIFY_TAG+StringDecoder.decode("")+cacheAdLoader.getPositionId());
                    deleteAdLoader(adLoader);
                    insertFirstAdLoader(cacheAdLoader);
                    // The recursion shows the replacement, or swaps again if that one is also
                    // used.
                    show(activity, deleyTime);
                }
                else{
                    LogUtils.logi(AD_LOG_TAG, AD_STRATIFY_TAG+StringDecoder.decode(""));
                    // Unlike an empty tier, a used entry with no replacement fails here and does
                    // not try the next group.
                    adLoader.showFailStat(StringDecoder.decode(""));
                    if(listener != null){
                        listener.onAdShowFailed();
                    }
                }
            }
            else {
                adLoader.toEntity(context, getTargetWorker(), params, sessionId, listener).show(activity, deleyTime);
            }
        }
        else if(nextAdLoaderStratifyGroup != null){
            LogUtils.logi(AD_LOG_TAG, AD_STRATIFY_TAG+StringDecoder.decode(""));
            nextAdLoaderStratifyGroup.show(activity, deleyTime);
        }
        else {
            LogUtils.logi(AD_LOG_TAG, AD_STRATIFY_TAG+StringDecoder.decode(""));
            // At the end of the chain the group is marked as not loaded before the listener is
            // told, so code that checks loadSucceed sees the failure.
            this.loadSucceed = false;
            if(listener != null){
                listener.onAdShowFailed();
            }
        }
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1659433029582L) {
            System.out.println(elapsed + "");
        }
    }
}
