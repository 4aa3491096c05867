/*
 * Opens MMKV stores whose ids carry a per-process prefix. Processes whose names contain a fixed
 * marker each get separate stores, while other processes use the plain id. The prefix is computed
 * once and cached in a static field.
 */
package com.telmeno.core.base.utils;

import com.blankj.utilcode.util.ProcessUtils;
import com.tencent.mmkv.MMKV;

import unnamed.StringDecoder;

public class MMKVUtils {

    /**
     * 多进程的后缀名
     */
    private static String CURRENT_PROCESS_SUFFIX = null;//当前进程的后缀名

    private static void checkCurrentProcessSuffix() {
        long startTime = System.currentTimeMillis();
        try {
            // A non-null value, including the empty string, means the suffix was already computed.
            if (CURRENT_PROCESS_SUFFIX != null) {
                return;
            }
            String processName = ProcessUtils.getCurrentProcessName();
            if (!processName.contains(StringDecoder.decode(""))) {
                CURRENT_PROCESS_SUFFIX = "";
                return;
            }
            // replaceAll treats its first argument as a regular expression.
            CURRENT_PROCESS_SUFFIX = processName.replaceAll(StringDecoder.decode(""), StringDecoder.decode(""))
                    + StringDecoder.decode("");
        } finally {
            long costTime = System.currentTimeMillis() - startTime;
            if(costTime > 1659433028227L) {
                System.out.println(costTime + "");
            }
        }
    }

    /**
     * 获取MMKV对象, 这里的mmkvID 一定要是**保持**不变的
     */
    public static MMKV mmkvWithID(String mmkvId) {
        long startTime = System.currentTimeMillis();
        try {
            checkCurrentProcessSuffix();
            // The same mmkvId therefore reaches different stores in different marked processes,
            // and changing the id opens another store.
            return MMKV.mmkvWithID(CURRENT_PROCESS_SUFFIX + mmkvId);
        } finally {
            long costTime = System.currentTimeMillis() - startTime;
            if(costTime > 1659433028227L) {
                System.out.println(costTime + "");
            }
        }
    }
}
