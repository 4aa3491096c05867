/*
 * Declares the one factory method an ad-source component implements, so that a loader can be built
 * for a single source and position config item.
 */
package com.telmeno.core.adcore.ad.loader;

import android.content.Context;

import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.source.AdSource;
import com.telmeno.core.adcore.core.AdWorkerParams;
import com.telmeno.core.adcore.core.IAdListener;

/**
 * 广告源组件提供的加载器工厂，由 {@link AdComponentLoaderFactory} 按组件类名反射创建
 */
public interface IAdComponentLoaderGenerator {

    /**
     * Implementations get the context, listener, worker params and scene id as passed by the
     * caller, and the returned loader reports through that listener.
     */
    AdLoader createLoader(Context context, AdSource source, PositionConfigBean.PositionConfigItem positionConfigItem,
                          IAdListener listener, AdWorkerParams params, String sceneAdId);
}
