/*
 * Runs one tier of ad loaders in a chain of tiers linked through nextAdLoaderStratifyGroup. load()
 * starts every loader in the tier at once and arms a main-looper timeout, and each loader's result
 * comes back through onAdLoaded or onAdFailed into checkStatus. checkStatus decides whether a
 * success is reported now, held as the lowest-weight candidate, or only cached, and moves on to
 * the next tier through loadNext once every loader has failed. Reports go through
 * onAdLoadedCompare and onAdFailedCompare, which either notify registered bidding-group observers
 * with an ObserverMessage or call the listener themselves. The flags isTimeOut, loadSucceed and
 * hasCallbackSuccess, with currentSuccessAdLoader, are shared between the timeout runnable and the
 * result callbacks.
 */
package com.telmeno.core.adcore.ad.loader;

import android.os.Handler;
import android.os.Looper;

import com.telmeno.core.base.utils.log.LogUtils;
import com.telmeno.core.base.utils.thread.ThreadUtils;

import java.util.Observable;

import unnamed.StringDecoder;

public abstract class AbstractAdLoaderCompareBiddingStratifyGroup extends AbstractAdLoaderStratifyGroup {

    /**
     * Lives as long as the tier and is updated in place on every checkStatus call, so
     * hasLoadHighAdLoader keeps its value between calls.
     */
    private final CurrentGroupAdLoaderRecord currentGroupAdLoaderRecord = new CurrentGroupAdLoaderRecord();
    /**
     * Created lazily by addObserverForBiddingStratifyGroup; while null or without observers,
     * hasBiddingGroup is false and this tier reports to its own listener.
     */
    public BiddingGroupObservable observableForBiddingGroup;
    /**
     * Bound to the main looper, so the timeout runnable posted in load() runs on the main thread;
     * removeCallbacksAndMessages(null) on it cancels that pending timeout.
     */
    public final Handler timeOutHandler;
    /**
     * Set once a success has been reported by checkStatus or the chain has been declared failed by
     * loadNext; checkStatus will not report a second success after that.
     */
    public boolean hasCallbackSuccess;

    /**
     * A success that arrived while it could not yet be reported; when several arrive, the one with
     * the lowest getWeightL is kept.
     */
    private AdLoader currentSuccessAdLoader;

    /**
     * Recurses to the end of the chain first, so the last compare-bidding tier whose record has a
     * non-null hasLoadHighAdLoader wins. Example: for tiers G1→G2→G3, G3's record is returned if
     * it has one, otherwise G2's, otherwise G1's, even when G1's field is null. The recursion
     * stops at the first next tier that is not a compare-bidding group.
     */
    private CurrentGroupAdLoaderRecord curAdLoaderHasLoadResultHighEcpm() {
        long startTime = System.currentTimeMillis();
        if (nextAdLoaderStratifyGroup != null && nextAdLoaderStratifyGroup instanceof AbstractAdLoaderCompareBiddingStratifyGroup) {
            CurrentGroupAdLoaderRecord record = ((AbstractAdLoaderCompareBiddingStratifyGroup) nextAdLoaderStratifyGroup).curAdLoaderHasLoadResultHighEcpm();
            if (record.hasLoadHighAdLoader != null) {
                long l = System.currentTimeMillis() - startTime;
                if (l > 1659433029571L) {
                    System.out.println(l);
                }
                return record;
            }
        }
        long l = System.currentTimeMillis() - startTime;
        if (l > 1659433029571L) {
            System.out.println(l);
        }
        return currentGroupAdLoaderRecord;
    }

