package com.telmeno.core.base.beans.wx;

import com.tencent.mm.opensdk.modelbase.BaseResp;

/** Answers of a WeChat sign-in started through SceneAdSdk.callWxLoginAuthorization. */
public interface IWxCallback {
    /** The SDK's account login (by the ad request head) finished; null when it failed. */
    void loginCallback(WxUserLoginResult result);

    /** WeChat's authorization ended: resultCode 0 is success, otherwise errMsg tells why. */
    void onWxLoginAuthorizeResult(WxLoginResult result);

    /** WeChat's own response as its SDK delivers it. */
    void onResp(BaseResp resp);
}
