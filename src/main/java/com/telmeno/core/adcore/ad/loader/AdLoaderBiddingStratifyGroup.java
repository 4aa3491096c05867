/*
 * Bidding stratify group in which a loser of the ecpm comparison is detached from its own group
 * and pushed into the cache under this group's cacheKey. Readiness and showing both start from the
 * loader returned by getSucceedLoader. If that loader came from a cache, a virtual position-id
 * request or the high-ecpm pool and has already been handed off for showing, it is swapped for one
 * pulled from the cache and the check repeats. Both isReady and show therefore change the group's
 * loader list rather than only reading it.
 */
package com.telmeno.core.adcore.ad.loader;

import android.app.Activity;

import com.telmeno.core.adcore.core.bean.ErrorInfo;
import com.telmeno.core.base.utils.log.LogUtils;

import unnamed.StringDecoder;

/**
 * bidding 模式：
 * 只展示 bidding 成功的广告，比价落败的广告直接缓存
 */
public class AdLoaderBiddingStratifyGroup extends AbstractAdLoaderBiddingStratifyGroup {

    public AdLoaderBiddingStratifyGroup(ParameterAdLoaderStratifyGroup parameterAdLoaderStratifyGroup) {
        super(parameterAdLoaderStratifyGroup);
        // The stratify tag joins the ad position id, the stratify group id and the priority
        // between decoded fragments, and it prefixes this group's log lines.
        AD_STRATIFY_TAG = StringDecoder.decode("") + adPositionID + StringDecoder.decode("") + parameterAdLoaderStratifyGroup.getStgId() + StringDecoder.decode("") + priorityS + StringDecoder.decode("");
    }

    @Override
    public void biddingEcpmMoreThanTheCompare(AdLoader adLoader, AdLoader compareAdLoader) {
        long ia = System.currentTimeMillis();
        if (compareAdLoader != null) {
            if (null != compareAdLoader.getParentAdLoaderStratifyGroup()) {
                compareAdLoader.getParentAdLoaderStratifyGroup().deleteAdLoader(compareAdLoader);
            }
            autoPutCache(cacheKey,compareAdLoader);
        }
        long ib = System.currentTimeMillis();
        if (ib - ia > 1659433029579L) {
            System.out.println(ib - ia + "");
        }
    }

    /**
     * 准备好展示 ： 重写 本方法，已转交展示的缓存广告 需要重新 从缓存池中取一个
     */
    @Override
    public boolean isReady() {
        long ia = System.currentTimeMillis();
        boolean isReady = false;
        AdLoader needShowAdLoader = getSucceedLoader();

        if (null != needShowAdLoader) {
            // A loader that arrived from a cache, a virtual position-id request or the high-ecpm
            // pool and was already handed off for showing cannot be shown again here. Any other
            // succeeded loader counts as ready at once.
            if ((needShowAdLoader.isCache() || needShowAdLoader.isVADPosIdRequest() || needShowAdLoader.isHighEcpmPoolCache()) && needShowAdLoader.isHasTransferShow()) {
                //  缓存过来的广告已转交展示，从缓存池中重新取一个
                AdLoader adLoader = autoGetCache(needShowAdLoader.isHighEcpmPoolCache());
                if (null != adLoader) {
                    LogUtils.logi(AD_LOG_TAG, AD_STRATIFY_TAG + StringDecoder.decode("") + adLoader.getPositionId(), isWriteLog );
                    deleteAdLoader(needShowAdLoader);
                    // The replacement is inserted first and isReady runs again on the new state.
                    // The recursion stops once the current loader has not been handed off or the
                    // cache returns null.
                    insertFirstAdLoader(adLoader);
                    boolean ready = isReady();
                    long ib01 = System.currentTimeMillis();
                    if (ib01 - ia > 1659433029579L) {
                        System.out.println(ib01 - ia + "");
                    }
                    return ready;

                }
                // no replacement in the pool: show would fail (503), so it is not ready
            } else {
                isReady = true;
            }

        }


        long ib = System.currentTimeMillis();
        if (ib - ia > 1659433029579L) {
            System.out.println(ib - ia + "");
        }
        return isReady;
    }


    @Override
    public void show(final Activity activity, int parentStgId) {
        long ia = System.currentTimeMillis();
        LogUtils.logi(AD_LOG_TAG, AD_STRATIFY_TAG + StringDecoder.decode(""), isWriteLog);
        AdLoader needShowAdLoader = getSucceedLoader();
        if (null != needShowAdLoader) {
            LogUtils.logi(AD_LOG_TAG, AD_STRATIFY_TAG + StringDecoder.decode(""), isWriteLog);

            // Same stale-loader test as in isReady; the two must stay in step, or isReady could
            // report true for a loader that show then rejects.
            if ((needShowAdLoader.isCache() || needShowAdLoader.isVADPosIdRequest() || needShowAdLoader.isHighEcpmPoolCache()) && needShowAdLoader.isHasTransferShow()) {
                LogUtils.logi(AD_LOG_TAG, AD_STRATIFY_TAG + StringDecoder.decode("") + needShowAdLoader.getPositionId(), isWriteLog);
                //  缓存过来的广告已转交展示，从缓存池中重新取一个
                AdLoader adLoader = autoGetCache(needShowAdLoader.isHighEcpmPoolCache());
                if (null != adLoader) {
                    LogUtils.logi(AD_LOG_TAG, AD_STRATIFY_TAG + StringDecoder.decode("") + adLoader.getPositionId(), isWriteLog);
                    deleteAdLoader(needShowAdLoader);
                    insertFirstAdLoader(adLoader);
                    // Re-entering show repeats the test on the replacement, walking through the
                    // cache until a usable loader is found or nothing is left.
                    this.show(activity, parentStgId);
                } else {
                    LogUtils.logi(AD_LOG_TAG, AD_STRATIFY_TAG + StringDecoder.decode(""), isWriteLog);
                    // The failed show is recorded on the stale loader before the listener receives
                    // error 503.
                    needShowAdLoader.showFailStat(StringDecoder.decode(""));
                    onAdShowFailed(new ErrorInfo(503, StringDecoder.decode("")));
                }
                long ib01 = System.currentTimeMillis();
                if (ib01 - ia > 1659433029579L) {
                    System.out.println(ib01 - ia + "");
                }
                return;
            }

            // The stored loader is not shown directly: toEntity builds the loader to show from
            // this group's context, target worker, params, session id and listener, and that
            // result receives the show call.
            AdLoader sucAdLoader = needShowAdLoader.toEntity(context, getTargetWorker(), params, sessionId, listener);
            sucAdLoader.show(activity, parentStgId);
        } else {
            LogUtils.logi(AD_LOG_TAG, AD_STRATIFY_TAG + StringDecoder.decode(""), isWriteLog);
            // With nothing succeeded, the group marks itself as not loaded and reports -500,
            // unlike the 503 used when only the cache ran dry.
            loadSucceed = false;
            onAdShowFailed(new ErrorInfo(-500, StringDecoder.decode("")));
            //  广告展示 失败
        }
        long ib = System.currentTimeMillis();
        if (ib - ia > 1659433029579L) {
            System.out.println(ib - ia + "");
        }
    }
}
