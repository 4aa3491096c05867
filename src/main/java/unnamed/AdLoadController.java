/*
 * Coordinates a set of ad loaders that load in parallel and weighs their best result against a
 * fallback loader from an external source chain. startLoad starts the chain, every loader and a
 * timeout. Each loader result goes through onLoaderResult, which keeps the highest-eCPM success
 * selected and, once the batch is finished or the timeout fires, schedules processLoadResult on
 * the UI thread. processLoadResult compares the runtime winner with the chain's top loader,
 * reports bidding wins and losses, and either notifies the listener or loads a server-to-server
 * winner under a second timeout. Shared flags gate every step, and the chain reports back through
 * update.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Looper;

import com.telmeno.core.adcore.ad.loader.AdLoader;
import com.telmeno.core.base.utils.log.LogUtils;
import com.telmeno.core.base.utils.thread.ThreadUtils;

import java.util.Observable;
import java.util.Observer;

/** Source-group controller aggregating loaders, timeouts, bidding and fallback decisions. */
public abstract class AdLoadController extends AdChainNode implements Observer {
    /**
     * External chain started alongside the loaders; when null, startLoad marks the source as
     * loaded with nothing to fall back on.
     */
    public AdLoaderChain sourceGroup;
    /**
     * Chain carried by the latest source event; uploadAdUnitRequest also waits for this chain to
     * finish.
     */
    public AdLoaderChain lastSourceGroup;
    public boolean sourceLoaded;
    public boolean noFallbackAvailable;
    /**
     * Set by onTimeout; after it, onLoaderResult ignores further results except those of the
     * pending bidding winner.
     */
    public boolean timeoutReached;
    public boolean loadFinished;
    public boolean biddingTimedOut;
    /**
     * Set by resetForFallback so the next processing pass ignores runtime winners and falls back
     * to topLoader.
     */
    private boolean skipCurrentLoader;
    /**
     * Set when the chosen winner is a server-to-server bidder; it decides whether the winner must
     * still load its ad and changes when the request is uploaded.
     */
    private boolean hasBiddingWin;
    /**
     * Current loader of the source chain, used both as the price to beat and as the fallback to
     * show.
     */
    public AdLoader topLoader;
    /**
     * Server-to-server winner whose ad is being loaded after bidding; its result is matched in
     * onLoaderResult.
     */
    private AdLoader pendingBiddingLoader;
    /**
     * Guards notifyBiddingLoss so that losses are reported at most once.
     */
    private boolean biddingDone = false;
    /**
     * Both timeouts are posted here, so removeCallbacksAndMessages(null) cancels whichever one is
     * pending.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    public AdLoadController(AdChainParams controllerConfig) {
        super(controllerConfig);
    }

    /**
     * True only when every loader has a result and none succeeded; a server-to-server bidder that
     * got a price counts as still alive. An empty list returns true.
     */
    private boolean allLoadersFailed() {
        AdLoader loader = this.firstLoader;
        while (loader != null) {
            if (loader.isBiddingMode() && loader.isBiddingModeS2s() && loader.isBiddingStatusS2sGetPriceSuccess()) return false;
            if (!loader.mHasLoadResult) return false;
            if (loader.loadSucceed) return false;
            loader = loader.getNextLoader();
        }
        return true;
    }

    /**
     * Linear scan over the successful loaders with a non-null price, using strict greater-than so
     * ties keep the earlier loader. For example, prices 5, 8, 8 select the second loader. Returns
     * null when nothing succeeded.
     */
    private AdLoader findHighestLoader() {
        if (this.firstLoader == null) return null;
        AdLoader loader = this.firstLoader;
        AdLoader highestLoader = null;
        while (loader != null) {
            if (isLoaderSucceed(loader)) {
                if ((highestLoader == null && loader.curADSourceEcpmPrice != null) || (loader.curADSourceEcpmPrice != null && loader.curADSourceEcpmPrice > highestLoader.curADSourceEcpmPrice)) highestLoader = loader;
            }
            loader = loader.getNextLoader();
        }
        return highestLoader;
    }

