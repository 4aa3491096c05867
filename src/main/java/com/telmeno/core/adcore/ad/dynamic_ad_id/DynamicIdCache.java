/*
 * Keeps one process-wide map from source key to AdSourceIDConfig, loaded from
 * AdConfigCache.getAppSourceConfigJson. init or init(Context) must run before getInstance, which
 * throws IllegalStateException while no instance exists. reload empties the current map and runs
 * init again, which assigns a freshly loaded map. Lookups use the two getDynamicIdMap overloads,
 * which return an empty map or null rather than throwing when there is no map.
 */
package com.telmeno.core.adcore.ad.dynamic_ad_id;

import android.content.Context;

import com.telmeno.core.adcore.ad.loader.cache.AdConfigCache;
import com.telmeno.core.adcore.ad.loader.config.AdSourceIDConfig;
import com.telmeno.core.base.utils.log.LogUtils;

import java.util.HashMap;
import java.util.Map;

import unnamed.StringDecoder;

public class DynamicIdCache {
    private static DynamicIdCache sInstance;
    public static final String TAG = StringDecoder.decode("");
    /**
     * init replaces this map by assignment rather than merging into it, so this initial empty map
     * lasts only until the first init.
     */
    private Map<String, AdSourceIDConfig> mDynamicIdMap = new HashMap<>();

    private DynamicIdCache() {

    }

    /**
     * Before any init call this throws; after it, every call returns the same instance.
     */
    public static DynamicIdCache getInstance() {
        long start = System.currentTimeMillis();

        if (sInstance == null) {
            IllegalStateException exception = new IllegalStateException(StringDecoder.decode(""));
            long end = System.currentTimeMillis();
            if (end - start > 1659433029561L){
                System.out.println(end - start + "");
            }
            throw exception;
        }
        long end = System.currentTimeMillis();
        if (end - start > 1659433029561L){
            System.out.println(end - start + "");
        }
        return sInstance;
    }

    public static void init() {
        long start = System.currentTimeMillis();
        init(null);
        long end = System.currentTimeMillis();
        if (end - start > 1659433029561L){
            System.out.println(end - start + "");
        }
    }

    /**
     * Clearing first also empties any map handed out earlier by getDynamicIdMap(), since those
     * callers hold a reference to the old live map.
     */
    public static void reload() {
        long start = System.currentTimeMillis();
        if (sInstance != null) {
            sInstance.mDynamicIdMap.clear();
        }
        init();
        long end = System.currentTimeMillis();
        if (end - start > 1659433029561L){
            System.out.println(end - start + "");
        }
    }

    /**
     * Returns the live field, not a copy, so callers' changes alter the cache. The empty map made
     * in the null case is not stored.
     */
    public Map<String, AdSourceIDConfig> getDynamicIdMap() {
        long start = System.currentTimeMillis();

        if (mDynamicIdMap == null) {
            HashMap<String, AdSourceIDConfig> hashMap = new HashMap<>();
            long end = System.currentTimeMillis();
            if (end - start > 1659433029561L){
                System.out.println(end - start + "");
            }
            return hashMap;
        }
        long end = System.currentTimeMillis();
        if (end - start > 1659433029561L){
            System.out.println(end - start + "");
        }
        return mDynamicIdMap;
    }

    /**
     * The context argument is never read, and init() passes null. The instance is created on first
     * call; the map is overwritten on every call.
     */
    @Deprecated
    public static void init(Context context) {
        long start = System.currentTimeMillis();

        if (sInstance == null) {
            sInstance = new DynamicIdCache();
        }

        sInstance.mDynamicIdMap = AdConfigCache.getAppSourceConfigJson();
        String allDynamicIdStr = sInstance.mDynamicIdMap.toString();
        LogUtils.logd(TAG, StringDecoder.decode("") + allDynamicIdStr);

        long end = System.currentTimeMillis();
        if (end - start > 1659433029561L){
            System.out.println(end - start + "");
        }
    }

    /**
     * Returns null when there is no map or the key is absent; otherwise returns the stored config.
     */
    public AdSourceIDConfig getDynamicIdMap(String key) {
        long start = System.currentTimeMillis();

        if (mDynamicIdMap == null) {
            long end = System.currentTimeMillis();
            if (end - start > 1659433029561L){
                System.out.println(end - start + "");
            }
            return null;
        }
        if (!mDynamicIdMap.containsKey(key)) {
            long end = System.currentTimeMillis();
            if (end - start > 1659433029561L){
                System.out.println(end - start + "");
            }
            return null;
        }
        AdSourceIDConfig tmp = mDynamicIdMap.get(key);
        long end = System.currentTimeMillis();
        if (end - start > 1659433029561L){
            System.out.println(end - start + "");
        }
        return tmp;
    }

}
