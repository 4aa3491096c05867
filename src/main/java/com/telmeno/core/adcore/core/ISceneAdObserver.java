package com.telmeno.core.adcore.core;

/**
 * 通过 {@link SceneAdFacade} 接收 SDK 消息的接入方
 */
public interface ISceneAdObserver {
}
