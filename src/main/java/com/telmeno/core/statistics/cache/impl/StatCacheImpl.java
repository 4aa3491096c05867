/*
 * Stores statistics events and uploads them in batches: once 20 are waiting, on flush, or when a
 * 15-second timer fires. Every call is forwarded to StatCacheImplLocal, which runs the work as
 * messages on its own handler in the order they were posted, so a save is stored before the upload
 * check that follows it. The mWaitStatRunning flag controls the timer: startTime arms it only
 * while the flag is clear, and run clears it before uploading. The local side rearms the timer
 * through ITime while rows are still waiting.
 */
package com.telmeno.core.statistics.cache.impl;

import android.os.Handler;

import com.telmeno.core.statistics.cache.StatCachePlugin;
import com.telmeno.core.statistics.cache.StatCacheUtil;
import com.telmeno.core.statistics.cache.StatNetPlugin;

import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class StatCacheImpl implements StatCachePlugin, Runnable, ITime {
    //待上报条数达到该值时才触发上报
    private static final int FLUSH_COUNT = 20;
    //定时上报的延迟时间，通过 TimeUnit.SECONDS.toMillis(15L) 方法将 15 秒转换为毫秒单位
    private static final long FLUSH_INTERVAL = TimeUnit.SECONDS.toMillis(15L);

    /**
     * Owns the database handler and the network wrapper, and receives this object as its ITime so
     * it can rearm the timer.
     */
    private final StatCacheImplLocal mLocal;

    /**
     * Set when a delayed run is posted and cleared when run starts; run executes on mHandler while
     * startTime(2) comes from the local handler, so more than one thread may touch it.
     */
    private volatile boolean mWaitStatRunning;
    private Handler mHandler;


    /**
     * Startup order: UPDATE calls updateUnSuccess and deleteSuccess, then an UPLOAD with limit 1
     * sends anything still waiting, then the timer is armed; both messages share one handler, so
     * the reset finishes before the upload reads.
     */
    public StatCacheImpl(StatNetPlugin network) {
        mLocal = new StatCacheImplLocal(network, this);
        mHandler = StatCacheUtil.createHandler(StringDecoder.decode(""));//创建并返回一个 Handler 对象。
        mLocal.updateCacheEvent();
        mLocal.uploadCacheEvent(1);
        startTime(1);
    }

    /**
     * 提供上报的接口
     */
    @Override
    public void doStatistics(String data, final JSONObject param) {
        long start = System.currentTimeMillis();
        // save only posts an INSERT, and the UPLOAD posted next is handled after it, so the count
        // it reads includes this event.
        mLocal.save(data, param);
        mLocal.uploadCacheEvent(FLUSH_COUNT);
        // Arms the timer if idle, so events below the 20-row threshold are still sent within 15
        // seconds.
        startTime(3);
        long total = System.currentTimeMillis() - start;
        if (total > 1659433025940L) {
            System.out.println(total + "");
        }
    }

    /**
     * 立即上报所有待上报数据
     */
    @Override
    public void flush() {
        long start = System.currentTimeMillis();
        // Limit 0 means any nonzero waiting count is uploaded.
        mLocal.uploadCacheEvent();
        long total = System.currentTimeMillis() - start;
        if (total > 1659433025940L) {
            System.out.println(total + "");
        }
    }

    /**
     * 提供销毁的接口
     * 该方法用于销毁上报定时器
     */
    public void onDestroy() {
        long start = System.currentTimeMillis();
        // A pending timer is removed and the handler dropped; the flag stays true, so later
        // startTime calls return early instead of posting to the null handler.
        if (mWaitStatRunning) {
            if (mHandler != null) {
                mHandler.removeCallbacks(this);
                mHandler = null;
            }
        }
        long total = System.currentTimeMillis() - start;
        if (total > 1659433025940L) {
            System.out.println(total + "");
        }
    }

    @Override
    public void run() {
        long start = System.currentTimeMillis();
        // Cleared before the upload so that the startTime(2) issued by the UPLOAD case while rows
        // remain can arm the next round.
        mWaitStatRunning = false;
        mLocal.uploadCacheEvent();
        long total = System.currentTimeMillis() - start;
        if (total > 1659433025940L) {
            System.out.println(total + "");
        }
    }

    @Override
    public void startTime(int startValue) {
        long start = System.currentTimeMillis();

        StatCacheUtil.developLog(StringDecoder.decode("") + startValue);

        // Already armed: the existing delayed run stays, and no second one is posted.
        if (mWaitStatRunning) {
            long total = System.currentTimeMillis() - start;
            if (total > 1659433025940L) {
                System.out.println(total + "");
            }
            return;
        }

        mWaitStatRunning = true;
        StatCacheUtil.developLog(StringDecoder.decode("") + startValue);
        mHandler.postDelayed(this, FLUSH_INTERVAL);
        long total = System.currentTimeMillis() - start;
        if (total > 1659433025940L) {
            System.out.println(total + "");
        }
    }


    /**
     * 根据上报结果将对应的记录标记为上报成功
     */
    public void updateCacheEvent(JSONObject event) {
        long start = System.currentTimeMillis();
        // Forwards a network response; the IDs it carries are marked as sent on the local handler.
        mLocal.updateCacheEvent(event);
        long total = System.currentTimeMillis() - start;
        if (total > 1659433025940L) {
            System.out.println(total + "");
        }
    }

}
