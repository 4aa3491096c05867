/*
 * Stands in as a Baidu banner loader that never loads an ad. loadAfterInit records a failure with
 * code -100 and passes control straight to the next source through loadNext. doShow only reveals
 * the banner container, and the loader reports no cache support.
 */
package com.telmeno.core.baiducore.adloaders;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.mobads.sdk.api.AdView;
import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.loader.AdLoader;
import com.telmeno.core.adcore.ad.source.AdSource;
import com.telmeno.core.adcore.core.AdWorkerParams;
import com.telmeno.core.adcore.core.IAdListener;

import java.util.concurrent.atomic.AtomicBoolean;

import unnamed.StringDecoder;

@Deprecated
public class BaiduLoader7 extends AdLoader {

    private AdView mAdView;
    private final AtomicBoolean mHasUploadError = new AtomicBoolean(false);

    public BaiduLoader7(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem sdkPositionConfigItem, IAdListener adListener, AdWorkerParams adWorkerParams, String configSPKey) {
        super(context, adSource, sdkPositionConfigItem, adListener, adWorkerParams, configSPKey);
    }
    
    private void startLoad() {
        // The container stays hidden while the view is attached; doShow is what makes it visible
        // again.
        params.getBannerContainer().setVisibility(View.GONE);
        params.getBannerContainer().addView(mAdView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    @Override
    public void destroy() {
        super.destroy();
    }

    @Override
    public void doShow(Activity activity) {
        // Only toggles visibility; whatever view already sits in the container is what appears.
        params.getBannerContainer().setVisibility(View.VISIBLE);
    }

    @Override
    public boolean isSupportCache() {
        return false;
    }

    @Override
    public void loadAfterInit() {
        // This loader is no longer supported: report a failure and move on to the next source
        loadFailStat(-100, StringDecoder.decode(""));
        // Called after the failure stat so that the failure is recorded before the ad chain moves
        // on to the next source.
        loadNext();
    }
}