    /**
     * Finds the runner-up price that the winner is reported as beating. A server-to-server bidder
     * with a price counts even before it loads and is returned at once if nothing was found yet or
     * if it outbids the best so far. For example, with A excluded, B loaded at 6, then bidder C at
     * 7, C is returned.
     */
    private AdLoader findHighestExcluding(AdLoader excludedLoader) {
        if (this.firstLoader == null) return null;
        AdLoader loader = this.firstLoader;
        AdLoader highestLoader = null;
        while (loader != null) {
            if (loader != excludedLoader) {
                if (loader.isBiddingMode() && loader.isBiddingModeS2s()) {
                    if (highestLoader == null && loader.curADSourceEcpmPrice != null) return loader;
                    if (loader.curADSourceEcpmPrice != null && loader.curADSourceEcpmPrice > highestLoader.curADSourceEcpmPrice) return loader;
                }
                if (loader.mHasLoadResult && loader.loadSucceed) {
                    if ((highestLoader == null && loader.curADSourceEcpmPrice != null) || (loader.curADSourceEcpmPrice != null && loader.curADSourceEcpmPrice > highestLoader.curADSourceEcpmPrice)) highestLoader = loader;
                }
            }
            loader = loader.getNextLoader();
        }
        return highestLoader;
    }

    private boolean hasSucceedLoader() {
        return findHighestLoader() != null;
    }

    /**
     * Disables the failed loader, clears the result and both finish flags, and sets
     * skipCurrentLoader, so the rerun in processLoadResult ends in the no-runtime-winner branch.
     */
    private void resetForFallback(AdLoader disabledLoader) {
        if (disabledLoader != null) disableLoader(disabledLoader);
        this.resultReady = false; this.loadFinished = false; this.skipCurrentLoader = true; scheduleProcess();
    }

    /**
     * Records the source chain's outcome; a null chain or a null current loader means there is no
     * fallback. It reprocesses only if the runtime batch has already finished; otherwise the last
     * loader result triggers processing.
     */
    private void applySource(AdLoaderChain sourceGroup) {
        this.lastSourceGroup = sourceGroup; this.sourceLoaded = true;
        if (sourceGroup == null) { this.noFallbackAvailable = true; } else { this.topLoader = sourceGroup.getCurrentLoader(); this.noFallbackAvailable = this.topLoader == null; }
        if (isLoadFinished()) { scheduleProcess(); } else { LogUtils.logi(this.logTag, this.logPrefix + StringDecoder.decode(""), logEnabled); }
    }

    /**
     * Tells each bidding loader other than the winner that it lost: server-to-server bidders
     * always, others only when they loaded successfully. With no winner it returns before setting
     * biddingDone, so a later call can still report.
     */
    private void notifyBiddingLoss() {
        if (this.biddingDone) return;
        LogUtils.logi(this.logTag, this.logPrefix + StringDecoder.decode(""));
        if (this.firstLoader == null) return;
        AdLoader winnerLoader = getBiddingSucceedLoader();
        if (winnerLoader == null) return;
        for (AdLoader loader = this.firstLoader; loader != null; loader = loader.getNextLoader()) {
            if (loader == winnerLoader || !loader.isBiddingMode()) continue;
            if (loader.isBiddingModeS2s()) {
                loader.biddingECPMLoss(winnerLoader);
            } else if (loader.mHasLoadResult && loader.loadSucceed) {
                loader.biddingECPMLoss(winnerLoader);
            }
        }
        markLoadFailed(false); selectLoader(winnerLoader);
        LogUtils.logi(this.logTag, this.logPrefix + StringDecoder.decode(""));
        this.biddingDone = true;
    }

