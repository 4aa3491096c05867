/*
 * Turns ad lifecycle data into analytics events and uploads them. Each static reporter fills a
 * JSONObject from a StatisticsAdBean or an ADPrepareGetStatisticsBean, usually through
 * adCommonProperties or mergeAdCommonProperties. It then merges the bean's extra event data and
 * passes the object to the singleton's trackEvent or trackNormalEvent. The singleton holds device
 * and app facts gathered once when it is built, and makeCommonProperties copies them into each
 * outgoing event, along with network type, city and a timestamp, before UploadShenceController
 * sends it. Source-request events go through a status-code filter first, and most methods time
 * themselves against SLOW_TICK_TIME.
 */
package com.telmeno.core.adcore.ad.statistics;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.JsonUtils;
import com.telmeno.core.adcore.ad.controller.UploadShenceController;
import com.telmeno.core.adcore.ad.loader.config.AdConfigCenter;
import com.telmeno.core.adcore.ad.statistics.bean.ADPrepareGetStatisticsBean;
import com.telmeno.core.adcore.ad.statistics.bean.StatisticsAdBean;
import com.telmeno.core.adcore.ad.statistics.bean.StatisticsCollectErrorBean;
import com.telmeno.core.adcore.core.SceneAdSdk;
import com.telmeno.core.base.beans.wx.WxUserLoginResult;
import com.telmeno.core.base.services.ISdkConfigService;
import com.telmeno.core.base.services.IUserService;
import com.telmeno.core.base.services.ModuleService;
import com.telmeno.core.base.utils.SceneUtil;
import com.telmeno.core.base.utils.device.Machine;
import com.telmeno.core.base.utils.log.LogUtils;
import com.telmeno.core.sensorsdata.StatisticsDataAUtils;
import com.telmeno.core.sensorsdata.utils.NetworkUtils;
import com.telmeno.core.statistics.third_party.ThirdPartyFactory;

import java.sql.Timestamp;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.StringDecoder;

/**
 * 处理 统计和上报
 */
public class StatisticsHelp {

    /**
     * Tag used for every debug log written by this class. The field is public, static and not
     * final, so an assignment from other code changes the tag for all later logs.
     */
    public static String AD_LOG_TAG = StringDecoder.decode("");

    /**
     * Filter table for checkAdSourceRequestStatistic, keyed by the status code given to
     * adSourceRequestStatistic. An empty value lets the code through with any message. A value
     * containing the separator is split into a list of allowed messages. Any other value must
     * equal the message exactly. A code missing from the table is filtered out. The table is
     * filled once in the static initializer and only read after that.
     */
    private static final Map<Integer, String> WHEN_STG_FROM_HIGH_ECPM_POOL_AD_SOURCE_REQUEST_CODE;

    static {
        // 状态码 -> 允许上报的消息（空值表示该状态码直接上报）
        WHEN_STG_FROM_HIGH_ECPM_POOL_AD_SOURCE_REQUEST_CODE = new HashMap<>();

        // Each entry pairs a status code with the message text, or list of texts, that lets that
        // code pass the filter.
        WHEN_STG_FROM_HIGH_ECPM_POOL_AD_SOURCE_REQUEST_CODE.put(310001, StringDecoder.decode(""));
        WHEN_STG_FROM_HIGH_ECPM_POOL_AD_SOURCE_REQUEST_CODE.put(40021, StringDecoder.decode(""));
        WHEN_STG_FROM_HIGH_ECPM_POOL_AD_SOURCE_REQUEST_CODE.put(40006, StringDecoder.decode(""));
        WHEN_STG_FROM_HIGH_ECPM_POOL_AD_SOURCE_REQUEST_CODE.put(40004, StringDecoder.decode(""));
        WHEN_STG_FROM_HIGH_ECPM_POOL_AD_SOURCE_REQUEST_CODE.put(40003, StringDecoder.decode(""));
        WHEN_STG_FROM_HIGH_ECPM_POOL_AD_SOURCE_REQUEST_CODE.put(20001, StringDecoder.decode(""));
        WHEN_STG_FROM_HIGH_ECPM_POOL_AD_SOURCE_REQUEST_CODE.put(6000, StringDecoder.decode(""));
        WHEN_STG_FROM_HIGH_ECPM_POOL_AD_SOURCE_REQUEST_CODE.put(5004, StringDecoder.decode(""));

        // The value is the literal empty string, which TextUtils.isEmpty accepts, so code 200
        // passes whatever the message is. For example, (200, null) returns true.
        WHEN_STG_FROM_HIGH_ECPM_POOL_AD_SOURCE_REQUEST_CODE.put(200, "");
    }


