/*
 * Variant of EmptyLoader for component ads. Loading runs the parent's fail-and-advance step and
 * then logs. onLoadAdFailed only writes an error log naming the scene, the position and a source
 * name, and it does not itself call loadNext.
 */
package com.telmeno.core.adcore.ad.loader;

import android.content.Context;
import android.text.TextUtils;

import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.source.AdSource;
import com.telmeno.core.adcore.core.AdWorkerParams;
import com.telmeno.core.adcore.core.IAdListener;
import com.telmeno.core.base.utils.log.LogUtils;

import java.util.Locale;

import unnamed.StringDecoder;

/**
 * Empty loader for component ads: loading fails straight away and a failed load is only logged.
 */
public class EmptyComponentLoader extends EmptyLoader {


    /**
     * Same arguments as EmptyLoader; mSourceType is already set by the parent constructor when the
     * log line below reads it.
     */
    public EmptyComponentLoader(final Context ctx,
                                final AdSource source,
                                final PositionConfigBean.PositionConfigItem positionConfigItem,
                                final IAdListener adListener,
                                final AdWorkerParams adWorkerParams,
                                final String adId) {
        super(ctx, source, positionConfigItem, adListener, adWorkerParams, adId);
        LogUtils.logi(StringDecoder.decode(""), StringDecoder.decode("") + mSourceType);
    }



    @Override
    public void loadAfterInit() {
        long time = System.currentTimeMillis();
        // The parent records the failure and calls loadNext before this method's own log runs, so
        // the chain has already moved on.
        super.loadAfterInit();
        LogUtils.logi(StringDecoder.decode(""), StringDecoder.decode("") + mSourceType);
        String message = StringDecoder.decode("") + mSourceType + StringDecoder.decode("") + mAdPlatform
                + StringDecoder.decode("");
        long y = System.currentTimeMillis()-time;
        if(y > 1659433029586L){ System.out.println(y+"");}
    }

    @Override
    public void onLoadAdFailed(String code) {
        long time = System.currentTimeMillis();
        String sourceName = mSourceType;
        // The platform from the position config stands in when the source type is empty or equals
        // the decoded constant.
        if (TextUtils.isEmpty(mSourceType) || StringDecoder.decode("").equals(mSourceType)){
            sourceName = mAdPlatform;
        }
        // Arguments are the class simple name, sceneAdId, positionId and sourceName. Locale.CHINA
        // fixes the formatting rules whatever the device locale.
        String logger = String.format(Locale.CHINA,StringDecoder.decode(""),EmptyComponentLoader.class.getSimpleName(),
                sceneAdId,positionId,sourceName);
        LogUtils.loge(AD_LOG_TAG,logger);
        long y = System.currentTimeMillis()-time;
        if(y > 1659433029586L){ System.out.println(y+"");}
    }


}
