/*
 * Runs one node of a chain of ad-loading nodes over a linked list of AdLoader objects.
 * startLoading starts every loader and posts tryLoadCached on the main thread after delayMillis.
 * Loaders report back through onLoaderSucceeded or onLoaderFailed into onLoaderResult, which
 * updates the selection and then delivers a loader at once, keeps the lowest-weight success in
 * retryTarget, or hands work to the parent via loadFromParent; a root node ends in
 * finishWithResult. The flags loading, hasSucceed and terminated, plus the handler queue, decide
 * which path may still deliver. Once an AdLoadController observes the node, results go out as
 * AdEvent broadcasts instead of listener callbacks.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import com.telmeno.core.adcore.ad.loader.AdLoader;
import com.telmeno.core.adcore.core.AdWorker;
import com.telmeno.core.base.utils.log.LogUtils;
import com.telmeno.core.base.utils.thread.ThreadUtils;

import java.util.Observable;

/**
 * 以{@code AdLoader} 链表为单位的广告加载控制节点。
 * 本节点无结果时，交由父节点继续加载。
 */
public abstract class AdLoaderChain extends AdChainNode {
    /**
     * 被选择，供展示或回传的loader
     */
    private final LoaderSelection selection = new LoaderSelection();
    /**
     * 已加载成功但未被直接回传的loader，取权重较小者
     */
    private AdLoader retryTarget;

    // 主线程handler。用于延迟任务
    public final Handler handler = new Handler(Looper.getMainLooper());

    // 结果通知的观察者集合
    public ObservableNotifier changeNotifier;

    // 已回传结果，不再继续回传
    public boolean terminated;

    /**
     * Only passes params to AdChainNode; the selection and the main-thread handler are created by
     * the field initializers.
     */
    public AdLoaderChain(AdChainParams params) {
        super(params);
    }

    /**
     * 链表状态选择器.
     * 
     * 选择规则为:
     *   当父节点的选择中存在{@code AdLoader}，则返回父节点的链表状态，否则返回本链表状态
     *
     * @return
     */
    private LoaderSelection resolveSelection() {
        // Recursion climbs through AdLoaderChain ancestors first, so the topmost ancestor whose
        // selection has a current loader wins; e.g. if both grandparent and parent have one, the
        // grandparent's selection is returned.
        if (parent == null || !(parent instanceof AdLoaderChain)) {
            return selection;
        }

        LoaderSelection parentLoader = ((AdLoaderChain)parent).resolveSelection();
        if (parentLoader.current != null) {
            return parentLoader;
        }
        // 父节点选择为空
        return selection;
    }

    /**
     * 延时结束后，尝试使用链表中已缓存的loader。
     */
    private void tryLoadCached() {
        // Setting loading makes any later onLoaderResult call return at its loading check, so
        // loader results that arrive after the delay no longer trigger delivery from there.
        loading = true;
        hasSucceed = false;
        // A loader found for this position is marked selected and delivered straight away;
        // otherwise the work moves up the chain.
        AdLoader cachedLoader = findLoader(positionId);
        if (cachedLoader != null) {
            LogUtils.logi(logTag,logPrefix + StringDecoder.decode("") + cachedLoader.getPositionId(), debug);
            markSelected(cachedLoader);
            hasSucceed = true;
            deliverLoader(cachedLoader);
            uploadRequestStatus();
        } else {
            LogUtils.logi(logTag,logPrefix + StringDecoder.decode(""), debug);
            // Only a root node uploads here, because a root's loadFromParent goes to
            // finishWithResult instead of starting another node.
            if (parent == null) {
                uploadRequestStatus();
            }
            loadFromParent();
        }
    }

    /**
     * 回调{@code IAdListener.onAdLoaded()} 方法
     */
    private void notifyLoaded() {
        LogUtils.logi(logTag, logPrefix + StringDecoder.decode(""), debug);
        if (adListener != null) {
            adListener.onAdLoaded();
        }
    }

