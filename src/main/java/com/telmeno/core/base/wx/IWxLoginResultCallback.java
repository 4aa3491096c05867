package com.telmeno.core.base.wx;

/** The result of a WeChat login. */
public interface IWxLoginResultCallback {
    void onLoginSuccess(WxUserInfo info);

    void onLoginFail(String errorMsg);
}
