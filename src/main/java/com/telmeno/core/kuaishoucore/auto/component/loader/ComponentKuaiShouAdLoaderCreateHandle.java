/*
 * Picks a concrete Kuaishou ad loader for one ad source and position config. createLoader checks
 * the source type against one decoded constant and, when it matches, maps the position's numeric
 * ad type to a loader class, passing every argument through unchanged. Any other source type, a
 * null source or config, or an unmapped ad type yields null, so callers must handle a null
 * AdLoader.
 */
package com.telmeno.core.kuaishoucore.auto.component.loader;

import android.content.Context;

import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.loader.AdLoader;
import com.telmeno.core.adcore.ad.source.AdSource;
import com.telmeno.core.adcore.core.AdWorkerParams;
import com.telmeno.core.adcore.core.IAdListener;
import com.telmeno.core.kuaishoucore.adloaders.BaseKsLoader;
import com.telmeno.core.kuaishoucore.adloaders.KuaiShouLoader1;
import com.telmeno.core.kuaishoucore.adloaders.KuaiShouLoader10;
import com.telmeno.core.kuaishoucore.adloaders.KuaiShouLoader2;
import com.telmeno.core.kuaishoucore.adloaders.KuaiShouLoader3;
import com.telmeno.core.kuaishoucore.adloaders.KuaiShouLoader4;
import com.telmeno.core.kuaishoucore.adloaders.KuaiShouLoader5;
import com.telmeno.core.kuaishoucore.adloaders.KuaiShouLoader7;
import com.telmeno.core.kuaishoucore.adloaders.KuaiShouLoader8;

import unnamed.StringDecoder;

public class ComponentKuaiShouAdLoaderCreateHandle {
    public ComponentKuaiShouAdLoaderCreateHandle() {
    }

    /**
     * Returns a BaseKsLoader subclass or null. A null adSource becomes an empty source type and a
     * null positionConfigItem becomes ad type -1, which falls to the default branch, so neither
     * null throws here.
     */
    public static AdLoader createLoader(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adListener, AdWorkerParams adWorkerParams, String str) {
        long nowMills = System.currentTimeMillis();
        BaseKsLoader baseKsLoader = null;
        String sourceType = adSource != null ? adSource.getSourceType() : "";
        int adType = positionConfigItem != null ? positionConfigItem.getAdType() : -1;
        // c starts at 65535 as the no-match marker and is set to 0 only when both the hash check
        // and the equals check pass. The hash compare is a cheap pre-filter and equals settles
        // hash collisions.
        char c = 65535;
        int hashCode = sourceType.hashCode();
        if (hashCode == 1202078029 && sourceType.equals(StringDecoder.decode(""))) {
            c = 0;
        }
        if (c == 0) {
            // Ad types 6 and 8 have no case. Type 9 builds KuaiShouLoader8 while type 10 builds
            // KuaiShouLoader10, so the class number does not always equal the ad type.
            switch (adType) {
                case 1:
                    baseKsLoader = new KuaiShouLoader1(context, adSource, positionConfigItem, adListener, adWorkerParams, str);
                    break;
                case 2:
                    baseKsLoader = new KuaiShouLoader2(context, adSource, positionConfigItem, adListener, adWorkerParams, str);
                    break;
                case 3:
                    baseKsLoader = new KuaiShouLoader3(context, adSource, positionConfigItem, adListener, adWorkerParams, str);
                    break;
                case 4:
                    baseKsLoader = new KuaiShouLoader4(context, adSource, positionConfigItem, adListener, adWorkerParams, str);
                    break;
                case 5:
                    baseKsLoader = new KuaiShouLoader5(context, adSource, positionConfigItem, adListener, adWorkerParams, str);
                    break;
                case 7:
                    baseKsLoader = new KuaiShouLoader7(context, adSource, positionConfigItem, adListener, adWorkerParams, str);
                    break;
                case 9:
                    baseKsLoader = new KuaiShouLoader8(context, adSource, positionConfigItem, adListener, adWorkerParams, str);
                    break;
                case 10:
                    baseKsLoader = new KuaiShouLoader10(context, adSource, positionConfigItem, adListener, adWorkerParams, str);
                    break;
                // Unlisted ad types, such as 6 or 8, give null rather than throwing, leaving the
                // caller to decide how to handle the unsupported type.
                default:
                    baseKsLoader = null;
                    break;
            }
        }
        long duration = System.currentTimeMillis() - nowMills;
        if (duration > 1659433022252L) {
            System.out.println(duration + "");
        }
        return baseKsLoader;
    }
}
