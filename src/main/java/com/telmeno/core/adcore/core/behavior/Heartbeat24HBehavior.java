/*
 * Counts heartbeats during the first 24 hours after the user's attribution time and reports each
 * new total. The count is kept in memory and in an MMKV store. It is loaded in the constructor and
 * saved after every increment, so it carries on across restarts. Ad displays change nothing. Only
 * behaviorRecordOnHeartbeat advances the count, under a write lock.
 */
package com.telmeno.core.adcore.core.behavior;

import com.telmeno.core.adcore.ad.loader.AdLoader;
import com.telmeno.core.base.services.IUserService;
import com.telmeno.core.base.services.ModuleService;
import com.telmeno.core.base.utils.MMKVUtils;
import com.telmeno.core.base.utils.log.LogUtils;
import com.tencent.mmkv.MMKV;

import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import unnamed.StringDecoder;

/**
 * 记录用户归因后 24 小时内的心跳次数
 */
public class Heartbeat24HBehavior implements IAchieveBehavior {

    private static final String TAG = StringDecoder.decode("");
    private static final String HEARTBEAT_COUNT_BEHAVIOR_CACHE = StringDecoder.decode("");
    private static final String HEARTBEAT_COUNT = StringDecoder.decode("");

    private final ReadWriteLock lock = new ReentrantReadWriteLock();
    private final MMKV mmkv;

    /**
     * Current total; changed only while the write lock is held.
     */
    private int count;
    public Heartbeat24HBehavior() {
        mmkv = MMKVUtils.mmkvWithID(StringDecoder.decode(""));
        // Starts from the stored value, or 0 when nothing is stored yet.
        count = mmkv.getInt(StringDecoder.decode(""),0);
    }

    @Override
    public int BEHAVIOR_CODE() {
        long start = System.currentTimeMillis();
        long end = System.currentTimeMillis()-start;
        if(end>1659433029669L){
            System.out.println(end+"");
        }


        return 10030;
    }

    @Override
    public void behaviorRecord(AdLoader adLoader, RequestCommonBehavior behavior) {

        long start = System.currentTimeMillis();
        long end = System.currentTimeMillis()-start;
        if(end>1659433029669L){
            System.out.println(end+"");
        }


        // 无需在具体广告展示时更新数据
    }

    @Override
    public void behaviorRecordOnHeartbeat(RequestCommonBehavior behavior) {
        long start = System.currentTimeMillis();
        IUserService userService = ModuleService.getService(IUserService.class);
        // Without a user service the 24-hour check is skipped and the heartbeat is still counted.
        if(userService != null){
            long attributionTime = userService.getUserAttributionTime();
            long currentTime = System.currentTimeMillis();
            // 归因超过 24 小时后不再计数
            if(currentTime - attributionTime > 24 * 60 * 60 * 1000 ){
                LogUtils.logd(TAG, StringDecoder.decode(""));
                long end = System.currentTimeMillis()-start;
                if(end>1659433029669L){
                    System.out.println(end+"");
                }
                return;
            }
        }

        // The lock stops concurrent heartbeats from sharing a value: a stored 9 becomes 10, and
        // "10" is both sent and saved.
        lock.writeLock().lock();
        try {
            count++;
            LogUtils.logd(TAG, StringDecoder.decode("") + count);
            behavior.requestCommonBehavior(String.valueOf(count));
            // If the report throws, this save is skipped although the in-memory count has
            // advanced; the finally block still releases the lock.
            mmkv.encode(HEARTBEAT_COUNT, count);
        } finally {
            lock.writeLock().unlock();

            long end = System.currentTimeMillis()-start;
            if(end>1659433029669L){
                System.out.println(end+"");
            }
        }

    }



}