    /**
     * Used once a pending server-to-server winner has loaded; it appends the selected loader's
     * details to the worker's debug log before notifying the listener.
     */
    private void notifyAdLoaded() {
        if (this.adWorker != null) {
            AdLoader finalSelectedLoader = getCurrentLoader();
            if (finalSelectedLoader != null) {
                this.adWorker.appendDebugMessage(StringDecoder.decode("") + finalSelectedLoader.getSource().getSourceType());
                this.adWorker.appendDebugMessage(StringDecoder.decode("") + finalSelectedLoader.getPriorityS());
                this.adWorker.appendDebugMessage(StringDecoder.decode("") + finalSelectedLoader.getWeightL());
                this.adWorker.appendDebugMessage(StringDecoder.decode("") + this.adWorker.isCacheMode());
                this.adWorker.appendDebugMessage(StringDecoder.decode("") + finalSelectedLoader.getPositionId());
            }
        }
        if (this.adListener != null) {
            LogUtils.logi(this.logTag, this.logPrefix + StringDecoder.decode(""), logEnabled);
            this.adListener.onAdLoaded();
        }
    }

    /**
     * Runs on the UI thread through scheduleProcess. After loading has finished, a pass only puts
     * topLoader into its parent group's cache when something else was shown, so the unused
     * fallback stays available.
     */
    private void processLoadResult() {
        if (this.loadFinished) {
            if (this.topLoader == null) return;
            AdLoader currentSucceededLoader = getCurrentLoader();
            if (currentSucceededLoader == null || currentSucceededLoader != this.topLoader) {
                if (this.topLoader.getParentAdLoaderStratifyGroup() != null) {
                    this.topLoader.getParentAdLoaderStratifyGroup().cacheLoader(cacheKey, this.topLoader);
                    if (this.topLoader.getTargetWorker() != null) this.topLoader.getTargetWorker().refreshCacheToAdCachePool(cacheKey);
                }
            }
            return;
        }
        // Nothing is decided until a timeout fires or the whole batch has finished.
        if (!this.timeoutReached && !this.biddingTimedOut && !isLoadFinished()) {
            LogUtils.logi(this.logTag, this.logPrefix + StringDecoder.decode(""), logEnabled);
            return;
        }
        LogUtils.logi(this.logTag, this.logPrefix + StringDecoder.decode(""));
        // After a bidding fallback, skipCurrentLoader forces null here, so the fallback branch
        // below shows topLoader or reports failure.
        AdLoader highestLoader = this.skipCurrentLoader ? null : findHighestLoader();
        if (highestLoader == null) { LogUtils.logi(this.logTag, this.logPrefix + StringDecoder.decode("")); }
        else { LogUtils.logi(this.logTag, this.logPrefix + StringDecoder.decode("") + highestLoader.getPositionId() + StringDecoder.decode("") + highestLoader.getEcpmByProperty()); }
        double runtimeBiddingEcpm = 0.0D; AdLoader runtimeBiddingLoader = null; boolean hasRuntimeBidding = false;
        // The source has not reported yet, so the runtime best is compared directly with the
        // chain's selection. For example, runtime 12 against current 10 proceeds, with current as
        // the beaten loader. Runtime 8 against an unloaded current 10 and next 6 proceeds against
        // next. Against a loaded current 10 it returns and waits for applySource.
        if (!this.sourceLoaded) {
            LogUtils.logi(this.logTag, this.logPrefix + StringDecoder.decode(""), logEnabled);
            if (highestLoader != null && this.sourceGroup != null) {
                AdLoaderChain.LoaderSelection loaderSelection = this.sourceGroup.getSelection();
                AdLoader externalLoader = loaderSelection.current; runtimeBiddingLoader = loaderSelection.next; runtimeBiddingEcpm = highestLoader.getEcpm();
                if (externalLoader != null) {
                    double externalEcpm = externalLoader.getEcpm();
                    LogUtils.logi(this.logTag, this.logPrefix + StringDecoder.decode("") + externalLoader.getPositionId() + StringDecoder.decode("") + externalEcpm);
                    if (runtimeBiddingEcpm >= externalEcpm) { LogUtils.logi(this.logTag, this.logPrefix + StringDecoder.decode("")); hasRuntimeBidding = true; }
                    else if (!externalLoader.loadSucceed) {
                        // Without a fallback candidate the runtime-bidding path still proceeds, with no loader to compare against
                        if (runtimeBiddingLoader == null) { LogUtils.logi(this.logTag, this.logPrefix + StringDecoder.decode("")); externalLoader = null; hasRuntimeBidding = true; }
                        else { double tryWorkEcpm = runtimeBiddingLoader.getEcpm(); LogUtils.logi(this.logTag, this.logPrefix + StringDecoder.decode("") + runtimeBiddingLoader.getPositionId() + StringDecoder.decode("") + tryWorkEcpm); if (runtimeBiddingEcpm >= tryWorkEcpm) { LogUtils.logi(this.logTag, this.logPrefix + StringDecoder.decode("")); externalLoader = runtimeBiddingLoader; hasRuntimeBidding = true; } else { externalLoader = null; } }
                    } else { externalLoader = null; }
                    // Now holds the loader the runtime best beat, or null; it is used below as the
                    // second price.
                    runtimeBiddingLoader = externalLoader;
                } else if (runtimeBiddingLoader != null) {
                    double tryWorkEcpm = runtimeBiddingLoader.getEcpm(); LogUtils.logi(this.logTag, this.logPrefix + StringDecoder.decode("") + runtimeBiddingLoader.getPositionId() + StringDecoder.decode("") + tryWorkEcpm); if (runtimeBiddingEcpm >= tryWorkEcpm) { LogUtils.logi(this.logTag, this.logPrefix + StringDecoder.decode("")); hasRuntimeBidding = true; }
                } else { runtimeBiddingLoader = null; }
            } else { runtimeBiddingLoader = null; }
            if (!hasRuntimeBidding) return;
        }
        if (highestLoader != null) {
            LogUtils.logi(this.logTag, this.logPrefix + StringDecoder.decode(""), logEnabled);
            // Normal comparison with a known fallback, by property eCPM, with ties going to the
            // runtime winner. For example, highest 9 against top 7 wins and reports the runner-up
            // if it is above 7, say 8, otherwise topLoader. If the top loader is higher, the
            // result is marked ready and topLoader is shown.
            if (!hasRuntimeBidding && (!this.sourceLoaded || !this.noFallbackAvailable)) {
                LogUtils.logi(this.logTag, this.logPrefix + StringDecoder.decode("") + highestLoader.getEcpmByProperty() + StringDecoder.decode("") + this.topLoader.getEcpmByProperty(), logEnabled);
                if (highestLoader.getEcpmByProperty() >= this.topLoader.getEcpmByProperty()) { LogUtils.logi(this.logTag, this.logPrefix + StringDecoder.decode(""), logEnabled); AdLoader currentSecondLoader = findHighestExcluding(highestLoader); AdLoader fallbackDisplayLoader = this.topLoader; highestLoader.biddingECPMWin(currentSecondLoader == null || !(currentSecondLoader.getEcpmByProperty() > this.topLoader.getEcpmByProperty()) ? fallbackDisplayLoader : currentSecondLoader); if (highestLoader.isBiddingMode() && highestLoader.isBiddingModeS2s()) this.hasBiddingWin = true; selectLoader(highestLoader); }
                else { LogUtils.logi(this.logTag, this.logPrefix + StringDecoder.decode(""), logEnabled); this.resultReady = true; AdLoader fallbackDisplayLoader = this.topLoader; if (fallbackDisplayLoader != null) { AdChainNode parentAdLoaderStratifyGroup = fallbackDisplayLoader.getParentAdLoaderStratifyGroup(); if (parentAdLoaderStratifyGroup != null) parentAdLoaderStratifyGroup.applyLoaderState(this.topLoader, false); } selectLoader(this.topLoader); }
            } else {
                // Reached when runtime bidding already decided the winner or when the source has
                // nothing to fall back on.
                if (hasRuntimeBidding) { LogUtils.logi(this.logTag, this.logPrefix + StringDecoder.decode(""), logEnabled); }
                if (this.sourceLoaded && this.noFallbackAvailable) { LogUtils.logi(this.logTag, this.logPrefix + StringDecoder.decode(""), logEnabled); }
                AdLoader currentSecondLoader = findHighestExcluding(highestLoader);
                // The second price is the runtime bidding loader only if it has a result and beats
                // the runner-up (or there is no runner-up); otherwise it is the runner-up, which
                // may be null.
                highestLoader.biddingECPMWin(runtimeBiddingLoader == null || !runtimeBiddingLoader.mHasLoadResult || (currentSecondLoader != null && !(runtimeBiddingLoader.getEcpmByProperty() > currentSecondLoader.getEcpmByProperty())) ? currentSecondLoader : runtimeBiddingLoader);
                if (highestLoader.isBiddingMode() && highestLoader.isBiddingModeS2s()) this.hasBiddingWin = true;
                selectLoader(highestLoader);
            }
        } else {
            LogUtils.logi(this.logTag, this.logPrefix + StringDecoder.decode(""), logEnabled);
            // With no runtime success and no fallback, the load ends here: success is reported
            // only if getCurrentLoader still finds a loader, otherwise failure.
            if (this.noFallbackAvailable) {
                setResultLoader(null);
                if (getCurrentLoader() != null) {
                    LogUtils.logi(this.logTag, this.logPrefix + StringDecoder.decode(""), logEnabled);
                    ThreadUtils.runInUIThread(() -> notifyAdLoadedOnUi());
                } else {
                    LogUtils.logi(this.logTag, this.logPrefix + StringDecoder.decode("") + this.adPositionId, logEnabled);
                    LogUtils.logi(this.logTag, this.logPrefix + StringDecoder.decode(""), logEnabled);
                    ThreadUtils.runInUIThread(() -> notifyAdFailed());
                }
                uploadAdUnitRequest(); this.loadFinished = true;
                if (this.adWorker != null) this.adWorker.refreshCacheToAdCachePool(cacheKey);
                return;
            } else {
                // A fallback exists, so the result is marked ready and topLoader is shown instead.
                LogUtils.logi(this.logTag, this.logPrefix + StringDecoder.decode("") + this.adPositionId, logEnabled); this.resultReady = true;
                AdLoader fallbackDisplayLoader = this.topLoader;
                if (fallbackDisplayLoader != null) { AdChainNode parentAdLoaderStratifyGroup = fallbackDisplayLoader.getParentAdLoaderStratifyGroup(); if (parentAdLoaderStratifyGroup != null) parentAdLoaderStratifyGroup.applyLoaderState(this.topLoader, false); }
                selectLoader(this.topLoader);
            }
        }
        notifyBiddingLoss();
        // A server-to-server winner that has not loaded its ad yet is loaded now under a second
        // timeout. loadFinished makes later passes only cache topLoader, and the outcome arrives
        // in onLoaderResult as the pending loader.
        if (this.hasBiddingWin) {
            AdLoader pendingSelectedLoader = getBiddingSucceedLoader();
            if (pendingSelectedLoader instanceof BaseAdWorker2 && pendingSelectedLoader.isBiddingMode() && pendingSelectedLoader.isBiddingModeS2s() && !pendingSelectedLoader.loadSucceed) {
                this.pendingBiddingLoader = pendingSelectedLoader; this.loadFinished = true;
                mainHandler.postDelayed(() -> onBiddingTimeout(), timeoutMillis);
                ((BaseAdWorker2) this.pendingBiddingLoader).loadWinnerAd();
                return;
            }
        }
        AdLoader finalSelectedLoader = getCurrentLoader();
        // Only bidding or multilevel selections hand the display and cache loaders to the
        // subclass.
        if (finalSelectedLoader != null && (finalSelectedLoader.isBiddingMode() || finalSelectedLoader.isMultilevelMode())) applyLoaders(finalSelectedLoader, this.topLoader);
        uploadAdUnitRequest(); setResultLoader(finalSelectedLoader);
        LogUtils.logi(this.logTag, this.logPrefix + StringDecoder.decode(""), logEnabled);
        ThreadUtils.runInUIThread(() -> notifyAdLoadedWithDebug());
        this.loadFinished = true;
        if (this.adWorker != null) this.adWorker.refreshCacheToAdCachePool(cacheKey);
    }

