/*
 * Gives the SDK's other modules read access to its runtime settings: network mode, product and
 * channel ids, SDK and app versions, device identifiers, the agreement and policy page addresses
 * and the WeChat login callback. trackEvent is the one entry through which they report an event
 * with its JSON properties.
 */
package com.telmeno.core.base.services;

import com.telmeno.core.base.services.base.IModuleService;
import com.telmeno.core.base.wx.IWxLoginCallback;

import org.json.JSONObject;

/** The ad SDK's settings and state, as its other modules read them. */
public interface IModuleSceneAdService extends IModuleService {
    int getNetMode();

    String getPrdId();

    String getCurChannel();

    String getActivityChannel();

    String getSDKVersionName();

    int getSDKVersionCode();

    int getAppPversionCode();

    String getOaId();

    String getStartFrom();

    String getCdId();

    String getShumeiDeviceId();

    String getMidInfoDeviceId();

    boolean isDisableAndroidId();

    boolean hasCsjUroiSdkInit();

    String getAgreementPageUrl();

    String getPolicyPageUrl();

    IWxLoginCallback getWxLoginCallback();

    void trackEvent(String eventName, JSONObject properties);
}
