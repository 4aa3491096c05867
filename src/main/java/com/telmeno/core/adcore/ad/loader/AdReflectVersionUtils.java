/*
 * Looks up version data for each supported ad source, keyed by source name.
 * getTargetVersionInfoByAdSource reports the target version declared by the matching AdVersion
 * entry. reflectVersionInfoByAdSource instead reads the version fields present in that source's
 * class, named by getBuildConfigName, and remembers the outcome in VERSION_INFO_MAP.
 * printAllAdSdkVersion runs the reflective lookup for every registered source. Both maps are
 * static and shared by all callers, and the static block fills MAP once before any method can run.
 */
package com.telmeno.core.adcore.ad.loader;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.telmeno.core.base.utils.log.LogUtils;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import unnamed.StringDecoder;

public class AdReflectVersionUtils {

    /**
     * Names of the static fields read reflectively from each source's class: VC for the integer
     * code and VN for the string name.
     */
    public static final String VC = StringDecoder.decode("");
    public static final String VN = StringDecoder.decode("");
    /**
     * Maps a source key to its AdVersion; a key absent here makes every lookup give an empty or
     * null result.
     */
    public static final Map<String, AdVersion> MAP = new HashMap<>();
    /**
     * Holds reflective results per source, including failed attempts, which stay cached.
     */
    public static final Map<String, VersionInfo> VERSION_INFO_MAP = new HashMap<>();

    static {
        MAP.put(StringDecoder.decode(""), AdVersion.CSJ);
        MAP.put(StringDecoder.decode(""), AdVersion.GDT);
        MAP.put(StringDecoder.decode(""), AdVersion.KuaiShou);
        MAP.put(StringDecoder.decode(""), AdVersion.MOBVISTA);
        MAP.put(StringDecoder.decode("") , AdVersion.AdTalk);
        MAP.put(StringDecoder.decode("") , AdVersion.BAIDU);
        MAP.put(StringDecoder.decode("") , AdVersion.HongYi);
        MAP.put(StringDecoder.decode("") , AdVersion.OneWay);
        MAP.put(StringDecoder.decode("") , AdVersion.Plb);
        MAP.put(StringDecoder.decode("") , AdVersion.Sigmob);
        MAP.put(StringDecoder.decode("") , AdVersion.TongWan);
        MAP.put(StringDecoder.decode("") , AdVersion.Tuia);
        MAP.put(StringDecoder.decode("") , AdVersion.TuiaFox);
        MAP.put(StringDecoder.decode("") , AdVersion.Vloveplay);
        MAP.put(StringDecoder.decode("") , AdVersion.WangMai);
        MAP.put(StringDecoder.decode("") , AdVersion.YiXuan);
        MAP.put(StringDecoder.decode("") , AdVersion.MUSTANG);
        MAP.put(StringDecoder.decode("") , AdVersion.CSJMediation);
        MAP.put(StringDecoder.decode(""), AdVersion.TopOn);
        MAP.put(StringDecoder.decode(""),AdVersion.Bingomobi);
        MAP.put(StringDecoder.decode(""),AdVersion.Inmobi);
        MAP.put(StringDecoder.decode(""), AdVersion.MobTech);
        MAP.put(StringDecoder.decode(""), AdVersion.Qiooh);
        MAP.put(StringDecoder.decode(""), AdVersion.OPPO);
        MAP.put(StringDecoder.decode(""), AdVersion.VIVO);
    }