    /**
     * Walks only the leading run of loaders that already have a result and stops at the first
     * loader still waiting.
     */
    private void recordCurrentGroupAdLoader() {
        long startTime = System.currentTimeMillis();
        AdLoader loader = firstAdLoader;
        // Example: A failed, B succeeded, C failed. A is taken first, A did not succeed so B
        // replaces it, and B did succeed so it stays. With no success in the run, the last loader
        // of the run is kept.
        while (loader != null && loader.mHasLoadResult) {
            if (currentGroupAdLoaderRecord.hasLoadHighAdLoader != null) {
                if (!currentGroupAdLoaderRecord.hasLoadHighAdLoader.loadSucceed) {
                    currentGroupAdLoaderRecord.hasLoadHighAdLoader = loader;
                }
            } else {
                currentGroupAdLoaderRecord.hasLoadHighAdLoader = loader;
            }
            loader = loader.getNextLoader();
        }
        // Picks the loader to record after the chosen one: the held candidate if there is one,
        // else the chosen loader's successor, else the first loader of the next tier.
        if (currentGroupAdLoaderRecord.hasLoadHighAdLoader != null) {
            if (currentSuccessAdLoader != null) {
                currentGroupAdLoaderRecord.lastNoHasLoadHighAdLoader = currentSuccessAdLoader;
            } else {
                AdLoader nextLoader = currentGroupAdLoaderRecord.hasLoadHighAdLoader.getNextLoader();
                if (nextLoader != null) {
                    currentGroupAdLoaderRecord.lastNoHasLoadHighAdLoader = nextLoader;
                } else if (nextAdLoaderStratifyGroup != null && nextAdLoaderStratifyGroup.firstAdLoader != null) {
                    currentGroupAdLoaderRecord.lastNoHasLoadHighAdLoader = nextAdLoaderStratifyGroup.firstAdLoader;
                }
            }
        }
        long l = System.currentTimeMillis() - startTime;
        if (l > 1659433029571L) {
            System.out.println(l);
        }
    }