    /**
     * 广告请求统计
     */
    public static void doAdRequestStatistic(StatisticsAdBean statisticsAdBean){
        // Starts the elapsed-time check. The matching block at the end subtracts this from a
        // second System.currentTimeMillis() reading and prints the difference to standard output
        // only when it is greater than SLOW_TICK_TIME. The same pattern repeats in most methods
        // below.
        long startTime1 = System.currentTimeMillis();
        JSONObject jsonObject = new JSONObject();

        try {
            // Uses the base property set, not mergeAdCommonProperties, so this event carries no
            // source, placement, mediation or creative fields. adCommonProperties catches its own
            // JSONException, so a failure there does not skip the fields below.
            adCommonProperties(statisticsAdBean, jsonObject);
            // Strategy, crowd and module fields are copied from the bean as they stand. No null or
            // sentinel checks are made here, unlike in mergeAdCommonProperties.
            jsonObject.put(StringDecoder.decode(""), statisticsAdBean.getStgType());
            jsonObject.put(StringDecoder.decode(""), statisticsAdBean.getStgId());
            jsonObject.put(StringDecoder.decode(""), statisticsAdBean.getStgName());
            jsonObject.put(StringDecoder.decode(""), statisticsAdBean.getCrowdId());
            jsonObject.put(StringDecoder.decode(""), statisticsAdBean.getAdModule());
            jsonObject.put(StringDecoder.decode(""), statisticsAdBean.getAdModuleName());
            // The config result code and message go out unchanged together with the request timing
            // fields and the session id.
            jsonObject.put(StringDecoder.decode(""), statisticsAdBean.getConfigResultCode());
            jsonObject.put(StringDecoder.decode(""), statisticsAdBean.getConfigResultMessage());
            jsonObject.put(StringDecoder.decode(""), statisticsAdBean.getStartRequestTime());
            jsonObject.put(StringDecoder.decode(""), statisticsAdBean.getFinishRequestTime());
            jsonObject.put(StringDecoder.decode(""), statisticsAdBean.getAdRequestTake());
            jsonObject.put(StringDecoder.decode(""), statisticsAdBean.getSessionId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Extra event data carried by the bean is merged after the fixed fields.
        mergeStatisticsAdBeanEventDataJsonObject(jsonObject, statisticsAdBean);
        // getInstance builds the singleton on first use, so the first report also triggers
        // device-info collection.
        getInstance().trackEvent(StringDecoder.decode(""), jsonObject);
        long startTime2 = System.currentTimeMillis();
        long took = startTime2-startTime1;
        if (took>SLOW_TICK_TIME){
            System.out.println(took+"");
        }
    }

    /**
     * Threshold, in milliseconds, for the elapsed-time prints. It is a compile-time constant, so
     * methods above its declaration may read it. For example, entry at 1000 and exit at 1250 give
     * took = 250, which is printed only when 250 > SLOW_TICK_TIME.
     */
    private static final long SLOW_TICK_TIME = 1659433029599L;


    public static void doPositionRequest(StatisticsAdBean statisticsAdBean){
        long startTime1 = System.currentTimeMillis();

        long startTime2 = System.currentTimeMillis();
        long took = startTime2-startTime1;
        if (took>SLOW_TICK_TIME){
            System.out.println(took+"");
        }
    }

    /**
     * 广告召回事件
     */
    public static void adUnitRequestStatistic(StatisticsAdBean statisticsAdBean , long adCacheTime){
        // Reports one ad unit's request result. There is no null check, so statisticsAdBean must
        // be non-null. The NullPointerException from adCommonProperties is not a JSONException and
        // would leave this method.
        long startTime1 = System.currentTimeMillis();
        JSONObject jsonObject = new JSONObject();

        try {
            adCommonProperties(statisticsAdBean, jsonObject);
            // Source and placement ids are put one by one here, because this method uses
            // adCommonProperties rather than mergeAdCommonProperties.
            jsonObject.put(StringDecoder.decode(""), statisticsAdBean.getSourceId());
            jsonObject.put(StringDecoder.decode(""), statisticsAdBean.getPlacementId());
            jsonObject.put(StringDecoder.decode(""), statisticsAdBean.getStgId());
            jsonObject.put(StringDecoder.decode(""), statisticsAdBean.getStgName());
            jsonObject.put(StringDecoder.decode(""), statisticsAdBean.getCrowdId());
            jsonObject.put(StringDecoder.decode(""), statisticsAdBean.getAdModule());
            jsonObject.put(StringDecoder.decode(""), statisticsAdBean.getAdModuleName());
            jsonObject.put(StringDecoder.decode(""), statisticsAdBean.getStgType());
            jsonObject.put(StringDecoder.decode(""), statisticsAdBean.getAdEcpm());
            jsonObject.put(StringDecoder.decode(""), statisticsAdBean.getAdEcpmReveal());

            // Fill count, request number and type, priority and weight go out unconditionally.
            // Stratify best waiting is sent even when it is -1, whereas mergeAdCommonProperties
            // drops it in that case.
            jsonObject.put(StringDecoder.decode(""), statisticsAdBean.getFillCount());
            jsonObject.put(StringDecoder.decode(""), statisticsAdBean.getUnitRequestNum());
            jsonObject.put(StringDecoder.decode(""), statisticsAdBean.getUnitRequestType());
            jsonObject.put(StringDecoder.decode(""), statisticsAdBean.getPriority());
            jsonObject.put(StringDecoder.decode(""), statisticsAdBean.getWeight());
            jsonObject.put(StringDecoder.decode(""), statisticsAdBean.getStratifyBestWaiting());

            jsonObject.put(StringDecoder.decode(""), statisticsAdBean.getStartRequestTime());
            jsonObject.put(StringDecoder.decode(""), statisticsAdBean.getFinishRequestTime());
            // adCacheTime comes from the caller, not from the bean, so the same bean can be
            // reported with different cache times.
            jsonObject.put(StringDecoder.decode(""), adCacheTime);
            jsonObject.put(StringDecoder.decode(""), statisticsAdBean.getSessionId());

            // The cache and current placement pairs describe two candidates side by side. Their
            // ids and priorities are always sent, but their ecpm values are only sent
            // conditionally.
            jsonObject.put(StringDecoder.decode(""), statisticsAdBean.getCachePlacementId());
            jsonObject.put(StringDecoder.decode(""), statisticsAdBean.getCacheSourceId());

            // -1d marks an absent ecpm, and in that case the key is left out rather than sent as
            // -1. For example, -1.0 adds no key, while 12.5 adds the key with 12.5.
            if (statisticsAdBean.getCachePlacementEcpm() != -1d) {
                jsonObject.put(StringDecoder.decode(""), statisticsAdBean.getCachePlacementEcpm());
            }

            jsonObject.put(StringDecoder.decode(""), statisticsAdBean.getCachePlacementPriority());
            jsonObject.put(StringDecoder.decode(""), statisticsAdBean.getCurrentPlacementId());
            jsonObject.put(StringDecoder.decode(""), statisticsAdBean.getCurrentSourceId());

            if (statisticsAdBean.getCurrentPlacementEcpm() != -1d) {
                jsonObject.put(StringDecoder.decode(""), statisticsAdBean.getCurrentPlacementEcpm());
            }

            jsonObject.put(StringDecoder.decode(""), statisticsAdBean.getCurrentPlacementPriority());

            // Cache take is only sent when it is positive. Zero or negative values leave the key
            // out.
            if (statisticsAdBean.getCacheTake() > 0) {
                jsonObject.put(StringDecoder.decode(""), statisticsAdBean.getCacheTake());
            }
            // Merge and tracking sit inside the try, so if an earlier put throws, the whole event
            // is dropped. doAdRequestStatistic behaves differently and still sends a partial
            // event.
            mergeStatisticsAdBeanEventDataJsonObject(jsonObject, statisticsAdBean);
            getInstance().trackEvent(StringDecoder.decode(""), jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        long startTime2 = System.currentTimeMillis();
        long took = startTime2-startTime1;
        if (took>SLOW_TICK_TIME){
            System.out.println(took+"");
        }
    }

    /**
     * 全局统计事件
     */
    public static void collectError(StatisticsCollectErrorBean statisticsCollectErrorBean){
        long startTime1 = System.currentTimeMillis();
        // fastjson serialises the bean through a CollectErrorPropertyPreFilter built from its
        // runtime class, so the bean must be non-null. The string is re-parsed into org.json's
        // JSONObject because trackEvent takes that type. No ad common properties or extra event
        // data are added to this event.
        String json = JSON.toJSONString(statisticsCollectErrorBean,
                new CollectErrorPropertyPreFilter(statisticsCollectErrorBean.getClass()));
        try {
            // If the fastjson output cannot be parsed, the stack trace is printed and no event is
            // sent.
            JSONObject jsonObject = new JSONObject(json);
            getInstance().trackEvent(StringDecoder.decode(""), jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        long startTime2 = System.currentTimeMillis();
        long took = startTime2-startTime1;
        if (took>SLOW_TICK_TIME){
            System.out.println(took+"");
        }
    }

    /**
     * 广告来源统计接入
     */
    public static void adSourceRequestStatistic(StatisticsAdBean statisticsAdBean, int adSourceRequestStatumCode, String errorMessage) {
        // There are four paths: a null bean returns at once; a bean marked not to upload is only
        // logged in debug; a bean rejected by the status-code filter is only logged in debug;
        // anything else is uploaded with the full merged property set plus status code, message
        // and timing.
        long startTime1 = System.currentTimeMillis();
        // A null bean returns without any log, unlike the debug-only paths below.
        if (statisticsAdBean == null) {
            long startTime2 = System.currentTimeMillis();
            long took = startTime2-startTime1;
            if (took>SLOW_TICK_TIME){
                System.out.println(took+"");
            }
            return;
        }
        boolean needToUpload = true;
        // When the bean is not marked for source-request upload, the event is never sent. Debug
        // builds still log the properties it would have carried.
        if (!statisticsAdBean.isSourceRequestUpload()) {
            // 不上报广告源请求时只在调试模式下打印
            if (SceneAdSdk.isDebug()) {
                try {
                    JSONObject properties = new JSONObject();
                    // The debug copy is built with the same fields as the real event so the two
                    // can be compared. The extra event data is not merged into it, however.
                    mergeAdCommonProperties(statisticsAdBean, properties);
                    properties.put(StringDecoder.decode(""), adSourceRequestStatumCode);
                    properties.put(StringDecoder.decode(""), errorMessage);
                    properties.put(StringDecoder.decode(""), statisticsAdBean.getStartRequestTime());
                    properties.put(StringDecoder.decode(""), statisticsAdBean.getFinishRequestTime());
                    properties.put(StringDecoder.decode(""), statisticsAdBean.getAdRequestTake());

                    // The debug log wraps a label and the properties in one object, and
                    // JsonUtils.formatJson pretty-prints it.
                    JSONObject ret = new JSONObject();
                    ret.put(StringDecoder.decode(""), StringDecoder.decode(""));
                    ret.put(StringDecoder.decode(""), properties);
                    LogUtils.logd(AD_LOG_TAG, JsonUtils.formatJson(ret.toString()));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            long startTime2 = System.currentTimeMillis();
            long took = startTime2-startTime1;
            if (took>SLOW_TICK_TIME){
                System.out.println(took+"");
            }
            return;
        }

        // getStgType() must be non-null here, because equals is called on it. Only beans whose
        // strategy type matches this constant go through the status-code filter. All other beans
        // go straight to upload.
        if (statisticsAdBean.getStgType().equals(StringDecoder.decode(""))) {
            // The constant is on the left, so a null priority simply fails the match instead of
            // throwing. A matching priority bypasses the filter and logs an info line.
            if (StringDecoder.decode("").equals(statisticsAdBean.getPriority())) {
                LogUtils.logi(AD_LOG_TAG, StringDecoder.decode(""));
                needToUpload = true;
            } else if (!checkAdSourceRequestStatistic(adSourceRequestStatumCode, errorMessage)) {
                needToUpload = false;
            }
        }

        // Events rejected by the filter are handled like the not-for-upload case: a debug log
        // only, with the same shape.
        if (!needToUpload) {
            if (SceneAdSdk.isDebug()) {
                try {
                    JSONObject properties = new JSONObject();
                    mergeAdCommonProperties(statisticsAdBean, properties);
                    properties.put(StringDecoder.decode(""), adSourceRequestStatumCode);
                    properties.put(StringDecoder.decode(""), errorMessage);
                    properties.put(StringDecoder.decode(""), statisticsAdBean.getStartRequestTime());
                    properties.put(StringDecoder.decode(""), statisticsAdBean.getFinishRequestTime());
                    properties.put(StringDecoder.decode(""), statisticsAdBean.getAdRequestTake());

                    JSONObject ret = new JSONObject();
                    ret.put(StringDecoder.decode(""), StringDecoder.decode(""));
                    ret.put(StringDecoder.decode(""), properties);
                    LogUtils.logd(AD_LOG_TAG, JsonUtils.formatJson(ret.toString()));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            long startTime2 = System.currentTimeMillis();
            long took = startTime2-startTime1;
            if (took>SLOW_TICK_TIME){
                System.out.println(took+"");
            }
            return;
        }

        JSONObject jsonObject = new JSONObject();

        try {
            // The uploaded event uses the full merged set, so it carries source, placement,
            // mediation and creative fields, unlike doAdRequestStatistic.
            mergeAdCommonProperties(statisticsAdBean, jsonObject);

            // The status code and error message are sent exactly as the caller passed them,
            // including a null message.
            jsonObject.put(StringDecoder.decode(""), adSourceRequestStatumCode);
            jsonObject.put(StringDecoder.decode(""), errorMessage);
            jsonObject.put(StringDecoder.decode(""), statisticsAdBean.getStartRequestTime());
            jsonObject.put(StringDecoder.decode(""), statisticsAdBean.getFinishRequestTime());
            jsonObject.put(StringDecoder.decode(""), statisticsAdBean.getAdRequestTake());
            // The extra event data is merged last, after every fixed field has been put.
            mergeStatisticsAdBeanEventDataJsonObject(jsonObject, statisticsAdBean);
            getInstance().trackEvent(StringDecoder.decode(""), jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        long startTime2 = System.currentTimeMillis();
        long took = startTime2-startTime1;
        if (took>SLOW_TICK_TIME){
            System.out.println(took+"");
        }
    }

    /**
     * 检测广告来源状态码是否上报
     * @return false 不上报
     */
    private static boolean checkAdSourceRequestStatistic(int code, String message) {
        // Returns true only when the code is in
        // WHEN_STG_FROM_HIGH_ECPM_POOL_AD_SOURCE_REQUEST_CODE and its value accepts the message.
        // Each return path repeats the elapsed-time check before leaving.
        long startTime1 = System.currentTimeMillis();
        if (WHEN_STG_FROM_HIGH_ECPM_POOL_AD_SOURCE_REQUEST_CODE.containsKey(code)) {
            String value = WHEN_STG_FROM_HIGH_ECPM_POOL_AD_SOURCE_REQUEST_CODE.get(code);
            // An empty table value accepts the code regardless of the message.
            if (TextUtils.isEmpty(value)) {//值为空 则只要有此状态直接上报即可
                long startTime2 = System.currentTimeMillis();
                long took = startTime2-startTime1;
                if (took>SLOW_TICK_TIME){
                    System.out.println(took+"");
                }
                return true;
            } else if (value != null) {
                // A value containing the separator is treated as a list. String.split reads its
                // argument as a regular expression. For example, a value "A" + separator + "B"
                // lets messages "A" and "B" through and rejects "C".
                if (value.contains(StringDecoder.decode(""))) {
                    String[] allowedMessages = value.split(StringDecoder.decode(""));
                    for (String allowed : allowedMessages) {
                        // allowed.equals(message) is null-safe, so a null message matches no entry
                        // and the loop falls through to false.
                        if (allowed.equals(message)) {
                            long startTime2 = System.currentTimeMillis();
                            long took = startTime2-startTime1;
                            if (took>SLOW_TICK_TIME){
                                System.out.println(took+"");
                            }
                            return true;
                        }
                    }
                    long startTime2 = System.currentTimeMillis();
                    long took = startTime2-startTime1;
                    if (took>SLOW_TICK_TIME){
                        System.out.println(took+"");
                    }
                    return false;
                }

                // A single allowed text must equal the message exactly, case included. A null
                // message gives false.
                boolean rtn=  value.equals(message);
                long startTime2 = System.currentTimeMillis();
                long took = startTime2-startTime1;
                if (took>SLOW_TICK_TIME){
                    System.out.println(took+"");
                }
                return rtn;
            }
        }

        long startTime2 = System.currentTimeMillis();
        long took = startTime2-startTime1;
        if (took>SLOW_TICK_TIME){
            System.out.println(took+"");
        }
        // A code not in the table is not reported.
        return false;
    }


    /**
     * 广告 - 填充统计
     */
    public static void adImpressionStatistic(StatisticsAdBean statisticsAdBean, int code, String message) {
        // Reports an impression result. A null bean returns without an event.
        long startTime1 = System.currentTimeMillis();
        if (statisticsAdBean == null) {
            long startTime2 = System.currentTimeMillis();
            long took = startTime2-startTime1;
            if (took>SLOW_TICK_TIME){
                System.out.println(took+"");
            }
            return;
        }
        JSONObject jsonObject = new JSONObject();

        try {
            mergeAdCommonProperties(statisticsAdBean, jsonObject);

            // The caller's code and message sit next to the impression type, order and request
            // times.
            jsonObject.put(StringDecoder.decode(""), code);
            jsonObject.put(StringDecoder.decode(""), message);
            jsonObject.put(StringDecoder.decode(""), statisticsAdBean.getImpressionType());
            jsonObject.put(StringDecoder.decode(""), statisticsAdBean.getImpressionOrder());
            jsonObject.put(StringDecoder.decode(""), statisticsAdBean.getStartRequestTime());
            jsonObject.put(StringDecoder.decode(""), statisticsAdBean.getFinishRequestTime());

            // The ad-pool position id is only sent when it is non-null. An empty string is still
            // sent.
            if (statisticsAdBean.getAdpoolAdposId() != null) {
                jsonObject.put(StringDecoder.decode(""), statisticsAdBean.getAdpoolAdposId());
            }

            jsonObject.put(StringDecoder.decode(""), statisticsAdBean.getAdImpressionTake());

            // Same -1d sentinel as in adUnitRequestStatistic: an absent pool cache ecpm leaves the
            // key out.
            if (statisticsAdBean.getAdPoolCachePlacementEcpm() != -1d) {
                jsonObject.put(StringDecoder.decode(""), statisticsAdBean.getAdPoolCachePlacementEcpm());
            }

            // Today's and total impression counts are taken from the bean as they stand.
            jsonObject.put(StringDecoder.decode(""), statisticsAdBean.getTodayImpTimes());
            jsonObject.put(StringDecoder.decode(""), statisticsAdBean.getTotalImpTimes());

            mergeStatisticsAdBeanEventDataJsonObject(jsonObject, statisticsAdBean);

            // The event name is chosen by the result code: exactly 200 takes the first trackEvent
            // call, and any other code takes the second.
            if (code == 200) {
                getInstance().trackEvent(StringDecoder.decode(""), jsonObject);
            } else {
                getInstance().trackEvent(StringDecoder.decode(""), jsonObject);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        long startTime2 = System.currentTimeMillis();
        long took = startTime2-startTime1;
        if (took>SLOW_TICK_TIME){
            System.out.println(took+"");
        }
    }


    /**
     * 广告 - 填充失败
     */
    public static void adposFailure(StatisticsAdBean statisticsAdBean) {
        // Reports a failed fill. It builds the impression fields without code, message or
        // impression counts. A null bean returns without an event.
        long startTime1 = System.currentTimeMillis();
        if (statisticsAdBean == null) {
            long startTime2 = System.currentTimeMillis();
            long took = startTime2-startTime1;
            if (took>SLOW_TICK_TIME){
                System.out.println(took+"");
            }
            return;
        }

        JSONObject properties = new JSONObject();

        try {
            mergeAdCommonProperties(statisticsAdBean, properties);

            properties.put(StringDecoder.decode(""), statisticsAdBean.getImpressionType());
            properties.put(StringDecoder.decode(""), statisticsAdBean.getImpressionOrder());
            properties.put(StringDecoder.decode(""), statisticsAdBean.getStartRequestTime());

            properties.put(StringDecoder.decode(""), statisticsAdBean.getFinishRequestTime());

            if (statisticsAdBean.getAdpoolAdposId() != null) {
                properties.put(StringDecoder.decode(""), statisticsAdBean.getAdpoolAdposId());
            }

            properties.put(StringDecoder.decode(""), statisticsAdBean.getAdImpressionTake());


            // This uses the winning pool cache ecpm rather than the pool cache ecpm used by
            // adImpressionStatistic, with the same -1d sentinel that omits the key.
            if (statisticsAdBean.getWinAdPoolCachePlacementEcpm() != -1d) {
                properties.put(StringDecoder.decode(""), statisticsAdBean.getWinAdPoolCachePlacementEcpm());
            }

            mergeStatisticsAdBeanEventDataJsonObject(properties, statisticsAdBean);

            // Tracking sits inside the try, so a failed put drops the whole event.
            getInstance().trackEvent(StringDecoder.decode(""), properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        long startTime2 = System.currentTimeMillis();
        long took = startTime2-startTime1;
        if (took>SLOW_TICK_TIME){
            System.out.println(took+"");
        }
    }

    /**
     * 广告专用的公共参数–无广告相关字段
     */
    private static void adCommonProperties(StatisticsAdBean statisticsAdBean, JSONObject jsonObject) {
        // Fills the position-level fields shared by every ad event. A JSONException is caught
        // here, so callers continue with whatever was put. The bean must be non-null.
        long startTime1 = System.currentTimeMillis();
        try {
            jsonObject.put(StringDecoder.decode(""), statisticsAdBean.getPositionId());
            jsonObject.put(StringDecoder.decode(""), statisticsAdBean.getAdPosId());
            jsonObject.put(StringDecoder.decode(""), statisticsAdBean.getAdPosDbId());
            // 没有虚拟广告位时退回使用原广告位的 id 和名称
            String vadPosId = statisticsAdBean.getvAdPosId();
            if (TextUtils.isEmpty(vadPosId)) {
                jsonObject.put(StringDecoder.decode(""), statisticsAdBean.getAdPosId());
                jsonObject.put(StringDecoder.decode(""), statisticsAdBean.getAdPosName());
            } else {
                jsonObject.put(StringDecoder.decode(""), vadPosId);
                jsonObject.put(StringDecoder.decode(""), statisticsAdBean.getvAdPosName());
            }
            // The real position name is put again after the virtual branch. A put on an existing
            // key replaces its value.
            jsonObject.put(StringDecoder.decode(""), statisticsAdBean.getAdPosName());
            jsonObject.put(StringDecoder.decode(""), statisticsAdBean.getAdPositionType());
            jsonObject.put(StringDecoder.decode(""), statisticsAdBean.getAdPositionTypeName());
            jsonObject.put(StringDecoder.decode(""), statisticsAdBean.getShowLimit());
            jsonObject.put(StringDecoder.decode(""), statisticsAdBean.getEcpmLimit());

            // The project id comes from AdConfigCenter and the group-packages flag from
            // SceneAdSdk.getParams(). Neither is null-checked, so both must be set up before any
            // ad event is reported.
            jsonObject.put(StringDecoder.decode(""), AdConfigCenter.getInstance().getProjectId());
            jsonObject.put(StringDecoder.decode(""), SceneAdSdk.getParams().isSupportGroupPackages());
            jsonObject.put(StringDecoder.decode(""), statisticsAdBean.getLoadMode());

            // Request ids are only added when non-empty, so events without them carry no such keys
            // at all.
            if (!TextUtils.isEmpty(statisticsAdBean.getCsjRequestId())) {
                jsonObject.put(StringDecoder.decode(""), statisticsAdBean.getCsjRequestId());
            }
            if (!TextUtils.isEmpty(statisticsAdBean.getPlacementRequestId())) {
                jsonObject.put(StringDecoder.decode(""), statisticsAdBean.getPlacementRequestId());
            }

            // IP and city are added only when the user service is registered and returns login
            // info. If either is missing, both keys are left out.
            IUserService userService = ModuleService.getService(IUserService.class);
            if (null != userService) {
                WxUserLoginResult data = userService.getWxUserInfo();
                if (null != data) {
                    String ip = data.getCurrentIp();
                    String city = data.getCurrentCity();
                    jsonObject.put(StringDecoder.decode(""), ip);
                    jsonObject.put(StringDecoder.decode(""), city);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        long startTime2 = System.currentTimeMillis();
        long took = startTime2-startTime1;
        if (took>SLOW_TICK_TIME){
            System.out.println(took+"");
        }
    }

    /**
     * 合并公共广告参数和正常广告参数
     */
    private static void mergeAdCommonProperties(StatisticsAdBean statisticsAdBean, JSONObject jsonObject) {
        // Builds the full property set: the base fields first, then source, strategy and creative
        // fields. Because a put on an existing key replaces its value, any key written here
        // overrides the same key from adCommonProperties.
        long startTime1 = System.currentTimeMillis();
        adCommonProperties(statisticsAdBean, jsonObject);

        try {
            jsonObject.put(StringDecoder.decode(""), statisticsAdBean.getSourceId());
            jsonObject.put(StringDecoder.decode(""), statisticsAdBean.getPlacementId());
            jsonObject.put(StringDecoder.decode(""), statisticsAdBean.getMediation());
            jsonObject.put(StringDecoder.decode(""), statisticsAdBean.getMediationId());
            // The strategy, crowd and module fields are written again here. So
            // adSourceRequestStatistic and the other merged reporters get them even though
            // adCommonProperties does not add them.
            jsonObject.put(StringDecoder.decode(""), statisticsAdBean.getStgId());
            jsonObject.put(StringDecoder.decode(""), statisticsAdBean.getStgName());
            jsonObject.put(StringDecoder.decode(""), statisticsAdBean.getCrowdId());
            jsonObject.put(StringDecoder.decode(""), statisticsAdBean.getAdModule());
            jsonObject.put(StringDecoder.decode(""), statisticsAdBean.getAdModuleName());
            jsonObject.put(StringDecoder.decode(""), statisticsAdBean.getStgType());
            // -1 marks an unset stratify wait, and that value leaves the key out.
            long stratifyBestWaiting = statisticsAdBean.getStratifyBestWaiting();
            if (stratifyBestWaiting != -1) {
                jsonObject.put(StringDecoder.decode(""), stratifyBestWaiting);
            }

            // Each optional text field below is skipped when it is null or empty, so consumers
            // should treat a missing key as no value.
            if (!TextUtils.isEmpty(statisticsAdBean.getAderIds())) {
                jsonObject.put(StringDecoder.decode(""), statisticsAdBean.getAderIds());
            }

            if (!TextUtils.isEmpty(statisticsAdBean.getAdAppName())) {
                jsonObject.put(StringDecoder.decode(""), statisticsAdBean.getAdAppName());
            }

            if (!TextUtils.isEmpty(statisticsAdBean.getAdAppPackageName())) {
                jsonObject.put(StringDecoder.decode(""), statisticsAdBean.getAdAppPackageName());
            }

            if (!TextUtils.isEmpty(statisticsAdBean.getAdAppDeveloperName())) {
                jsonObject.put(StringDecoder.decode(""), statisticsAdBean.getAdAppDeveloperName());
            }

            if (!TextUtils.isEmpty(statisticsAdBean.getAdReflectionAbnormalClassName())) {
                jsonObject.put(StringDecoder.decode(""), statisticsAdBean.getAdReflectionAbnormalClassName());
            }

            if (!TextUtils.isEmpty(statisticsAdBean.getAdvertiser())) {
                jsonObject.put(StringDecoder.decode(""), statisticsAdBean.getAdvertiser());
            }

            if (!TextUtils.isEmpty(statisticsAdBean.getAdTitle())) {
                jsonObject.put(StringDecoder.decode(""), statisticsAdBean.getAdTitle());
            }

            if (!TextUtils.isEmpty(statisticsAdBean.getAdDesc())) {
                jsonObject.put(StringDecoder.decode(""), statisticsAdBean.getAdDesc());
            }

            // The promotion ecpm is a boxed value, and null leaves the key out.
            if (statisticsAdBean.getPromotionPrdEcpm() != null) {
                jsonObject.put(StringDecoder.decode(""), statisticsAdBean.getPromotionPrdEcpm());
            }

            // Ecpm, revealed ecpm, ad type, style, mode, priority, weight and both session ids are
            // always sent.
            jsonObject.put(StringDecoder.decode(""), statisticsAdBean.getAdEcpm());
            jsonObject.put(StringDecoder.decode(""), statisticsAdBean.getAdEcpmReveal());
            jsonObject.put(StringDecoder.decode(""), statisticsAdBean.getAdType());
            String adStyleName = statisticsAdBean.getAdStyleName();
            if (!TextUtils.isEmpty(adStyleName)) {
                jsonObject.put(StringDecoder.decode(""), adStyleName);
            }
            jsonObject.put(StringDecoder.decode(""), statisticsAdBean.getAdStyle());
            jsonObject.put(StringDecoder.decode(""), statisticsAdBean.getAdMode());
            jsonObject.put(StringDecoder.decode(""), statisticsAdBean.getPriority());
            jsonObject.put(StringDecoder.decode(""), statisticsAdBean.getWeight());
            jsonObject.put(StringDecoder.decode(""), statisticsAdBean.getSessionId());
            jsonObject.put(StringDecoder.decode(""), statisticsAdBean.getReqSessionId());

            if (!TextUtils.isEmpty(statisticsAdBean.getSourceSessionId())) {
                jsonObject.put(StringDecoder.decode(""), statisticsAdBean.getSourceSessionId());
            }

            // The SDK version code is tied to the version name: it is sent only when the name is
            // non-empty, even if the code itself is set.
            if (!TextUtils.isEmpty(statisticsAdBean.getAdSdkVersionName())) {
                jsonObject.put(StringDecoder.decode(""), statisticsAdBean.getAdSdkVersionCode());
                jsonObject.put(StringDecoder.decode(""), statisticsAdBean.getAdSdkVersionName());
            }

            // Likewise, the fill type is sent only when a fill position is present.
            if (!TextUtils.isEmpty(statisticsAdBean.getFillAdpos())) {
                jsonObject.put(StringDecoder.decode(""), statisticsAdBean.getFillType());
                jsonObject.put(StringDecoder.decode(""), statisticsAdBean.getFillAdpos());
            }
            // The share-pool flag is always sent. Its limit ecpm is added only when the pool is
            // open and a limit is configured.
            boolean isOpenADCodeSharePool = AdConfigCenter.isOpenADCodeSharePool();
            jsonObject.put(StringDecoder.decode(""), isOpenADCodeSharePool);
            if (isOpenADCodeSharePool) {
                Double poolLimitEcpm = AdConfigCenter.getADCodeSharePoolLimitEcpm();
                if (poolLimitEcpm != null) {
                    jsonObject.put(StringDecoder.decode(""), poolLimitEcpm.doubleValue());
                }
            }

        } catch (JSONException e) {
            // A failure here keeps everything put so far, including the base fields from
            // adCommonProperties, and skips the rest.
            e.printStackTrace();
        }

        long startTime2 = System.currentTimeMillis();
        long took = startTime2-startTime1;
        if (took>SLOW_TICK_TIME){
            System.out.println(took+"");
        }
    }

    /**
     * 增加预留json字段的合并
     */
    private static void mergeStatisticsAdBeanEventDataJsonObject(JSONObject jsonObject, StatisticsAdBean statisticsAdBean) {
        // Merges the bean's extra event data into the event object. Each reporter calls it after
        // its fixed fields. A null extra object leaves the event unchanged, but the bean itself
        // must be non-null.
        long startTime1 = System.currentTimeMillis();
        if (statisticsAdBean.getEventDataJsonObject() != null) {
            StatisticsDataAUtils.mergeJSONObject(statisticsAdBean.getEventDataJsonObject(), jsonObject);
        }

        long startTime2 = System.currentTimeMillis();
        long took = startTime2-startTime1;
        if (took>SLOW_TICK_TIME){
            System.out.println(took+"");
        }
    }

    /**
     * 点击事件上报
     */
    public static void adClickStatistic(StatisticsAdBean adBean) {
        // Reports a click. A null bean returns without an event.
        long startTime1 = System.currentTimeMillis();
        if (adBean == null) {
            long startTime2 = System.currentTimeMillis();
            long took = startTime2-startTime1;
            if (took>SLOW_TICK_TIME){
                System.out.println(took+"");
            }
            return;
        }

        JSONObject jsonObject = new JSONObject();

        try {
            mergeAdCommonProperties(adBean, jsonObject);

            // Request number and type, request times, the optional pool position id, click take
            // and the install flag follow the merged set.
            jsonObject.put(StringDecoder.decode(""), adBean.getUnitRequestNum());
            jsonObject.put(StringDecoder.decode(""), adBean.getUnitRequestType());
            jsonObject.put(StringDecoder.decode(""), adBean.getStartRequestTime());
            jsonObject.put(StringDecoder.decode(""), adBean.getFinishRequestTime());

            if (adBean.getAdpoolAdposId() != null) {
                jsonObject.put(StringDecoder.decode(""), adBean.getAdpoolAdposId());
            }

            jsonObject.put(StringDecoder.decode(""), adBean.getAdClickTake());
            jsonObject.put(StringDecoder.decode(""), adBean.isInstall());
            mergeStatisticsAdBeanEventDataJsonObject(jsonObject, adBean);
            getInstance().trackEvent(StringDecoder.decode(""), jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        long startTime2 = System.currentTimeMillis();
        long took = startTime2-startTime1;
        if (took>SLOW_TICK_TIME){
            System.out.println(took+"");
        }
    }

    /**
     * 安装成功事件上报
     */
    public static void adInstallSuccessStatistic(StatisticsAdBean adBean) {
        // Fills the same fields as adClickStatistic, including the click take and install flag.
        // Only the event name passed to trackEvent distinguishes the two.
        long startTime1 = System.currentTimeMillis();
        if (adBean == null) {
            long startTime2 = System.currentTimeMillis();
            long took = startTime2-startTime1;
            if (took>SLOW_TICK_TIME){
                System.out.println(took+"");
            }
            return;
        }

        JSONObject jsonObject = new JSONObject();

        try {
            mergeAdCommonProperties(adBean, jsonObject);

            jsonObject.put(StringDecoder.decode(""), adBean.getUnitRequestNum());
            jsonObject.put(StringDecoder.decode(""), adBean.getUnitRequestType());
            jsonObject.put(StringDecoder.decode(""), adBean.getStartRequestTime());
            jsonObject.put(StringDecoder.decode(""), adBean.getFinishRequestTime());

            if (adBean.getAdpoolAdposId() != null) {
                jsonObject.put(StringDecoder.decode(""), adBean.getAdpoolAdposId());
            }

            jsonObject.put(StringDecoder.decode(""), adBean.getAdClickTake());
            jsonObject.put(StringDecoder.decode(""), adBean.isInstall());
            mergeStatisticsAdBeanEventDataJsonObject(jsonObject, adBean);
            getInstance().trackEvent(StringDecoder.decode(""), jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        long startTime2 = System.currentTimeMillis();
        long took = startTime2-startTime1;
        if (took>SLOW_TICK_TIME){
            System.out.println(took+"");
        }
    }


    /**
     * 下载开始
     */
    public static void adMustangDownloadStart(StatisticsAdBean adBean) {
        // Reports a download start with only the merged set and extra event data. No try block is
        // needed, because mergeAdCommonProperties catches its own JSONException.
        long startTime1 = System.currentTimeMillis();
        if (adBean == null) {
            long startTime2 = System.currentTimeMillis();
            long took = startTime2-startTime1;
            if (took>SLOW_TICK_TIME){
                System.out.println(took+"");
            }
            return;
        }

        JSONObject jsonObject = new JSONObject();
        mergeAdCommonProperties(adBean, jsonObject);
        mergeStatisticsAdBeanEventDataJsonObject(jsonObject, adBean);
        getInstance().trackEvent(StringDecoder.decode(""), jsonObject);
        long startTime2 = System.currentTimeMillis();
        long took = startTime2-startTime1;
        if (took>SLOW_TICK_TIME){
            System.out.println(took+"");
        }
    }

    /**
     * 下载完成
     */
    public static void adMustangDownloadFinish(StatisticsAdBean adBean) {
        // Same shape as adMustangDownloadStart; only the event name differs.
        long startTime1 = System.currentTimeMillis();
        if (adBean == null) {
            long startTime2 = System.currentTimeMillis();
            long took = startTime2-startTime1;
            if (took>SLOW_TICK_TIME){
                System.out.println(took+"");
            }
            return;
        }

        JSONObject jsonObject = new JSONObject();
        mergeAdCommonProperties(adBean, jsonObject);
        mergeStatisticsAdBeanEventDataJsonObject(jsonObject, adBean);
        getInstance().trackEvent(StringDecoder.decode(""), jsonObject);

        long startTime2 = System.currentTimeMillis();
        long took = startTime2-startTime1;
        if (took>SLOW_TICK_TIME){
            System.out.println(took+"");
        }
    }


    /**
     * 安装开始
     */
    public static void adMustangInstallStart(StatisticsAdBean adBean) {
        // Same shape as the download events, with just the merged set and extra event data.
        long startTime1 = System.currentTimeMillis();
        if (adBean == null) {
            long startTime2 = System.currentTimeMillis();
            long took = startTime2-startTime1;
            if (took>SLOW_TICK_TIME){
                System.out.println(took+"");
            }
            return;
        }

        JSONObject jsonObject = new JSONObject();
        mergeAdCommonProperties(adBean, jsonObject);
        mergeStatisticsAdBeanEventDataJsonObject(jsonObject, adBean);
        getInstance().trackEvent(StringDecoder.decode(""), jsonObject);

        long startTime2 = System.currentTimeMillis();
        long took = startTime2-startTime1;
        if (took>SLOW_TICK_TIME){
            System.out.println(took+"");
        }
    }


    /**
     * 安装完成
     */
    public static void adMustangInstallFinish(StatisticsAdBean adBean) {
        // Same shape as adMustangInstallStart, with its own event name.
        long startTime1 = System.currentTimeMillis();
        if (adBean == null) {
            long startTime2 = System.currentTimeMillis();
            long took = startTime2-startTime1;
            if (took>SLOW_TICK_TIME){
                System.out.println(took+"");
            }
            return;
        }

        JSONObject jsonObject = new JSONObject();
        mergeAdCommonProperties(adBean, jsonObject);
        mergeStatisticsAdBeanEventDataJsonObject(jsonObject, adBean);
        getInstance().trackEvent(StringDecoder.decode(""), jsonObject);
        long startTime2 = System.currentTimeMillis();
        long took = startTime2-startTime1;
        if (took>SLOW_TICK_TIME){
            System.out.println(took+"");
        }
    }


    /**
     * 广告 - 奖励广告关闭事件
     */
    public static void adRewardedCloseStatistic(StatisticsAdBean adBean) {
        // Reports a rewarded-ad close. The timing field is the reward-close take rather than a
        // request or click take.
        long startTime1 = System.currentTimeMillis();
        if (adBean == null) {
            long startTime2 = System.currentTimeMillis();
            long took = startTime2-startTime1;
            if (took>SLOW_TICK_TIME){
                System.out.println(took+"");
            }
            return;
        }


        JSONObject jsonObject = new JSONObject();

        try {
            mergeAdCommonProperties(adBean, jsonObject);

            jsonObject.put(StringDecoder.decode(""), adBean.getUnitRequestNum());
            jsonObject.put(StringDecoder.decode(""), adBean.getUnitRequestType());
            jsonObject.put(StringDecoder.decode(""), adBean.getStartRequestTime());
            jsonObject.put(StringDecoder.decode(""), adBean.getFinishRequestTime());
            jsonObject.put(StringDecoder.decode(""), adBean.getAdRewardCloseTake());
            mergeStatisticsAdBeanEventDataJsonObject(jsonObject, adBean);
            getInstance().trackEvent(StringDecoder.decode(""), jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        long startTime2 = System.currentTimeMillis();
        long took = startTime2-startTime1;
        if (took>SLOW_TICK_TIME){
            System.out.println(took+"");
        }
    }

    /**
     * 广告 - 关闭事件
     */
    public static void adCloseStatistic(StatisticsAdBean adBean) {
        // Reports a plain close with the close take. Apart from the event name, it matches
        // adRewardedCloseStatistic.
        long startTime1 = System.currentTimeMillis();
        if (adBean == null) {
            long startTime2 = System.currentTimeMillis();
            long took = startTime2-startTime1;
            if (took>SLOW_TICK_TIME){
                System.out.println(took+"");
            }
            return;
        }


        JSONObject jsonObject = new JSONObject();

        try {
            mergeAdCommonProperties(adBean, jsonObject);

            jsonObject.put(StringDecoder.decode(""), adBean.getUnitRequestNum());
            jsonObject.put(StringDecoder.decode(""), adBean.getUnitRequestType());
            jsonObject.put(StringDecoder.decode(""), adBean.getStartRequestTime());
            jsonObject.put(StringDecoder.decode(""), adBean.getFinishRequestTime());

            jsonObject.put(StringDecoder.decode(""), adBean.getAdCloseTake());
            mergeStatisticsAdBeanEventDataJsonObject(jsonObject, adBean);
            getInstance().trackEvent(StringDecoder.decode(""), jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        long startTime2 = System.currentTimeMillis();
        long took = startTime2-startTime1;
        if (took>SLOW_TICK_TIME){
            System.out.println(took+"");
        }
    }

    /**
     * 广告 - 奖励事件
     */
    public static void adRewardedStatistic(StatisticsAdBean adBean) {
        // Reports that a reward was granted, with the reward take as its timing field.
        long startTime1 = System.currentTimeMillis();
        if (adBean == null) {
            long startTime2 = System.currentTimeMillis();
            long took = startTime2-startTime1;
            if (took>SLOW_TICK_TIME){
                System.out.println(took+"");
            }
            return;
        }

        JSONObject jsonObject = new JSONObject();

        try {
            mergeAdCommonProperties(adBean, jsonObject);

            jsonObject.put(StringDecoder.decode(""), adBean.getUnitRequestNum());
            jsonObject.put(StringDecoder.decode(""), adBean.getUnitRequestType());
            jsonObject.put(StringDecoder.decode(""), adBean.getStartRequestTime());
            jsonObject.put(StringDecoder.decode(""), adBean.getFinishRequestTime());

            jsonObject.put(StringDecoder.decode(""), adBean.getAdRewardTake());
            mergeStatisticsAdBeanEventDataJsonObject(jsonObject, adBean);
            getInstance().trackEvent(StringDecoder.decode(""), jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        long startTime2 = System.currentTimeMillis();
        long took = startTime2-startTime1;
        if (took>SLOW_TICK_TIME){
            System.out.println(took+"");
        }
    }

    /**
     * 广告受限
     */
    public static void adLimit(StatisticsAdBean adBean, int limitType) {
        // Reports a limited ad. limitType comes from the caller and is sent as is, next to the
        // request timing fields.
        long startTime1 = System.currentTimeMillis();
        if (adBean == null) {
            long startTime2 = System.currentTimeMillis();
            long took = startTime2-startTime1;
            if (took>SLOW_TICK_TIME){
                System.out.println(took+"");
            }
            return;
        }


        JSONObject jsonObject = new JSONObject();

        try {
            mergeAdCommonProperties(adBean, jsonObject);

            jsonObject.put(StringDecoder.decode(""), adBean.getStartRequestTime());
            jsonObject.put(StringDecoder.decode(""), adBean.getFinishRequestTime());
            jsonObject.put(StringDecoder.decode(""), adBean.getAdRequestTake());
            jsonObject.put(StringDecoder.decode(""), limitType);
            mergeStatisticsAdBeanEventDataJsonObject(jsonObject, adBean);
            getInstance().trackEvent(StringDecoder.decode(""), jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        long startTime2 = System.currentTimeMillis();
        long took = startTime2-startTime1;
        if (took>SLOW_TICK_TIME){
            System.out.println(took+"");
        }
    }


    /**
     * Sends a minimal start event: position id, session id, project id and the group-packages
     * flag, without adCommonProperties. There is no null check, so adBean must be non-null. A
     * JSONException is printed and the event is still sent.
     */
    public static void mustangAdStart(StatisticsAdBean adBean) {
        long startTime1 = System.currentTimeMillis();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(StringDecoder.decode(""), adBean.getAdPosId());
            jsonObject.put(StringDecoder.decode(""), adBean.getSessionId());
            jsonObject.put(StringDecoder.decode(""), AdConfigCenter.getInstance().getProjectId());
            jsonObject.put(StringDecoder.decode(""), SceneAdSdk.getParams().isSupportGroupPackages());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        mergeStatisticsAdBeanEventDataJsonObject(jsonObject, adBean);
        getInstance().trackEvent(StringDecoder.decode(""), jsonObject);
        long startTime2 = System.currentTimeMillis();
        long took = startTime2-startTime1;
        if (took>SLOW_TICK_TIME){
            System.out.println(took+"");
        }
    }


    /**
     * Device and app facts collected once per process. makeCommonProperties copies them into each
     * event instead of reading them again.
     */
    private final Map<String, Object> deviceInfo;


    /**
     * Runs once, when the holder class initialises, so setupDeviceInfo runs on the thread that
     * first calls getInstance.
     */
    private StatisticsHelp() {
        deviceInfo = setupDeviceInfo();
    }

    /**
     * 对设备和应用相关信息的初始化
     */
    private Map<String, Object> setupDeviceInfo() {
        // Builds the fixed device map. Calls to SceneAdSdk.getApplication() outside the try blocks
        // assume the SDK application is already set; otherwise the singleton cannot be created.
        long startTime1 = System.currentTimeMillis();
        Map<String, Object> deviceInfo = new HashMap<>();
        deviceInfo.put(StringDecoder.decode(""), StringDecoder.decode(""));
        deviceInfo.put(StringDecoder.decode(""), StringDecoder.decode(""));

        String releaseKey = StringDecoder.decode("");
        String releaseName = Build.VERSION.RELEASE;
        // A null release name falls back to a constant. The same value is stored under two keys.
        deviceInfo.put(releaseKey, releaseName == null ? StringDecoder.decode("") : releaseName);
        deviceInfo.put(StringDecoder.decode(""), releaseName == null ? StringDecoder.decode("") : releaseName);
        // The manufacturer is stored under two keys as well.
        deviceInfo.put(StringDecoder.decode(""), StatisticsDataAUtils.getManufacturer());
        deviceInfo.put(StringDecoder.decode(""), StatisticsDataAUtils.getManufacturer());
        deviceInfo.put(StringDecoder.decode(""), Build.BRAND);

        String deviceModel = Build.MODEL;
        // An empty or null model takes the constant. Otherwise the model is trimmed, so "  X1 "
        // becomes "X1".
        if (TextUtils.isEmpty(deviceModel)) {
            deviceInfo.put(StringDecoder.decode(""), StringDecoder.decode(""));
            deviceInfo.put(StringDecoder.decode(""), StringDecoder.decode(""));
        } else {
            deviceInfo.put(StringDecoder.decode(""), deviceModel.trim());
            deviceInfo.put(StringDecoder.decode(""), deviceModel.trim());
        }

        // Any exception while reading package info is swallowed, and the three version keys are
        // then left out.
        try {
            PackageManager manager = SceneAdSdk.getApplication().getPackageManager();
            PackageInfo packageInfo = manager.getPackageInfo(SceneAdSdk.getApplication().getPackageName(), 0);
            deviceInfo.put(StringDecoder.decode(""), packageInfo.versionName);
            deviceInfo.put(StringDecoder.decode(""), packageInfo.versionCode);
            deviceInfo.put(StringDecoder.decode(""), packageInfo.versionName);
        } catch (Exception e) {
        }

        // Display metrics give the starting size and also the fallback if the window service path
        // fails.
        DisplayMetrics displayMetrics = SceneAdSdk.getApplication().getResources().getDisplayMetrics();
        int width = displayMetrics.widthPixels;
        int height = displayMetrics.heightPixels;
        try {
            WindowManager windowManager = (WindowManager) SceneAdSdk.getApplication().getSystemService(StringDecoder.decode(""));
            Display display = windowManager.getDefaultDisplay();
            int rotation = display.getRotation();
            // From API 17, getRealSize replaces the metrics size with the full display size.
            if (Build.VERSION.SDK_INT >= 17) {
                Point size = new Point();
                display.getRealSize(size);
                width = size.x;
                height = size.y;
            }
            // Width and height are normalised by the current rotation through
            // StatisticsDataAUtils, so the stored size does not depend on the orientation at
            // startup.
            deviceInfo.put(StringDecoder.decode(""), StatisticsDataAUtils.getNaturalWidth(rotation, width, height));
            deviceInfo.put(StringDecoder.decode(""), StatisticsDataAUtils.getNaturalHeight(rotation, width, height));
            deviceInfo.put(StringDecoder.decode(""), StatisticsDataAUtils.getNaturalWidth(rotation, width, height));
            deviceInfo.put(StringDecoder.decode(""), StatisticsDataAUtils.getNaturalHeight(rotation, width, height));
        } catch (Exception e) {
            // If the service lookup, cast or display calls throw, the raw metrics values are
            // stored without rotation handling.
            deviceInfo.put(StringDecoder.decode(""), width);
            deviceInfo.put(StringDecoder.decode(""), height);
            deviceInfo.put(StringDecoder.decode(""), width);
            deviceInfo.put(StringDecoder.decode(""), height);
        }

        String androidId = Machine.getDeviceAndroidId(SceneAdSdk.getApplication());
        // The Android ID is stored under two keys, and only when non-empty.
        if (!TextUtils.isEmpty(androidId)) {
            deviceInfo.put(StringDecoder.decode(""), androidId);
            deviceInfo.put(StringDecoder.decode(""), androidId);
        }

        // The product id and a fixed integer are stored here with constant strings, all fixed for
        // the life of the process.
        deviceInfo.put(StringDecoder.decode(""), SceneAdSdk.getPrdid());
        deviceInfo.put(StringDecoder.decode(""), 22401);
        deviceInfo.put(StringDecoder.decode(""), StringDecoder.decode(""));
        deviceInfo.put(StringDecoder.decode(""), StringDecoder.decode(""));
        deviceInfo.put(StringDecoder.decode(""), StringDecoder.decode(""));

        // The unmodifiable wrapper keeps later code from changing the shared map. Each event
        // receives its own copy.
        Map<String, Object> finalDeviceInfo = Collections.unmodifiableMap(deviceInfo);
        long startTime2 = System.currentTimeMillis();
        long took = startTime2-startTime1;
        if (took>SLOW_TICK_TIME){
            System.out.println(took+"");
        }
        // 初始化一些不会变化的数据
        return finalDeviceInfo;
    }


    /**
     * Builds one event's full property set. The order is: device info, network type, city,
     * timestamp, then the caller's object, then three fields that are put after the merge, so they
     * replace any same-named keys from the caller. Only JSONException is declared, so a missing
     * ISdkConfigService or a null network type throws an unchecked exception out of trackEvent.
     */
    private JSONObject makeCommonProperties(String eventName, JSONObject one) throws JSONException {
        long startTime1 = System.currentTimeMillis();
        // The JSONObject(Map) constructor copies the entries, so puts on this event never touch
        // deviceInfo.
        JSONObject properties = new JSONObject(deviceInfo);

        String networkType = NetworkUtils.getNetworkType(SceneAdSdk.getApplication());

        properties.put(StringDecoder.decode(""), networkType);
        ISdkConfigService sdkConfigService = ModuleService.getService(ISdkConfigService.class);
        String city = sdkConfigService.getCity();
        properties.put(StringDecoder.decode(""), city);
        // java.sql.Timestamp.toString() yields the yyyy-mm-dd hh:mm:ss.fffffffff form in the
        // device's default time zone.
        properties.put(StringDecoder.decode(""), new Timestamp(System.currentTimeMillis()).toString());

        StatisticsDataAUtils.mergeJSONObject(one, properties);

        // A boolean is set by comparing the network type with one constant. networkType must be
        // non-null here.
        properties.put(StringDecoder.decode(""), networkType.equals(StringDecoder.decode("")));
        properties.put(StringDecoder.decode(""), networkType);
        properties.put(StringDecoder.decode(""), true);
        // Debug builds log the event. Names starting with a given prefix log only the caller's
        // object; all others log the full properties.
        if (SceneAdSdk.isDebug()) {
            JSONObject ret = new JSONObject();
            if (eventName.startsWith(StringDecoder.decode(""))) {
                ret.put(eventName, one);
            } else {
                ret.put(eventName, properties);
            }
            LogUtils.logd(AD_LOG_TAG, JsonUtils.formatJson(ret.toString()));
        }
        long startTime2 = System.currentTimeMillis();
        long took = startTime2-startTime1;
        if (took>SLOW_TICK_TIME){
            System.out.println(took+"");
        }
        return properties;
    }

    /**
     * Builds the properties and hands them to UploadShenceController. Two specific event names
     * also go to the third-party statistics uploader. A JSONException drops the event without any
     * log.
     */
    public void trackEvent(String eventType, JSONObject one) {
        long startTime1 = System.currentTimeMillis();
        try {
            JSONObject properties = makeCommonProperties(eventType, one);
            UploadShenceController.getInstance(SceneAdSdk.getApplication()).doStatistics(eventType, properties);
            // 仅部分事件额外交给第三方统计
            if (eventType.equals(StringDecoder.decode("")) || eventType.equals(StringDecoder.decode(""))) {
                ThirdPartyFactory.getStatistics().execUpload(SceneAdSdk.getApplication(), eventType, properties);
            }
        } catch (JSONException e) {
        }
        long startTime2 = System.currentTimeMillis();
        long took = startTime2-startTime1;
        if (took>SLOW_TICK_TIME){
            System.out.println(took+"");
        }
    }

    /**
     * Same as trackEvent without the third-party upload, so events sent through here reach only
     * UploadShenceController.
     */
    public void trackNormalEvent(String eventType, JSONObject one) {
        long startTime1 = System.currentTimeMillis();
        try {
            JSONObject properties = makeCommonProperties(eventType, one);
            UploadShenceController.getInstance(SceneAdSdk.getApplication()).doStatistics(eventType, properties);
        } catch (JSONException e) {
        }
        long startTime2 = System.currentTimeMillis();
        long took = startTime2-startTime1;
        if (took>SLOW_TICK_TIME){
            System.out.println(took+"");
        }
    }

    /**
     * 单例
     */
    private static StatisticsHelp getInstance() {
        // Lazy holder idiom: the first read of STATISTICS_HELP initialises InnerStatisticsHelp,
        // and JVM class initialisation builds the instance exactly once, even with concurrent
        // callers. If the constructor throws, later calls get NoClassDefFoundError.
        long startTime1 = System.currentTimeMillis();
        StatisticsHelp help = InnerStatisticsHelp.STATISTICS_HELP;
        long startTime2 = System.currentTimeMillis();
        long took = startTime2-startTime1;
        if (took>SLOW_TICK_TIME){
            System.out.println(took+"");
        }
        return help;
    }

    public static class InnerStatisticsHelp {
        /**
         * The single instance, created when the holder class initialises.
         */
        private static final StatisticsHelp STATISTICS_HELP = new StatisticsHelp();

        private InnerStatisticsHelp() {}
    }

    /**
     * Static entry for callers with a ready-made property object. It adds device and network
     * fields but no ad fields, and never reaches the third-party uploader.
     */
    public static void trackCommonEvent(String eventType, JSONObject one) {
        long startTime1 = System.currentTimeMillis();
        getInstance().trackNormalEvent(eventType,one);
        long startTime2 = System.currentTimeMillis();
        long took = startTime2-startTime1;
        if (took>SLOW_TICK_TIME){
            System.out.println(took+"");
        }
    }

    /**
     * Delegates to SceneUtil.newSessionId. The result is what reporters expect in the session-id
     * fields.
     */
    public static String randomSessionId() {
        long startTime1 = System.currentTimeMillis();
        String sessionId = SceneUtil.newSessionId();

        long startTime2 = System.currentTimeMillis();
        long took = startTime2-startTime1;
        if (took>SLOW_TICK_TIME){
            System.out.println(took+"");
        }
        return sessionId;
    }

    /**
     * Shared fields for the get and show events. JSONException is left to the caller, so a failing
     * put leaves ret partly filled. The virtual-position fallback matches adCommonProperties: an
     * empty virtual id sends the real id and name.
     */
    private static void commonADPrepareGetStatisticsBean(ADPrepareGetStatisticsBean bean, JSONObject ret) throws JSONException {
        long startTime1 = System.currentTimeMillis();
        ret.put(StringDecoder.decode(""), bean.getAdPosId());
        ret.put(StringDecoder.decode(""), bean.getSessionId());
        ret.put(StringDecoder.decode(""), bean.getAdScene());
        ret.put(StringDecoder.decode(""), bean.getAdPosName());
        ret.put(StringDecoder.decode(""), bean.getAdPosType());
        ret.put(StringDecoder.decode(""), bean.getAdPosTypeName());
        if (TextUtils.isEmpty(bean.getVAdPosId())) {
            ret.put(StringDecoder.decode(""), bean.getAdPosId());
            ret.put(StringDecoder.decode(""), bean.getAdPosName());
        } else {
            ret.put(StringDecoder.decode(""), bean.getVAdPosId());
            ret.put(StringDecoder.decode(""), bean.getVadPosName());
        }
        ret.put(StringDecoder.decode(""), bean.getStgId());
        ret.put(StringDecoder.decode(""), bean.getStgName());
        ret.put(StringDecoder.decode(""), bean.getCrowdId());
        ret.put(StringDecoder.decode(""), bean.getIsCache());
        ret.put(StringDecoder.decode(""), bean.getAdEcpm());
        ret.put(StringDecoder.decode(""), bean.getAdEcpmReveal());

        long startTime2 = System.currentTimeMillis();
        long took = startTime2-startTime1;
        if (took>SLOW_TICK_TIME){
            System.out.println(took+"");
        }
    }

    /**
     * The prepare event carries only position id, session id and scene. Like the get and show
     * events, it uses trackNormalEvent and so skips the third-party upload.
     */
    public static void trackMPrepare(ADPrepareGetStatisticsBean bean) {
        long startTime1 = System.currentTimeMillis();
        JSONObject ret = new JSONObject();
        try {
            ret.put(StringDecoder.decode(""), bean.getAdPosId());
            ret.put(StringDecoder.decode(""), bean.getSessionId());
            ret.put(StringDecoder.decode(""), bean.getAdScene());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        getInstance().trackNormalEvent(StringDecoder.decode(""), ret);
        long startTime2 = System.currentTimeMillis();
        long took = startTime2-startTime1;
        if (took>SLOW_TICK_TIME){
            System.out.println(took+"");
        }
    }

    public static void trackMGet(ADPrepareGetStatisticsBean bean) {
        long startTime1 = System.currentTimeMillis();
        JSONObject ret = new JSONObject();
        try {
            // The shared fields come first, then the take and fill result. A failed put still
            // sends what was filled, because tracking happens after the catch.
            commonADPrepareGetStatisticsBean(bean, ret);
            ret.put(StringDecoder.decode(""), bean.take());
            ret.put(StringDecoder.decode(""), bean.isFill());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        getInstance().trackNormalEvent(StringDecoder.decode(""), ret);
        long startTime2 = System.currentTimeMillis();
        long took = startTime2-startTime1;
        if (took>SLOW_TICK_TIME){
            System.out.println(took+"");
        }
    }

    public static void trackMShow(ADPrepareGetStatisticsBean bean) {
        long startTime1 = System.currentTimeMillis();
        JSONObject ret = new JSONObject();
        try {
            // The show event adds success, result code and result info to the shared fields, with
            // the same partial-send behaviour as trackMGet.
            commonADPrepareGetStatisticsBean(bean, ret);
            ret.put(StringDecoder.decode(""), bean.isSuccess());
            ret.put(StringDecoder.decode(""), bean.getResultCode());
            ret.put(StringDecoder.decode(""), bean.getResultInfo());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        getInstance().trackNormalEvent(StringDecoder.decode(""), ret);
        long startTime2 = System.currentTimeMillis();
        long took = startTime2-startTime1;
        if (took>SLOW_TICK_TIME){
            System.out.println(took+"");
        }
    }

}
