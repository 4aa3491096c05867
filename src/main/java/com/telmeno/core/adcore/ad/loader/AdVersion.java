/*
 * Lists the ad-source constants and gives each one the same three version accessors; no constant
 * overrides them, so every constant returns 0 for the code and empty strings for both names.
 */
package com.telmeno.core.adcore.ad.loader;

/**
 * 各广告源 SDK 的版本：SDK 编译时对应的版本号、版本名，以及广告源模块 BuildConfig 的类名（用于反射读取实际版本）。
 * 这些值不在本工程中，均为空：反射读取因类名为空而跳过，目标版本为 0 / 空串。
 */
public enum AdVersion {
    CSJ, GDT, KuaiShou, MOBVISTA, AdTalk, BAIDU, HongYi, OneWay, Plb, Sigmob, TongWan, Tuia, TuiaFox, Vloveplay,
    WangMai, YiXuan, MUSTANG, CSJMediation, TopOn, Bingomobi, Inmobi, MobTech, Qiooh, OPPO, VIVO;

    public int getTargetCode() {
        return 0;
    }

    public String getTargetName() {
        return "";
    }

    public String getBuildConfigName() {
        return "";
    }
}
