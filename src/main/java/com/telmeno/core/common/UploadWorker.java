/*
 * Reports one usage event on whichever thread runs it. Its JSON properties are the usage duration
 * and today's activity creation count. Both values are fixed at construction, so every run of the
 * same instance reports the same numbers.
 */
package com.telmeno.core.common;

import com.telmeno.core.base.utils.log.LogUtils;
import com.telmeno.core.statistics.StatisticsManager;
import com.telmeno.core.adcore.core.SceneAdSdk;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 上报一次应用使用时长：累计使用时长（毫秒）和今天打开目标页面的次数
 */
public class UploadWorker implements Runnable {

    private static final String TAG = "UploadWorker";
    /** Our own names of the event and its properties. */
    private static final String EVENT_USAGE_TIME = "app_usage_time";
    private static final String KEY_DURATION = "duration";
    private static final String KEY_CREATE_TIMES = "create_times_today";

    private final long duration;
    private final int createActivityTimes;

    public UploadWorker(long duration, int createActivityTimes) {
        this.duration = duration;
        this.createActivityTimes = createActivityTimes;
    }

    @Override
    public void run() {
        try {
            JSONObject properties = new JSONObject();
            properties.put(KEY_DURATION, duration);
            properties.put(KEY_CREATE_TIMES, createActivityTimes);
            StatisticsManager.getIns(SceneAdSdk.getApplication()).doStatistics(EVENT_USAGE_TIME, properties);
        } catch (JSONException e) {
            // With constant keys and long or int values, put should not throw. Any JSONException
            // is only logged, not rethrown, so the event is silently skipped.
            LogUtils.loge(TAG, e);
        }
    }
}
