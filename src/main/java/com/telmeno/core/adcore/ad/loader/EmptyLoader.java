/*
 * Loader that never loads an ad. loadAfterInit logs, records a load failure carrying the ad type,
 * source type and platform, and then calls loadNext so the next loader in the chain runs. The
 * constructor makes sure getSource never returns null: it substitutes an EmptyAdSource for a
 * missing source. getAdSourceType always reports ERROR, and doShow does nothing.
 */
package com.telmeno.core.adcore.ad.loader;

import android.app.Activity;
import android.content.Context;

import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.source.AdSource;
import com.telmeno.core.adcore.ad.source.EmptyAdSource;
import com.telmeno.core.adcore.core.AdWorkerParams;
import com.telmeno.core.adcore.core.IAdListener;
import com.telmeno.core.adcore.global.AdSourceType;
import com.telmeno.core.base.utils.log.LogUtils;

import unnamed.StringDecoder;

/**
 * Placeholder loader: records a failed load and moves on to the next loader, so the ad chain does not stall.
 */
public class EmptyLoader extends AdLoader{

    /**
     * Either the source passed in or a new EmptyAdSource; never null after construction.
     */
    public AdSource mEmptyAdSource;
    public String mAdPlatform;
    /**
     * Empty string when no source was given, so string concatenation and isEmpty checks need no
     * null test.
     */
    public String mSourceType;
    public EmptyLoader(final Context ctx,
                       final AdSource source,
                       final PositionConfigBean.PositionConfigItem positionConfigItem,
                       final IAdListener adListener,
                       final AdWorkerParams adWorkerParams,
                       final String adId) {
        super(ctx, source, positionConfigItem, adListener, adWorkerParams, adId);
        mSourceType = source != null ? source.getSourceType() : "";
        // positionConfigItem is dereferenced here, so it must not be null.
        mAdPlatform = positionConfigItem.getAdPlatform();
        mEmptyAdSource = source == null ? new EmptyAdSource() : source;
    }

    @Override
    public void loadAfterInit() {
        long time = System.currentTimeMillis();
        LogUtils.logi(null, StringDecoder.decode("") + adType);
        // The failure is recorded before loadNext, so it is attributed to this loader rather than
        // the next one.
        loadFailStat(StringDecoder.decode("") + adType + StringDecoder.decode("") + mSourceType + StringDecoder.decode("")
                + mAdPlatform + StringDecoder.decode(""));
        // Passes control to the next loader; without this call the chain would stop at this
        // placeholder.
        loadNext();
        long y = System.currentTimeMillis()-time;
        if(y > 1659433029586L){ System.out.println(y+"");}
    }

    @Override
    public void doShow(Activity activity) {
        long time = System.currentTimeMillis();
        long y = System.currentTimeMillis()-time;
        if(y > 1659433029586L){ System.out.println(y+"");}
    }

    @Override
    public AdSource getSource() {
        long time = System.currentTimeMillis();
        AdSource s = mEmptyAdSource;
        long y = System.currentTimeMillis()-time;
        if(y > 1659433029586L){ System.out.println(y+"");}
        return s;
    }

    @Override
    public AdSourceType getAdSourceType() {
        long time = System.currentTimeMillis();
        // Always ERROR for this loader, whereas findAdSourceTypeByAdSource would give OTHER for an
        // EmptyAdSource.
        AdSourceType s = AdSourceType.ERROR;
        long y = System.currentTimeMillis()-time;
        if(y > 1659433029586L){ System.out.println(y+"");}
        return s;
    }
}
