/*
 * Counts recorded ads of position type 4 or 6 and reports the running total each time. The total
 * is loaded from an MMKV store in the constructor and saved after every increment, so it survives
 * restarts. Heartbeats leave it untouched. Increment, report and save run together under the write
 * lock.
 */
package com.telmeno.core.adcore.core.behavior;

import com.telmeno.core.adcore.ad.loader.AdLoader;
import com.telmeno.core.base.utils.MMKVUtils;
import com.telmeno.core.base.utils.log.LogUtils;
import com.tencent.mmkv.MMKV;

import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import unnamed.StringDecoder;

/**
 * 记录全局触发激励视频播放 x 次的行为
 */
public class VideoCountBehavior implements IAchieveBehavior {

    private static final String TAG = StringDecoder.decode("");
    private static final String VIDEO_COUNT_BEHAVIOR_CACHE = StringDecoder.decode("");
    private static final String VIDEO_COUNT = StringDecoder.decode("");

    private final ReadWriteLock lock = new ReentrantReadWriteLock();
    private final MMKV mmkv;

    /**
     * Shared running total; changed only while holding the write lock.
     */
    private int count;
    public VideoCountBehavior() {
        mmkv = MMKVUtils.mmkvWithID(StringDecoder.decode(""));
        // Starts from the stored value, or 0 if none is stored.
        count = mmkv.getInt(StringDecoder.decode(""),0);
    }

    @Override
    public int BEHAVIOR_CODE() {
        long start = System.currentTimeMillis();
        long end = System.currentTimeMillis()-start;
        if(end>1659433029670L){
            System.out.println(end+"");
        }

        return 5;
    }

    @Override
    public void behaviorRecord(AdLoader adLoader, RequestCommonBehavior behavior) {
        long start = System.currentTimeMillis();

        // A null loader is ignored, so nothing is counted.
        if (adLoader == null) {
            long end = System.currentTimeMillis()-start;
            if(end>1659433029670L){
                System.out.println(end+"");
            }
            return;
        }
        int type = adLoader.getPositionType();
        // Any other position type returns without counting.
        if (type == 6 || type == 4) {
            lock.writeLock().lock();
            try {
                // For example, a total of 2 becomes 3, and "3" is reported and then saved.
                count++;
                final String positionId = adLoader.getPositionId();
                LogUtils.logd(TAG, StringDecoder.decode("") + positionId);
                LogUtils.logd(TAG, StringDecoder.decode("") + count);
                behavior.requestCommonBehavior(String.valueOf(count));
                mmkv.encode(VIDEO_COUNT, count);
            } catch (Throwable e) {
                lock.writeLock().unlock();
                long end = System.currentTimeMillis()-start;
                if(end>1659433029670L){
                    System.out.println(end+"");
                }
                throw e;
            }
            lock.writeLock().unlock();
        }

        long end = System.currentTimeMillis()-start;
        if(end>1659433029670L){
            System.out.println(end+"");
        }


    }

    @Override
    public void behaviorRecordOnHeartbeat(RequestCommonBehavior behavior) {
        // 无需在 heartbeat 触发时更新数据
        long start = System.currentTimeMillis();
        long end = System.currentTimeMillis()-start;
        if(end>1659433029670L){
            System.out.println(end+"");
        }

    }



}
