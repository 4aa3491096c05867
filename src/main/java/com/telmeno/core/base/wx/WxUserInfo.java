/*
 * A mutable holder of a WeChat user's open id, union id, nickname and avatar address. It is filled
 * through setters and handed to IWxLoginResultCallback.onLoginSuccess.
 */
package com.telmeno.core.base.wx;

/** The WeChat user a login returned: what is bound to the user's account. */
public class WxUserInfo {
    /**
     * No field is required; each getter returns null until its setter has been called.
     */
    private String openId;
    private String unionId;
    private String nickName;
    private String iconUrl;

    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public String getUnionId() {
        return unionId;
    }

    public void setUnionId(String unionId) {
        this.unionId = unionId;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }
}