    /**
     * 回调{@code IAdListener.onAdFailed(String)} 方法
     */
    private void notifyFailed() {
        // The debug message is appended before the listener is called, and only when a worker is
        // attached.
        AdWorker worker = adWorker;
        if (worker != null) {
            worker.appendDebugMessage(StringDecoder.decode(""));
        }
        LogUtils.logi(logTag, logPrefix + StringDecoder.decode(""), debug);
        if (adListener != null) {
            adListener.onAdFailed(StringDecoder.decode(""));
        }
    }

    /**
     * 追加调试信息并回调{@code IAdListener.onAdLoaded()}
     */
    private void reportLoaded(AdLoader loader) {
        AdWorker worker = adWorker;
        if (worker != null) {
            // Appends source type, position group, weight, cache mode and position id of the
            // loader that is being reported as loaded.
            worker.appendDebugMessage( StringDecoder.decode("")
                    + loader.getSource().getSourceType());
            worker.appendDebugMessage(StringDecoder.decode("")
                    + positionGroup);
            worker.appendDebugMessage(StringDecoder.decode("")
                    + loader.getWeightL());
            worker.appendDebugMessage(StringDecoder.decode("")
                    + worker.isCacheMode());
            worker.appendDebugMessage(StringDecoder.decode("")
                    + loader.getPositionId());
        }
        LogUtils.logi(logTag,logPrefix + StringDecoder.decode(""), debug);
        if (adListener != null) {
            adListener.onAdLoaded();
        }
    }

    /**
     * 更新当前选中的loader以及下一个待用的loader
     */
    private void updateSelection() {
        // 遍历已有加载结果的节点
        AdLoader cursor = firstLoader;
        // Walks only the leading run of loaders that already have a result. current is replaced
        // while it has not succeeded. Example: A failed, B succeeded, C succeeded gives A, then B,
        // and B is kept. If all three failed, current ends as C.
        while (cursor != null && cursor.mHasLoadResult) {
            if (selection.current != null) {
                // 当前选择未成功时，替换为该节点
                if (!selection.current.loadSucceed) {
                    selection.current = cursor;
                }
            } else {
                selection.current = cursor;
            }
            cursor = cursor.getNextLoader();
        }

        // next prefers the held success retryTarget, then the loader after current, then the
        // parent's first loader. If none applies, next keeps its earlier value, for example
        // firstLoader as set by startLoading.
        if (selection.current != null) {
            // 计算下一环节的位置
            if (retryTarget != null) {
                selection.next = retryTarget;
            } else {
                cursor = selection.current.getNextLoader();
                // 优先链条下一环节的位置
                if (cursor != null) {
                    selection.next = cursor;
                } else {
                    // 最后，再去选父节点的位置
                    if (parent != null && parent.firstLoader != null) {
                        selection.next = parent.firstLoader;
                    }
                }
            }
        }
    }