    /**
     * Marks the result ready only if something succeeded, then processes anyway; results that
     * arrive later are ignored.
     */
    private void onTimeout() {
        this.timeoutReached = true;
        LogUtils.logi(this.logTag, this.logPrefix + StringDecoder.decode(""), logEnabled);
        this.resultReady = hasSucceedLoader(); scheduleProcess();
    }

    private void notifyAdLoadedOnUi() {
        LogUtils.logi(this.logTag, this.logPrefix + StringDecoder.decode(""), logEnabled);
        if (this.adListener != null) this.adListener.onAdLoaded();
    }

    private void notifyAdFailed() {
        if (this.adWorker != null) this.adWorker.appendDebugMessage(StringDecoder.decode(""));
        LogUtils.logi(this.logTag, this.logPrefix + StringDecoder.decode(""), logEnabled);
        if (this.adListener != null) this.adListener.onAdFailed(StringDecoder.decode(""));
    }

    /**
     * The pending winner did not report in time, so it is disabled and processing reruns toward
     * topLoader; a late result from it is dropped because biddingTimedOut is set.
     */
    private void onBiddingTimeout() {
        this.biddingTimedOut = true;
        LogUtils.logi(this.logTag, this.logPrefix + StringDecoder.decode(""), logEnabled);
        resetForFallback(this.pendingBiddingLoader);
    }

