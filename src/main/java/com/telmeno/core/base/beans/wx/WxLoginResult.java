/*
 * Mutable bean filled through setters when a WeChat sign-in ends; the fields stay 0 or null until
 * they are set.
 */
package com.telmeno.core.base.beans.wx;

import com.telmeno.core.base.wx.WxUserInfo;

/** The end of a WeChat sign-in: resultCode 0 with the user's info, or another code with errMsg. */
public class WxLoginResult {
    private int resultCode;
    private String errMsg;
    private WxUserInfo userInfo;

    public int getResultCode() {
        return resultCode;
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }

    public String getErrMsg() {
        return errMsg;
    }

    public void setErrMsg(String errMsg) {
        this.errMsg = errMsg;
    }

    public WxUserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(WxUserInfo userInfo) {
        this.userInfo = userInfo;
    }

    @Override
    public String toString() {
        // userInfo is printed through its own toString, or as "null" when it was not set.
        return "WxLoginResult{resultCode=" + resultCode + ", errMsg='" + errMsg + "', userInfo=" + userInfo + '}';
    }
}
