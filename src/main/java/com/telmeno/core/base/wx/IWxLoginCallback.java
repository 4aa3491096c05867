package com.telmeno.core.base.wx;

/** The web page's WeChat sign-in callback, registered through SceneAdSdk.registerWxWebLoginCallback. */
public interface IWxLoginCallback {
}
