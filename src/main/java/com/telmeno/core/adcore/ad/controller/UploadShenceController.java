/*
 * Forwards SDK events and one super property to the shared StatisticsDataApi instance through a
 * lazily created singleton. doStatistics hands an event name and its properties straight to track,
 * and updateUserActivityChannel registers activity_channel as a super property so that events
 * tracked afterwards carry the new channel. The instance holds no state of its own, so its methods
 * may be called in any order.
 */
package com.telmeno.core.adcore.ad.controller;

import android.content.Context;

import com.telmeno.core.sensorsdata.StatisticsDataApi;
import com.telmeno.core.base.utils.log.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 把 SDK 的事件交给神策统计（{@link StatisticsDataApi}）
 */
public class UploadShenceController {

    private static final String TAG = "UploadShenceController";
    /** Our own name of the super property. */
    private static final String KEY_ACTIVITY_CHANNEL = "activity_channel";

    /**
     * Written once under the class lock, and volatile so that the unlocked read in getInstance
     * sees a fully built object.
     */
    private static volatile UploadShenceController sInstance;

    private UploadShenceController(Context context) {
    }

    /**
     * The context argument is not kept, and only the first call creates the instance.
     */
    public static UploadShenceController getInstance(Context context) {
        if (sInstance == null) {
            synchronized (UploadShenceController.class) {
                if (sInstance == null) {
                    sInstance = new UploadShenceController(context);
                }
            }
        }
        return sInstance;
    }

    public void doStatistics(String eventType, JSONObject properties) {
        StatisticsDataApi.getInstance().track(eventType, properties);
    }

    /**
     * 用户的活动渠道变了：之后的事件都带上新的渠道
     */
    public void updateUserActivityChannel(String channel) {
        try {
            StatisticsDataApi.getInstance().registerSuperProperties(new JSONObject().put(KEY_ACTIVITY_CHANNEL, channel));
        } catch (JSONException e) {
            LogUtils.loge(TAG, e);
        }
    }
}