    private void notifyAdLoadedWithDebug() {
        AdLoader finalSelectedLoader = getCurrentLoader();
        if (this.adWorker != null && finalSelectedLoader != null) {
            this.adWorker.appendDebugMessage(StringDecoder.decode("") + finalSelectedLoader.getSource().getSourceType());
            this.adWorker.appendDebugMessage(StringDecoder.decode("") + finalSelectedLoader.getPriorityS());
            this.adWorker.appendDebugMessage(StringDecoder.decode("") + finalSelectedLoader.getWeightL());
            this.adWorker.appendDebugMessage(StringDecoder.decode("") + this.adWorker.isCacheMode());
            this.adWorker.appendDebugMessage(StringDecoder.decode("") + finalSelectedLoader.getPositionId());
        }
        LogUtils.logi(this.logTag, this.logPrefix + StringDecoder.decode(""), logEnabled);
        if (this.adListener != null) this.adListener.onAdLoaded();
    }

    /**
     * The source chain starts first; without one, the load immediately records that there is no
     * fallback. Each loader load counts as one unit request, and the timeout is posted only after
     * every load has begun.
     */
    @Override
    public void startLoad() {
        if (this.sourceGroup != null) this.sourceGroup.startLoad();
        else { this.noFallbackAvailable = true; this.sourceLoaded = true; }
        if (shouldSkipLoading()) { refreshLoaders(); return; }
        AdLoader loader = this.firstLoader;
        while (loader != null) {
            LogUtils.logi(this.logTag, this.logPrefix + StringDecoder.decode("") + loader.getIndex() + StringDecoder.decode("") + loader.getPositionId() + StringDecoder.decode("") + loader.getSource().getSourceType() + StringDecoder.decode(""), logEnabled);
            loader.load(); getRequestStat().addUnitRequestNum(unitRequestKey);
            loader = loader.getNextLoader();
        }
        this.mainHandler.postDelayed(() -> onTimeout(), timeoutMillis);
    }

