/*
 * Eagerly created singleton that holds the current global config in one volatile field, replaced
 * whole rather than mutated. Every reader copies the field into a local before its null checks, so
 * a replacement in between cannot mix an old check with a new value. Until initConfig or a
 * successful fetch sets the field, each getter returns its fallback: zero, false, null or a
 * default per-type bean.
 */
package com.telmeno.core.adcore.ad.loader.config;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.telmeno.core.adcore.ad.controller.PositionConfigController;
import com.telmeno.core.adcore.core.SceneAdSdk;
import com.telmeno.core.base.net.ICommonRequestListener;
import com.telmeno.core.base.utils.log.LogUtils;
import com.telmeno.core.base.utils.sp.SharePrefenceUtils;

import java.math.BigDecimal;

/**
 * 广告全局配置：启动时读上次保存的配置（initConfig），再向服务端拉取最新的（loadConfigGlobalConfig）并保存
 */
public class AdConfigCenter {

    private static final String TAG = "AdConfigCenter";
    /** Our own names of the preference file and key. */
    private static final String SP_NAME = "scene_ad_global_config";
    private static final String KEY_GLOBAL_CONFIG = "global_config";

    /**
     * Created when the class loads, so the static accessors below can read INSTANCE.globalConfig
     * without any setup call.
     */
    private static final AdConfigCenter INSTANCE = new AdConfigCenter();

    /**
     * Volatile so that a value set in the fetch callback is visible to readers on other threads.
     */
    private volatile GlobalConfigBean globalConfig;

    private AdConfigCenter() {
    }

    public static AdConfigCenter getInstance() {
        return INSTANCE;
    }

    /**
     * 读出上次保存的全局配置
     */
    public void initConfig() {
        String json = new SharePrefenceUtils(SceneAdSdk.getApplication(), SP_NAME).getString(KEY_GLOBAL_CONFIG);
        if (!TextUtils.isEmpty(json)) {
            try {
                // If parsing throws, the field keeps its earlier value and the error is only
                // logged.
                globalConfig = JSON.parseObject(json, GlobalConfigBean.class);
            } catch (Exception e) {
                LogUtils.loge(TAG, e);
            }
        }
    }

    /**
     * 向服务端拉取全局配置，成功后替换并保存
     */
    public void loadConfigGlobalConfig() {
        PositionConfigController.getInstance(SceneAdSdk.getApplication()).fetchGlobalConfig(new ICommonRequestListener<GlobalConfigBean>() {
            @Override
            public void onSuccess(GlobalConfigBean data) {
                // Memory is updated before the write to preferences, so readers see the new config
                // even before it has been saved.
                globalConfig = data;
                new SharePrefenceUtils(SceneAdSdk.getApplication(), SP_NAME).putString(KEY_GLOBAL_CONFIG, JSON.toJSONString(data));
            }

            @Override
            public void onFail(String msg) {
                // A failed fetch leaves the current config and the saved copy unchanged.
                LogUtils.loge(TAG, "global config not loaded: " + msg);
            }
        });
    }

    /**
     * 某广告类型的配置；没有配置时为各项都是 0 的配置（不缓存、分层不等待）
     */
    public GlobalConfigBean.ConfigsBean getGlobalConfigByAdType(int adType) {
        GlobalConfigBean config = globalConfig;
        if (config != null && config.configs != null) {
            // Linear scan where the first bean with a matching type wins, so later duplicates are
            // never returned.
            for (GlobalConfigBean.ConfigsBean bean : config.configs) {
                if (bean != null && bean.adType == adType) {
                    return bean;
                }
            }
        }
        // A new bean is built on every miss and never added to the list. For example, type 3 with
        // no entry gives adType 3, expireTime 0 and overTime 0.
        GlobalConfigBean.ConfigsBean bean = new GlobalConfigBean.ConfigsBean();
        bean.adType = adType;
        return bean;
    }

    public GlobalConfigBean.AdShowLimitConfig getAdShowLimitConfig() {
        GlobalConfigBean config = globalConfig;
        // Can be null both when no config is loaded and when the config carries no limit section.
        return config != null ? config.adShowLimitConfig : null;
    }

    public String getProjectId() {
        GlobalConfigBean config = globalConfig;
        return config != null ? config.projectId : null;
    }

    /**
     * 竞价胜出时回传价格在败者价格上加的价，元
     */
    public BigDecimal getWinPrice() {
        GlobalConfigBean config = globalConfig;
        // Falls back to BigDecimal.ZERO when there is no config or no value, so callers never get
        // null here.
        return config != null && config.winPrice != null ? config.winPrice : BigDecimal.ZERO;
    }

    /**
     * 竞价失败时回传价格在胜者价格上加（减）的价，元
     */
    public BigDecimal getLossPrice() {
        GlobalConfigBean config = globalConfig;
        return config != null && config.lossPrice != null ? config.lossPrice : BigDecimal.ZERO;
    }

    public static boolean isOpenADCodeSharePool() {
        GlobalConfigBean config = INSTANCE.globalConfig;
        return config != null && config.openADCodeSharePool;
    }

    /**
     * A boxed Double that is null when unset; unboxing it without a check would throw.
     */
    public static Double getADCodeSharePoolLimitEcpm() {
        GlobalConfigBean config = INSTANCE.globalConfig;
        return config != null ? config.adCodeSharePoolLimitEcpm : null;
    }

    public boolean isEnableCSJExtraParams() {
        GlobalConfigBean config = globalConfig;
        return config != null && config.enableCSJExtraParams;
    }

    public int getGDTBiddingMode() {
        GlobalConfigBean config = globalConfig;
        // Returns 0 when there is no config, which is not the value 1 documented on the field.
        return config != null ? config.gdtBiddingMode : 0;
    }
}
