/*
 * Holds one ad source's id values as public strings that fastjson fills from the stored map;
 * toString prints all five fields in the order they are declared.
 */
package com.telmeno.core.adcore.ad.loader.config;

/**
 * 广告源的动态 id 配置
 */
public class AdSourceIDConfig {
    public String platform;
    public String appId;
    public String appKey;
    public String appSecret;
    public String appWebKey;

    @Override
    public String toString() {
        return "AdSourceIDConfig{platform=" + platform + ", appId=" + appId + ", appKey=" + appKey
                + ", appSecret=" + appSecret + ", appWebKey=" + appWebKey + "}";
    }
}
