/*
 * Collects analytics events and sends them through one gate, or replays them later. Most event
 * methods build a JSONObject of properties and pass it to doStatistics. That method either holds
 * the event in an in-memory list while the scene-ad service reports the Android id as disabled, or
 * hands it to StatisticsNetController for asynchronous upload. Calling disableAndroidId(false)
 * later replays the held events in order. Ad click, show, video and error events go to
 * AdStatisticController instead, and the launch event goes to the service's trackEvent, so none of
 * these pass through that gate. The UROI report and the click-callback upload also bypass it, and
 * each has its own preconditions.
 */
package com.telmeno.core.statistics;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bytedance.uroi.sdk.stats.sdk.ad.enums.UROIAdEnum;
import com.telmeno.core.base.common.ad.SceneAdRequest;
import com.telmeno.core.base.services.IModuleSceneAdService;
import com.telmeno.core.base.services.ISdkConfigService;
import com.telmeno.core.base.services.ModuleService;
import com.telmeno.core.base.utils.device.Md5Utils;
import com.telmeno.core.base.utils.log.LogUtils;
import com.telmeno.core.statistics.cache.StatCacheManager;
import com.telmeno.core.statistics.net.AdStatisticController;
import com.telmeno.core.statistics.third_party.ThirdPartyFactory;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.StringDecoder;
import unnamed.UroiEvent;
import unnamed.UroiReporter;

/**
 * 埋点统计的入口类
 */
public class StatisticsManager {


    /**
     * Lazily created single instance returned by getIns; later calls never replace it.
     */
    private static StatisticsManager sIns = null;

    /**
     * Application context taken from whatever context first created the instance, so no Activity
     * is kept alive by this singleton.
     */
    private Context mContext = null;

    /**
     * Performs the asynchronous uploads of gated events and the click-callback request; created
     * once in the constructor with the application context.
     */
    private StatisticsNetController mNetController = null;

    /**
     * Page-entry source set by recordPageEnterFrom and consumed by the next single-argument
     * doPageShowStatistics, which clears it so it is reported at most once.
     */
    private static volatile String sEnterFrom = null;

    /**
     * Events held back while the Android id is disabled; created on the first cache call and
     * emptied after a replay by disableAndroidId(false).
     */
    private List<CacheBean> mCacheList = null;

    /**
     * Parses param as JSON, finds or creates a nested object under a fixed key, and writes
     * enterFrom and enterSource into it. It returns the re-serialized string, which keeps the
     * other keys. On any exception, such as null or malformed param, it returns param unchanged.
     * Passing a null enterFrom or enterSource removes that key, because org.json put drops the
     * mapping for a null value.
     */
    public static String addEnterFromToLaunchParam(String param, String enterFrom, String enterSource) {
        long timeStart = System.currentTimeMillis();
        try {
            JSONObject baseData = new JSONObject(param);
            JSONObject eventData = baseData.optJSONObject(StringDecoder.decode(""));
            // A missing or non-object value under the key is replaced by a fresh object, so the
            // two writes below always have a target.
            if (eventData == null) {
                eventData = new JSONObject();
                baseData.put(StringDecoder.decode(""), eventData);
            }
            eventData.put(StringDecoder.decode(""), enterFrom);
            eventData.put(StringDecoder.decode(""), enterSource);
            return baseData.toString();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            long timeUsed = System.currentTimeMillis() - timeStart;
            if (timeUsed > 1659433025937L) {
                System.out.println(timeUsed + "");
            }
        }
        return param;
    }

    /**
     * Non-static inner holder pairing an event id with its properties object; the reference is
     * kept as passed, so later changes to that object show up when the event is replayed.
     */
    public class CacheBean {
        public String eventName = null;
        public JSONObject properties = null;

        public CacheBean(String eventName1, JSONObject properties1) {
            eventName = eventName1;
            properties = properties1;
        }
    }


    /**
     * Appends the event to mCacheList and creates the list on first use; the event is kept in
     * memory only until disableAndroidId(false) replays it.
     */
    private void cache(String eventName, JSONObject properties) {
        long timeStart = System.currentTimeMillis();
        if (null != mCacheList) {
            mCacheList.add(new CacheBean(eventName, properties));
        } else {
            mCacheList = new ArrayList<>();
            mCacheList.add(new CacheBean(eventName, properties));
        }
        long timeUsed = System.currentTimeMillis() - timeStart;
        if (timeUsed > 1659433025937L) {
            System.out.println(timeUsed + "");
        }
    }