    /**
     * 依次开始加载链表中的所有loader，并在延时后尝试使用缓存结果
     */
    @Override
    public void startLoading() {
        // An empty chain has nothing to start, so the request goes to the parent, or is finished
        // when this node is the root.
        if (isEmptyChain()) {
            loadFromParent();
            return;
        }
        // Every loader in the list is started at once, and the unit request count is added to the
        // statistics once per loader.
        for (AdLoader cursor = firstLoader; cursor != null; cursor = cursor.getNextLoader()) {
            LogUtils.logi(logTag, logPrefix + StringDecoder.decode("")
                    + cursor.getIndex() + StringDecoder.decode("") + cursor.getPositionId()
                    + StringDecoder.decode("")+ cursor.getSource().getSourceType()
                    + StringDecoder.decode(""), debug);

            cursor.load();
            getStatistics().addUnitRequestNum(unitRequestNum);
        }
        // The delayed fallback is cancelled through removeCallbacksAndMessages when a result is
        // delivered directly, or when the node is released.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // 延时过后，启用缓存数据
                tryLoadCached();
            }
        }, delayMillis);

        selection.next = firstLoader;
    }

    /**
     * 本链表无结果时，向父节点传递加载任务；没有父节点时结束并回传
     */
    @Override
    public void loadFromParent() {
        // With a parent, the whole loading run restarts at the parent node. Without one,
        // terminated is set after finishing, so that later successes in onLoaderResult cannot
        // deliver a second time.
        if (parent != null) {
            LogUtils.logi(logTag, logPrefix + StringDecoder.decode(""), debug);
            parent.startLoading();
            return;
        }
        LogUtils.logi(logTag, logPrefix + StringDecoder.decode(""), debug);
        finishWithResult();
        terminated = true;
    }


    /**
     * 广告加载失败时传递回来的数据
     * @param loader
     */
    @Override
    public void onLoaderFailed(AdLoader loader) {
        LogUtils.logi(logTag, logPrefix + StringDecoder.decode("")
                + loader.getIndex() + StringDecoder.decode("") + loader.getPositionId() + StringDecoder.decode(""), debug);
        // Failure and success take the same route: onLoaderResult decides what to do, then
        // statistics are reported.
        onLoaderResult(loader);
        uploadRequestStatus();
    }

    /**
     * 广告加载成功时负责处理逻辑
     * @param loader
     */
    @Override
    public void onLoaderSucceeded(AdLoader loader) {
        LogUtils.logi(logTag, logPrefix + StringDecoder.decode("")
                + loader.getIndex() + StringDecoder.decode("") + loader.getPositionId() + StringDecoder.decode(""), debug);
        onLoaderResult(loader);
        uploadRequestStatus();
    }

    /**
     * 请求事件上报
     */
    @Override
    public void uploadRequestStatus() {
        // When observers exist they receive an event and no statistics are uploaded here.
        if (hasObservers()) {
            // 有观察者时，不上报，交由观察者处理
            AdEvent event = new AdEvent(StringDecoder.decode(""));
            changeNotifier.notifyObservers(event);
            return;
        }

        // In bidding mode only the root uploads.
        if (isBidding()) {
            if (parent == null) {
                getStatistics().uploadAdUnitRequestEvent(unitRequestNum);
            }
        } else {
            // While loaders are still pending and none has succeeded, only the root uploads, and a
            // non-root node stops here without uploading.
            if (hasPendingLoaders() && !hasSucceed) {
                if (parent == null) {
                    getStatistics().uploadAdUnitRequestEvent(unitRequestNum);
                }
                return;
            }

            // getCachedLoader searches this chain and then its parents, and it may mark a loader
            // selected as a side effect.
            if (loading) {
                if (getCachedLoader() != null) {
                    getStatistics().uploadAdUnitRequestEvent(unitRequestNum);
                    return;
                }
                if (parent == null) {
                    getStatistics().uploadAdUnitRequestEvent(unitRequestNum);
                    return;
                }
            }
            // Reached when not loading, or when loading in a non-root node with nothing cached; it
            // uploads only if loaders are still pending.
            if (hasPendingLoaders()) {
                getStatistics().uploadAdUnitRequestEvent(unitRequestNum);
            }
        }
    }

    /**
     * 绑定广告控制器，作为结果事件的观察者
     * @param controller
     */
    public void addObserver(AdLoadController controller) {
        // The notifier is created lazily, so hasObservers stays false until the first controller
        // is added.
        if (changeNotifier == null) {
            changeNotifier = new ObservableNotifier();
        }
        changeNotifier.addObserver(controller);
    }

    /**
     * 处理单个loader的加载结果
     *
     * @param loader
     */
    public void onLoaderResult(AdLoader loader) {
        // Results are ignored for an empty chain, and also once loading is set (tryLoadCached sets
        // it when the delay elapses).
        if (isEmptyChain()) {
            LogUtils.logi(logTag,logPrefix + StringDecoder.decode(""), debug);
            return;
        }

        if (loading) {
            LogUtils.logi(logTag,logPrefix + StringDecoder.decode(""), debug);
            return;
        }

        // 更新链表选择区
        updateSelection();

        // A successful loader is either delivered at once or held back. A failure falls through to
        // the checks below.
        if (loader.loadSucceed) {
            handleSucceededLoader(loader);
            if (loading) {
                LogUtils.logi(logTag,logPrefix + StringDecoder.decode("")+ loader.getIndex()
                        + StringDecoder.decode("") + loader.getPositionId()+ StringDecoder.decode("")
                        + loader.getPositionId(), debug);
                recordLoader(loader);
                updateDelivery(positionId, loader);
                return;
            }

            boolean betterThan = isBetterThan(loader);
            if (!terminated && betterThan) {
                // 取消延时任务，直接回传结果
                handler.removeCallbacksAndMessages(null);
                hasSucceed = true;

                LogUtils.logi(logTag,logPrefix + StringDecoder.decode("")
                        + loader.getIndex() + StringDecoder.decode("") + loader.getPositionId()
                        + StringDecoder.decode("")+ loader.getPositionId(), debug);
                deliverLoader(loader);
                terminated = true;
            } else {
                // 保留权重较小的成功loader，供后续使用
                if (retryTarget == null || retryTarget.getWeightL() > loader.getWeightL()) {
                    retryTarget = loader;
                }
                LogUtils.logi(logTag,logPrefix + StringDecoder.decode("")+ loader.getIndex()
                        + StringDecoder.decode("") + loader.getPositionId() + StringDecoder.decode("")
                        + loader.getPositionId(), debug);
                recordLoader(loader);
                updateDelivery(positionId, loader);
            }
            return;
        }
        // After a failure, a success held earlier is delivered if it now passes isBetterThan and
        // nothing has been delivered yet; it is marked selected first.
        if (retryTarget != null && !terminated && isBetterThan(retryTarget)) {
            // 取消延时任务，回传已保留的成功loader
            handler.removeCallbacksAndMessages(null);
            hasSucceed = true;

            LogUtils.logi(logTag,logPrefix + StringDecoder.decode("")+ retryTarget.getIndex()
                    + StringDecoder.decode("") + retryTarget.getPositionId() + StringDecoder.decode("")
                    + retryTarget.getPositionId(), debug);
            markSelected(retryTarget);
            deliverLoader(retryTarget);
            terminated = true;
            return;
        }

        // In bidding mode a failure with no held success cancels the delayed fallback and reports
        // the failure. Unless loading, it also passes the request to the parent.
        if (isBidding() && retryTarget == null) {
            handler.removeCallbacksAndMessages(null);

            hasSucceed = false;
            reportFailed(true);
            if (!loading) {
                LogUtils.logi(logTag,logPrefix + StringDecoder.decode(""), debug);
                loadFromParent();
            }
        }
    }

    /**
     * 返回链表选择器
     * @return
     */
    public LoaderSelection getSelection() {
        return resolveSelection();
    }

    /**
     * 查找可用的加载成功节点。
     *
     * @return 返回成功节点
     */
    public AdLoader findSucceedLoader() {
        // Nothing is returned until hasSucceed is set. With a loader list, the lookup is delegated
        // to the first loader; otherwise an available loader is marked selected and the lookup is
        // repeated.
        if (hasSucceed) {
            if (firstLoader != null) {
                return firstLoader.getSucceedLoader();
            }

            AdLoader available = findAvailableLoader(false);
            if (available != null) {
                LogUtils.logi(logTag,logPrefix + StringDecoder.decode("")
                        + available.getPositionId(), debug);
                markSelected(available);
                return findSucceedLoader();
            }
        }
        return null;
    }

    /**
     * 是否有观察者
     * @return
     */
    public boolean hasObservers() {
        // True only when the notifier exists and has at least one observer.
        return changeNotifier != null && changeNotifier.countObservers() > 0;
    }

    /**
     * 结束加载：有观察者时广播事件给观察者，否则直接回传结果
     */
    public void finishWithResult() {
        // With observers the finish is only broadcast, so the listener callbacks and the
        // cache-pool refresh below are skipped.
        if (hasObservers()) {
            // 广播
            AdEvent event = new AdEvent(StringDecoder.decode(""));
            changeNotifier.notifyObservers(event);
            return;
        }

        /*回传数据给consumer*/
        if(tryCache(null)){
            hasSucceed = true;
        }
        if (getCachedLoader() != null) {
            hasSucceed = true;
            LogUtils.logi(logTag,logPrefix + StringDecoder.decode(""), debug);
            ThreadUtils.runInUIThread(new Runnable() {
                @Override
                public void run() {
                    notifyLoaded();
                }
            });
        } else {
            LogUtils.logi(logTag,logPrefix + StringDecoder.decode(""), debug);
            ThreadUtils.runInUIThread(new Runnable() {
                @Override
                public void run() {
                    notifyFailed();
                }
            });
        }

        // The cache pool is refreshed for this position whether the run ended loaded or failed.
        AdWorker worker = adWorker;
        if (worker != null) {
            worker.refreshCacheToAdCachePool(positionId);
        }

    }

    /**
     * 已有广告数据，回传给定的loader
     * @param loader
     */
    public void deliverLoader(final AdLoader loader) {
        // Unlike finishWithResult, this event carries source, so the observer can tell which chain
        // delivered.
        if (hasObservers()) {
            // 广播
            AdEvent event = new AdEvent(StringDecoder.decode(""));
            event.source = this;
            changeNotifier.notifyObservers(event);
            return;
        }
        /*回传数据给consumer*/

        tryCache(getCachedLoader());
        LogUtils.logi(logTag,logPrefix + StringDecoder.decode(""), debug);
        ThreadUtils.runInUIThread(new Runnable() {
            @Override
            public void run()
            {
                reportLoaded(loader);
            }
        });

        AdWorker worker = adWorker;
        if (worker != null) {
            worker.refreshCacheToAdCachePool(positionId);
        }
    }

    @Override
    public void release() {
        // Pending delayed tasks are removed before the base release, so tryLoadCached cannot run
        // on a released node.
        handler.removeCallbacksAndMessages(null);
        super.release();
    }

    @Override
    public AdLoader getCachedLoader() {
        // Looks in this chain first, then recursively in each parent, and returns null only when
        // no node in the chain up to the root has one.
        AdLoader cachedLoader = findSucceedLoader();
        if (cachedLoader != null) {
            return cachedLoader;
        }
        if (parent != null) {
            return parent.getCachedLoader();
        }
        return null;
    }

    /**
     * - 事件传递类
     */
    public static final class AdEvent {

        /**
         * Event type names, produced once at class initialization.
         */
        public static final String eventTypeFailed = StringDecoder.decode("");

        public static final String eventTypeLoaded = StringDecoder.decode("");

        public final String payload;
        /**
         * Only deliverLoader sets this; in other events it stays null.
         */
        public AdLoaderChain source;

        public AdEvent(String payload) {
            this.payload = payload;
        }
    }

    /**
     * 每次通知前都标记为已改变的Observable
     */
    public static final class ObservableNotifier extends Observable {
        /**
         * java.util.Observable skips notification unless the changed flag is set, so setting it
         * here makes every call reach the observers; the superclass clears the flag again after
         * notifying.
         */
        @Override
        public void notifyObservers(Object data) {
            setChanged();
            super.notifyObservers(data);
        }
    }

    /**
     * 链表中当前选中的loader与下一个待用的loader
     */
    public static final class LoaderSelection {
        /**
         * 当前选中的loader
         */
        public AdLoader current;

        /**
         * 下一个待用的loader
         */
        public AdLoader next;
    }
}
