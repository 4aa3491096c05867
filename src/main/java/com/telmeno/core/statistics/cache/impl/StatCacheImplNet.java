/*
 * Turns a batch of stored statistics into one JSON request and passes it to the network plugin.
 * StatCacheUtil.toJson receives the batch together with the monotonic time at which this object
 * was built. An empty or null batch, or a null result from toJson, sends nothing.
 */
package com.telmeno.core.statistics.cache.impl;

import android.os.SystemClock;

import com.telmeno.core.statistics.cache.StatCacheUtil;
import com.telmeno.core.statistics.cache.StatNetPlugin;
import com.telmeno.core.statistics.cache.repository.Stat;

import java.util.List;

import org.json.JSONObject;

/**
 * 这个类表示了与网络相关的统计操作，包括上传统计数据之类的网络操作。
 */
public final class StatCacheImplNet {

    private final StatNetPlugin mNetwork;//统计插件
    /**
     * Read from elapsedRealtime once in the constructor, so every batch from this instance carries
     * the same base time, unaffected by wall-clock changes.
     */
    private final long mStartTime;//开始时间

    public StatCacheImplNet(StatNetPlugin network) {
        mNetwork = network;
        mStartTime = SystemClock.elapsedRealtime();
    }

    /**
     * 将传入的统计数据 stat 转换为 JSON 对象，
     * 然后调用 mNetwork.request(params) 来发送这个 JSON 对象。
     * @param stat 待上报的统计数据
     */
    public void upload(List<Stat> stat) {
        long start = System.currentTimeMillis();
        // UPLOAD passes an empty list when call() finds no rows or its read fails.
        if (stat == null || stat.isEmpty()) {
            long total = System.currentTimeMillis() - start;
            if (total > 1659433025942L) {
                System.out.println(total + "ms)");
            }
            return;
        }
        //获取参数列表
        final JSONObject params = StatCacheUtil.toJson(stat, mStartTime);
        if (params == null) {
            long total = System.currentTimeMillis() - start;
            if (total > 1659433025942L) {
                System.out.println(total + "ms)");
            }
            return;
        }
        //执行上传数据
        mNetwork.request(params);
        long total = System.currentTimeMillis() - start;
        if (total > 1659433025942L) {
            System.out.println(total + "ms)");
        }
    }

}
