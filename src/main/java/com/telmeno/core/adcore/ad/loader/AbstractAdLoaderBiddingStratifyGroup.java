/*
 * Runs one bidding tier of ad loaders and settles which loader's ad the tier reports. load()
 * starts every loader in the linked chain and a rival comparison group, and posts a bidding
 * timeout. Loader results come in through onAdLoaded, onAdFailed and biddingS2SGetPriceSuccess and
 * all pass through checkStatus, which keeps the best-priced loader at the head and calls
 * compareCompareGroupECPM once every loader is processed. The comparison group reports back
 * through update(). compareCompareGroupECPM picks a winner on the UI thread, sends loss and win
 * notices, and makes the winner the chain head before it notifies the listener or starts an S2S
 * final load under its own timeout. The boolean flags below are shared by all these paths and
 * decide which of them may still act, so they must be set in the order the methods set them.
 */
package com.telmeno.core.adcore.ad.loader;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Looper;

import com.telmeno.core.base.utils.log.LogUtils;
import com.telmeno.core.base.utils.thread.ThreadUtils;

import java.util.Observable;
import java.util.Observer;

import unnamed.StringDecoder;

/**
 * Observes the comparison group. Its messages either re-run the price comparison or hand over that
 * group's final result.
 */
public abstract class AbstractAdLoaderBiddingStratifyGroup extends AbstractAdLoaderStratifyGroup implements Observer {
    //上层比价Group的AdLoader
    public AdLoader compareGroupAdLoader;
    /**
     * Kept from the last result message. When non-null, uploadAdUnitRequestEvent also waits until
     * every loader of this group is processed.
     */
    public AbstractAdLoaderCompareBiddingStratifyGroup compareAdLoaderStratifyGroup;
    /**
     * Becomes true when the comparison group reports, or at load() when there is no comparison
     * group. While it is false, compareCompareGroupECPM has to judge from that group's partial
     * results.
     */
    public boolean compareGroupAdLoaderHasLoad;
    /**
     * Once true, compareCompareGroupECPM no longer reports. It only returns a losing comparison
     * loader to its own group's cache. It is set after each listener callback and also when an S2S
     * final load starts, so that a later trigger cannot report a second time.
     */
    public boolean hasCallbackSuccess;
    /**
     * Set by the bidding timeout posted in load(). After that, checkStatus drops late loader
     * results, because the timeout has already forced the comparison.
     */
    public boolean isTimeOut;
    /**
     * Set by the S2S final-load timeout. checkStatus then drops a late result from that S2S
     * winner, and compareCompareGroupECPM stops waiting for unprocessed loaders.
     */
    public boolean s2sLoadADIsTimeOut;
    /**
     * True when the chosen winner is an S2S bidding loader. It makes compareCompareGroupECPM start
     * that loader's final load, and it changes when uploadAdUnitRequestEvent may upload.
     */
    private boolean biddingAdLoaderS2SSuccess;
    /**
     * Set when an S2S winner ended without an ad. compareCompareGroupECPM then skips the local
     * winner search, so the comparison group's loader or the failure path decides the result.
     */
    private boolean biddingAdLoaderS2SSuccessNoADForceCompare;
    /**
     * True when there is no comparison group, or when it reported without a succeeded loader.
     */
    public boolean compareAdLoaderFail;
    /**
     * An S2S loader that lost to the comparison loader but still cleared the high-ECPM pool limit,
     * so its final load was started for caching. While this field is non-null, checkStatus only
     * caches incoming successes and does nothing else.
     */
    private AdLoader failForceLoadAdConsiderS2S;
    /**
     * The S2S winner whose final load is pending. checkStatus matches incoming results against it
     * by identity to decide between reporting the success and forcing the comparison.
     */
    private AdLoader finalSucceedLoaderConsiderS2S;


    /**
     * Makes currentBiddingECPMLoss run its notices and chain reduction only once per group,
     * although compareCompareGroupECPM can reach it again through the forced-compare paths.
     */
    private boolean hasCallCurrentBiddingECPMLoss = false;

    public AbstractAdLoaderBiddingStratifyGroup(ParameterAdLoaderStratifyGroup parameterAdLoaderStratifyGroup){
        super(parameterAdLoaderStratifyGroup);
    }

    /**
     * Returns true only when every loader in the chain has a result and none succeeded. An S2S
     * bidding loader that already holds a price counts as alive. A loader with no result yet makes
     * the answer false. An empty chain returns true. Example: [failed, failed, no result yet]
     * gives false, and [failed, failed] gives true.
     */
    private boolean allAdLoaderLoadErrorConsiderS2S(){
        long startTime = System.currentTimeMillis();
        for(AdLoader tadLoader = firstAdLoader;tadLoader!=null;tadLoader = tadLoader.getNextLoader()){
            if(tadLoader.isBiddingMode() && tadLoader.isBiddingModeS2s()){
                //等service的广告平台真正去加载广告的过程
                if(tadLoader.isBiddingStatusS2sGetPriceSuccess()){
                    long l = System.currentTimeMillis() - startTime;
                    // Elapsed time is printed only when it exceeds this fixed constant. The same
                    // check closes every method and lambda here and never changes a result.
                    if (l > 1659433029569L){
                        System.out.println(l + "");
                    }
                    return false;
                }
            }
            if(tadLoader.mHasLoadResult){
                if(tadLoader.loadSucceed){
                    long l = System.currentTimeMillis() - startTime;
                    if (l > 1659433029569L){
                        System.out.println(l + "");
                    }
                    return false;
                }
            }else{
                long l = System.currentTimeMillis() - startTime;
                if (l > 1659433029569L){
                    System.out.println(l + "");
                }
                return false;
            }
        }
        long l = System.currentTimeMillis() - startTime;
        if (l > 1659433029569L){
            System.out.println(l + "");
        }
        return true;
    }

    /**
     * Handles an S2S winner that ended without an ad, whether its load failed or its final-load
     * timeout fired. It removes the loader and resets success so that the comparison falls back to
     * the comparison group.
     */
    private void biddingAdLoaderS2SSuccessNoADForceCompare(AdLoader ABIDAdLoader){
        long startTime = System.currentTimeMillis();
        if(ABIDAdLoader!=null){
            deleteAdLoader(ABIDAdLoader);
        }
        // hasCallbackSuccess was set true when the S2S final load started. Without this reset,
        // compareCompareGroupECPM would return at its first check and never report anything.
        hasCallbackSuccess = false;
        loadSucceed = false;
        biddingAdLoaderS2SSuccessNoADForceCompare = true;
        compareCompareGroupECPM();
        long l = System.currentTimeMillis() - startTime;
        if (l > 1659433029569L){
            System.out.println(l + "");
        }
    }