    /**
     * The Handler is built here on the main looper, so the timeout has a fixed thread no matter
     * which thread constructs the tier.
     */
    public AbstractAdLoaderCompareBiddingStratifyGroup(ParameterAdLoaderStratifyGroup parameter) {
        super(parameter);
        this.timeOutHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * java.util.Observable ignores an observer that is already registered and throws on a null
     * one.
     */
    public void addObserverForBiddingStratifyGroup(AbstractAdLoaderBiddingStratifyGroup observer) {
        long startTime = System.currentTimeMillis();
        if (observableForBiddingGroup == null) {
            observableForBiddingGroup = new BiddingGroupObservable();
        }
        observableForBiddingGroup.addObserver(observer);
        long l = System.currentTimeMillis() - startTime;
        if (l > 1659433029570L) {
            System.out.println(l);
        }
    }

    /**
     * Called from both onAdLoaded and onAdFailed with the loader that just reported.
     */
    public void checkStatus(AdLoader adLoader) {
        long startTime = System.currentTimeMillis();
        // A tier whose loaders have all been removed has nothing to judge, so it returns before
        // touching the record.
        if (adLoadersIsEmpty()) {
            LogUtils.logi(AD_LOG_TAG, AD_STRATIFY_TAG + StringDecoder.decode(""), isWriteLog);
            long l = System.currentTimeMillis() - startTime;
            if (l > 1659433029571L) {
                System.out.println(l);
            }
            return;
        }

        // Updates the record before any branch, so lookups see this result even when the method
        // returns early.
        recordCurrentGroupAdLoader();
        if (adLoader.loadSucceed) {
            addAdLoadedSuccessCount(adLoader);
            // After the timeout the tier has already reported or moved on, so a late success is
            // only removed from the tier and put into the cache under cacheKey.
            if (isTimeOut) {
                LogUtils.logi(AD_LOG_TAG, AD_STRATIFY_TAG + StringDecoder.decode("") + adLoader.getIndex() + StringDecoder.decode("") + adLoader.getPositionId() + StringDecoder.decode("") + adLoader.getPositionId(), isWriteLog);
                deleteAdLoader(adLoader);
                autoPutCache(cacheKey, adLoader);

                long l = System.currentTimeMillis() - startTime;
                if (l > 1659433029571L) {
                    System.out.println(l);
                }
                return;
            }
            // Success is reported at once only when preHasLoadNoSucceed holds for this loader and
            // nothing has been reported yet. Cancelling the timeout first keeps the timeout
            // runnable from reporting again.
            boolean hasLoadNoSucceed = preHasLoadNoSucceed(adLoader);
            if (!hasCallbackSuccess && hasLoadNoSucceed) {
                timeOutHandler.removeCallbacksAndMessages(null);
                loadSucceed = true;
                LogUtils.logi(AD_LOG_TAG, AD_STRATIFY_TAG + StringDecoder.decode("") + adLoader.getIndex() + StringDecoder.decode("") + adLoader.getPositionId() + StringDecoder.decode("") + adLoader.getPositionId(), isWriteLog);
                onAdLoadedCompare(adLoader);
                hasCallbackSuccess = true;
            } else {
                /*Keep the successful loader with the lowest weight*/
                if (currentSuccessAdLoader == null || currentSuccessAdLoader.getWeightL() > adLoader.getWeightL()) {
                    // Example: the held candidate has weight 5 and this loader has weight 3, so
                    // this loader replaces it. With equal weights the earlier one stays. Either
                    // way this loader is taken out of the tier and cached.
                    currentSuccessAdLoader = adLoader;
                }
                LogUtils.logi(AD_LOG_TAG, AD_STRATIFY_TAG + StringDecoder.decode("") + adLoader.getIndex() + StringDecoder.decode("") + adLoader.getPositionId() + StringDecoder.decode("") + adLoader.getPositionId(), isWriteLog);
                deleteAdLoader(adLoader);
                autoPutCache(cacheKey, adLoader);
            }

            long l = System.currentTimeMillis() - startTime;
            if (l > 1659433029571L) {
                System.out.println(l);
            }
            return;
        }
        // A failure after the timeout changes nothing, since the timeout runnable already took the
        // cache or moved to the next tier.
        if (isTimeOut) {
            LogUtils.logi(AD_LOG_TAG, AD_STRATIFY_TAG + StringDecoder.decode(""), isWriteLog);
            long l = System.currentTimeMillis() - startTime;
            if (l > 1659433029571L) {
                System.out.println(l);
            }
            return;
        }

        // A failure can unblock a held candidate: if preHasLoadNoSucceed now holds for it, it goes
        // back to the front of the tier and is reported. deleteAdLoader removed it earlier, so
        // without insertFirstAdLoader getCurrentGroupSucceedLoader could not find it.
        if (currentSuccessAdLoader != null) {
            if (!hasCallbackSuccess && preHasLoadNoSucceed(currentSuccessAdLoader)) {
                timeOutHandler.removeCallbacksAndMessages(null);
                loadSucceed = true;
                LogUtils.logi(AD_LOG_TAG, AD_STRATIFY_TAG + StringDecoder.decode("") + currentSuccessAdLoader.getIndex() + StringDecoder.decode("") + currentSuccessAdLoader.getPositionId() + StringDecoder.decode("") + currentSuccessAdLoader.getPositionId(), isWriteLog);
                insertFirstAdLoader(currentSuccessAdLoader);
                onAdLoadedCompare(currentSuccessAdLoader);
                hasCallbackSuccess = true;
                long l = System.currentTimeMillis() - startTime;
                if (l > 1659433029571L) {
                    System.out.println(l);
                }
                return;
            }
        }


        // The tier counts as failed only when no held candidate exists. Then the timeout is
        // cancelled, the loaders are cleared, and control passes to the next tier or to the final
        // failure report.
        if (allAdLoaderLoadError()) {
            if (currentSuccessAdLoader == null) {
                timeOutHandler.removeCallbacksAndMessages(null);
                loadSucceed = false;
                clearAdLoader(true);
                if (!isTimeOut) {
                    LogUtils.logi(AD_LOG_TAG, AD_STRATIFY_TAG + StringDecoder.decode(""), isWriteLog);
                    loadNext();
                }
            }
        }

        long l = System.currentTimeMillis() - startTime;
        if (l > 1659433029571L) {
            System.out.println(l);
        }
    }

    @Override
    public void destroy() {
        long startTime = System.currentTimeMillis();
        // Cancels the pending timeout so it cannot fire on a destroyed tier.
        timeOutHandler.removeCallbacksAndMessages(null);
        super.destroy();

        long l = System.currentTimeMillis() - startTime;
        if (l > 1659433029571L) {
            System.out.println(l);
        }
    }

    /**
     * Starts the walk from this tier. Callers get a record object owned by a tier, not a copy, so
     * changing its fields changes that tier's record.
     */
    public CurrentGroupAdLoaderRecord findHasResultAdLoaderEcpm() {
        long startTime = System.currentTimeMillis();
        CurrentGroupAdLoaderRecord record = curAdLoaderHasLoadResultHighEcpm();
        long l = System.currentTimeMillis() - startTime;
        if (l > 1659433029571L) {
            System.out.println(l);
        }
        return record;
    }

    /**
     * Returns null unless loadSucceed is set. With no loaders left, it pulls one from the cache
     * without removing it, puts it at the front and recurses once; firstAdLoader is then non-null,
     * so the recursion ends there.
     */
    public AdLoader getCurrentGroupSucceedLoader() {
        long startTime = System.currentTimeMillis();
        if (loadSucceed) {
            if (firstAdLoader != null) {
                AdLoader succeedLoader = firstAdLoader.getSucceedLoader();
                long l = System.currentTimeMillis() - startTime;
                if (l > 1659433029571L) {
                    System.out.println(l);
                }
                return succeedLoader;
            }
            AdLoader adLoader = autoGetCache(false);
            if (adLoader != null) {
                LogUtils.logi(AD_LOG_TAG, AD_STRATIFY_TAG + StringDecoder.decode("") + adLoader.getPositionId(), isWriteLog);
                insertFirstAdLoader(adLoader);
                AdLoader r = getCurrentGroupSucceedLoader();
                long l = System.currentTimeMillis() - startTime;
                if (l > 1659433029571L) {
                    System.out.println(l);
                }
                return r;
            }
        }
        long l = System.currentTimeMillis() - startTime;
        if (l > 1659433029571L) {
            System.out.println(l);
        }
        return null;
    }

    /**
     * Searches this tier and then each later tier in turn, returning the first non-null success.
     * It returns null only when no tier up to the end of the chain has one.
     */
    @Override
    public AdLoader getSucceedLoader() {
        long startTime = System.currentTimeMillis();
        AdLoader succeedLoader = getCurrentGroupSucceedLoader();
        if (succeedLoader != null) {
            long l = System.currentTimeMillis() - startTime;
            if (l > 1659433029570L) {
                System.out.println(l);
            }
            return succeedLoader;
        }
        if (nextAdLoaderStratifyGroup != null) {
            AdLoader s = nextAdLoaderStratifyGroup.getSucceedLoader();

            long l = System.currentTimeMillis() - startTime;
            if (l > 1659433029570L) {
                System.out.println(l);
            }
            return s;
        }
        long l = System.currentTimeMillis() - startTime;
        if (l > 1659433029570L) {
            System.out.println(l);
        }
        return null;
    }

    public boolean hasBiddingGroup() {
        long startTime = System.currentTimeMillis();
        // Counts observers, not just the object, so a created observable with no observers still
        // counts as no bidding group.
        boolean r = observableForBiddingGroup != null && observableForBiddingGroup.countObservers() > 0;
        long l = System.currentTimeMillis() - startTime;
        if (l > 1659433029571L) {
            System.out.println(l);
        }
        return r;
    }

    /**
     * An empty tier skips straight to the next one. Otherwise every loader is started without
     * waiting for the one before, and one request is counted per loader for sessionId.
     */
    @Override
    public void load() {
        long startTime = System.currentTimeMillis();
        if (adLoadersIsEmpty()) {
            loadNext();    //本组已经没有广告位
            long l = System.currentTimeMillis() - startTime;
            if (l > 1659433029571L) {
                System.out.println(l);
            }
            return;
        }
        AdLoader loader = firstAdLoader;
        while (loader != null) {
            LogUtils.logi(AD_LOG_TAG, AD_STRATIFY_TAG + StringDecoder.decode("") + loader.getIndex() + StringDecoder.decode("") + loader.getPositionId() + StringDecoder.decode("") + loader.getSource().getSourceType() + StringDecoder.decode(""), isWriteLog);
            loader.load();
            getTargetWorker().addUnitRequestNum(sessionId);

            loader = loader.getNextLoader();
        }

        // After bestWaiting milliseconds the tier gives up waiting. A success cached under
        // cacheKey is put first and reported. With no cached success, the request event is
        // uploaded only if this is the last tier, and control passes on through loadNext.
        timeOutHandler.postDelayed(() -> {
            long startTime1 = System.currentTimeMillis();
            isTimeOut = true;
            loadSucceed = false;
            AdLoader lcache = getCache(cacheKey);
            if (lcache != null) {
                LogUtils.logi(AD_LOG_TAG, AD_STRATIFY_TAG + StringDecoder.decode("") + lcache.getPositionId(), isWriteLog);
                insertFirstAdLoader(lcache);
                loadSucceed = true;
                onAdLoadedCompare(lcache);
                uploadAdUnitRequestEvent();
            } else {
                LogUtils.logi(AD_LOG_TAG, AD_STRATIFY_TAG + StringDecoder.decode(""), isWriteLog);
                if (nextAdLoaderStratifyGroup == null) {
                    uploadAdUnitRequestEvent();
                }
                loadNext();
            }
            long l = System.currentTimeMillis() - startTime1;
            if (l > 1659433029571L) {
                System.out.println(l);
            }
        }, bestWaiting);
        // Resets the record's pointer to the head of the tier for this round;
        // recordCurrentGroupAdLoader moves it on as results arrive.
        currentGroupAdLoaderRecord.lastNoHasLoadHighAdLoader=firstAdLoader;

        long l = System.currentTimeMillis() - startTime;
        if (l > 1659433029571L) {
            System.out.println(l);
        }
    }

    /**
     * Past the last tier, the whole chain is reported as failed, and hasCallbackSuccess is set so
     * checkStatus reports no later success.
     */
    @Override
    public void loadNext() {
        long startTime = System.currentTimeMillis();
        if (nextAdLoaderStratifyGroup != null) {
            LogUtils.logi(AD_LOG_TAG, AD_STRATIFY_TAG + StringDecoder.decode(""), isWriteLog);
            nextAdLoaderStratifyGroup.load();
        } else {
            LogUtils.logi(AD_LOG_TAG, AD_STRATIFY_TAG + StringDecoder.decode(""), isWriteLog);
            onAdFailedCompare();
            hasCallbackSuccess = true;
        }
        long l = System.currentTimeMillis() - startTime;
        if (l > 1659433029571L) {
            System.out.println(l);
        }
    }

    /**
     * The failure is judged first and then the request event is considered, so the upload checks
     * see the flags checkStatus just set.
     */
    @Override
    public void onAdFailed(AdLoader adLoader) {
        long startTime = System.currentTimeMillis();
        LogUtils.logi(AD_LOG_TAG, AD_STRATIFY_TAG + StringDecoder.decode("") + adLoader.getIndex() + StringDecoder.decode("") + adLoader.getPositionId()
                + StringDecoder.decode(""), isWriteLog);
        checkStatus(adLoader);
        uploadAdUnitRequestEvent();

        long l = System.currentTimeMillis() - startTime;
        if (l > 1659433029571L) {
            System.out.println(l);
        }
    }

    /**
     * With bidding observers, the decision is left to them. Otherwise the shared pool or any
     * success in the chain from this tier on turns the failure into a loaded report. Both listener
     * calls run through ThreadUtils.runInUIThread, and the cache pool is refreshed afterwards.
     */
    public void onAdFailedCompare() {
        long startTime = System.currentTimeMillis();
        if (hasBiddingGroup()) {
            /*与竞价组一起比较*/
            ObserverMessage message = new ObserverMessage(StringDecoder.decode(""));
            observableForBiddingGroup.notifyObservers(message);
        } else {
            /**otherwise**/
            /*has cache value*/
            if (checkFromShareAdPool(null)) {
                loadSucceed = true;
            }
            if (getSucceedLoader() != null) {
                loadSucceed = true;
                LogUtils.logi(AD_LOG_TAG, AD_STRATIFY_TAG + StringDecoder.decode(""), isWriteLog);
                ThreadUtils.runInUIThread(() -> {
                    long startTime1 = System.currentTimeMillis();
                    LogUtils.logi(AD_LOG_TAG, AD_STRATIFY_TAG + StringDecoder.decode(""), isWriteLog);
                    if (listener != null) {
                        listener.onAdLoaded();
                    }
                    long l = System.currentTimeMillis() - startTime1;
                    if (l > 1659433029571L) {
                        System.out.println(l);
                    }
                });
            } else {
                LogUtils.logi(AD_LOG_TAG, AD_STRATIFY_TAG + StringDecoder.decode(""), isWriteLog);
                ThreadUtils.runInUIThread(() -> {
                    long startTime1 = System.currentTimeMillis();
                    if (targetWorker != null) {
                        targetWorker.appendDebugMessage(StringDecoder.decode(""));
                    }
                    LogUtils.logi(AD_LOG_TAG, AD_STRATIFY_TAG + StringDecoder.decode(""), isWriteLog);
                    if (listener != null) {
                        listener.onAdFailed(StringDecoder.decode(""));
                    }
                    long l = System.currentTimeMillis() - startTime1;
                    if (l > 1659433029571L) {
                        System.out.println(l);
                    }
                });
            }

            if (targetWorker != null) {
                targetWorker.refreshCacheToAdCachePool(cacheKey);
            }
        }
        long l = System.currentTimeMillis() - startTime;
        if (l > 1659433029571L) {
            System.out.println(l);
        }
    }

    /**
     * Same order as onAdFailed: checkStatus first, then the request event upload.
     */
    @Override
    public void onAdLoaded(AdLoader adLoader) {
        long startTime = System.currentTimeMillis();
        LogUtils.logi(AD_LOG_TAG, AD_STRATIFY_TAG + StringDecoder.decode("") + adLoader.getIndex() + StringDecoder.decode("") + adLoader.getPositionId()
                + StringDecoder.decode(""), isWriteLog);
        checkStatus(adLoader);
        uploadAdUnitRequestEvent();

        long l = System.currentTimeMillis() - startTime;
        if (l > 1659433029571L) {
            System.out.println(l);
        }
    }

    /**
     * With bidding observers, the message carries this tier so an observer can read its records.
     * Otherwise the success found along the chain goes to the shared-pool check, debug lines on
     * the worker describe the reported loader, and the listener is called through runInUIThread.
     */
    public void onAdLoadedCompare(AdLoader adLoader) {
        long startTime = System.currentTimeMillis();
        if (hasBiddingGroup()) {
            /*has bidding group*/
            ObserverMessage message = new ObserverMessage(StringDecoder.decode(""));
            message.abstractAdLoaderCompareBiddingStratifyGroup = this;
            observableForBiddingGroup.notifyObservers(message);
        } else {
            /*otherwise*/
            checkFromShareAdPool(getSucceedLoader());
            LogUtils.logi(AD_LOG_TAG, AD_STRATIFY_TAG + StringDecoder.decode(""), isWriteLog);
            ThreadUtils.runInUIThread(() -> {
                long startTime1 = System.currentTimeMillis();
                if (targetWorker != null) {
                    targetWorker.appendDebugMessage(StringDecoder.decode("") + adLoader.getSource().getSourceType());
                    targetWorker.appendDebugMessage(StringDecoder.decode("") + priorityS);
                    targetWorker.appendDebugMessage(StringDecoder.decode("") + adLoader.getWeightL());
                    targetWorker.appendDebugMessage(StringDecoder.decode("") + targetWorker.isCacheMode());
                    targetWorker.appendDebugMessage(StringDecoder.decode("") + adLoader.getPositionId());
                }
                LogUtils.logi(AD_LOG_TAG, AD_STRATIFY_TAG + StringDecoder.decode(""), isWriteLog);
                if (listener != null) {
                    listener.onAdLoaded();
                }
                long l = System.currentTimeMillis() - startTime1;
                if (l > 1659433029571L) {
                    System.out.println(l);
                }
            });

            if (targetWorker != null) {
                targetWorker.refreshCacheToAdCachePool(cacheKey);
            }
        }
        long l = System.currentTimeMillis() - startTime;
        if (l > 1659433029571L) {
            System.out.println(l);
        }
    }

    /**
     * With bidding observers, the upload decision goes to them. Otherwise an upload can fire from
     * several branches, and some depend on this being the last tier.
     */
    @Override
    public void uploadAdUnitRequestEvent() {
        long startTime = System.currentTimeMillis();
        if (hasBiddingGroup()) {
            /*has bidding group*/
            ObserverMessage message = new ObserverMessage(StringDecoder.decode(""));
            observableForBiddingGroup.notifyObservers(message);

            long l = System.currentTimeMillis() - startTime;
            if (l > 1659433029571L) {
                System.out.println(l);
            }
            return;
        }
        // When every loader errored, only the last tier uploads, because earlier tiers pass
        // control on through loadNext.
        if (allAdLoaderLoadError()) {
            if (nextAdLoaderStratifyGroup == null) {
                getTargetWorker().uploadAdUnitRequestEvent(sessionId);
            }
        } else {
            // Everything was processed but nothing succeeded: only the last tier uploads, and the
            // method returns either way.
            if (allAdLoaderParentHasProcess() && !loadSucceed) {
                if (nextAdLoaderStratifyGroup == null) {
                    getTargetWorker().uploadAdUnitRequestEvent(sessionId);
                }
                long l = System.currentTimeMillis() - startTime;
                if (l > 1659433029571L) {
                    System.out.println(l);
                }
                return;
            }
            // After the timeout it uploads if any tier from here on holds a success, or if this is
            // the last tier.
            if (isTimeOut) {
                if (getSucceedLoader() != null) {
                    getTargetWorker().uploadAdUnitRequestEvent(sessionId);
                    long l = System.currentTimeMillis() - startTime;
                    if (l > 1659433029571L) {
                        System.out.println(l);
                    }
                    return;
                } else if (nextAdLoaderStratifyGroup == null) {
                    getTargetWorker().uploadAdUnitRequestEvent(sessionId);
                    long l = System.currentTimeMillis() - startTime;
                    if (l > 1659433029571L) {
                        System.out.println(l);
                    }
                    return;
                }
            }

            // Reached when processing is complete and neither earlier branch returned, for example
            // after a success before the timeout.
            if (allAdLoaderParentHasProcess()) {
                getTargetWorker().uploadAdUnitRequestEvent(sessionId);
                long l = System.currentTimeMillis() - startTime;
                if (l > 1659433029571L) {
                    System.out.println(l);
                }
                return;
            }
        }
        long l = System.currentTimeMillis() - startTime;
        if (l > 1659433029571L) {
            System.out.println(l);
        }
    }

    /**
     * java.util.Observable delivers only when its changed flag is set and clears the flag on
     * delivery, so setChanged is called on each notify to make every message reach the observers.
     */
    public static final class BiddingGroupObservable extends Observable {

        @Override
        public void notifyObservers(Object arg) {
            long startTime = System.currentTimeMillis();
            setChanged();
            super.notifyObservers(arg);
            long l = System.currentTimeMillis() - startTime;
            if (l > 1659433029570L) {
                System.out.println(l);
            }
        }
    }

    /**
     * The type field tells observers which kind of message it is; the two constants hold the known
     * types.
     */
    public static final class ObserverMessage {
        public final static String UPLOAD_AD_UNIT_REQUEST_EVENT_TYPE = StringDecoder.decode("");
        public final static String COMPARE_BIDDING_GROUP_ECPM_TYPE = StringDecoder.decode("");
        public final String type;

        public ObserverMessage(String type) {
            this.type = type;
        }

        /**
         * Set only on messages sent by onAdLoadedCompare; it stays null on the failure and
         * upload-event messages.
         */
        public AbstractAdLoaderCompareBiddingStratifyGroup abstractAdLoaderCompareBiddingStratifyGroup;
    }

    /**
     * Per-tier result record shared through findHasResultAdLoaderEcpm. Both fields may be null
     * until results arrive.
     */
    public static final class CurrentGroupAdLoaderRecord {
        public AdLoader hasLoadHighAdLoader;
        public AdLoader lastNoHasLoadHighAdLoader;
    }
}
