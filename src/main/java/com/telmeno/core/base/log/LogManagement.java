/*
 * Singleton holding the set of enabled log categories; each initEnableLog call replaces the whole
 * set, and a null array leaves none enabled.
 */
package com.telmeno.core.base.log;

import java.util.Arrays;
import java.util.Collections;
import java.util.EnumSet;
import java.util.Set;

/**
 * 打开了哪些日志类别：初始化时按接入方参数（或调试页保存的选择）设置
 */
public class LogManagement {

    private static final LogManagement INSTANCE = new LogManagement();

    private volatile Set<LogConfigE> enabled = Collections.emptySet();

    public static LogManagement getInstance() {
        return INSTANCE;
    }

    public void initEnableLog(LogConfigE[] logConfig) {
        Set<LogConfigE> set = EnumSet.noneOf(LogConfigE.class);
        if (logConfig != null) {
            set.addAll(Arrays.asList(logConfig));
        }
        // The set is filled completely before this single volatile write, so readers see either
        // the old set or the whole new one.
        enabled = set;
    }
}
