/*
 * Stores ad configuration and show counters. Position rules live only in a process-wide map and
 * are lost when the process ends. Everything else is stored as JSON strings in one preference
 * file, through the shared read and write helpers. Counters follow a get, modify, refresh cycle: a
 * change to a returned object is saved only when the matching refresh method writes the whole
 * object back.
 */
package com.telmeno.core.adcore.ad.loader.cache;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.telmeno.core.adcore.ad.data.HighEcpmPositionConfigBean;
import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.loader.config.AdSourceIDConfig;
import com.telmeno.core.adcore.core.SceneAdSdk;
import com.telmeno.core.base.utils.log.LogUtils;
import com.telmeno.core.base.utils.sp.SharePrefenceUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 广告配置和展示次数的本地保存：广告位配置（内存中）、高价值广告池配置、广告源动态 id、
 * 各广告类型/广告源/分层的展示次数（保存在 SharedPreferences 中，跨进程重启保留）
 */
public class AdConfigCache {

    private static final String TAG = "AdConfigCache";
    /** Our own names of the preference file and keys. */
    private static final String SP_NAME = "scene_ad_config_cache";
    private static final String KEY_HIGH_ECPM_POOL_CONFIG = "high_ecpm_pool_config";
    private static final String KEY_APP_SOURCE_CONFIG = "app_source_config";
    private static final String KEY_AD_TYPE_SHOW_COUNT = "ad_type_show_count";
    private static final String KEY_AD_SOURCES_SHOW_COUNT = "ad_sources_show_count";
    private static final String KEY_AD_POSITION_CURRENT_SHOW_COUNT = "ad_position_current_show_count";

    /**
     * ConcurrentHashMap rejects null keys and values, which is why both accessors below check for
     * null before touching the map.
     */
    private static final Map<String, PositionConfigBean> AD_RULES = new ConcurrentHashMap<>();

    /**
     * Builds a new wrapper over the same named file on every call; no instance is held.
     */
    private static SharePrefenceUtils sp() {
        return new SharePrefenceUtils(SceneAdSdk.getApplication(), SP_NAME);
    }

    /**
     * Returns null when the key is missing, the stored string is empty, or fastjson throws while
     * parsing. The exception is only logged, so callers decide what to use instead.
     */
    private static <T> T read(String key, Class<T> type) {
        String json = sp().getString(key);
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            return JSON.parseObject(json, type);
        } catch (Exception e) {
            LogUtils.loge(TAG, e);
            return null;
        }
    }

    /**
     * Serialises the whole object and overwrites the earlier value; nothing is merged with what
     * was stored before.
     */
    private static void write(String key, Object value) {
        sp().putString(key, JSON.toJSONString(value));
    }

    /**
     * 最近一次取到的广告位配置
     */
    public static PositionConfigBean getAdRule(String adPositionId) {
        return adPositionId == null ? null : AD_RULES.get(adPositionId);
    }

    public static void putAdRule(String adPositionId, PositionConfigBean positionConfigBean) {
        if (adPositionId != null && positionConfigBean != null) {
            AD_RULES.put(adPositionId, positionConfigBean);
        }
    }

    /**
     * Unlike the counter getters, this passes a null from read straight through to the caller.
     */
    public static HighEcpmPositionConfigBean getFillHighEcpmPoolConfig() {
        return read(KEY_HIGH_ECPM_POOL_CONFIG, HighEcpmPositionConfigBean.class);
    }

    public static void putFillHighEcpmPoolConfig(HighEcpmPositionConfigBean positionConfigBean) {
        write(KEY_HIGH_ECPM_POOL_CONFIG, positionConfigBean);
    }

    /**
     * 保存的广告源动态 id 配置，键为广告源类型（大写）
     */
    public static Map<String, AdSourceIDConfig> getAppSourceConfigJson() {
        String json = sp().getString(KEY_APP_SOURCE_CONFIG);
        Map<String, AdSourceIDConfig> map = null;
        if (!TextUtils.isEmpty(json)) {
            try {
                // The anonymous TypeReference subclass keeps the generic map type at runtime, so
                // fastjson builds AdSourceIDConfig values instead of plain JSON objects.
                map = JSON.parseObject(json, new TypeReference<HashMap<String, AdSourceIDConfig>>() {
                });
            } catch (Exception e) {
                LogUtils.loge(TAG, e);
            }
        }
        // Never returns null; on a missing or broken value the caller gets a new empty, mutable
        // map.
        return map != null ? map : new HashMap<>();
    }

    public static AdTypeShowCount getAdTypeShowCount() {
        AdTypeShowCount count = read(KEY_AD_TYPE_SHOW_COUNT, AdTypeShowCount.class);
        // Falls back to a new empty counter whose creationTime is 0; nothing is saved until
        // refreshRecordAdTypeShowCount is called.
        return count != null ? count : new AdTypeShowCount();
    }

    public static void refreshRecordAdTypeShowCount(AdTypeShowCount adTypeShowCount) {
        write(KEY_AD_TYPE_SHOW_COUNT, adTypeShowCount);
    }

    public static AdSourcesShowCount getAdSoucresShowCount() {
        AdSourcesShowCount count = read(KEY_AD_SOURCES_SHOW_COUNT, AdSourcesShowCount.class);
        return count != null ? count : new AdSourcesShowCount();
    }

    public static void refreshRecordAdSourcesShowCount(AdSourcesShowCount adSourcesShowCount) {
        write(KEY_AD_SOURCES_SHOW_COUNT, adSourcesShowCount);
    }

    /**
     * Follows the same pattern: a missing or unreadable value gives a fresh counter that is not
     * yet stored.
     */
    public static AdPositionCurrentShowCount adPositionCurrentShowCount() {
        AdPositionCurrentShowCount count = read(KEY_AD_POSITION_CURRENT_SHOW_COUNT, AdPositionCurrentShowCount.class);
        return count != null ? count : new AdPositionCurrentShowCount();
    }

    public static void refreshRecordAdPositionCurrentShowCount(AdPositionCurrentShowCount adPositionCurrentShowCount) {
        write(KEY_AD_POSITION_CURRENT_SHOW_COUNT, adPositionCurrentShowCount);
    }

    /**
     * 各广告类型的展示次数：今天的、今天不含 Bingomobi 的、累计的
     */
    public static class AdTypeShowCount {
        /**
         * Set only by callers; this file never reads or updates it. The public fields and maps are
         * what fastjson serialises.
         */
        public long creationTime;
        /**
         * Keys are ad type integers and values are show counts.
         */
        public ConcurrentHashMap<Integer, Integer> todayTypeShowCountMap = new ConcurrentHashMap<>();
        public ConcurrentHashMap<Integer, Integer> todayTypeShowCountMapExcludeBingomobi = new ConcurrentHashMap<>();
        public ConcurrentHashMap<Integer, Integer> totalTypeShowCountMap = new ConcurrentHashMap<>();
    }

    /**
     * 各广告源今天的展示次数
     */
    public static class AdSourcesShowCount {
        public long creationTime;
        /**
         * Keys are source strings chosen by callers; values are today's counts.
         */
        public ConcurrentHashMap<String, Integer> todaySourcesShowCountMap = new ConcurrentHashMap<>();
    }

    /**
     * 各分层（展示次数记录键）今天的展示次数
     */
    public static class AdPositionCurrentShowCount {
        public long creationTime;
        /**
         * Keys are whatever record key the caller uses; values are counts.
         */
        public ConcurrentHashMap<String, Integer> adPositionCurrentShowCountMap = new ConcurrentHashMap<>();
    }
}
