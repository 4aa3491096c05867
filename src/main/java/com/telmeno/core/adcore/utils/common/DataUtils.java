package com.telmeno.core.adcore.utils.common;

import java.math.BigDecimal;

public class DataUtils {

    private static final String[] UNITS = {"B", "KB", "MB", "GB", "TB"};

    /**
     * A size in bytes as text in the largest unit that keeps it at least 1, with scale decimals (e.g. 1.5MB).
     */
    public static String getFormatSize(long size, int scale) {
        double value = size;
        int unit = 0;
        while (value >= 1024 && unit < UNITS.length - 1) {
            value /= 1024;
            unit++;
        }
        return new BigDecimal(value).setScale(scale, BigDecimal.ROUND_HALF_UP).toPlainString() + UNITS[unit];
    }
}
