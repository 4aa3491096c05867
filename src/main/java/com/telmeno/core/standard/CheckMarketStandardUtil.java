/*
 * Records, once per process, which market-standard function codes the app used. A duplicate code
 * changes nothing and logs nothing.
 */
package com.telmeno.core.standard;

import com.telmeno.core.base.utils.log.LogUtils;

import java.util.HashSet;
import java.util.Set;

/**
 * 应用市场规范检查：记下应用用过哪些规范要求的功能（0 检查应用是否停用，1 检查隐私协议变更）
 */
public final class CheckMarketStandardUtil {
    private static final String TAG = "CheckMarketStandard";

    private static final Set<Integer> sUsed = new HashSet<>();

    private CheckMarketStandardUtil() {
    }

    public static synchronized void hasUsed(int function) {
        // Set.add returns false for a code already seen, so each code is logged only on first use.
        if (sUsed.add(function)) {
            LogUtils.logi(TAG, "market standard function used: " + function);
        }
    }
}
