package com.telmeno.core.adcore.ad.view.style;

/**
 * 插屏（互动）广告的渲染样式
 */
public interface IInteractionAdRender {
}