    @Override
    public void refreshLoaders() {
        this.resultReady = false; scheduleProcess();
    }

    @Override
    public void onLoaderLoaded(AdLoader workerNode) {
        LogUtils.logi(this.logTag, this.logPrefix + StringDecoder.decode("") + workerNode.getIndex() + StringDecoder.decode("") + workerNode.getPositionId() + StringDecoder.decode(""), logEnabled);
        onLoaderResult(workerNode); uploadAdUnitRequest();
    }

    @Override
    @SuppressLint("DefaultLocale")
    public void onLoaderReady(AdLoader workerNode) {
        LogUtils.logi(this.logTag, String.format(StringDecoder.decode(""), this.logPrefix, workerNode.getIndex(), workerNode.curADSourceEcpmPrice, workerNode.getPositionId(), workerNode.getSource().getSourceType()), logEnabled);
        onLoaderResult(workerNode); uploadAdUnitRequest();
    }

    /**
     * Uploads nothing until the source chain has finished. With a bidding win, it uploads once a
     * final loader is set after loading ends, or after a fallback reset once the batch is
     * finished.
     */
    @Override
    public void uploadAdUnitRequest() {
        if (this.lastSourceGroup != null) { if (!this.sourceLoaded || !this.lastSourceGroup.isLoadFinished()) return; }
        else if (!this.sourceLoaded) return;
        if (this.hasBiddingWin) {
            if (this.loadFinished && getCurrentLoader() != null) { getRequestStat().uploadAdUnitRequestEvent(unitRequestKey); return; }
            if (!this.skipCurrentLoader) return;
        }
        if (!isLoadFinished()) return;
        getRequestStat().uploadAdUnitRequestEvent(unitRequestKey);
    }

