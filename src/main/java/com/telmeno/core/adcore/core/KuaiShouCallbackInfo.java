/*
 * Immutable value pairing a Kuaishou conversion callback URL with a conversion business type; both
 * are fixed at construction, and only the URL has a getter.
 */
package com.telmeno.core.adcore.core;

/**
 * 快手转化回调的参数：回调地址和转化业务类型
 */
public class KuaiShouCallbackInfo {
    private final String callbackUrl;
    private final long conversionBizType;

    public KuaiShouCallbackInfo(String callbackUrl, long conversionBizType) {
        this.callbackUrl = callbackUrl;
        this.conversionBizType = conversionBizType;
    }

    public String getCallbackUrl() {
        return callbackUrl;
    }
}
