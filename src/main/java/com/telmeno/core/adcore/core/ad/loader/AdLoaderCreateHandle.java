/*
 * Picks the ad loader for one ad source and position config. It builds an HdAdLoader only when the
 * source type equals one decoded constant and the position's ad type is 1, and otherwise returns
 * null, so callers must handle a null loader.
 */
package com.telmeno.core.adcore.core.ad.loader;

import android.content.Context;

import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.loader.AdLoader;
import com.telmeno.core.adcore.ad.loader.hd.HdAdLoader;
import com.telmeno.core.adcore.ad.source.AdSource;
import com.telmeno.core.adcore.core.AdWorkerParams;
import com.telmeno.core.adcore.core.IAdListener;

import unnamed.StringDecoder;

/**
 * 广告源处理类
 */
public class AdLoaderCreateHandle {

    /**
     * A null source is read as an empty source type and a null config as ad type -1, so missing
     * inputs never throw here. With a null config the ad type check fails and the result is null.
     */
    public static AdLoader createLoader(Context context, AdSource source, PositionConfigBean.PositionConfigItem positionConfig,
                                        IAdListener adListener, AdWorkerParams adWorkerParams, String pathId) {
        long currentTimeMillis = System.currentTimeMillis();
        String sourceType = source != null ? source.getSourceType() : "";
        int adType = positionConfig != null ? positionConfig.getAdType() : -1;
        AdLoader adLoader = null;

        if (sourceType.equals(StringDecoder.decode("")) && adType == 1) {
            adLoader = new HdAdLoader(context, source, positionConfig, adListener, adWorkerParams, pathId);
        }

        long currentTimeMillis1 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis1 > 1659433029665L) {
            System.out.println(currentTimeMillis1 + "");
        }
        return adLoader;
    }
}
