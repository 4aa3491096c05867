/*
 * Wraps one ad loader as a node in an ad chain, turns its load result into listener callbacks, and
 * shows the ad when asked. create builds the group and attaches the loader. startLoad posts a
 * UI-thread task that feeds the attached loader through onLoaderLoaded, which records success in
 * hasSucceed and notifies the listener. showAd and canShow read hasSucceed and the current loader.
 * When a pooled or cached loader has its transfer-show flag set, they swap in the next pooled
 * loader and retry.
 */
package unnamed;

import android.app.Activity;

import com.telmeno.core.adcore.ad.loader.AdLoader;
import com.telmeno.core.adcore.core.bean.ErrorInfo;
import com.telmeno.core.base.utils.log.LogUtils;
import com.telmeno.core.base.utils.thread.ThreadUtils;

public class AdLoaderStratifyGroup extends AdChainNode {

    public AdLoaderStratifyGroup(AdChainParams params) {
        super(params);
        // The prefix is built once from the ad type, label, position id and request mode, so later
        // changes to those values do not appear in log lines.
        logPrefix = StringDecoder.decode("") + mAdType + StringDecoder.decode("") + params.getLabel() + StringDecoder.decode("") + mPositionId + StringDecoder.decode("") + (mRequestParams.isVAdPosIdRequestMode() ? StringDecoder.decode("") : StringDecoder.decode("")) + StringDecoder.decode("");
    }

    private void attachLoader(AdLoader adLoader) {
        currentLoader = adLoader;
        loaderRef = adLoader;
        // The parent link and internal registration happen only when the loader does not already
        // belong to a stratify group, so an owned loader keeps its parent; currentLoader and
        // loaderRef are set either way.
        if (adLoader.getParentAdLoaderStratifyGroup() == null || !(adLoader.getParentAdLoaderStratifyGroup() instanceof AdLoaderStratifyGroup)) {
            setLoaderInternal(adLoader);
            this.currentLoader = adLoader;
            this.loaderRef = adLoader;
            adLoader.setParentAdLoaderStratifyGroup(this);
        }
    }

    private void onLoadFinished(AdLoader adLoader) {
        // Results that arrive once isDestroyed reports true are dropped, leaving hasSucceed and
        // the listener untouched.
        if (isDestroyed()) {
            return;
        }
        if (adLoader.loadSucceed) {
            hasSucceed = true;

            LogUtils.logi(TAG, logPrefix + StringDecoder.decode("") + adLoader.getIndex() + StringDecoder.decode("") + adLoader.getPositionId() + StringDecoder.decode("") + adLoader.getPositionId(), mIsDebug);
            LogUtils.logi(TAG, logPrefix + StringDecoder.decode(""), mIsDebug);

            // Callbacks are posted to the UI thread whichever thread delivered the load result.
            ThreadUtils.runInUIThread(AdLoaderStratifyGroup.this::notifyAdLoaded);
        } else {
            hasSucceed = false;
            ThreadUtils.runInUIThread(AdLoaderStratifyGroup.this::notifyAdFailed);
        }
    }

    private void notifyAdLoaded() {
        LogUtils.logi(TAG, logPrefix + StringDecoder.decode(""), mIsDebug);
        if (adListener != null) {
            adListener.onAdLoaded();
        }
    }

    private void notifyAdFailed() {
        if (adListener != null) {
            adListener.onAdFailed(StringDecoder.decode(""));
        }
    }

    private void loadFromUiThread() {
        onLoaderLoaded(currentLoader);
    }

    public static AdLoaderStratifyGroup create(AdChainParams builder, AdLoader adLoader) {
        AdLoaderStratifyGroup group = new AdLoaderStratifyGroup(builder);
        group.attachLoader(adLoader);
        return group;
    }

    @Override
    public void startLoad() {
        if (isDestroyed()) {
            return;
        }
        LogUtils.logi(TAG, logPrefix + StringDecoder.decode("") + currentLoader.getPositionId());
        // No new request is issued here: the posted task only passes the attached loader back
        // through onLoaderLoaded, so that loader's own loadSucceed decides success or failure.
        ThreadUtils.runInUIThread(this::loadFromUiThread, false);
    }

    @Override
    public void onSubLoaderLoaded(AdLoader adLoader) {
        LogUtils.logi(TAG, logPrefix + StringDecoder.decode("") + adLoader.getIndex() + StringDecoder.decode("") + adLoader.getPositionId() + StringDecoder.decode(""), mIsDebug);
        onLoadFinished(adLoader);
    }

    @Override
    public void onLoaderLoaded(AdLoader adLoader) {
        LogUtils.logi(TAG, logPrefix + StringDecoder.decode("") + adLoader.getIndex() + StringDecoder.decode("") + adLoader.getPositionId() + StringDecoder.decode(""), mIsDebug);
        onLoadFinished(adLoader);
    }