    /**
     * Maps an ad-network string to a UROI ADN constant by comparing it with three fixed strings in
     * turn and returning the first match. Anything else, including null (equals on null is false),
     * yields ADN.other.
     */
    private UROIAdEnum.ADN getADN(String adn) {
        long timeStart = System.currentTimeMillis();
        if (StringDecoder.decode("").equals(adn)) {
            UROIAdEnum.ADN bytedance_pangle = UROIAdEnum.ADN.bytedance_pangle;
            long timeUsed = System.currentTimeMillis() - timeStart;
            if (timeUsed > 1659433025937L) {
                System.out.println(timeUsed + "");
            }
            return bytedance_pangle;
        }
        if (StringDecoder.decode("").equals(adn)) {
            UROIAdEnum.ADN gdt = UROIAdEnum.ADN.gdt;
            long timeUsed = System.currentTimeMillis() - timeStart;
            if (timeUsed > 1659433025937L) {
                System.out.println(timeUsed + "");
            }
            return gdt;
        }
        if (StringDecoder.decode("").equals(adn)) {
            UROIAdEnum.ADN baidu = UROIAdEnum.ADN.baidu;
            long timeUsed = System.currentTimeMillis() - timeStart;
            if (timeUsed > 1659433025937L) {
                System.out.println(timeUsed + "");
            }
            return baidu;
        }
        UROIAdEnum.ADN other = UROIAdEnum.ADN.other;
        long timeUsed = System.currentTimeMillis() - timeStart;
        if (timeUsed > 1659433025937L) {
            System.out.println(timeUsed + "");
        }
        return other;
    }

    /**
     * Double-checked creation under the class lock; the context argument matters only on the first
     * call, and later calls return the same instance whatever context they pass.
     */
    public static StatisticsManager getIns(Context context) {
        long timeStart = System.currentTimeMillis();
        try {
            if (null == sIns) {
                synchronized (StatisticsManager.class) {
                    if (null == sIns) {
                        sIns = new StatisticsManager(context);
                    }
                }
            }
            return sIns;
        } finally {
            long timeUsed = System.currentTimeMillis() - timeStart;
            if (timeUsed > 1659433025936L) {
                System.out.println(timeUsed + "");
            }
        }
    }


    /**
     * True only when both the year and the day of the year of activateTime match the current
     * moment in the default time zone. For example, activation at 23:59 and a check at 00:01 the
     * next day gives different days and returns false. Checking the year as well stops the same
     * date one year later from matching.
     */
    private boolean isActivateCurrentDay(long activateTime) {
        long timeStart = System.currentTimeMillis();
        Calendar activate_cal = Calendar.getInstance();
        activate_cal.setTimeInMillis(activateTime);

        Calendar curCal = Calendar.getInstance();

        boolean result = activate_cal.get(Calendar.DAY_OF_YEAR) == curCal.get(Calendar.DAY_OF_YEAR)
                && activate_cal.get(Calendar.YEAR) == curCal.get(Calendar.YEAR);
        long timeUsed = System.currentTimeMillis() - timeStart;
        if (timeUsed > 1659433025937L) {
            System.out.println(timeUsed + "");
        }
        return result;
    }

    /**
     * Only stores the value; it takes effect on the next doPageShowStatistics(String) call, which
     * clears it again.
     */
    public static void recordPageEnterFrom(String enter_from) {
        long timeStart = System.currentTimeMillis();
        sEnterFrom = enter_from;
        long timeUsed = System.currentTimeMillis() - timeStart;
        if (timeUsed > 1659433025937L) {
            System.out.println(timeUsed + "");
        }
    }

    /**
     * Private so instances come only from getIns; it takes the application context before building
     * the network controller.
     */
    private StatisticsManager(Context context) {
        mContext = context.getApplicationContext();
        mNetController = new StatisticsNetController(mContext);
    }

    /**
     * 未禁用androidid时上报缓存的统计
     */
    public void disableAndroidId(boolean disable) {
        // Replays happen only when disable is false: each cached event goes back through
        // doStatistics in insertion order, and then the list is cleared. Passing true keeps the
        // cache as it is.
        long timeStart = System.currentTimeMillis();
        if (!disable) {
            if (null != mCacheList) {
                for (CacheBean bean : mCacheList) {
                    doStatistics(bean.eventName, bean.properties);
                }
                mCacheList.clear();
            }
        }
        long timeUsed = System.currentTimeMillis() - timeStart;
        if (timeUsed > 1659433025937L) {
            System.out.println(timeUsed + "");
        }
    }