    /**
     * A server-to-server bidder counts as a success once it has a price and has not yet reported a
     * load or fail callback, even before its ad loads; any other loader needs a successful result.
     */
    public boolean isLoaderSucceed(AdLoader loader) {
        if (loader.isBiddingMode() && loader.isBiddingModeS2s() && loader.isBiddingStatusS2sGetPriceSuccess() && !loader.hasCallBackADLoadORADFailed) return true;
        return loader.mHasLoadResult && loader.loadSucceed;
    }

    public void onLoaderProcessed(AdLoader loader) {
        loader.markParentHasProcess(); onLoaderResult(loader);
    }

    /**
     * Central result handler. The pending bidding winner is handled first: on success it finalizes
     * the load; on failure it resets toward the fallback and then falls through to the checks
     * below.
     */
    public void onLoaderResult(AdLoader loader) {
        if (shouldSkipLoading()) return;
        if (this.pendingBiddingLoader != null && loader == this.pendingBiddingLoader) {
            if (this.biddingTimedOut) { LogUtils.logi(this.logTag, this.logPrefix + StringDecoder.decode(""), logEnabled); return; }
            if (loader.isBiddingMode() && loader.isBiddingModeS2s()) {
                // Cancels the bidding timeout; this clears every callback on the handler.
                this.mainHandler.removeCallbacksAndMessages(null);
                if (loader.loadSucceed) {
                    recordSucceedLoader(loader); applyLoaders(loader, this.topLoader); setResultLoader(getCurrentLoader());
                    LogUtils.logi(this.logTag, this.logPrefix + StringDecoder.decode(""), logEnabled); ThreadUtils.runInUIThread(() -> notifyAdLoaded());
                    this.loadFinished = true;
                    if (this.adWorker != null) this.adWorker.refreshCacheToAdCachePool(cacheKey);
                    return;
                }
                LogUtils.logi(this.logTag, this.logPrefix + StringDecoder.decode("") + this.pendingBiddingLoader.getPositionId());
                LogUtils.logi(this.logTag, this.logPrefix + StringDecoder.decode("") + this.pendingBiddingLoader.getPositionId(), logEnabled); resetForFallback(this.pendingBiddingLoader);
            }
        }
        if (this.timeoutReached) { LogUtils.logi(this.logTag, this.logPrefix + StringDecoder.decode(""), logEnabled); return; }
        if (isLoaderSucceed(loader)) {
            // Each success reselects the current best, so the selection always tracks the highest
            // price so far.
            if (loader.loadSucceed) recordSucceedLoader(loader); AdLoader insideBiddingWinner = findHighestLoader();
            if (insideBiddingWinner != null) { LogUtils.logi(this.logTag, this.logPrefix + StringDecoder.decode(""), logEnabled); applyLoaderState(insideBiddingWinner, false); selectLoader(insideBiddingWinner); }
            // Once the batch has finished, the timeout is cancelled and processing runs now
            // instead of waiting.
            if (isLoadFinished()) {
                this.mainHandler.removeCallbacksAndMessages(null);
                if (insideBiddingWinner != null) { this.resultReady = true; LogUtils.logi(this.logTag, this.logPrefix + insideBiddingWinner.getPositionId() + StringDecoder.decode("") + insideBiddingWinner.getSource().getSourceType(), logEnabled); }
                scheduleProcess();
            } else LogUtils.logi(this.logTag, this.logPrefix + StringDecoder.decode(""), logEnabled);
            return;
        }
        // A failed result still concludes the batch when an earlier loader succeeded.
        if (isLoadFinished() && hasSucceedLoader()) { this.mainHandler.removeCallbacksAndMessages(null); this.resultReady = true; scheduleProcess(); return; }
        // When every loader has failed, the timeout is cancelled and processing reruns with
        // resultReady false, landing in the no-runtime-winner branch.
        if (allLoadersFailed()) { this.mainHandler.removeCallbacksAndMessages(null); LogUtils.logi(this.logTag, this.logPrefix + StringDecoder.decode(""), logEnabled); markLoadFailed(true); refreshLoaders(); }
    }

