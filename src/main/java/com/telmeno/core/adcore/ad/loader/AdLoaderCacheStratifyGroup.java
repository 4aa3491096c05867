/*
 * Wraps one ad loader that has already been loaded, or a cache entry pulled in later, in a
 * stratify group of its own, so callers can treat a cached ad like a normal group. newForCache
 * builds the group and attaches the loader. load() then replays that loader's result on the UI
 * thread through onAdLoaded and checkStatus, which set loadSucceed and notify the listener.
 * isReady, show and getSucceedLoader share firstAdLoader and loadSucceed. When the ready loader is
 * a cache, eCPM-pool or VAdPosId entry already handed to a show, they swap in another entry from
 * autoGetCache and retry.
 */
package com.telmeno.core.adcore.ad.loader;

import android.app.Activity;

import com.telmeno.core.adcore.core.bean.ErrorInfo;
import com.telmeno.core.base.utils.log.LogUtils;
import com.telmeno.core.base.utils.thread.ThreadUtils;

import unnamed.StringDecoder;

public class AdLoaderCacheStratifyGroup extends AbstractAdLoaderStratifyGroup {

    public AdLoaderCacheStratifyGroup(ParameterAdLoaderStratifyGroup param) {
        super(param);
        // The tag is built from the position id, the stg id and the priority. One segment is
        // chosen by whether the target worker is in VAdPosId request mode, so log lines from the
        // two modes can be told apart.
        AD_STRATIFY_TAG = StringDecoder.decode("") + adPositionID + StringDecoder.decode("") + param.getStgId() + StringDecoder.decode("") + priorityS + StringDecoder.decode("") + (targetWorker.isVAdPosIdRequestMode() ? StringDecoder.decode("") : StringDecoder.decode("")) + StringDecoder.decode("");
    }

