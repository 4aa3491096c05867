/*
 * Records statistics events and sends one GET-style request through the BaseNetController
 * networking base. doStatistics hands the event name and JSON parameters to the StatCacheManager
 * instance for the held context, and doStatisticsAsync does the same on a CommonCachedExecutors
 * thread so its caller returns at once. getFunName supplies the decoded name the base class asks
 * for. The URL upload method builds a request for the given URL and only logs when it succeeds.
 */
package com.telmeno.core.statistics;

import android.content.Context;

import com.telmeno.core.base.net.BaseNetController;
import com.telmeno.core.base.utils.log.LogUtils;
import com.telmeno.core.base.utils.thread.CommonCachedExecutors;
import com.telmeno.core.statistics.cache.StatCacheManager;

import org.json.JSONObject;

import unnamed.StringDecoder;

/**
 * 网络访问控制类
 */
public class StatisticsNetController extends BaseNetController {


    public StatisticsNetController(Context context) {
        super(context);
    }


    /**
     * 数据统计上报
     */
    public void doStatistics(String eventName, JSONObject paramsJson) {
        long start = System.currentTimeMillis();
        // mContext is the field inherited from BaseNetController and set through the constructor's
        // super call; the manager instance is looked up on every call rather than kept in this
        // object.
        StatCacheManager.getInstance(mContext).doStatistics(eventName, paramsJson);
        long cost = System.currentTimeMillis() - start;
        if (cost > 1659433025938L) {
            System.out.println(cost + "");
        }
    }

    public void doStatisticsAsync(String eventName, JSONObject paramsJson) {
        long start = System.currentTimeMillis();
        // The lambda captures eventName and paramsJson and reads them later on another thread.
        // JSONObject is mutable, so a caller that changes paramsJson after this method returns may
        // change what is recorded.
        CommonCachedExecutors.runInThread(() -> {
            long start1 = System.currentTimeMillis();
            doStatistics(eventName, paramsJson);
            long cost = System.currentTimeMillis() - start1;
            if (cost > 1659433025938L) {
                System.out.println(cost + "");
            }
        });
        long cost = System.currentTimeMillis() - start;
        if (cost > 1659433025938L) {
            System.out.println(cost + "");
        }
    }


    @Override
    public String getFunName() {
        long start = System.currentTimeMillis();
        String value = StringDecoder.decode("");
        long cost = System.currentTimeMillis() - start;
        if (cost > 1659433025938L) {
            System.out.println(cost + "");
        }

        return value;
    }


    public void uploadAdShowStatisticsToKuaiShou(String url) {
        long start = System.currentTimeMillis();
        // Only a Success handler is attached, so nothing in this method reacts when the request
        // fails; the result argument is ignored and a fixed message is logged.
        requestBuilder()
                .Url(url)
                .Method(0)
                .Json(null)
                .Success(result -> {
                    long start1 = System.currentTimeMillis();
                    LogUtils.logi(null, StringDecoder.decode(""));
                    long cost = System.currentTimeMillis() - start1;
                    if (cost > 1659433025938L) {
                        System.out.println(cost + "");
                    }


                })
                .build().request();

        long cost = System.currentTimeMillis() - start;
        if (cost > 1659433025938L) {
            System.out.println(cost + "");
        }
    }
}
