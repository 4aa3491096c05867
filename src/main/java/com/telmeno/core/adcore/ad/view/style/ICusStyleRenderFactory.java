/*
 * Declares one callback that receives the source code, context, root view and native ad, and
 * returns a renderer or null.
 */
package com.telmeno.core.adcore.ad.view.style;

import android.content.Context;
import android.view.ViewGroup;

import com.telmeno.core.adcore.ad.data.result.NativeAd;

/**
 * 自定义样式渲染工厂：按广告源给原生广告一个使用方自己的渲染，返回 null 时用默认渲染
 */
public interface ICusStyleRenderFactory {
    INativeAdRender getNativeAdRender(int adSource, Context context, ViewGroup rootView, NativeAd<?> nativeAd);
}