    /**
     * 比价层的数据返回确定
     */
    private  void compareBiddingGroupECPM(AbstractAdLoaderCompareBiddingStratifyGroup abstractAdLoaderCompareBiddingStratifyGroup) {
        // Records the comparison group's final outcome. It then compares at once if the local side
        // is finished; otherwise the local side triggers the comparison later.
        long startTime = System.currentTimeMillis();
        AbstractAdLoaderBiddingStratifyGroup self = this;
        self.compareAdLoaderStratifyGroup = abstractAdLoaderCompareBiddingStratifyGroup;
        self.compareGroupAdLoaderHasLoad = true;
        // A null group counts as a failed comparison. compareGroupAdLoader keeps its previous
        // value in that case.
        if (self.compareAdLoaderStratifyGroup == null) {
            self.compareAdLoaderFail = true;
        }else {
            self.compareGroupAdLoader = self.compareAdLoaderStratifyGroup.getSucceedLoader();
            self.compareAdLoaderFail = self.compareGroupAdLoader == null;
        }
        // If some local loader is still unprocessed, the comparison waits. checkStatus or the
        // bidding timeout calls compareCompareGroupECPM once the local side finishes.
        boolean allAdLoaderParentHasProcess = allAdLoaderParentHasProcess();
        if (allAdLoaderParentHasProcess) {
            self.compareCompareGroupECPM();
        }else {
            LogUtils.logi(AD_LOG_TAG, AD_STRATIFY_TAG+StringDecoder.decode(""), isWriteLog);
        }
        long l = System.currentTimeMillis() - startTime;
        if (l > 1659433029569L){
            System.out.println(l + "");
        }
    }

    /**
     * 竞价第一名给其他竞价广告位产生流失ECPM
     */
    private void currentBiddingECPMLoss() {
        // Sends each losing bidding loader a loss notice that names the winner, then rebuilds the
        // chain so that only the winner remains at its head.
        long startTime = System.currentTimeMillis();
        if(hasCallCurrentBiddingECPMLoss){
            long l = System.currentTimeMillis() - startTime;
            if (l > 1659433029569L){
                System.out.println(l + "");
            }
            return;
        }
        LogUtils.logi(AD_LOG_TAG, AD_STRATIFY_TAG+StringDecoder.decode(""));
        if(firstAdLoader==null){
            long l = System.currentTimeMillis() - startTime;
            if (l > 1659433029569L){
                System.out.println(l + "");
            }
            return;
        }
        // Uses the S2S-aware lookup, so an S2S winner that has a price but no ad yet still counts
        // as the winner to name in the notices.
        AdLoader highEcpmBiddingAdLoader = getSucceedLoaderConsiderS2S();//最终层返回
        if(highEcpmBiddingAdLoader==null){
            long l = System.currentTimeMillis() - startTime;
            if (l > 1659433029569L){
                System.out.println(l + "");
            }
            return;
        }
        for(AdLoader tadLoader = firstAdLoader;tadLoader!=null;tadLoader = tadLoader.getNextLoader()){
            if(tadLoader==highEcpmBiddingAdLoader){
                continue;
            }
            // S2S losers are always notified. Client-side bidding losers are notified only when
            // they actually loaded. Loaders not in bidding mode get nothing.
            if(tadLoader.isBiddingMode()){
                 if(tadLoader.isBiddingModeS2s()){
                    tadLoader.biddingECPMLoss(highEcpmBiddingAdLoader);
                }else if(tadLoader.mHasLoadResult){
                    //只处理有实质结果的
                    if(tadLoader.loadSucceed){
                        tadLoader.biddingECPMLoss(highEcpmBiddingAdLoader);
                    }
                }
            }
        }

        // Emptying the chain and re-inserting the winner means later getSucceedLoader calls start
        // from the winner.
        clearAdLoader(false);
        insertFirstAdLoader(highEcpmBiddingAdLoader);

        LogUtils.logi(AD_LOG_TAG, AD_STRATIFY_TAG+StringDecoder.decode(""));
        hasCallCurrentBiddingECPMLoss = true;
        long l = System.currentTimeMillis() - startTime;
        if (l > 1659433029569L){
            System.out.println(l + "");
        }
    }

    /**
     * Scans the whole chain for the qualifying loader with the largest curADSourceEcpmPrice.
     * Loaders with a null price are skipped. Because the comparison is strict, ties keep the
     * earlier loader. Example: qualifying prices [3.0, null, 5.0, 5.0] return the first 5.0
     * loader. The result is null when the chain is empty or nothing qualifies.
     */
    private AdLoader findHighestEcpmAdLoader(){
        long startTime = System.currentTimeMillis();
        AdLoader adLoader = null;
        if(firstAdLoader==null){
            long l = System.currentTimeMillis() - startTime;
            if (l > 1659433029569L){
                System.out.println(l + "");
            }
            return adLoader;
        }
        for(AdLoader tadLoader = firstAdLoader;tadLoader!=null;tadLoader = tadLoader.getNextLoader()){
            if(biddingAdLoaderLoadSucceed(tadLoader)){
                if(adLoader==null&&tadLoader.curADSourceEcpmPrice!=null){
                    adLoader = tadLoader;
                }else if(tadLoader.curADSourceEcpmPrice!=null&&tadLoader.curADSourceEcpmPrice>adLoader.curADSourceEcpmPrice){
                    adLoader = tadLoader;
                }
            }
        }
        long l = System.currentTimeMillis() - startTime;
        if (l > 1659433029569L){
            System.out.println(l + "");
        }
        return adLoader;
    }

    /**
     * True when at least one loader qualifies as a bidding success. The bidding timeout uses it to
     * decide this group's loadSucceed.
     */
    private  boolean firstAdLoaderHasLoadSuccess() {
        long startTime = System.currentTimeMillis();
        boolean isFind = findHighestEcpmAdLoader()!=null;
        long l = System.currentTimeMillis() - startTime;
        if (l > 1659433029569L){
            System.out.println(l + "");
        }
        return isFind;
    }

    /**
     * An S2S bidding loader counts as succeeded once it has a price and has not reported an
     * ad-load failure, even before its ad is loaded. Any other loader needs both a result and a
     * success. The argument must not be null.
     */
    public boolean biddingAdLoaderLoadSucceed(AdLoader adLoader){
        long startTime = System.currentTimeMillis();
        if(adLoader.isBiddingMode()&&adLoader.isBiddingModeS2s()&&adLoader.isBiddingStatusS2sGetPriceSuccess()
                &&!adLoader.hasCallBackADLoadORADFailed){
            long l = System.currentTimeMillis() - startTime;
            if (l > 1659433029569L){
                System.out.println(l + "");
            }
            return true;
        }
        boolean result = adLoader.mHasLoadResult&&adLoader.loadSucceed;
        long l = System.currentTimeMillis() - startTime;
        if (l > 1659433029569L){
            System.out.println(l + "");
        }
        return result;
    }


    /**
     * Marks the loader as processed before checkStatus runs, so allAdLoaderParentHasProcess
     * already counts this S2S price.
     */
    public void biddingS2SGetPriceSuccess(AdLoader ad){
        long startTime = System.currentTimeMillis();
        ad.markParentHasProcess();
        checkStatus(ad);
        long l = System.currentTimeMillis() - startTime;
        if (l > 1659433029569L){
            System.out.println(l + "");
        }
    }

