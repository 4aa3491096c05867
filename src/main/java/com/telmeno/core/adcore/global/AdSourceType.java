/*
 * Ad formats an ad source can serve, plus OTHER and ERROR for anything else.
 */
package com.telmeno.core.adcore.global;

/**
 * 广告源的广告类型
 */
public enum AdSourceType {
    SPLASH,
    FEED,
    INTERACTION,
    REWARD_VIDEO,
    FULL_VIDEO,
    BANNER,
    OTHER,
    ERROR
}