    @Override
    public void showAd(Activity activity, int srcType) {
        LogUtils.logi(TAG, logPrefix + StringDecoder.decode(""), mIsDebug);
        // Showing without a prior successful load reports -500 through notifyShowError.
        if (hasSucceed) {
            AdLoader availableLoader = getAvailableLoader();
            if (availableLoader == null) {

                // With no usable loader, position-id request mode reports 506 straight to the
                // listener; with no listener, or in other modes, it falls back to -500 via
                // notifyShowError.
                if (getAdParams() != null && getAdParams().isVAdPosIdRequestMode()) {
                    if (adListener != null) {
                        adListener.onAdShowFailed(new ErrorInfo(506, StringDecoder.decode("")));
                        return;
                    }
                }
                LogUtils.logi(TAG, logPrefix + StringDecoder.decode(""), mIsDebug);
                notifyShowError(new ErrorInfo(-500, StringDecoder.decode("")));
                return;
            }

            LogUtils.logi(TAG, logPrefix + StringDecoder.decode(""), mIsDebug);

            // A loader of these kinds with the transfer-show flag set is not shown again. The next
            // loader comes from the matching pool (the high-eCPM pool if the current one came from
            // it), and the old one goes to setLoaderInternal. showAd then recurses until a fresh
            // loader appears or the pool is empty, giving 506 or 503.
            if (availableLoader.isCache() || availableLoader.isVADPosIdRequest() || availableLoader.isHighEcpmPoolCache()) {
                if (availableLoader.isHasTransferShow()) {
                    LogUtils.logi(TAG, logPrefix + StringDecoder.decode("") + availableLoader.getPositionId(), mIsDebug);
                    AdLoader nextLoader = getLoaderFromPool(availableLoader.isHighEcpmPoolCache());
                    if (nextLoader != null) {
                        LogUtils.logi(TAG, logPrefix + StringDecoder.decode("") + nextLoader.getPositionId(), mIsDebug);
                        setLoaderInternal(availableLoader);
                        switchLoader(nextLoader);
                        showAd(activity, srcType);
                    } else {
                        LogUtils.logi(TAG, logPrefix + StringDecoder.decode(""), mIsDebug);

                        if (getAdParams() != null && getAdParams().isVAdPosIdRequestMode() && adListener != null) {
                            availableLoader.showFailStat(StringDecoder.decode(""));
                            adListener.onAdShowFailed(new ErrorInfo(506, StringDecoder.decode("")));
                            return;
                        }
                        availableLoader.showFailStat(StringDecoder.decode(""));
                        notifyShowError(new ErrorInfo(503, StringDecoder.decode("")));
                    }

                    return;
                }
            }

            // On the normal path, the loader becomes an entity carrying the config, both parameter
            // sets and the listener, then shows on the given activity.
            availableLoader.toEntity(this.adConfig, getAdParams(), mAdParams, adListener).show(activity, srcType);

        } else {
            LogUtils.logi(TAG, logPrefix + StringDecoder.decode(""), mIsDebug);
            notifyShowError(new ErrorInfo(-500, StringDecoder.decode("")));
        }
    }

    @Override
    public AdLoader getAvailableLoader() {
        if (hasSucceed) {
            // With a current loader, the result is whatever it reports as its succeeded loader,
            // which may be null.
            if (currentLoader != null) {
                return currentLoader.getSucceedLoader();
            } else {
                // Otherwise the first loader from the regular pool is switched in and the method
                // re-enters to resolve it; an empty pool yields null.
                AdLoader loader = getLoaderFromPool(false);
                if (loader != null) {
                    LogUtils.logi(TAG, logPrefix + StringDecoder.decode("") + loader.getPositionId(), mIsDebug);
                    switchLoader(loader);
                    return getAvailableLoader();
                }
            }
        }
        return null;
    }

    @Override
    public boolean canShow() {
        AdLoader availableLoader = getAvailableLoader();
        if (availableLoader != null) {
            // This uses the same skip rule as showAd but only swaps and re-checks, so calling
            // canShow first can change which loader showAd later uses.
            if (availableLoader.isCache() || availableLoader.isVADPosIdRequest() || availableLoader.isHighEcpmPoolCache()) {
                if (availableLoader.isHasTransferShow()) {
                    AdLoader loader = getLoaderFromPool(availableLoader.isHighEcpmPoolCache());
                    if (loader != null) {
                        LogUtils.logi(TAG, logPrefix + StringDecoder.decode("") + loader.getPositionId(), mIsDebug);
                        setLoaderInternal(availableLoader);
                        switchLoader(loader);
                        return canShow();
                    }
                }
            }

            return true;
        }
        return false;
    }

    @Override
    public void destroy() {

    }

    @Override
    public void stop() {

    }
}
