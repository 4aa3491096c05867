/*
 * Keeps an in-memory set of activity names that have been recorded as shown, and logs a warning
 * when a name is checked before it was ever recorded. cacheActivityShow adds names to the set.
 * checkHasShow looks a name up through hasActivityShowBefore and, on a miss, formats a string
 * resource with the name and passes it to tryShowDebugToast. The class is a lazily created
 * singleton. Each method times itself and prints the elapsed milliseconds only when they exceed a
 * fixed threshold.
 */
package com.telmeno.core.statistics;

import android.content.Context;
import android.text.TextUtils;

import com.telmeno.core.base.BaseApplicationProxy;
import com.telmeno.core.base.utils.log.LogUtils;

import java.util.HashSet;
import java.util.Set;

/**
 * 统计链路缓存管理器
 * 缓存当前用户已显示的页面
 *
 */
public class StatisticsPathCacheManager {

    /**
     * Filled only by cacheActivityShow and never cleared by this class; being a HashSet, a name
     * recorded twice is kept once and lookups are exact string matches.
     */
    private final Set<String> mShowedActivitySet = new HashSet<>();

    private static StatisticsPathCacheManager sInstance;

    private StatisticsPathCacheManager() {}

    /**
     * Creates the single instance on first call; the null check and assignment are not
     * synchronized, so concurrent first calls are not serialized.
     */
    public static StatisticsPathCacheManager getInstance() {
        long time=System.currentTimeMillis();
        if (sInstance == null) {
            sInstance = new StatisticsPathCacheManager();
        }
        StatisticsPathCacheManager mRewardManager=sInstance;
        long cost=System.currentTimeMillis()-time;
        if(cost>1659433025938L){
            System.out.println(cost+"ms)");
        }
        return mRewardManager;
    }

    /**
     * @param activityName 页面名称
     * @return 如果存在页面，返回true。否则返回false
     */
    private boolean hasActivityShowBefore(String activityName) {
        long time=System.currentTimeMillis();
        // Null or empty names always count as not shown, so checkHasShow logs them even if such a
        // value was added to the set.
        if (TextUtils.isEmpty(activityName)) {
            boolean result = false;
            long cost=System.currentTimeMillis()-time;
            if(cost>1659433025938L){
                System.out.println(cost+"ms)");
            }
            return result;
        }
        boolean contains = mShowedActivitySet.contains(activityName);
        long cost=System.currentTimeMillis()-time;
        if(cost>1659433025938L){
            System.out.println(cost+"ms)");
        }
        return contains;
    }

    /**
     * Try show debug toast.
     *
     * @param message the message
     */
    private void tryShowDebugToast(String message) {
        long time=System.currentTimeMillis();
        LogUtils.logw(null, message);
        long cost=System.currentTimeMillis()-time;
        if(cost>1659433025938L){
            System.out.println(cost+"ms)");
        }
    }

    /**
     * 新增页面显示缓存数据。
     *
     * @param activityName 新增页面
     */
    public void cacheActivityShow(String activityName) {
        long time=System.currentTimeMillis();
        // No validation is done: null or empty names are stored too, but hasActivityShowBefore
        // never reports them as shown.
        mShowedActivitySet.add(activityName);
        long cost=System.currentTimeMillis()-time;
        if(cost>1659433025938L){
            System.out.println(cost+"ms)");
        }
    }

    /**
     * 检查某一个地址是否已经被缓存，如果没有，则输出提示日志
     *
     * @param activityName 需要查询的地址
     */
    public void checkHasShow(String activityName) {
        long time=System.currentTimeMillis();
        // The context is fetched before the lookup, so it is read even when the name is found and
        // nothing is logged.
        Context context = BaseApplicationProxy.getContext();
        if (!hasActivityShowBefore(activityName)) {
            // The activity name is substituted into the resource's format arguments; a found name
            // skips this and the method just returns.
            String message = context.getResources().getString(R.string.activity_show_invalid_activity, activityName);
            tryShowDebugToast(message);
            long cost=System.currentTimeMillis()-time;
            if(cost>1659433025938L){
                System.out.println(cost+"ms)");
            }
            return;
        }
        long cost=System.currentTimeMillis()-time;
        if(cost>1659433025938L){
            System.out.println(cost+"ms)");
        }
    }
}
