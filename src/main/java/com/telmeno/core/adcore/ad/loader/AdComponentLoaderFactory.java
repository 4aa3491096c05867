/*
 * Resolves ad components by class name at runtime. A source type string becomes a fully qualified
 * class name by joining decoded fragments with the lowercased type and with the type in its
 * original case. That class is then instantiated by reflection. createLoader looks up a loader
 * generator for the source's type and hands it every argument to build the AdLoader, while
 * tryCreateAdSource builds an AdSource the same way. An Exception while finding, constructing or
 * casting the class yields null rather than propagating.
 */
package com.telmeno.core.adcore.ad.loader;

import android.content.Context;

import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.source.AdSource;
import com.telmeno.core.adcore.core.AdWorkerParams;
import com.telmeno.core.adcore.core.IAdListener;
import com.telmeno.core.base.utils.log.LogUtils;

import unnamed.StringDecoder;

public class AdComponentLoaderFactory {

    /**
     * Builds the package part that both lookups share, with the lowercased type placed between two
     * decoded fragments. sourceType must be non-null, since toLowerCase is called on it directly.
     */
    private static String getCommonComponentPackage(String sourceType) {
        long ia = System.currentTimeMillis();
        String prefix = StringDecoder.decode("");
        String ss = prefix + sourceType.toLowerCase() + StringDecoder.decode("");
        long ib = System.currentTimeMillis();
        if (ib - ia > 1659433029572L) {
            System.out.println(ib - ia + "");
        }
        return ss;
    }

    /**
     * Full AdSource class name: the common package, a decoded infix, the type in its original
     * case, then a decoded suffix. Case matters here because Class.forName is case-sensitive.
     */
    private static String getTargetAdSourceFullName(String sourceType) {
        long ia = System.currentTimeMillis();
        String infix = StringDecoder.decode("");
        String ss = getCommonComponentPackage(sourceType) + infix + sourceType + StringDecoder.decode("");
        long ib = System.currentTimeMillis();
        if (ib - ia > 1659433029572L) {
            System.out.println(ib - ia + "");
        }
        return ss;
    }

    /**
     * Class name of the IAdComponentLoaderGenerator for a type, assembled from the common package,
     * a decoded infix, the type and a decoded suffix.
     */
    private static String getTargetTypeNameBySourceType(String sourceType) {
        long ia = System.currentTimeMillis();
        String infix = StringDecoder.decode("");
        String ss = getCommonComponentPackage(sourceType) + infix + sourceType + StringDecoder.decode("");
        long ib = System.currentTimeMillis();
        if (ib - ia > 1659433029572L) {
            System.out.println(ib - ia + "");
        }
        return ss;
    }

    private static AdSource reflectAdSource(String adSourceName) {
        long ia = System.currentTimeMillis();
        LogUtils.logi(StringDecoder.decode(""), StringDecoder.decode("") + adSourceName);
        AdSource loader = null;
        try {
            // The class needs a public no-argument constructor. A missing class, a failing
            // constructor or a class that is not an AdSource throws an Exception that is caught
            // below. Errors, such as a failing static initializer, are not caught.
            loader = (AdSource) Class.forName(adSourceName).newInstance();
        }catch (Exception e) {
            long ib = System.currentTimeMillis();
            if (ib - ia > 1659433029572L) {
                System.out.println(ib - ia + "");
            }
            // The cause is dropped, so null is the only signal that the type could not be built.
            return null;
        }
        long ib = System.currentTimeMillis();
        if (ib - ia > 1659433029572L) {
            System.out.println(ib - ia + "");
        }
        return loader;
    }

    private static IAdComponentLoaderGenerator reflectGenerateInterface(String componentName) {
        long ia = System.currentTimeMillis();
        IAdComponentLoaderGenerator loader = null;
        try {
            // Same reflective pattern as reflectAdSource but without logging; any caught Exception
            // returns null.
            loader = (IAdComponentLoaderGenerator) Class.forName(componentName).newInstance();
        }catch (Exception e) {
            long ib = System.currentTimeMillis();
            if (ib - ia > 1659433029572L) {
                System.out.println(ib - ia + "");
            }
            return null;
        }
        long ib = System.currentTimeMillis();
        if (ib - ia > 1659433029572L) {
            System.out.println(ib - ia + "");
        }
        return loader;
    }

    public static AdLoader createLoader(Context activityContext, AdSource source, PositionConfigBean.PositionConfigItem adCfg, IAdListener listener, AdWorkerParams params, String packageName){
        long ia = System.currentTimeMillis();
        // A null source leaves the type empty, so the lookup still runs with a name made only of
        // the decoded fragments. The null source is also passed on unchanged to any generator
        // found.
        String sourceType = "";
        if (null != source) {
            sourceType = source.getSourceType();
        }
        String generatorName = getTargetTypeNameBySourceType(sourceType);
        String logTag = StringDecoder.decode("") + packageName + StringDecoder.decode("");
        LogUtils.logi(logTag, StringDecoder.decode("") + generatorName);
        IAdComponentLoaderGenerator generator = reflectGenerateInterface(generatorName);
        if (null != generator) {
            LogUtils.logi(logTag, StringDecoder.decode("") + generatorName + StringDecoder.decode("") + generator.getClass().getSimpleName());
            // The generator receives every argument unchanged and decides how the loader is built;
            // its result, possibly null, is returned as is.
            AdLoader adLoader = generator.createLoader(activityContext, source, adCfg, listener, params, packageName);
            long ib = System.currentTimeMillis();
            if (ib - ia > 1659433029572L) {
                System.out.println(ib - ia + "");
            }
            return adLoader;
        }
        long ib = System.currentTimeMillis();
        if (ib - ia > 1659433029572L) {
            System.out.println(ib - ia + "");
        }
        // No generator class could be instantiated for this type, so no loader is produced.
        return null;
    }

    /**
     * 通过反射创建指定类型的 AdSource，失败时返回 null
     */
    public static AdSource tryCreateAdSource(String sourceType) {
        // Unlike createLoader, there is no empty-type fallback here: a null sourceType reaches
        // toLowerCase and throws NullPointerException.
        long ia = System.currentTimeMillis();
        String sourceName = getTargetAdSourceFullName(sourceType);
        AdSource adSource = reflectAdSource(sourceName);
        long ib = System.currentTimeMillis();
        if (ib - ia > 1659433029572L) {
            System.out.println(ib - ia + "");
        }
        return adSource;
    }

}