    /**
     * Sets each list item as a key with value true and also joins all items into one summary
     * string under another key. The list must be non-null, because only JSONException is caught.
     */
    public void doAdComponentContainStatistics(List<String> list) {
        long timeStart = System.currentTimeMillis();
        JSONObject properties = new JSONObject();
        try {
            StringBuilder builder = new StringBuilder();
            for (String item : list) {
                properties.put(item, true);
                builder.append(item).append(StringDecoder.decode(""));
            }
            // Removes the single character appended after the last item. An empty list skips this
            // and reports an empty summary string.
            if (list.size() > 0) {
                builder.deleteCharAt(builder.length() - 1);
            }
            properties.put(StringDecoder.decode(""), builder.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Sent even when a put failed, so the event may carry only the properties written before
        // the exception.
        doStatistics(StringDecoder.decode(""), properties);
        long timeUsed = System.currentTimeMillis() - timeStart;
        if (timeUsed > 1659433025937L) {
            System.out.println(timeUsed + "");
        }
    }

    /**
     * 上报广告点击
     *
     * @param extras      其他的参数添加时要和adShow中保持一致
     */
    public void doAdClickStatistics(SceneAdRequest request, String prodductId, String placementId, int adId, @Nullable Map<String, Object> extras) {
        long timeStart = System.currentTimeMillis();
        // Delegates to AdStatisticController and does not pass through doStatistics, so the
        // Android-id cache does not hold this event.
        AdStatisticController.getInstance(mContext).adClicked(request, prodductId, placementId, adId, extras);
        long timeUsed = System.currentTimeMillis() - timeStart;
        if (timeUsed > 1659433025937L) {
            System.out.println(timeUsed + "");
        }
    }


    /**
     * 广告错误的统计
     */
    public void doAdErrorStat(int adId, String prodductId, String placementId, String adn, String error) {
        long timeStart = System.currentTimeMillis();
        // Passes the raw adn and error strings to AdStatisticController without building
        // properties here.
        AdStatisticController.getInstance(mContext).adErrorStat(adId, prodductId, placementId, adn, error);
        long timeUsed = System.currentTimeMillis() - timeStart;
        if (timeUsed > 1659433025937L) {
            System.out.println(timeUsed + "");
        }
    }

    /**
     * Reports the ad id, product id and placement id; msg is added only when non-empty. A
     * JSONException skips the report entirely.
     */
    public void doAdLoadErrorStatistic(int adId, String prodductId, String placementId, String msg) {
        long timeStart = System.currentTimeMillis();
        try {
            JSONObject properties = new JSONObject();
            properties.put(StringDecoder.decode(""), adId);
            properties.put(StringDecoder.decode(""), prodductId);
            properties.put(StringDecoder.decode(""), placementId);
            if (!TextUtils.isEmpty(msg)) {
                properties.put(StringDecoder.decode(""), msg);
            }
            doStatistics(StringDecoder.decode(""), properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        long timeUsed = System.currentTimeMillis() - timeStart;
        if (timeUsed > 1659433025937L) {
            System.out.println(timeUsed + "");
        }
    }

    /**
     * 上报广告请求的统计
     */
    public void doAdRequestStatistic(int adId, SceneAdRequest sceneAdRequest, String prodductId, String placementId, long costTime, Map<String, Object> otherParams) {
        long timeStart = System.currentTimeMillis();

        try {
            JSONObject properties = new JSONObject();
            properties.put(StringDecoder.decode(""), adId);
            properties.put(StringDecoder.decode(""), sceneAdRequest.getAdProductId());
            properties.put(StringDecoder.decode(""), prodductId);
            properties.put(StringDecoder.decode(""), placementId);
            properties.put(StringDecoder.decode(""), sceneAdRequest.getActivityEntrance());
            properties.put(StringDecoder.decode(""), sceneAdRequest.getActivitySource());
            properties.put(StringDecoder.decode(""), ModuleService.getService(ISdkConfigService.class).getCity());
            // Cost time is included only when positive, so zero or negative values leave the key
            // out rather than reporting them.
            if (costTime > 0) {
                properties.put(StringDecoder.decode(""), costTime);
            }
            // Extra entries are written last, so a key that matches a standard property overwrites
            // it.
            if (otherParams != null) {
                for (Map.Entry<String, Object> entry : otherParams.entrySet()) {
                    properties.put(entry.getKey(), entry.getValue());
                }
            }

            doStatistics(StringDecoder.decode(""), properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        long timeUsed = System.currentTimeMillis() - timeStart;
        if (timeUsed > 1659433025937L) {
            System.out.println(timeUsed + "");
        }
    }

    /**
     * 上报广告展示
     *
     * @param extras   其他的参数
     */
    public void doAdShowStatistics(SceneAdRequest adType, String prodId, String position, int adId, @Nullable Map<String, Object> extras) {
        long timeStart = System.currentTimeMillis();
        // Forwarded as is to AdStatisticController's show handling, not through the Android-id
        // gate.
        AdStatisticController.getInstance(mContext).adShowed(adType, prodId, position, adId, extras);
        long timeUsed = System.currentTimeMillis() - timeStart;
        if (timeUsed > 1659433025937L) {
            System.out.println(timeUsed + "");
        }
    }

    /**
     * 上报广告视频播放
     *
     * @param extras 其他的参数
     */
    public void doAdVideoStatistics(String adType, String adId, String placementId, int placementId1, @Nullable Map<String, Object> extras) {
        long timeStart = System.currentTimeMillis();
        // Arguments are forwarded to AdStatisticController in the order received.
        AdStatisticController.getInstance(mContext).adVideo(adType, adId, placementId, placementId1, extras);
        long timeUsed = System.currentTimeMillis() - timeStart;
        if (timeUsed > 1659433025937L) {
            System.out.println(timeUsed + "");
        }
    }

    /**
     * 正常启动统计
     */
    public void doAppStartStatistics() {
        long timeStart = System.currentTimeMillis();
        // Sends the event with null properties; the null reaches either the cache or the network
        // controller unchanged.
        doStatistics(StringDecoder.decode(""), (JSONObject) null);
        long timeUsed = System.currentTimeMillis() - timeStart;
        if (timeUsed > 1659433025937L) {
            System.out.println(timeUsed + "");
        }
    }

    /**
     * Reports nothing when relatePageName is empty. Otherwise it sends relatePageName and adds
     * posName and page only when each is non-empty.
     */
    public void doClickStatistics(String page, String relatePageName, String posName) {
        long timeStart = System.currentTimeMillis();
        if (TextUtils.isEmpty(relatePageName)) {
            long timeUsed = System.currentTimeMillis() - timeStart;
            if (timeUsed > 1659433025936L) {
                System.out.println(timeUsed + "");
            }
            return;
        }
        try {
            JSONObject properties = new JSONObject();
            properties.put(StringDecoder.decode(""), relatePageName);
            if (!TextUtils.isEmpty(posName)) {
                properties.put(StringDecoder.decode(""), posName);
            }
            if (!TextUtils.isEmpty(page)) {
                properties.put(StringDecoder.decode(""), page);
            }
            doStatistics(StringDecoder.decode(""), properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        long timeUsed = System.currentTimeMillis() - timeStart;
        if (timeUsed > 1659433025936L) {
            System.out.println(timeUsed + "");
        }
    }

    /**
     * 正常启动统计
     */
    public void doLaunchStatistics() {
        long timeStart = System.currentTimeMillis();
        // Goes straight to the scene-ad service's trackEvent with no properties, so it is not held
        // back while the Android id is disabled.
        ModuleService.getService(IModuleSceneAdService.class).trackEvent(StringDecoder.decode(""), null);
        long timeUsed = System.currentTimeMillis() - timeStart;
        if (timeUsed > 1659433025937L) {
            System.out.println(timeUsed + "");
        }
    }

    /**
     * 小游戏事件
     */
    public void doMiniGameEven(String eventName, JSONObject extraInfo) {
        // Writes eventName into extraInfo and sends it under a fixed event id. A caller's object
        // is modified in place and kept by reference if the event is cached; a null one is
        // replaced by a new object.
        long timeStart = System.currentTimeMillis();
        try {
            if (null == extraInfo) {
                extraInfo = new JSONObject();
            }
            extraInfo.put(StringDecoder.decode(""), eventName);
            doStatistics(StringDecoder.decode(""), extraInfo);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        long timeUsed = System.currentTimeMillis() - timeStart;
        if (timeUsed > 1659433025937L) {
            System.out.println(timeUsed + "");
        }

    }

    /**
     * 页面隐藏事件
     */
    public void doPageHideStatistics(String pageName, long pageViewTime) {
        // pageViewTime is reported exactly as passed, with no check on its range.
        long timeStart = System.currentTimeMillis();
        try {
            JSONObject properties = new JSONObject();
            properties.put(StringDecoder.decode(""), pageName);
            properties.put(StringDecoder.decode(""), pageViewTime);
            doStatistics(StringDecoder.decode(""), properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        long timeUsed = System.currentTimeMillis() - timeStart;
        if (timeUsed > 1659433025937L) {
            System.out.println(timeUsed + "");
        }
    }

    /**
     * 页面展示的上报方法
     */
    public void doPageShowStatistics(String pageName) {
        long timeStart = System.currentTimeMillis();
        try {
            JSONObject properties = new JSONObject();
            properties.put(StringDecoder.decode(""), pageName);
            // sEnterFrom is attached at most once and cleared right after, so the following page
            // shows carry no source until recordPageEnterFrom is called again.
            if (!TextUtils.isEmpty(sEnterFrom)) {
                properties.put(StringDecoder.decode(""), sEnterFrom);
                sEnterFrom = null;
            }

            // The same properties object goes to both the internal gate and the third-party
            // uploader.
            doStatistics(StringDecoder.decode(""), properties);
            ThirdPartyFactory.getStatistics().execUpload(mContext, StringDecoder.decode(""), properties);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        long timeUsed = System.currentTimeMillis() - timeStart;
        if (timeUsed > 1659433025937L) {
            System.out.println(timeUsed + "");
        }
    }

    /**
     * 游戏页事件
     */
    public void doPlayMiniGameEven(String eventName, JSONObject extraInfo) {
        // Same pattern as doMiniGameEven but under a different event id; extraInfo is modified in
        // place.
        long timeStart = System.currentTimeMillis();
        try {
            if (null == extraInfo) {
                extraInfo = new JSONObject();
            }
            extraInfo.put(StringDecoder.decode(""), eventName);
            doStatistics(StringDecoder.decode(""), extraInfo);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        long timeUsed = System.currentTimeMillis() - timeStart;
        if (timeUsed > 1659433025937L) {
            System.out.println(timeUsed + "");
        }
    }

    /**
     * 弹窗弹出事件
     */
    public void doPopWindowName(String popName) {
        long timeStart = System.currentTimeMillis();
        try {
            JSONObject properties = new JSONObject();
            // Wraps the popup name in a one-key properties object.
            properties.put(StringDecoder.decode(""), popName);
            doStatistics(StringDecoder.decode(""), properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        long timeUsed = System.currentTimeMillis() - timeStart;
        if (timeUsed > 1659433025937L) {
            System.out.println(timeUsed + "");
        }
    }

    /**
     * 拉取广告配置请求的埋点
     */
    public void doRequestAdConfigStatistic(java.lang.String type) {
        long timeStart = System.currentTimeMillis();
        try {
            JSONObject properties = new JSONObject();
            // Wraps the config request type in a one-key properties object.
            properties.put(StringDecoder.decode(""), type);
            doStatistics(StringDecoder.decode(""), properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        long timeUsed = System.currentTimeMillis() - timeStart;
        if (timeUsed > 1659433025937L) {
            System.out.println(timeUsed + "");
        }
    }

    /**
     * 根据接口ID＋参数上传统计，禁用androidid时先缓存
     */
    public void doStatistics(String strId, JSONObject jo) {
        long timeStart = System.currentTimeMillis();
        // The service flag is read on every call. While it is set, events go into the memory list,
        // and only disableAndroidId(false) sends them later. Otherwise they are uploaded
        // asynchronously right away.
        if (ModuleService.getService(IModuleSceneAdService.class).isDisableAndroidId()) {
            cache(strId, jo);
        } else {
            mNetController.doStatisticsAsync(strId, jo);
        }
        long timeUsed = System.currentTimeMillis() - timeStart;
        if (timeUsed > 1659433025936L) {
            System.out.println(timeUsed + "");
        }
    }

    /**
     * 控件类统计
     */
    public void doWidgetEvent(String ctrlId, String pageId) {
        // Sends ctrlId and pageId under fixed keys. A JSONException does not stop the report,
        // which then carries whatever was written.
        long timeStart = System.currentTimeMillis();
        JSONObject obj = new JSONObject();
        try {
            obj.put(StringDecoder.decode(""), ctrlId);
            obj.put(StringDecoder.decode(""), pageId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        doStatistics(StringDecoder.decode(""), obj);
        long timeUsed = System.currentTimeMillis() - timeStart;
        if (timeUsed > 1659433025937L) {
            System.out.println(timeUsed + "");
        }
    }

    public void init() {
        long timeStart = System.currentTimeMillis();
        //统计初始化
        StatCacheManager.getInstance(mContext).init();
        long timeUsed = System.currentTimeMillis() - timeStart;
        if (timeUsed > 1659433025936L) {
            System.out.println(timeUsed + "");
        }
    }

    /**
     * Reports the key and value pair, then hands the value to StatisticsPathCacheManager to record
     * it and to check it against earlier shows, in that order.
     */
    public void uploadActivityShow(String key, String value) {
        long timeStart = System.currentTimeMillis();
        JSONObject obj = new JSONObject();
        try {
            obj.put(StringDecoder.decode(""), key);
            obj.put(StringDecoder.decode(""), value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        doStatistics(StringDecoder.decode(""), obj);
        StatisticsPathCacheManager.getInstance().cacheActivityShow(value);
        StatisticsPathCacheManager.getInstance().checkHasShow(value);
        long timeUsed = System.currentTimeMillis() - timeStart;
        if (timeUsed > 1659433025937L) {
            System.out.println(timeUsed + "");
        }
    }

    /**
     * 上传广告的展示埋点到快手
     */
    public void uploadAdShowStatisticsToKuaiShou(String clickCallBackUrl, long startActivateTime) {
        long timeStart = System.currentTimeMillis();
        // Both a non-empty callback URL and a positive activation time are required; either
        // missing only logs a warning.
        if (!TextUtils.isEmpty(clickCallBackUrl) && startActivateTime > 0) {
            // Activations from an earlier calendar day are dropped with a warning, so only
            // same-day activations produce a callback.
            if (!isActivateCurrentDay(startActivateTime)) {
                LogUtils.logw(null, StringDecoder.decode(""));
                long timeUsed = System.currentTimeMillis() - timeStart;
                if (timeUsed > 1659433025937L) {
                    System.out.println(timeUsed + "");
                }
                return;
            }
            // Builds on the given URL, keeping its existing query, and appends a fixed parameter
            // and the current time in milliseconds before the request is sent.
            Uri.Builder builder = Uri.parse(clickCallBackUrl).buildUpon();
            builder.appendQueryParameter(StringDecoder.decode(""), StringDecoder.decode(""));
            builder.appendQueryParameter(StringDecoder.decode(""), String.valueOf(System.currentTimeMillis()));
            String clickUrl = builder.build().toString();
            LogUtils.logi(null, StringDecoder.decode("") + clickUrl);
            mNetController.uploadAdShowStatisticsToKuaiShou(clickUrl);
        } else {
            LogUtils.logw(null, StringDecoder.decode(""));
        }
        long timeUsed = System.currentTimeMillis() - timeStart;
        if (timeUsed > 1659433025937L) {
            System.out.println(timeUsed + "");
        }
    }

    public void uploadPackages() {
        long timeStart = System.currentTimeMillis();
        long timeUsed = System.currentTimeMillis() - timeStart;
        if (timeUsed > 1659433025937L) {
            System.out.println(timeUsed + "");
        }
    }

    /**
     * 广告事件上报到穿山甲UROI，已初始化时才上报
     */
    public void uploadStatisticsToCSJ(String uuid, @NonNull String type, @NonNull UROIAdEnum.Operate opearte, @NonNull String adn, @Nullable Double price, @Nullable String extra_info) {
        long timeStart = System.currentTimeMillis();
        // Nothing is reported until the service says the UROI SDK is initialized; events before
        // that are dropped, not queued.
        IModuleSceneAdService service = ModuleService.getService(IModuleSceneAdService.class);
        if (!service.hasCsjUroiSdkInit()) {
            long timeUsed = System.currentTimeMillis() - timeStart;
            if (timeUsed > 1659433025937L) {
                System.out.println(timeUsed + "");
            }
            return;
        }
        // isShow is true only for ad_show, and the request id and SDK version code come from the
        // arguments and the service.
        UroiEvent.Builder builder = new UroiEvent.Builder()
                .adId(type).operate(opearte).adn(getADN(adn))
                .isShow(opearte == UROIAdEnum.Operate.ad_show).requestId(uuid).sdkVersion(String.valueOf(service.getSDKVersionCode()));
        // A non-empty extra_info is sent only as its MD5 hash through sign; the raw text is not
        // included.
        if (!TextUtils.isEmpty(extra_info)) {
            builder.sign(Md5Utils.MD5Encode(extra_info));
        }
        // Price handling applies only to clicks and shows. A null or zero price marks the event as
        // unknown-price, and any other value marks it waterfall_target with the price as a string,
        // for example 1.5 becoming "1.5". Other operations set neither.
        if (opearte == UROIAdEnum.Operate.ad_click || opearte == UROIAdEnum.Operate.ad_show) {
            if (price == null || price == 0D) {
                builder.unionType(UROIAdEnum.UnionType.unknown_price);
            } else {
                builder.unionType(UROIAdEnum.UnionType.waterfall_target);
                builder.price(String.valueOf(price));
            }
        }

        UroiReporter.report(builder.build());
        long timeUsed = System.currentTimeMillis() - timeStart;
        if (timeUsed > 1659433025937L) {
            System.out.println(timeUsed + "");
        }
    }

    /**
     * 上报广告点击
     *
     * @param extras      其他的参数添加时要和adShow中保持一致
     */
    public void doAdClickStatistics(SceneAdRequest request, String prodductId, String placementId, int adId, @Nullable Map<String, Object> extras, Map<String, Object> adnExtras) {
        long timeStart = System.currentTimeMillis();
        // Overload that also forwards adnExtras to AdStatisticController; extras keep the same
        // rule as the five-argument form.
        AdStatisticController.getInstance(mContext).adClicked(request, prodductId, placementId, adId, extras,adnExtras);
        long timeUsed = System.currentTimeMillis() - timeStart;
        if (timeUsed > 1659433025937L) {
            System.out.println(timeUsed + "");
        }
    }

    /**
     * 上报广告展示
     *
     * @param extras      其他的参数
     */
    public void doAdShowStatistics(SceneAdRequest adType, String adProductId, String placementId, int adId, @Nullable Map<String, Object> extras,Map<String, Object> adnExtras) {
        long timeStart = System.currentTimeMillis();
        // Overload of the show report that also forwards adnExtras to AdStatisticController.
        AdStatisticController.getInstance(mContext).adShowed(adType, adProductId, placementId, adId, extras,adnExtras);
        long timeUsed = System.currentTimeMillis() - timeStart;
        if (timeUsed > 1659433025937L) {
            System.out.println(timeUsed + "");
        }
    }

    /**
     * 根据接口ID＋参数上传统计
     */
    public void doStatistics(String strId, Map<?, ?> otherParams) {
        long timeStart = System.currentTimeMillis();
        try {
            JSONObject jo = null;
            if (null != otherParams) {
                jo = new JSONObject(otherParams);
            }
            doStatistics(strId, jo);
        } catch (Exception e) {
            e.printStackTrace();
        }
        long timeUsed = System.currentTimeMillis() - timeStart;
        if (timeUsed > 1659433025936L) {
            System.out.println(timeUsed + "");
        }
    }


    /**
     * Reports pageName and, when non-empty, relatePageName to both the gate and the third-party
     * uploader. Unlike the single-argument version, it neither reads nor clears sEnterFrom.
     */
    public void doPageShowStatistics(String pageName, String relatePageName) {
        long timeStart = System.currentTimeMillis();
        try {
            JSONObject properties = new JSONObject();
            properties.put(StringDecoder.decode(""), pageName);
            if (!TextUtils.isEmpty(relatePageName)) {
                properties.put(StringDecoder.decode(""), relatePageName);
            }

            doStatistics(StringDecoder.decode(""), properties);
            ThirdPartyFactory.getStatistics().execUpload(mContext, StringDecoder.decode(""), properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        long timeUsed = System.currentTimeMillis() - timeStart;
        if (timeUsed > 1659433025937L) {
            System.out.println(timeUsed + "");
        }
    }
}
