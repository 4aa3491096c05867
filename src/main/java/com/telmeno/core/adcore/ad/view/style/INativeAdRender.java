package com.telmeno.core.adcore.ad.view.style;

/**
 * 原生广告的渲染样式
 */
public interface INativeAdRender {
}
