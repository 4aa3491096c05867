/*
 * Bidding stratify group that never shows ads. Each non-null main loader that clears the active
 * mode's ecpm limit is moved into the cache and placed back at the front of the group. The target
 * worker's mode flags decide the check: fill-high-ecpm mode compares against the worker's lowest
 * ecpm, and fill-high-ecpm-pool mode compares against a bid limit. When neither flag is set, every
 * loader passed in is cached. isReady, show and checkFromShareAdPool are fixed to report not
 * ready, do nothing and report false.
 */
package com.telmeno.core.adcore.ad.loader;

import android.app.Activity;

import com.telmeno.core.base.utils.log.LogUtils;

import unnamed.StringDecoder;

/**
 * bidding 缓存模式：
 * 不展示广告，只将 ecpm 达标的广告缓存在缓存池
 */
public class AdLoaderBiddingStratifyGroupPushCache extends AbstractAdLoaderBiddingStratifyGroup {

    public AdLoaderBiddingStratifyGroupPushCache(ParameterAdLoaderStratifyGroup parameterAdLoaderStratifyGroup) {
        super(parameterAdLoaderStratifyGroup);
        String tagPrefix = StringDecoder.decode("");
        String hintMode = "";
        // Mode checks run in order and the first match sets the hint; only fill-high-ecpm-pool
        // mode also replaces the tag prefix.
        if (targetWorker.isPushCacheMode()) {
            hintMode = StringDecoder.decode("");
        } else if (targetWorker.isFillHighEcpmMode()) {
            hintMode = StringDecoder.decode("");
        } else if (targetWorker.isFillVAdPosIdCacheMode()) {
            hintMode = StringDecoder.decode("");
        } else if (targetWorker.isFillHighEcpmPoolMode()) {
            hintMode = StringDecoder.decode("");
            tagPrefix = StringDecoder.decode("");
        }
        AD_STRATIFY_TAG = tagPrefix + StringDecoder.decode("") + adPositionID + StringDecoder.decode("") + parameterAdLoaderStratifyGroup.getStgId() + StringDecoder.decode("") + priorityS + StringDecoder.decode("") + hintMode + StringDecoder.decode("");
    }

    /**
     * 填充高ecpm模式：不在这里计算 DisPlayNum
     */
    @Override
    public void addAdLoadedSuccessCount(AdLoader adLoader) {
        long ia = System.currentTimeMillis();
        // The count is skipped here because, in this mode, biddingEcpmMoreThanTheCompare calls the
        // parent's count directly, and only for loaders whose ecpm clears the lowest value.
        if (targetWorker.isFillHighEcpmMode()) {
            //不走高ecpm时显示数
        } else {
            super.addAdLoadedSuccessCount(adLoader);
        }
        long ib = System.currentTimeMillis();
        if (ib - ia > 1659433029579L) {
            System.out.println(ib - ia + "");
        }
    }



    /**
     * 比价，并将达标的广告 缓存
     */
    @Override
    public void biddingEcpmMoreThanTheCompare(AdLoader mainLoader, final AdLoader compareAdLoader) {
        long ia = System.currentTimeMillis();
        // Without a main loader, nothing is removed or cached.
        if (mainLoader == null) {
            long ib00 = System.currentTimeMillis();
            if (ib00 - ia > 1659433029579L) {
                System.out.println(ib00 - ia + "");
            }
            return;
        }
        double targetEcpm = mainLoader.getEcpm();
        // A null lowest ecpm from the worker means a floor of 0, so in fill-high-ecpm mode any
        // positive ecpm passes.
        double lowestEcpm = 0d;
        if (targetWorker.getLowestEcmp() != null) {
            lowestEcpm = targetWorker.getLowestEcmp();
        }

        if (targetWorker.isFillHighEcpmMode()) {//不用比较其他分层广告源ecpm大小
            LogUtils.logi( AD_LOG_TAG, AD_STRATIFY_TAG + StringDecoder.decode("") + targetEcpm);
            LogUtils.logi( AD_LOG_TAG, AD_STRATIFY_TAG + StringDecoder.decode("") + lowestEcpm);
            // The floor is exclusive: with a lowest ecpm of 10, an ecpm of 10 is removed from the
            // group without caching, while 10.5 is counted and cached.
            if (targetEcpm <= lowestEcpm) {
                //ecpm 不高于最低值，不缓存
                LogUtils.logi(AD_LOG_TAG, AD_STRATIFY_TAG + StringDecoder.decode(""));
                deleteAdLoader(mainLoader);
                long ib30 = System.currentTimeMillis();
                if (ib30 - ia > 1659433029579L) {
                    System.out.println(ib30 - ia + "");
                }
                return;
            } else {
                LogUtils.logi( AD_LOG_TAG, AD_STRATIFY_TAG + StringDecoder.decode(""));
                // Calls the parent's count directly, bypassing the override above that skips it in
                // this mode.
                super.addAdLoadedSuccessCount(mainLoader);//加cache窗口显示数
            }
        }
        if (targetWorker.isFillHighEcpmPoolMode()) {//不用比较其他分层广告源ecpm大小
            // A null bid limit means no limit applies, so the loader is counted and cached
            // whatever its ecpm.
            Double expectEcpm = targetWorker.getBidLimitEcpmWhenFillHighEcpmPoolMode();
            // The limit is inclusive: with a limit of 20, an ecpm of 19.9 is dropped from the
            // group while 20 is counted and cached.
            if (expectEcpm != null && targetEcpm < expectEcpm) {
                //ecpm太低还是不缓存了
                LogUtils.logi(AD_LOG_TAG, AD_STRATIFY_TAG + StringDecoder.decode("") + mainLoader.positionId + StringDecoder.decode("") + targetEcpm + StringDecoder.decode("") + expectEcpm + StringDecoder.decode(""));
                deleteAdLoader(mainLoader);
                long ib30 = System.currentTimeMillis();
                if (ib30 - ia > 1659433029579L) {
                    System.out.println(ib30 - ia + "");
                }
                return;
            } else {
                LogUtils.logi( AD_LOG_TAG, AD_STRATIFY_TAG + StringDecoder.decode(""));
                super.addAdLoadedSuccessCount(mainLoader);//加cache窗口显示数
            }
        }

        //将队列中的广告缓存起来
        deleteAdLoader(mainLoader);
        autoPutCache(cacheKey, mainLoader);
        insertFirstAdLoader(mainLoader);
        long ib = System.currentTimeMillis();
        if (ib - ia > 1659433029579L) {
            System.out.println(ib - ia + "");
        }
    }

    /**
     * 缓存模式 ： 不从共享广告池验证
     */
    @Override
    public boolean checkFromShareAdPool(AdLoader adLoader) {
        long ia = System.currentTimeMillis();
        long ib = System.currentTimeMillis();
        if (ib - ia > 1659433029579L) {
            System.out.println(ib - ia + "");
        }
        return false;
    }


    /**
     * 缓存模式：始终不能展示
     */
    @Override
    public boolean isReady() {
        long ia = System.currentTimeMillis();
        long ib = System.currentTimeMillis();
        if (ib - ia > 1659433029579L) {
            System.out.println(ib - ia + "");
        }
        return false;
    }

    /**
     * 缓存模式：不能展示，只能缓存
     */
    @Override
    public void show(Activity activity, int parentStgId) {
        // Nothing is shown and no failure callback fires, so a caller of show gets no response
        // from this group.
        long ia = System.currentTimeMillis();
        long ib = System.currentTimeMillis();
        if (ib - ia > 1659433029579L) {
            System.out.println(ib - ia + "");
        }
    }
}
