/*
 * Holds the caller's interstitial render style inside an IInteractionAdRender of its own; the
 * constructor only keeps the reference.
 */
package com.telmeno.core.adcore.ad.data.result;

import com.telmeno.core.adcore.ad.view.style.IInteractionAdRender;

/**
 * 广点通插屏广告的渲染：包住使用方给的渲染样式
 */
public class GDTInteractionRenderWrapper implements IInteractionAdRender {

    private final IInteractionAdRender originalRender;

    public GDTInteractionRenderWrapper(IInteractionAdRender originalRender) {
        this.originalRender = originalRender;
    }
}