    public void scheduleProcess() {
        ThreadUtils.runInUIThread(() -> processLoadResult(), false);
    }

    public abstract void applyLoaders(AdLoader showLoader, AdLoader cacheLoader);

    public AdLoaderChain getSourceGroup() {
        return this.sourceGroup;
    }

    /**
     * Returns null until a result is marked ready.
     */
    public AdLoader getBiddingSucceedLoader() {
        if (this.resultReady && this.firstLoader != null) return this.firstLoader.getSucceedLoaderConsiderS2S();
        return null;
    }

    @Override
    public void release() {
        super.release();
        if (this.sourceGroup != null) this.sourceGroup.release();
        this.mainHandler.removeCallbacksAndMessages(null);
    }

    public void setSourceGroup(AdLoaderChain sourceGroup) {
        this.sourceGroup = sourceGroup;
    }

    /**
     * With loaders present, the head of the list answers. With none, the next candidate from
     * takeNextLoader is selected and the method calls itself again.
     */
    @Override
    public AdLoader getCurrentLoader() {
        if (this.resultReady) {
            if (this.firstLoader != null) return this.firstLoader.getSucceedLoader();
            AdLoader nextBiddingLoader = takeNextLoader(false);
            if (nextBiddingLoader != null) { LogUtils.logi(this.logTag, this.logPrefix + StringDecoder.decode("") + nextBiddingLoader.getPositionId(), logEnabled); selectLoader(nextBiddingLoader); return getCurrentLoader(); }
        }
        return null;
    }

    /**
     * Observer callback from the source chain: one payload reschedules processing and the upload,
     * and another applies the chain carried in the event as the source result.
     */
    @Override
    public void update(Observable observable, Object data) {
        if (data instanceof AdLoaderChain.AdEvent) {
            AdLoaderChain.AdEvent adEvent = (AdLoaderChain.AdEvent) data;
            if (StringDecoder.decode("").equals(adEvent.payload)) { scheduleProcess(); uploadAdUnitRequest(); }
            else if (StringDecoder.decode("").equals(adEvent.payload)) applySource(adEvent.source);
        }
    }
}
