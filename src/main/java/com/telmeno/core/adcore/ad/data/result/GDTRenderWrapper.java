/*
 * Holds the caller's native render style inside an INativeAdRender of its own; the constructor
 * only keeps the reference.
 */
package com.telmeno.core.adcore.ad.data.result;

import com.telmeno.core.adcore.ad.view.style.INativeAdRender;

/**
 * 广点通原生广告的渲染：包住使用方给的渲染样式
 */
public class GDTRenderWrapper implements INativeAdRender {

    private final INativeAdRender originalRender;

    public GDTRenderWrapper(INativeAdRender originalRender) {
        this.originalRender = originalRender;
    }
}