    /**
     * Handles every loader result in a fixed order. First comes a result from the pending S2S
     * winner, then any result during a forced fill load. Next, results after the bidding timeout
     * are dropped. Then come a bidding success, a failure once every loader is processed and one
     * has succeeded, and finally a failure of all loaders.
     */
    public void checkStatus(AdLoader ad){
        long startTime = System.currentTimeMillis();
        if(adLoadersIsEmpty()){
            long l = System.currentTimeMillis() - startTime;
            if (l > 1659433029569L){
                System.out.println(l + "");
            }
            return;
        }
        // Identity match against the S2S winner whose final load compareCompareGroupECPM started.
        if(finalSucceedLoaderConsiderS2S!=null&&ad==finalSucceedLoaderConsiderS2S){
            if(s2sLoadADIsTimeOut){
                LogUtils.logi(AD_LOG_TAG, AD_STRATIFY_TAG+StringDecoder.decode(""), isWriteLog);
                long l = System.currentTimeMillis() - startTime;
                if (l > 1659433029569L){
                    System.out.println(l + "");
                }
                return;
            }
            if(ad.isBiddingMode()&&ad.isBiddingModeS2s()){
                // Cancels the pending S2S timeout so that it cannot force a fallback comparison
                // after this result.
                timeOutHandler.removeCallbacksAndMessages(null);
                if(ad.loadSucceed){
                    addAdLoadedSuccessCount(ad);
                    // The real price comparison happens only now, because the S2S ad was loaded
                    // only after it won on price.
                    biddingEcpmMoreThanTheCompare(ad,compareGroupAdLoader);//比价层和竞价层之间真正的比价
                    checkFromShareAdPool(getSucceedLoader());
                    LogUtils.logi(AD_LOG_TAG, AD_STRATIFY_TAG+StringDecoder.decode(""), isWriteLog);
                    ThreadUtils.runInUIThread(() -> {
                        long l1 = System.currentTimeMillis();
                        if (targetWorker != null) {
                            AdLoader lastAdloader = getSucceedLoader();
                            if (lastAdloader != null) {
                                targetWorker.appendDebugMessage(StringDecoder.decode("") + lastAdloader.getSource().getSourceType());
                                targetWorker.appendDebugMessage(StringDecoder.decode("") + lastAdloader.getPriorityS());
                                targetWorker.appendDebugMessage(StringDecoder.decode("") + lastAdloader.getWeightL());
                                targetWorker.appendDebugMessage(StringDecoder.decode("") + targetWorker.isCacheMode());
                                targetWorker.appendDebugMessage(StringDecoder.decode("") + lastAdloader.getPositionId());
                            }
                        }

                        if (listener != null) {
                            LogUtils.logi(AD_LOG_TAG, AD_STRATIFY_TAG + StringDecoder.decode(""), isWriteLog);
                            listener.onAdLoaded();
                        }
                        long l2 = System.currentTimeMillis() - l1;
                        if (l2 > 1659433029569L){
                            System.out.println(l2 + "");
                        }
                    });
                    // Set right after the UI-thread callback is posted, so that later triggers in
                    // compareCompareGroupECPM see the group as already reported.
                    hasCallbackSuccess = true;
                    if(targetWorker!=null) {
                        targetWorker.refreshCacheToAdCachePool(cacheKey);
                    }
                    long l = System.currentTimeMillis() - startTime;
                    if (l > 1659433029569L){
                        System.out.println(l + "");
                    }
                    return;
                }else{
                    LogUtils.logi(AD_LOG_TAG, AD_STRATIFY_TAG+StringDecoder.decode("")+finalSucceedLoaderConsiderS2S.getPositionId());
                    LogUtils.logi(AD_LOG_TAG, AD_STRATIFY_TAG+StringDecoder.decode("")+finalSucceedLoaderConsiderS2S.getPositionId(), isWriteLog);
                    // The S2S winner loaded no ad, so the comparison is forced to fall back on the
                    // comparison group's loader.
                    biddingAdLoaderS2SSuccessNoADForceCompare(finalSucceedLoaderConsiderS2S);
                }
            }
        }
        // During a forced fill load, a success from whichever loader reports goes straight into
        // the cache and ends the waiting. A failure is only logged. Either way the bidding
        // decision is not revisited.
        if(failForceLoadAdConsiderS2S!=null) {
            //竞价获胜广告平台为S2S广告,且S2S最终广告加载失败,使用新广告加载成功的广告进行填充-非竞价
            if(ad.loadSucceed){
                timeOutHandler.removeCallbacksAndMessages(null);
                autoPutCache(cacheKey,ad);
                failForceLoadAdConsiderS2S = null;
                LogUtils.logi(AD_LOG_TAG, AD_STRATIFY_TAG+StringDecoder.decode(""), isWriteLog);
            }else{
                LogUtils.logi(AD_LOG_TAG, AD_STRATIFY_TAG+StringDecoder.decode(""), isWriteLog);
            }
            long l = System.currentTimeMillis() - startTime;
            if (l > 1659433029569L){
                System.out.println(l + "");
            }
            return;
        }
        // The bidding timeout already ran the comparison with what had arrived, so later results
        // change nothing.
        if(isTimeOut){
            LogUtils.logi(AD_LOG_TAG, AD_STRATIFY_TAG+StringDecoder.decode(""), isWriteLog);
            long l = System.currentTimeMillis() - startTime;
            if (l > 1659433029569L){
                System.out.println(l + "");
            }
            return;
        }
        // Only real ad loads are counted as successes. An S2S loader that has only a price passes
        // the check but is not counted.
        if(biddingAdLoaderLoadSucceed(ad)){
            if(ad.loadSucceed){
                addAdLoadedSuccessCount(ad);
            }
            AdLoader bestAdLoader = findHighestEcpmAdLoader();
            if(bestAdLoader!=null){
                LogUtils.logi(AD_LOG_TAG, AD_STRATIFY_TAG+StringDecoder.decode(""), isWriteLog);
                // Moves the current leader to the head, so the head always holds the best price
                // seen so far.
                deleteAdLoader(bestAdLoader,false);
                insertFirstAdLoader(bestAdLoader);
            }
            // Compares only when every loader is processed. Otherwise it waits for the rest or for
            // the bidding timeout.
            if(allAdLoaderParentHasProcess()){
                timeOutHandler.removeCallbacksAndMessages(null);
                if(bestAdLoader!=null){
                    this.loadSucceed = true;
                    LogUtils.logi(AD_LOG_TAG, AD_STRATIFY_TAG+bestAdLoader.getPositionId()+StringDecoder.decode("")+bestAdLoader.getSource().getSourceType(), isWriteLog);
                }
                compareCompareGroupECPM();
            }else{
                LogUtils.logi(AD_LOG_TAG, AD_STRATIFY_TAG+StringDecoder.decode(""), isWriteLog);
            }
            long l = System.currentTimeMillis() - startTime;
            if (l > 1659433029569L){
                System.out.println(l + "");
            }
            return;
        }
        // Handles a failed loader arriving last: if another loader already succeeded, the group
        // succeeds and the comparison runs.
        if(allAdLoaderParentHasProcess()&&firstAdLoaderHasLoadSuccess()){
            timeOutHandler.removeCallbacksAndMessages(null);
            this.loadSucceed = true;
            compareCompareGroupECPM();
            long l = System.currentTimeMillis() - startTime;
            if (l > 1659433029569L){
                System.out.println(l + "");
            }
            return;
        }
        // When every loader failed, the chain is cleared. loadNext then resets success and runs
        // the comparison, which leaves the result to the comparison group.
        if(allAdLoaderLoadErrorConsiderS2S()){
            timeOutHandler.removeCallbacksAndMessages(null);
            LogUtils.logi(AD_LOG_TAG, AD_STRATIFY_TAG+StringDecoder.decode(""), isWriteLog);
            clearAdLoader(true);
            loadNext();
        }
        long l = System.currentTimeMillis() - startTime;
        if (l > 1659433029569L){
            System.out.println(l + "");
        }
    }