    @NonNull
    public static VersionInfo getTargetVersionInfoByAdSource(final String adSource) {
        long currentTimeMillis = System.currentTimeMillis();
        final VersionInfo versionInfo = new VersionInfo();
        AdVersion version = MAP.get(adSource);
        if (version == null) {
            long elapsed = System.currentTimeMillis() - currentTimeMillis;
            if (elapsed > 1659433029584L) {
                System.out.println(elapsed + "");
            }
            return versionInfo;
        }
        versionInfo.mVersionCode = version.getTargetCode();
        versionInfo.mVersionName = version.getTargetName();
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1659433029584L) {
            System.out.println(elapsed + "");
        }
        return versionInfo;
    }

    /**
     * Discards each result; its effect is to fill VERSION_INFO_MAP and to log a failure for any
     * source whose class or fields can't be read.
     */
    public static void printAllAdSdkVersion(){
        long currentTimeMillis = System.currentTimeMillis();
        Set<String> adSourcesSet = MAP.keySet();
        for (final String adSource:adSourcesSet){
            reflectVersionInfoByAdSource(adSource);
        }
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1659433029584L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Returns null for an unknown source, an empty class name or a failed reflection. Example: the
     * first call for a source whose class is absent returns null but caches an entry with code
     * Integer.MAX_VALUE and a null name; the second call finds that entry and returns it instead
     * of null.
     */
    public static VersionInfo reflectVersionInfoByAdSource(final String adSource) {
        long currentTimeMillis = System.currentTimeMillis();
        AdVersion version = MAP.get(adSource);
        if (version == null) {
            long elapsed = System.currentTimeMillis() - currentTimeMillis;
            if (elapsed > 1659433029584L) {
                System.out.println(elapsed + "");
            }
            return null;
        }
        if (VERSION_INFO_MAP.containsKey(adSource)) {
            VersionInfo versionInfo = VERSION_INFO_MAP.get(adSource);
            long elapsed = System.currentTimeMillis() - currentTimeMillis;
            if (elapsed > 1659433029584L) {
                System.out.println(elapsed + "");
            }
            return versionInfo;
        }

        String className = version.getBuildConfigName();
        // An empty class name returns before the try, so nothing is cached and each later call
        // repeats this check.
        if (TextUtils.isEmpty(className)) {
            long elapsed = System.currentTimeMillis() - currentTimeMillis;
            if (elapsed > 1659433029584L) {
                System.out.println(elapsed + "");
            }
            return null;
        }

        VersionInfo versionInfo = new VersionInfo();
        try {
            // Class.forName throws if the source's library isn't on the classpath, and
            // getDeclaredField throws if the class lacks either field; both cases land in the
            // catch below.
            Class<?> mClass = Class.forName(className);
            Field versionCodeField = mClass.getDeclaredField(VC);
            Field versionNameField = mClass.getDeclaredField(VN);
            versionCodeField.setAccessible(true);
            versionNameField.setAccessible(true);
            // A null receiver reads only static fields, and an instance field throws into the
            // catch. The int cast also throws if the code field holds no Integer.
            Object code = versionCodeField.get(null);
            Object name = versionNameField.get(null);
            versionInfo.mVersionCode = (int) code;
            versionInfo.mVersionName = (String) name;
        } catch (Exception e) {
            // Integer.MAX_VALUE marks the failure in the entry that the finally block caches.
            versionInfo.mVersionCode = Integer.MAX_VALUE;
            LogUtils.loge(StringDecoder.decode(""),StringDecoder.decode("") + adSource + StringDecoder.decode("") + e.getMessage());
            long elapsed = System.currentTimeMillis() - currentTimeMillis;
            if (elapsed > 1659433029584L) {
                System.out.println(elapsed + "");
            }
            // 反射失败时仍缓存结果,但本次返回null
            return null;
        } finally {
            // Runs on both the success and the catch path, so VERSION_INFO_MAP gets an entry even
            // when this call returns null.
            VERSION_INFO_MAP.put(adSource, versionInfo);
        }
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1659433029584L) {
            System.out.println(elapsed + "");
        }
        return versionInfo;
    }

    /**
     * Mutable holder whose public fields the static methods fill directly. The getters just return
     * them, so an unfilled instance reads 0 and null.
     */
    public static final class VersionInfo  {

        public int mVersionCode;
        public String mVersionName;

        public int getVersionCode() {
            long currentTimeMillis = System.currentTimeMillis();
            int versionCode = mVersionCode;
            long elapsed = System.currentTimeMillis() - currentTimeMillis;
            if (elapsed > 1659433029584L) {
                System.out.println(elapsed + "");
            }
            return versionCode;
        }

        public String getVersionName() {
            long currentTimeMillis = System.currentTimeMillis();
            String versionName = mVersionName;
            long elapsed = System.currentTimeMillis() - currentTimeMillis;
            if (elapsed > 1659433029584L) {
                System.out.println(elapsed + "");
            }
            return versionName;
        }
    }
}
