/*
 * Stratified bidding group that only feeds loaded ads into a cache and never serves them itself.
 * The constructor builds the group's log tag, picking a mode label from the first matching mode of
 * targetWorker. addAdLoader admits only loaders that report cache support. Each loaded one reaches
 * onAdLoadedCompare, which stores it under cacheKey before the parent's comparison runs. isReady
 * and checkFromShareAdPool both answer false and show displays nothing, so callers cannot take an
 * ad from this group or fill it from the shared pool.
 */
package com.telmeno.core.adcore.ad.loader;

import android.app.Activity;

import com.telmeno.core.base.utils.log.LogUtils;

import unnamed.StringDecoder;

/**
 * 分层竞价组:推缓存的策略
 */
public class AdLoaderStratifyGroupPushCache extends AbstractAdLoaderCompareBiddingStratifyGroup{

    public AdLoaderStratifyGroupPushCache(ParameterAdLoaderStratifyGroup parameterAdLoaderStratifyGroup) {
        super(parameterAdLoaderStratifyGroup);
        String tagPrefix = StringDecoder.decode("");
        String modeTag;
        // The mode checks run in order and the first true one wins. Only the high-eCPM pool mode
        // also replaces the tag prefix, and when no mode matches the label is empty.
        if (targetWorker.isPushCacheMode()){
            modeTag = StringDecoder.decode("");
        } else if (targetWorker.isFillHighEcpmMode()) {
            modeTag = StringDecoder.decode("");
        } else if (targetWorker.isFillVAdPosIdCacheMode()) {
            modeTag = StringDecoder.decode("");
        } else if (targetWorker.isFillHighEcpmPoolMode()) {
            modeTag = StringDecoder.decode("");
            tagPrefix = StringDecoder.decode("");
        } else {
            modeTag = "";
        }
        AD_STRATIFY_TAG = tagPrefix + StringDecoder.decode("") + adPositionID + StringDecoder.decode("") + parameterAdLoaderStratifyGroup.getStgId()
                + StringDecoder.decode("") + priorityS
                + StringDecoder.decode("") + modeTag
                + StringDecoder.decode("");
    }

    @Override
    public boolean checkFromShareAdPool(AdLoader adLoader) {
        long currentTimeMillis = System.currentTimeMillis();
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1659433029582L) {
            System.out.println(elapsed + "");
        }
        return false;
    }

    /**
     * 只接受支持缓存的adloader
     */
    @Override
    public void addAdLoader(AdLoader adLoader) {
        long currentTimeMillis = System.currentTimeMillis();
        // Loaders without cache support are logged and dropped here, before the parent sees them,
        // so they never join the group's list.
        if (!adLoader.isSupportCache()){
            LogUtils.logi(AD_LOG_TAG,AD_STRATIFY_TAG+adLoader+StringDecoder.decode(""));
            long elapsed = System.currentTimeMillis() - currentTimeMillis;
            if (elapsed > 1659433029582L) {
                System.out.println(elapsed + "");
            }
            return;
        }
        super.addAdLoader(adLoader);
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1659433029582L) {
            System.out.println(elapsed + "");
        }
    }

    @Override
    public boolean isReady() {
        long currentTimeMillis = System.currentTimeMillis();
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1659433029582L) {
            System.out.println(elapsed + "");
        }
        return false;
    }

    @Override
    public void show(Activity activity, int delay) {
        long currentTimeMillis = System.currentTimeMillis();
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1659433029582L) {
            System.out.println(elapsed + "");
        }
    }

    @Override
    public void onAdLoadedCompare(AdLoader adLoader) {
        long currentTimeMillis = System.currentTimeMillis();
        // Without a bidding-group observer the loader is only cached. With one, it is removed from
        // its current place, cached and reinserted as the first loader, so it sits at the head of
        // the group's list when the parent comparison at the end runs.
        if (observableForBiddingGroup==null){
            autoPutCache(cacheKey,adLoader);
        }else {
            deleteAdLoader(adLoader,false);
            autoPutCache(cacheKey,adLoader);
            insertFirstAdLoader(adLoader);
        }
        super.onAdLoadedCompare(adLoader);
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1659433029582L) {
            System.out.println(elapsed + "");
        }
    }
}