    /**
     * 比价逻辑(可能没有广告，也可能有)
     */
    public void compareCompareGroupECPM() {
        // Decides and reports this group's result on the UI thread. It picks the best local loader
        // and weighs it against the comparison group, possibly from that group's partial results.
        // It applies the high-ECPM pool limit, sends win and loss notices, and then either starts
        // an S2S final load or reports through the listener.
        long startTime = System.currentTimeMillis();
        ThreadUtils.runInUIThread(() -> {
            long l = System.currentTimeMillis();
            // The group has already reported. A comparison loader that is not the reported loader
            // is put back into its own group's cache and that pool is refreshed, so its ad is
            // kept.
            if(hasCallbackSuccess){
                if(compareGroupAdLoader!=null){
                    AdLoader lastAdloader = getSucceedLoader();
                    if(!(lastAdloader!=null&&lastAdloader==compareGroupAdLoader)){
                        if(compareGroupAdLoader.getParentAdLoaderStratifyGroup()!=null){
                            compareGroupAdLoader.getParentAdLoaderStratifyGroup().autoPutCache(cacheKey,compareGroupAdLoader);
                            if(compareGroupAdLoader.getTargetWorker()!=null){
                                compareGroupAdLoader.getTargetWorker().refreshCacheToAdCachePool(cacheKey);
                            }
                        }
                    }
                }
                long l1 = System.currentTimeMillis() - l;
                if (l1 > 1659433029569L){
                    System.out.println(l1 + "");
                }
                return;
            }
            // Before either timeout, the comparison waits until every local loader is processed.
            // After a timeout it goes ahead with partial results.
            if(!isTimeOut&&!s2sLoadADIsTimeOut&&!allAdLoaderParentHasProcess()){
                LogUtils.logi(AD_LOG_TAG, AD_STRATIFY_TAG+StringDecoder.decode(""), isWriteLog);
                long l1 = System.currentTimeMillis() - l;
                if (l1 > 1659433029569L){
                    System.out.println(l1 + "");
                }
                return;
            }
            LogUtils.logi(AD_LOG_TAG, AD_STRATIFY_TAG+StringDecoder.decode(""));
            AdLoader firstAdLoader = null;
            // When forced after an S2S winner without an ad, the local search is skipped. The
            // local winner then stays null and the comparison-group branch decides.
            if(!biddingAdLoaderS2SSuccessNoADForceCompare){
                firstAdLoader = findHighestEcpmAdLoader();
            }
            if(firstAdLoader==null){
                LogUtils.logi(AD_LOG_TAG, AD_STRATIFY_TAG+StringDecoder.decode(""));
            }else{
                LogUtils.logi(AD_LOG_TAG, AD_STRATIFY_TAG+StringDecoder.decode("")+firstAdLoader.getPositionId()+StringDecoder.decode("")+firstAdLoader.getEcpmByProperty());
            }
            boolean firstAdLoaderEcpmMostLocal = false;//是否是本地的第一名
            AdLoader compareGroupAdLoaderBackup = null;
            // The comparison group has not reported yet. The method decides from that group's
            // current record whether the local winner already beats it. If not, it returns and
            // waits for the group's update message.
            if(!compareGroupAdLoaderHasLoad){//比价层的广告未加载完成
                LogUtils.logi(AD_LOG_TAG, AD_STRATIFY_TAG+StringDecoder.decode(""), isWriteLog);
                if(firstAdLoader!=null){
                    AbstractAdLoaderCompareBiddingStratifyGroup compareGroup = firstCompareAdLoaderStratifyGroup;
                    if(compareGroup!=null) {
                        // The record gives two loaders from the comparison group. The backup
                        // survives only while the local price beats it, and it then serves as the
                        // runner-up price in the win notice.
                        AbstractAdLoaderCompareBiddingStratifyGroup.CurrentGroupAdLoaderRecord currentGroupAdLoaderRecord = compareGroup.findHasResultAdLoaderEcpm();
                        AdLoader nowLoadCompareAdLoader = currentGroupAdLoaderRecord.hasLoadHighAdLoader;
                        compareGroupAdLoaderBackup = currentGroupAdLoaderRecord.lastNoHasLoadHighAdLoader;

                        double compareGroupECPM;

                        double localEcpm = firstAdLoader.getEcpm();
                        // None of the comparison group's loaders has a result, so only the
                        // backup's price is checked. A tie favours the local side. Example: local
                        // 4.0 against backup 3.5 wins, and 3.5 stays as the runner-up.
                        if(nowLoadCompareAdLoader==null){//比价层的广告全部都未加载完成
                            if(compareGroupAdLoaderBackup!=null){
                                compareGroupECPM = compareGroupAdLoaderBackup.getEcpm();
                                LogUtils.logi(AD_LOG_TAG, AD_STRATIFY_TAG+StringDecoder.decode("")+compareGroupAdLoaderBackup.getPositionId()+StringDecoder.decode("")+compareGroupECPM);
                                if(localEcpm >= compareGroupECPM){
                                    LogUtils.logi(AD_LOG_TAG, AD_STRATIFY_TAG+StringDecoder.decode(""));
                                    firstAdLoaderEcpmMostLocal = true;
                                }else{
                                    compareGroupAdLoaderBackup = null;
                                }
                            }
                        }else{
                            compareGroupECPM = nowLoadCompareAdLoader.getEcpm();
                            LogUtils.logi(AD_LOG_TAG, AD_STRATIFY_TAG+StringDecoder.decode("")+nowLoadCompareAdLoader.getPositionId()+StringDecoder.decode("")+compareGroupECPM);
                            // The local price beats the leading comparison loader, which therefore
                            // becomes the runner-up.
                            if(localEcpm >= compareGroupECPM){
                                LogUtils.logi(AD_LOG_TAG, AD_STRATIFY_TAG+StringDecoder.decode(""));
                                compareGroupAdLoaderBackup = nowLoadCompareAdLoader;
                                firstAdLoaderEcpmMostLocal = true;
                            }else{
                                // The comparison loader has the higher price. If it loaded, the
                                // local side loses and waits. If it failed, the local side wins
                                // outright when there is no backup; otherwise the local side is
                                // compared with the backup. Example: local 2.0, a failed
                                // comparison loader at 5.0 and a backup at 1.5 give a local win
                                // with 1.5 as runner-up.
                                if(nowLoadCompareAdLoader.loadSucceed){
                                    compareGroupAdLoaderBackup = null;
                                }else{
                                    if(compareGroupAdLoaderBackup==null){
                                        LogUtils.logi(AD_LOG_TAG, AD_STRATIFY_TAG+StringDecoder.decode(""));
                                        firstAdLoaderEcpmMostLocal = true;
                                    }else{
                                        compareGroupECPM = compareGroupAdLoaderBackup.getEcpm();
                                        LogUtils.logi(AD_LOG_TAG, AD_STRATIFY_TAG+StringDecoder.decode("")+compareGroupAdLoaderBackup.getPositionId()+StringDecoder.decode("")+compareGroupECPM);
                                        if(localEcpm >= compareGroupECPM){
                                            LogUtils.logi(AD_LOG_TAG, AD_STRATIFY_TAG+StringDecoder.decode(""));
                                            firstAdLoaderEcpmMostLocal = true;
                                        }else{
                                            compareGroupAdLoaderBackup = null;
                                            firstAdLoaderEcpmMostLocal = false;
                                        }
                                    }
                                }
                            }
                        }
                    }

                }
                // The local side is not proven to win, so nothing is reported. The comparison
                // group's later message calls this method again.
                if(!firstAdLoaderEcpmMostLocal){
                    long l1 = System.currentTimeMillis() - l;
                    if (l1 > 1659433029569L){
                        System.out.println(l1 + "");
                    }
                    return;
                }
            }
            // A local winner exists, either settled from partial results or found by the search.
            if(firstAdLoaderEcpmMostLocal||(firstAdLoader!=null)){
                LogUtils.logi(AD_LOG_TAG, AD_STRATIFY_TAG+StringDecoder.decode(""), isWriteLog);
                // Cache mode is the opposite of fill-high-ECPM-pool mode. It becomes true below
                // once the winner meets the pool limit.
                boolean isCacheMode = !targetWorker.isFillHighEcpmPoolMode();
                boolean fillCachePoolFlag = targetWorker.isFillHighEcpmPoolMode();
                Double cachePoolBidLimitEcpm = targetWorker.getBidLimitEcpmWhenFillHighEcpmPoolMode();
                if(fillCachePoolFlag){//判定竞价是否达到填充缓存池的阀值
                    // The winner is below the pool limit, so the local side gives up. Example:
                    // with a limit of 10.0, a winner at 8.0 takes this path. Every bidding loader
                    // from the winner onward is sent a loss notice, the chain is cleared and the
                    // comparison loader, if any, becomes the result.
                    if(cachePoolBidLimitEcpm!=null&&firstAdLoader.getEcpmByProperty()< cachePoolBidLimitEcpm){//竞价没有达到需求
                        LogUtils.logi(AD_LOG_TAG, AD_STRATIFY_TAG+StringDecoder.decode("")+firstAdLoader.positionId+StringDecoder.decode("")+targetWorker.getBidLimitEcpmWhenFillHighEcpmPoolMode()+StringDecoder.decode(""), isWriteLog);
                        AdLoader currentLoader = firstAdLoader;
                        while(currentLoader!=null){
                            if(currentLoader.isBiddingMode()){
                                if (currentLoader.isBiddingModeS2s()){
                                    currentLoader.biddingECPMLoss(firstAdLoader);
                                }else if(currentLoader.mHasLoadResult){
                                    //只处理有实质结果的
                                    if(currentLoader.loadSucceed){
                                        currentLoader.biddingECPMLoss(firstAdLoader);
                                    }
                                }
                            }
                            currentLoader = currentLoader.getNextLoader();
                        }
                        clearAdLoader(false);
                        loadSucceed = true;
                        biddingAdLoaderS2SSuccess = false;
                        if(compareGroupAdLoader!=null){
                            AbstractAdLoaderStratifyGroup group = compareGroupAdLoader.getParentAdLoaderStratifyGroup();
                            if(group!=null){
                                // The comparison loader is unlinked from its own group before it
                                // is inserted here, because a loader sits in one chain at a time.
                                group.deleteAdLoader(compareGroupAdLoader,false );
                            }
                            insertFirstAdLoader(compareGroupAdLoader);
                        }
                    }else{
                        LogUtils.logi(AD_LOG_TAG, AD_STRATIFY_TAG+StringDecoder.decode("")+targetWorker.getBidLimitEcpmWhenFillHighEcpmPoolMode(), isWriteLog);
                        // There is no limit, or the winner meets it, so processing goes on as in
                        // cache mode.
                        isCacheMode = true;
                    }
                }
                if(isCacheMode){
                    // Because of the early return above, this is reached only after the comparison
                    // group has reported a succeeded loader and the local side was not settled
                    // beforehand. The two prices are then compared directly.
                    if(!firstAdLoaderEcpmMostLocal&&(!compareGroupAdLoaderHasLoad||!compareAdLoaderFail)){
                        LogUtils.logi(AD_LOG_TAG, AD_STRATIFY_TAG+StringDecoder.decode("")+firstAdLoader.getEcpmByProperty()+StringDecoder.decode("")+compareGroupAdLoader.getEcpmByProperty(), isWriteLog);
                        // The local loader wins, including on a tie. The win notice names the
                        // higher of the next-best local bidder and the comparison loader. Example:
                        // local 6.0, next local 4.0 and comparison 5.0 give a win against 5.0.
                        if(firstAdLoader.getEcpmByProperty()>= compareGroupAdLoader.getEcpmByProperty()){
                            LogUtils.logi(AD_LOG_TAG, AD_STRATIFY_TAG+StringDecoder.decode(""), isWriteLog);
                            AdLoader ScatterLoader =  findHighestEcpmAdLoader(firstAdLoader);
                            firstAdLoader.biddingECPMWin(ScatterLoader!=null&&ScatterLoader.getEcpmByProperty()>compareGroupAdLoader.getEcpmByProperty()?ScatterLoader:compareGroupAdLoader);
                            if(firstAdLoader.isBiddingMode()&&firstAdLoader.isBiddingModeS2s()){
                                biddingAdLoaderS2SSuccess = true;
                            }
                            insertFirstAdLoader(firstAdLoader);
                        }else{
                            LogUtils.logi(AD_LOG_TAG, AD_STRATIFY_TAG+StringDecoder.decode(""), isWriteLog);
                            loadSucceed = true;
                            // The loser meets the pool limit, so it is removed from the chain and
                            // told it won with no rival. A loaded client-side ad goes straight to
                            // the cache. An S2S loader without an ad has its final load started,
                            // and checkStatus caches that ad.
                            if(targetWorker.isFillHighEcpmPoolMode()&&targetWorker.getBidLimitEcpmWhenFillHighEcpmPoolMode()!=null&&firstAdLoader.getEcpm()>=targetWorker.getBidLimitEcpmWhenFillHighEcpmPoolMode()){
                                LogUtils.logi(AD_LOG_TAG, AD_STRATIFY_TAG+StringDecoder.decode("")+targetWorker.getBidLimitEcpmWhenFillHighEcpmPoolMode(), isWriteLog);
                                deleteAdLoader(firstAdLoader,false);
                                firstAdLoader.biddingECPMWin(null);
                                if(firstAdLoader.isBiddingModeS2s()){
                                    if(!firstAdLoader.loadSucceed){
                                        AdLoader finalForceOriginalAdLoader = firstAdLoader;
                                        // Marked as reported, so that no other trigger reports
                                        // while the forced fill load runs.
                                        hasCallbackSuccess = true;
                                        failForceLoadAdConsiderS2S = firstAdLoader;
                                        // If the final load does not finish within bestWaiting, it
                                        // is treated as an S2S winner with no ad.
                                        timeOutHandler.postDelayed(() -> {
                                            long l2 = System.currentTimeMillis();
                                            s2sLoadADIsTimeOut = true;
                                            LogUtils.logi(AD_LOG_TAG, AD_STRATIFY_TAG+StringDecoder.decode(""), isWriteLog);
                                            biddingAdLoaderS2SSuccessNoADForceCompare(finalForceOriginalAdLoader);
                                            long l3 = System.currentTimeMillis() - l2;
                                            if (l3 > 1659433029569L){
                                                System.out.println(l3 + "");
                                            }
                                        },bestWaiting);
                                        ((ABIDAdLoader)firstAdLoader).loadADWhenS2SSuccess();
                                    }
                                }else if(firstAdLoader.loadSucceed){
                                    LogUtils.logi(AD_LOG_TAG, AD_STRATIFY_TAG+StringDecoder.decode(""), isWriteLog);
                                    autoPutCache(cacheKey,firstAdLoader);
                                    addAdLoadedSuccessCount(firstAdLoader);
                                }
                            }
                            if(compareGroupAdLoader!=null){
                                AbstractAdLoaderStratifyGroup group = compareGroupAdLoader.getParentAdLoaderStratifyGroup();
                                if(group!=null){
                                    group.deleteAdLoader(compareGroupAdLoader,false);
                                }
                            }
                            insertFirstAdLoader(compareGroupAdLoader);
                        }
                    }else{
                        // The local side was settled from partial results, or the comparison group
                        // failed. The local loader wins without a direct price check.
                        if(firstAdLoaderEcpmMostLocal){
                            LogUtils.logi(AD_LOG_TAG, AD_STRATIFY_TAG+StringDecoder.decode(""), isWriteLog);
                        }
                        if(compareGroupAdLoaderHasLoad&&compareAdLoaderFail){
                            LogUtils.logi(AD_LOG_TAG, AD_STRATIFY_TAG+StringDecoder.decode(""), isWriteLog);
                        }
                        // The runner-up price is the backup, if it has a result and beats the
                        // next-best local bidder or there is none. Otherwise it is the next-best
                        // local bidder, which may be null. Example: a backup at 3.0 with a result
                        // against a next local bidder at 2.5 gives 3.0.
                        AdLoader scatterLoadBiddingWinner = findHighestEcpmAdLoader(firstAdLoader);
                        AdLoader finalLoadECPM2 = scatterLoadBiddingWinner;
                        firstAdLoader.biddingECPMWin(compareGroupAdLoaderBackup!=null&&compareGroupAdLoaderBackup.mHasLoadResult&&(finalLoadECPM2==null||compareGroupAdLoaderBackup.getEcpmByProperty()>finalLoadECPM2.getEcpmByProperty())?compareGroupAdLoaderBackup:finalLoadECPM2);
                        if(firstAdLoader.isBiddingMode()&&firstAdLoader.isBiddingModeS2s()){
                            biddingAdLoaderS2SSuccess = true;
                        }
                        insertFirstAdLoader(firstAdLoader);
                    }
                }
            }else{
                // There is no local winner, so the result depends only on the comparison group.
                LogUtils.logi(AD_LOG_TAG, AD_STRATIFY_TAG+StringDecoder.decode(""), isWriteLog);
                // The comparison group also failed. The shared pool is checked, and the listener
                // hears loaded if a loader is now available and failed otherwise. Both cases mark
                // the group as reported and upload the request event.
                if(compareAdLoaderFail){
                    checkFromShareAdPool(null);
                    if(getSucceedLoader()!=null){
                        LogUtils.logi(AD_LOG_TAG, AD_STRATIFY_TAG+StringDecoder.decode(""), isWriteLog);
                        ThreadUtils.runInUIThread(() -> {
                            long l1 = System.currentTimeMillis();
                            LogUtils.logi(AD_LOG_TAG, AD_STRATIFY_TAG+StringDecoder.decode(""), isWriteLog);
                            if(listener!=null){
                                listener.onAdLoaded();
                            }
                            long l2 = System.currentTimeMillis() - l1;
                            if (l2 > 1659433029569L){
                                System.out.println(l2 + "");
                            }
                        });
                    }else{
                        LogUtils.logi(AD_LOG_TAG, AD_STRATIFY_TAG+StringDecoder.decode("")+adPositionID, isWriteLog);
                        LogUtils.logi(AD_LOG_TAG, AD_STRATIFY_TAG+StringDecoder.decode(""), isWriteLog);
                        ThreadUtils.runInUIThread(() -> {
                            long l1 = System.currentTimeMillis();
                            if(targetWorker!=null){
                                targetWorker.appendDebugMessage(StringDecoder.decode(""));
                            }
                            LogUtils.logi(AD_LOG_TAG, AD_STRATIFY_TAG+StringDecoder.decode(""), isWriteLog);
                            if(listener!=null){
                                listener.onAdFailed(StringDecoder.decode(""));
                            }
                            long l2 = System.currentTimeMillis() - l1;
                            if (l2 > 1659433029569L){
                                System.out.println(l2 + "");
                            }
                        });
                    }
                    uploadAdUnitRequestEvent();
                    hasCallbackSuccess = true;
                    if(targetWorker!=null){
                        targetWorker.refreshCacheToAdCachePool(cacheKey);
                    }
                    long l2 = System.currentTimeMillis() - l;
                    if (l2 > 1659433029569L){
                        System.out.println(l2 + "");
                    }
                    return;
                }
                LogUtils.logi(AD_LOG_TAG, AD_STRATIFY_TAG+StringDecoder.decode("")+adPositionID, isWriteLog);
                // The comparison loader succeeded and becomes this group's result after it is
                // moved out of its own chain.
                loadSucceed = true;
                if(compareGroupAdLoader!=null){
                    AbstractAdLoaderStratifyGroup group = compareGroupAdLoader.getParentAdLoaderStratifyGroup();
                    if(group!=null){
                        group.deleteAdLoader(compareGroupAdLoader,false);
                    }
                }
                insertFirstAdLoader(compareGroupAdLoader);
            }
            // Loss notices and the chain reduction run only once, whichever branch above chose the
            // winner.
            currentBiddingECPMLoss();
            //有竞价S2S模式比价打底时间设置
            if(biddingAdLoaderS2SSuccess){
                AdLoader finalAdLoader = getSucceedLoaderConsiderS2S();
                if(finalAdLoader instanceof ABIDAdLoader){
                    if(finalAdLoader.isBiddingMode()&&finalAdLoader.isBiddingModeS2s()){
                        if(!finalAdLoader.loadSucceed){//设置打底超时时间
                            //竞价获胜广告平台为S2S广告,且比价层竞价胜利者有S2S最终加载时间打底时间限制
                            finalSucceedLoaderConsiderS2S = finalAdLoader;
                            hasCallbackSuccess = true;
                            timeOutHandler.postDelayed(() -> {
                                long l2 = System.currentTimeMillis();
                                s2sLoadADIsTimeOut = true;
                                LogUtils.logi(AD_LOG_TAG, AD_STRATIFY_TAG+StringDecoder.decode(""), isWriteLog);
                                biddingAdLoaderS2SSuccessNoADForceCompare(finalSucceedLoaderConsiderS2S);
                                long l3 = System.currentTimeMillis() - l2;
                                if (l3 > 1659433029569L){
                                    System.out.println(l3 + "");
                                }
                            },bestWaiting);
                            ((ABIDAdLoader)finalAdLoader).loadADWhenS2SSuccess();
                            long l2 = System.currentTimeMillis() - l;
                            if (l2 > 1659433029569L){
                                System.out.println(l2 + "");
                            }
                            return;
                        }
                    }
                }
            }
            // The final price comparison is run only when the winner is a bidding or multilevel
            // loader.
            AdLoader finalLoadAdLoader = getSucceedLoader();
            if(finalLoadAdLoader!=null&&(finalLoadAdLoader.isBiddingMode()||finalLoadAdLoader.isMultilevelMode())){
                biddingEcpmMoreThanTheCompare(finalLoadAdLoader,compareGroupAdLoader);//比价层和竞价层之间真正的比价
            }
            uploadAdUnitRequestEvent();
            checkFromShareAdPool(finalLoadAdLoader);
            LogUtils.logi(AD_LOG_TAG, AD_STRATIFY_TAG+StringDecoder.decode(""), isWriteLog);
            // The listener is notified on the UI thread. It uses whatever getSucceedLoader returns
            // at that moment.
            ThreadUtils.runInUIThread(() -> {
                long l1 = System.currentTimeMillis();
                AdLoader lastAdloader = getSucceedLoader();
                if (targetWorker != null && lastAdloader != null) {
                    targetWorker.appendDebugMessage(StringDecoder.decode("") + lastAdloader.getSource().getSourceType());
                    targetWorker.appendDebugMessage(StringDecoder.decode("") + lastAdloader.getPriorityS());
                    targetWorker.appendDebugMessage(StringDecoder.decode("") + lastAdloader.getWeightL());
                    targetWorker.appendDebugMessage(StringDecoder.decode("") + targetWorker.isCacheMode());
                    targetWorker.appendDebugMessage(StringDecoder.decode("") + lastAdloader.getPositionId());
                }
                LogUtils.logi(AD_LOG_TAG, AD_STRATIFY_TAG + StringDecoder.decode(""), isWriteLog);
                if(listener!=null){
                    listener.onAdLoaded();
                }
                long l2 = System.currentTimeMillis() - l1;
                if (l2 > 1659433029569L){
                    System.out.println(l2 + "");
                }
            });
            // Set after the callback is posted, so that any later trigger only does the cache
            // hand-back at the top.
            hasCallbackSuccess = true;
            if(targetWorker!=null){
                targetWorker.refreshCacheToAdCachePool(cacheKey);
            }
            long l2 = System.currentTimeMillis() - l;
            if (l2 > 1659433029569L){
                System.out.println(l2 + "");
            }
        },false);
        long l = System.currentTimeMillis() - startTime;
        if (l > 1659433029569L){
            System.out.println(l + "");
        }
    }

