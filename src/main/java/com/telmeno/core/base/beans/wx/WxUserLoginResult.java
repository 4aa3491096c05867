/*
 * Mutable bean for the user that the account server signed in, holding id, number, city, IP and
 * Alipay user id; every field is set through its setter and starts at null or 0.
 */
package com.telmeno.core.base.beans.wx;

/** The user that the SDK's account server signed in. */
public class WxUserLoginResult {
    private String userId;
    private int mustangUserNum;
    private String currentCity;
    private String currentIp;
    private String aliUserId;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public int getMustangUserNum() {
        return mustangUserNum;
    }

    public void setMustangUserNum(int mustangUserNum) {
        this.mustangUserNum = mustangUserNum;
    }

    public String getCurrentCity() {
        return currentCity;
    }

    public void setCurrentCity(String currentCity) {
        this.currentCity = currentCity;
    }

    public String getAliUserId() {
        return aliUserId;
    }

    public void setAliUserId(String aliUserId) {
        this.aliUserId = aliUserId;
    }

    public String getCurrentIp() {
        return currentIp;
    }

    public void setCurrentIp(String currentIp) {
        this.currentIp = currentIp;
    }

    @Override
    public String toString() {
        // toString prints four of the five fields; aliUserId does not appear in its output.
        return "WxUserLoginResult{userId=" + userId + ", mustangUserNum=" + mustangUserNum + ", currentCity=" + currentCity
                + ", currentIp=" + currentIp + '}';
    }
}
