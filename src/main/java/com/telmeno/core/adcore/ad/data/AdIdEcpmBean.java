/*
 * Holds two server lists whose items sort from highest to lowest ecpm: code ids with their ecpm
 * per ad platform, and ecpm per ad type. Both comparators parse the ecpm strings with the shared
 * parse helper and compare other before this to get descending order. Ties break by platform and
 * then code id, or by ad type, so equal prices still sort in a fixed order.
 */
package com.telmeno.core.adcore.ad.data;

import androidx.annotation.NonNull;

import java.util.List;

/**
 * 服务端下发的代码位 ecpm 表（按广告平台和代码位）和广告类型 ecpm 表；各项按 ecpm 从高到低排序
 */
public class AdIdEcpmBean {

    public List<AdIdEcpmBeanItem> adIdEcpmList;
    public List<SeriesEcpmBeanItem> seriesEcpmList;

    public static class AdIdEcpmBeanItem implements Comparable<AdIdEcpmBeanItem> {
        public String adPlatform;
        public String codeId;
        public String ecpm;

        @Override
        public int compareTo(@NonNull AdIdEcpmBeanItem other) {
            int byEcpm = Double.compare(parse(other.ecpm), parse(ecpm));
            if (byEcpm != 0) {
                return byEcpm;
            }
            int byPlatform = String.valueOf(adPlatform).compareTo(String.valueOf(other.adPlatform));
            return byPlatform != 0 ? byPlatform : String.valueOf(codeId).compareTo(String.valueOf(other.codeId));
        }
    }

    public static class SeriesEcpmBeanItem implements Comparable<SeriesEcpmBeanItem> {
        public int adType;
        public String ecpm;

        @Override
        public int compareTo(@NonNull SeriesEcpmBeanItem other) {
            int byEcpm = Double.compare(parse(other.ecpm), parse(ecpm));
            return byEcpm != 0 ? byEcpm : Integer.compare(adType, other.adType);
        }
    }

    /**
     * A null or unparsable ecpm counts as 0, so for example an item with "abc" ranks below one
     * with "0.5".
     */
    private static double parse(String ecpm) {
        try {
            return ecpm != null ? Double.parseDouble(ecpm) : 0d;
        } catch (NumberFormatException e) {
            return 0d;
        }
    }
}