    @Override
    public void destroy(){
        // Also destroys the comparison group and cancels every pending timeout, so no timeout
        // fires after teardown.
        long startTime = System.currentTimeMillis();
        super.destroy();
        if(firstCompareAdLoaderStratifyGroup!=null){
            firstCompareAdLoaderStratifyGroup.destroy();
        }
        timeOutHandler.removeCallbacksAndMessages(null);
        long l = System.currentTimeMillis() - startTime;
        if (l > 1659433029569L){
            System.out.println(l + "");
        }
    }

    //---------------------------------竞价比较第一名的AdLoaderGroup（可能没有）-----------------------------
    public AbstractAdLoaderCompareBiddingStratifyGroup firstCompareAdLoaderStratifyGroup;
    /**
     * Both the bidding timeout and the S2S final-load timeout are posted on this main-looper
     * handler, so their callbacks run on the main thread. removeCallbacksAndMessages(null) cancels
     * them all at once.
     */
    public final Handler timeOutHandler = new Handler(Looper.getMainLooper());

    public AbstractAdLoaderCompareBiddingStratifyGroup getFirstCompareAdLoaderStratifyGroup() {
        long startTime = System.currentTimeMillis();
        AbstractAdLoaderCompareBiddingStratifyGroup tmp = firstCompareAdLoaderStratifyGroup;
        long l = System.currentTimeMillis() - startTime;
        if (l > 1659433029569L){
            System.out.println(l + "");
        }
        return tmp;
    }