    /**
     * Makes the given loader both the first and the last loader of this new group. If it does not
     * already belong to a cache group, it is detached and re-parented to this group.
     */
    private void addCacheAdLoader(AdLoader adLoader){
        long currentTimeMillis = System.currentTimeMillis();
        this.firstAdLoader = adLoader;
        this.lastAdLoader = adLoader;
        // A loader whose parent is already an AdLoaderCacheStratifyGroup keeps that parent, even
        // though this group now points at it.
        if (adLoader.getParentAdLoaderStratifyGroup() == null || !(adLoader.getParentAdLoaderStratifyGroup() instanceof AdLoaderCacheStratifyGroup)) {
            deleteAdLoader(adLoader);
            // Reassigned after deleteAdLoader, so the group points at this loader whatever that
            // call left in firstAdLoader and lastAdLoader.
            this.firstAdLoader = adLoader;
            this.lastAdLoader = adLoader;
            adLoader.setParentAdLoaderStratifyGroup(this);
        }
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1659433029579L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Turns one loader's outcome into the group outcome. The group's loadSucceed copies
     * adLoader.loadSucceed, and the listener is then told on the UI thread.
     */
    private void checkStatus(AdLoader adLoader){
        long currentTimeMillis = System.currentTimeMillis();
        // With no loaders in the group, nothing is reported: loadSucceed keeps its old value and
        // the listener gets no callback.
        if(adLoadersIsEmpty()){
            long elapsed = System.currentTimeMillis() - currentTimeMillis;
            if (elapsed > 1659433029580L) {
                System.out.println(elapsed + "");
            }
            return;
        }

        /**
         * 广告加载成功。
         */
        if(adLoader.loadSucceed){
            loadSucceed = true;
            LogUtils.logi(AD_LOG_TAG, AD_STRATIFY_TAG+StringDecoder.decode("")+adLoader.getIndex()+StringDecoder.decode("")+adLoader.getPositionId()+StringDecoder.decode("")+adLoader.getPositionId(), isWriteLog);
            LogUtils.logi(AD_LOG_TAG, AD_STRATIFY_TAG+StringDecoder.decode(""), isWriteLog);
            // The listener is read inside the posted task, so a listener set or cleared before the
            // task runs is the one that is used.
            ThreadUtils.runInUIThread(()->{
                long lambdaStart = System.currentTimeMillis();
                LogUtils.logi(AD_LOG_TAG, AD_STRATIFY_TAG+StringDecoder.decode(""), isWriteLog);
                if(listener != null){
                    listener.onAdLoaded();
                }
                long lambdaElapsed = System.currentTimeMillis() - lambdaStart;
                if (lambdaElapsed > 1659433029580L) {
                    System.out.println(lambdaElapsed + "");
                }
            });
        }
        else{
            // Any loader that did not succeed, whichever callback brought it here, marks the whole
            // group as failed.
            loadSucceed = false;
            ThreadUtils.runInUIThread(()->{
                long lambdaStart = System.currentTimeMillis();
                if(listener != null){
                    listener.onAdFailed(StringDecoder.decode(""));
                }
                long lambdaElapsed = System.currentTimeMillis() - lambdaStart;
                if (lambdaElapsed > 1659433029580L) {
                    System.out.println(lambdaElapsed + "");
                }
            });
        }
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1659433029580L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Factory for the cache path: the group is fully built before addCacheAdLoader, so the fields
     * inherited from the parameter are set when the loader is attached.
     */
    public static AdLoaderCacheStratifyGroup newForCache(ParameterAdLoaderStratifyGroup param, AdLoader adLoader){
        long currentTimeMillis = System.currentTimeMillis();
        AdLoaderCacheStratifyGroup adLoaderStratifyGroup = new AdLoaderCacheStratifyGroup(param);
        adLoaderStratifyGroup.addCacheAdLoader(adLoader);
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1659433029579L) {
            System.out.println(elapsed + "");
        }
        return adLoaderStratifyGroup;
    }

    /**
     * No network request is made. The already attached loader's state is replayed through
     * onAdLoaded, so the listener hears success or failure from checkStatus.
     */
    @Override
    public void load() {
        long currentTimeMillis = System.currentTimeMillis();
        if(adLoadersIsEmpty()){
            long elapsed = System.currentTimeMillis() - currentTimeMillis;
            if (elapsed > 1659433029579L) {
                System.out.println(elapsed + "");
            }
            return;
        }
        LogUtils.logi(AD_LOG_TAG, AD_STRATIFY_TAG+StringDecoder.decode("")+ firstAdLoader.getPositionId());
        ThreadUtils.runInUIThread(()->{
            long lambdaStart = System.currentTimeMillis();
            // firstAdLoader is read when the task runs, not when it is posted. If it is null by
            // then, onAdLoaded returns without reporting.
            onAdLoaded(firstAdLoader);
            long lambdaElapsed = System.currentTimeMillis() - lambdaStart;
            if (lambdaElapsed > 1659433029580L) {
                System.out.println(lambdaElapsed + "");
            }
        }, false);
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1659433029579L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * A cache group holds a single loader, so there is no next loader to move to and this does
     * nothing.
     */
    @Override
    public void loadNext() {
        long currentTimeMillis = System.currentTimeMillis();
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1659433029579L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * A null loader is ignored. Otherwise the outcome comes from checkStatus, which looks at
     * adLoader.loadSucceed and not at which callback was called.
     */
    @Override
    public void onAdLoaded(AdLoader adLoader) {
        long currentTimeMillis = System.currentTimeMillis();
        if(adLoader == null){
            long elapsed = System.currentTimeMillis() - currentTimeMillis;
            if (elapsed > 1659433029580L) {
                System.out.println(elapsed + "");
            }
            return;
        }
        LogUtils.logi(AD_LOG_TAG, AD_STRATIFY_TAG+StringDecoder.decode("")+adLoader.getIndex()+StringDecoder.decode("")+adLoader.getPositionId()+StringDecoder.decode(""), isWriteLog);
        checkStatus(adLoader);
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1659433029580L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Goes through the same checkStatus as onAdLoaded. If the loader's loadSucceed flag is true,
     * this still reports success to the listener.
     */
    @Override
    public void onAdFailed(AdLoader adLoader) {
        long currentTimeMillis = System.currentTimeMillis();
        LogUtils.logi(AD_LOG_TAG, AD_STRATIFY_TAG+StringDecoder.decode("")+adLoader.getIndex()+StringDecoder.decode("")+adLoader.getPositionId()+StringDecoder.decode(""), isWriteLog);
        checkStatus(adLoader);
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1659433029580L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * 是否已经加载广告好，可以展示
     */
    @Override
    public boolean isReady(){
        long currentTimeMillis = System.currentTimeMillis();
        // Null here means either that loadSucceed is false or that no loader could be found or
        // pulled from the cache.
        AdLoader succeedLoader = getSucceedLoader();
        if(succeedLoader != null){
            // An entry counts as used when it is a cache, VAdPosId or high-eCPM pool entry and
            // isHasTransferShow is set. The replacement is taken from the same kind of pool:
            // high-eCPM or not.
            if((succeedLoader.isCache() || succeedLoader.isVADPosIdRequest() || succeedLoader.isHighEcpmPoolCache())&& succeedLoader.isHasTransferShow()){
                AdLoader cacheAdLoader = autoGetCache(succeedLoader.isHighEcpmPoolCache());
                if(cacheAdLoader != null){
                    LogUtils.logi(AD_LOG_TAG, AD_STRATIFY_TAG+StringDecoder.decode("")+cacheAdLoader.getPositionId(), isWriteLog);
                    deleteAdLoader(succeedLoader);
                    insertFirstAdLoader(cacheAdLoader);
                    // Example: used entry A is swapped for B, and the recursion checks B. If B is
                    // used too, C is fetched, and so on until an unused entry is found or
                    // autoGetCache returns null.
                    boolean ready = isReady();
                    long elapsed = System.currentTimeMillis() - currentTimeMillis;
                    if (elapsed > 1659433029580L) {
                        System.out.println(elapsed + "");
                    }
                    return ready;
                }
            }
            long elapsed = System.currentTimeMillis() - currentTimeMillis;
            if (elapsed > 1659433029580L) {
                System.out.println(elapsed + "");
            }
            // Reached both for an unused loader and for a used one with no replacement left. Any
            // succeed loader therefore makes the group report ready.
            return true;
        }
        else{
            long elapsed = System.currentTimeMillis() - currentTimeMillis;
            if (elapsed > 1659433029580L) {
                System.out.println(elapsed + "");
            }
            return false;
        }
    }

    @Override
    public void show(Activity activity, int deleyTime) {
        long currentTimeMillis = System.currentTimeMillis();
        LogUtils.logi(AD_LOG_TAG, AD_STRATIFY_TAG+StringDecoder.decode(""), isWriteLog);
        // loadSucceed is checked first. A group whose checkStatus saw a failure goes straight to
        // the -500 failure at the end.
        if(loadSucceed){
            AdLoader adLoader = getSucceedLoader();
            if(adLoader == null) {
                // loadSucceed is true, but getSucceedLoader found nothing, not even from the cache
                // pool.
                if (null != getTargetWorker() && getTargetWorker().isVAdPosIdRequestMode()) {
                    if (null != listener) {
                        // In VAdPosId mode with a listener, the 506 error goes straight to the
                        // listener and the group's own onAdShowFailed is skipped. With no
                        // listener, the code falls through to the -500 path.
                        listener.onAdShowFailed(new ErrorInfo(506, StringDecoder.decode("")));
                        long elapsed = System.currentTimeMillis() - currentTimeMillis;
                        if (elapsed > 1659433029580L) {
                            System.out.println(elapsed + "");
                        }
                        return;
                    }
                }
                LogUtils.logi(AD_LOG_TAG, AD_STRATIFY_TAG+StringDecoder.decode(""), isWriteLog);
                onAdShowFailed(new ErrorInfo(-500, StringDecoder.decode("")));
                long elapsed = System.currentTimeMillis() - currentTimeMillis;
                if (elapsed > 1659433029580L) {
                    System.out.println(elapsed + "");
                }
                return;
            }

            LogUtils.logi(AD_LOG_TAG, AD_STRATIFY_TAG+StringDecoder.decode(""), isWriteLog);
            // Same used-entry test as isReady. An entry already handed to a show must not be shown
            // again, so it is replaced or the show fails.
            if((adLoader.isCache() || adLoader.isVADPosIdRequest() || adLoader.isHighEcpmPoolCache())&& adLoader.isHasTransferShow()){
                LogUtils.logi(AD_LOG_TAG, AD_STRATIFY_TAG+StringDecoder.decode("")+adLoader.getPositionId(), isWriteLog);
                AdLoader cacheAdLoader = autoGetCache(adLoader.isHighEcpmPoolCache());
                if(cacheAdLoader != null){
                    LogUtils.logi(AD_LOG_TAG, AD_STRATIFY_TAG+StringDecoder.decode("")+cacheAdLoader.getPositionId(), isWriteLog);
                    deleteAdLoader(adLoader);
                    insertFirstAdLoader(cacheAdLoader);
                    // The recursion shows the replacement. If that is also used, swapping goes on
                    // until autoGetCache runs dry.
                    show(activity, deleyTime);
                    long elapsed = System.currentTimeMillis() - currentTimeMillis;
                    if (elapsed > 1659433029580L) {
                        System.out.println(elapsed + "");
                    }
                    return;
                }
                else{
                    LogUtils.logi(AD_LOG_TAG, AD_STRATIFY_TAG+StringDecoder.decode(""), isWriteLog);
                    // No replacement is left. showFailStat is recorded on the used loader before
                    // either failure path reports.
                    if(null != getTargetWorker() && getTargetWorker().isVAdPosIdRequestMode()){
                        if(null != listener){
                            adLoader.showFailStat(StringDecoder.decode(""));
                            listener.onAdShowFailed(new ErrorInfo(506, StringDecoder.decode("")));
                            long elapsed = System.currentTimeMillis() - currentTimeMillis;
                            if (elapsed > 1659433029580L) {
                                System.out.println(elapsed + "");
                            }
                            return;
                        }
                    }
                    adLoader.showFailStat(StringDecoder.decode(""));
                    // Outside VAdPosId mode, or in it with no listener, the failure goes through
                    // onAdShowFailed with code 503.
                    onAdShowFailed(new ErrorInfo(503, StringDecoder.decode("")));
                    long elapsed = System.currentTimeMillis() - currentTimeMillis;
                    if (elapsed > 1659433029580L) {
                        System.out.println(elapsed + "");
                    }
                    return;
                }
            }
            else{
                // An unused loader is turned into an entity bound to this group's context, worker,
                // params, session and listener, and that entity does the actual show.
                adLoader.toEntity(context, getTargetWorker(), params, sessionId, listener).show(activity, deleyTime);
            }
        }
        else{
            LogUtils.logi(AD_LOG_TAG, AD_STRATIFY_TAG+StringDecoder.decode(""), isWriteLog);
            onAdShowFailed(new ErrorInfo(-500, StringDecoder.decode("")));
        }
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1659433029580L) {
            System.out.println(elapsed + "");
        }
    }

    @Override
    public void uploadAdUnitRequestEvent() {
        long currentTimeMillis = System.currentTimeMillis();
        // No ops
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1659433029580L) {
            System.out.println(elapsed + "");
        }
    }

    @Override
    public AdLoader getSucceedLoader(){
        long currentTimeMillis = System.currentTimeMillis();
        // Returns null whenever the group did not load successfully, without looking at the cache
        // pool.
        if(loadSucceed){
            if(this.firstAdLoader != null){
                // Defers to the first loader's own getSucceedLoader, so the result may be a
                // different loader than firstAdLoader itself.
                AdLoader succeedLoader = this.firstAdLoader.getSucceedLoader();
                long elapsed = System.currentTimeMillis() - currentTimeMillis;
                if (elapsed > 1659433029579L) {
                    System.out.println(elapsed + "");
                }
                return succeedLoader;
            }
            else {
                // With no first loader, an entry is taken from the non-high-eCPM pool and becomes
                // the first loader.
                AdLoader cacheAdLoader = autoGetCache(false);
                if(cacheAdLoader != null){
                    LogUtils.logi(AD_LOG_TAG, AD_STRATIFY_TAG+StringDecoder.decode("")+cacheAdLoader.getPositionId(), isWriteLog);
                    insertFirstAdLoader(cacheAdLoader);
                    // The recursion looks up the inserted loader through the same branch as a
                    // normal first loader.
                    AdLoader succeedLoader = getSucceedLoader();
                    long elapsed = System.currentTimeMillis() - currentTimeMillis;
                    if (elapsed > 1659433029579L) {
                        System.out.println(elapsed + "");
                    }
                    return succeedLoader;
                }
                long elapsed = System.currentTimeMillis() - currentTimeMillis;
                if (elapsed > 1659433029580L) {
                    System.out.println(elapsed + "");
                }
                return null;
            }
        }
        else{
            long elapsed = System.currentTimeMillis() - currentTimeMillis;
            if (elapsed > 1659433029580L) {
                System.out.println(elapsed + "");
            }
            return null;
        }
    }
}