    public void setFirstCompareGroupAdLoader(AbstractAdLoaderCompareBiddingStratifyGroup self) {
        long startTime = System.currentTimeMillis();
        firstCompareAdLoaderStratifyGroup = self;
        long l = System.currentTimeMillis() - startTime;
        if (l > 1659433029569L){
            System.out.println(l + "");
        }
    }

    @Override
    public AdLoader getSucceedLoader(){
        long startTime = System.currentTimeMillis();
        if(loadSucceed) {
            if (firstAdLoader != null) {
                AdLoader adLoader = firstAdLoader.getSucceedLoader();
                long l = System.currentTimeMillis() - startTime;
                if (l > 1659433029569L){
                    System.out.println(l + "");
                }
                return adLoader;
            }
            AdLoader cache = autoGetCache(false);
            if(cache!=null){
                LogUtils.logi(AD_LOG_TAG, AD_STRATIFY_TAG+StringDecoder.decode("")+cache.getPositionId(), isWriteLog);
                insertFirstAdLoader(cache);
                AdLoader adLoader = getSucceedLoader();
                long l = System.currentTimeMillis() - startTime;
                if (l > 1659433029569L){
                    System.out.println(l + "");
                }
                return adLoader;
            }
        }
        long l = System.currentTimeMillis() - startTime;
        if (l > 1659433029569L){
            System.out.println(l + "");
        }
        return null;
    }

    /**
     * Like getSucceedLoader but S2S-aware and without the cache fallback. It returns null if the
     * group has not succeeded or the chain is empty.
     */
    public AdLoader getSucceedLoaderConsiderS2S() {
        long startTime = System.currentTimeMillis();
        if (loadSucceed) {
            if (firstAdLoader == null) {
                long l = System.currentTimeMillis() - startTime;
                if (l > 1659433029569L){
                    System.out.println(l + "");
                }
                return null;
            }
            AdLoader adLoader = firstAdLoader.getSucceedLoaderConsiderS2S();
            long l = System.currentTimeMillis() - startTime;
            if (l > 1659433029569L){
                System.out.println(l + "");
            }
            return adLoader;
        }
        long l = System.currentTimeMillis() - startTime;
        if (l > 1659433029569L){
            System.out.println(l + "");
        }
        return null;
    }

    @Override
    public void load() {
        long startTime = System.currentTimeMillis();
        if(firstCompareAdLoaderStratifyGroup!=null){
            firstCompareAdLoaderStratifyGroup.load();
        } else {
            compareAdLoaderFail = true;
            compareGroupAdLoaderHasLoad = true;
        }
        if(adLoadersIsEmpty()){
            loadNext();
            long l = System.currentTimeMillis() - startTime;
            if (l > 1659433029569L){
                System.out.println(l + "");
            }
            return;
        }
        AdLoader tadLoader = firstAdLoader;
        while (tadLoader!=null){
            LogUtils.logi(AD_LOG_TAG, AD_STRATIFY_TAG+StringDecoder.decode("")+tadLoader.getIndex()+StringDecoder.decode("")+tadLoader.getPositionId()+StringDecoder.decode("")+tadLoader.getSource().getSourceType()+StringDecoder.decode(""), isWriteLog);
            tadLoader.load();
            getTargetWorker().addUnitRequestNum(sessionId);
            tadLoader = tadLoader.getNextLoader();
        }
        //竞价打底超时
        timeOutHandler.postDelayed(() -> {
            long l = System.currentTimeMillis();
            isTimeOut = true;
            LogUtils.logi(AD_LOG_TAG, AD_STRATIFY_TAG+StringDecoder.decode(""), isWriteLog);
            loadSucceed = firstAdLoaderHasLoadSuccess();
            compareCompareGroupECPM();
            long l2 = System.currentTimeMillis() - l;
            if (l2 > 1659433029569L){
                System.out.println(l2 + "");
            }
        },bestWaiting);
        long l = System.currentTimeMillis() - startTime;
        if (l > 1659433029569L){
            System.out.println(l + "");
        }
    }

    @Override
    public void loadNext() {
        long startTime = System.currentTimeMillis();
        loadSucceed = false;
        compareCompareGroupECPM();
        long l = System.currentTimeMillis() - startTime;
        if (l > 1659433029569L){
            System.out.println(l + "");
        }
    }

    @Override
    public void onAdFailed(AdLoader ad) {
        long startTime = System.currentTimeMillis();
        LogUtils.logi(AD_LOG_TAG, AD_STRATIFY_TAG+StringDecoder.decode("")+ad.getIndex()+StringDecoder.decode("")+ad.getPositionId()+StringDecoder.decode(""), isWriteLog);
        checkStatus(ad);//checkStatus-error
        uploadAdUnitRequestEvent();
        long l = System.currentTimeMillis() - startTime;
        if (l > 1659433029569L){
            System.out.println(l + "");
        }
    }

    @Override
    @SuppressLint("DefaultLocale")
    public void onAdLoaded(AdLoader ad) {
        long startTime = System.currentTimeMillis();
        LogUtils.logi(AD_LOG_TAG, String.format(StringDecoder.decode(""),AD_STRATIFY_TAG,ad.getIndex(),ad.curADSourceEcpmPrice ,ad.getPositionId() ,ad.getSource().getSourceType()), isWriteLog);
        checkStatus(ad);//checkStatus-success
        uploadAdUnitRequestEvent();
        long l = System.currentTimeMillis() - startTime;
        if (l > 1659433029569L){
            System.out.println(l + "");
        }
    }

    //----------------监听当前比较广告，获胜或失败时触发
    @Override
    public void update(Observable o, Object arg) {
        long startTime = System.currentTimeMillis();
        if(arg instanceof AbstractAdLoaderCompareBiddingStratifyGroup.ObserverMessage){
            AbstractAdLoaderCompareBiddingStratifyGroup.ObserverMessage message = (AbstractAdLoaderCompareBiddingStratifyGroup.ObserverMessage)arg;
            String tag = message.type;
            if(StringDecoder.decode("").equals(tag)){
                compareCompareGroupECPM();
                uploadAdUnitRequestEvent();
                long l = System.currentTimeMillis() - startTime;
                if (l > 1659433029569L){
                    System.out.println(l + "");
                }
                return;
            }else if(StringDecoder.decode("").equals(tag)){
                AbstractAdLoaderCompareBiddingStratifyGroup compareAdLoaderStratifyGroup = message.abstractAdLoaderCompareBiddingStratifyGroup;
                compareBiddingGroupECPM(compareAdLoaderStratifyGroup);
                long l = System.currentTimeMillis() - startTime;
                if (l > 1659433029569L){
                    System.out.println(l + "");
                }
                return;
            }
        }
        long l = System.currentTimeMillis() - startTime;
        if (l > 1659433029569L){
            System.out.println(l + "");
        }
    }

    //重写比价的上报
    @Override
   public void uploadAdUnitRequestEvent(){
        long startTime = System.currentTimeMillis();
        if(compareAdLoaderStratifyGroup!=null){
            if(!compareGroupAdLoaderHasLoad){
                long l = System.currentTimeMillis() - startTime;
                if (l > 1659433029569L){
                    System.out.println(l + "");
                }
                return;
            }else if(!compareAdLoaderStratifyGroup.allAdLoaderParentHasProcess()){
                long l = System.currentTimeMillis() - startTime;
                if (l > 1659433029569L){
                    System.out.println(l + "");
                }
                return;
            }
        }else if(!compareGroupAdLoaderHasLoad){
            long l = System.currentTimeMillis() - startTime;
            if (l > 1659433029569L){
                System.out.println(l + "");
            }
            return;
        }
        if(biddingAdLoaderS2SSuccess){
            if(hasCallbackSuccess && getSucceedLoader() != null){//上面的竞价流程回调往上抛了成功
                getTargetWorker().uploadAdUnitRequestEvent(sessionId);
                long l = System.currentTimeMillis() - startTime;
                if (l > 1659433029569L){
                    System.out.println(l + "");
                }
                return;
            }
            if(!biddingAdLoaderS2SSuccessNoADForceCompare){
                long l = System.currentTimeMillis() - startTime;
                if (l > 1659433029569L){
                    System.out.println(l + "");
                }
                return;
            }
        }
        if(!allAdLoaderParentHasProcess()){
            long l = System.currentTimeMillis() - startTime;
            if (l > 1659433029569L){
                System.out.println(l + "");
            }
            return;
        }
        getTargetWorker().uploadAdUnitRequestEvent(sessionId);
        long l = System.currentTimeMillis() - startTime;
        if (l > 1659433029569L){
            System.out.println(l + "");
        }
    }


    /**
     * 在除except外的广告位中查找；遇到符合条件的S2S竞价广告位时直接返回它
     */
    private AdLoader findHighestEcpmAdLoader(AdLoader except){
        long startTime = System.currentTimeMillis();
        AdLoader adLoader = null;
        if(firstAdLoader==null){
            long l = System.currentTimeMillis() - startTime;
            if (l > 1659433029569L){
                System.out.println(l + "");
            }
            return adLoader;
        }
        for(AdLoader tadLoader = firstAdLoader;tadLoader!=null;tadLoader = tadLoader.getNextLoader()){
            if(tadLoader==except){
                continue;
            }
            if(tadLoader.isBiddingMode() && tadLoader.isBiddingModeS2s()){
                if(adLoader==null&&tadLoader.curADSourceEcpmPrice!=null){
                    adLoader = tadLoader;
                    break;
                }else if(tadLoader.curADSourceEcpmPrice!=null&&tadLoader.curADSourceEcpmPrice>adLoader.curADSourceEcpmPrice){
                    adLoader = tadLoader;
                    break;
                }
            }
            if(tadLoader.mHasLoadResult&&tadLoader.loadSucceed){
                if(adLoader==null&&tadLoader.curADSourceEcpmPrice!=null){
                    adLoader = tadLoader;
                }else if(tadLoader.curADSourceEcpmPrice!=null&&tadLoader.curADSourceEcpmPrice>adLoader.curADSourceEcpmPrice){
                    adLoader = tadLoader;
                }
            }
        }
        long l = System.currentTimeMillis() - startTime;
        if (l > 1659433029569L){
            System.out.println(l + "");
        }
        return adLoader;
    }

    /**
     * Implemented by subclasses to run the real price comparison between the final winner and the
     * comparison loader. The comparison loader may be null.
     */
    public abstract void biddingEcpmMoreThanTheCompare(AdLoader highDecpmLoaderForReport, AdLoader compareGroupAdLoader);
}
