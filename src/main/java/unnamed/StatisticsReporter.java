/*
 * Builds analytics events for an ad SDK and passes them to one shared reporter instance, which
 * records them locally and sends two event names on to a third-party uploader. Each public report
 * method fills a JSONObject from an AdEventData, a StatisticsAdBean or an EventPayload, usually
 * via putAdInfo and then mergeEventData, and hands it with an event name to record or upload. Both
 * paths run buildEventJson, which copies a device and app parameter map captured once when the
 * instance is created, then adds channel, city and time. Request-failure events pass a fixed
 * code-to-message filter first.
 */
package unnamed;

import android.content.pm.PackageInfo;
import android.graphics.Point;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.blankj.utilcode.util.JsonUtils;
import com.telmeno.core.adcore.ad.statistics.bean.StatisticsAdBean;
import com.telmeno.core.adcore.core.SceneAdSdk;
import com.telmeno.core.base.beans.wx.WxUserLoginResult;
import com.telmeno.core.base.services.ISdkConfigService;
import com.telmeno.core.base.services.IUserService;
import com.telmeno.core.base.services.ModuleService;
import com.telmeno.core.base.utils.SceneUtil;
import com.telmeno.core.base.utils.device.Machine;
import com.telmeno.core.base.utils.log.LogUtils;
import com.telmeno.core.sensorsdata.StatisticsDataAUtils;
import com.telmeno.core.statistics.third_party.ThirdPartyFactory;

import java.sql.Timestamp;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * All report methods are static. The state they share is the instance's read-only commonParams and
 * the static code table, which is filled only in the static block below and read only by
 * shouldReport.
 */
public class StatisticsReporter {
    /**
     * 日志打印的TAG
     */
    public static String TAG = StringDecoder.decode("");

    // 错误码对应的错误信息，消息为空时该错误码一律上报
    private static final Map<Integer, String> errorCodeMessages = new HashMap<>();

    static {
        // shouldReport looks error codes up in this table. A code absent from it never passes, and
        // a value is read as one message, or as several when it contains the separator
        // shouldReport splits on.
        errorCodeMessages.put(310001, StringDecoder.decode(""));
        errorCodeMessages.put(40021, StringDecoder.decode(""));
        errorCodeMessages.put(40006, StringDecoder.decode(""));
        errorCodeMessages.put(40004, StringDecoder.decode(""));
        errorCodeMessages.put(40003, StringDecoder.decode(""));
        errorCodeMessages.put(20001, StringDecoder.decode(""));
        errorCodeMessages.put(6000, StringDecoder.decode(""));
        errorCodeMessages.put(5004, StringDecoder.decode(""));
        // This entry holds a literal empty message, so shouldReport returns true for code 200
        // whatever message comes with it.
        errorCodeMessages.put(200, "");
    }

    /**
     * 埋点公共参数
     */
    private final Map<String, Object> commonParams;

    /**
     * Runs once, during SingletonHolder's class initialization, so the device scan happens the
     * first time any report method reaches getInstance. Values captured then, such as screen size
     * or app version, stay fixed for every later event.
     */
    private StatisticsReporter() {
        commonParams = buildCommonParams();
    }

    /**
     * 创建通用参数
     *
     * @return 返回通用参数
     */
    private Map<String, Object> buildCommonParams() {
        // Plain HashMap, so a later put under an equal key replaces the earlier value; the
        // finished map is wrapped read-only before it is returned.
        Map<String, Object> params = new HashMap<>();
        params.put(StringDecoder.decode(""), StringDecoder.decode(""));
        // 设备型号
        String macName = android.os.Build.MODEL;

        //系统版本名字
        String sysVersionName = android.os.Build.VERSION.RELEASE;
        // Build.VERSION.RELEASE is null-checked so that both version keys below get a fallback
        // value instead of a null entry.
        if (sysVersionName == null) {
            sysVersionName = StringDecoder.decode("");
        }

        params.put(StringDecoder.decode(""), StringDecoder.decode(""));
        String brand = Build.BRAND;

        // 系统版本名字
        params.put(StringDecoder.decode(""), sysVersionName);

        //操作系统：系统版本
        params.put(StringDecoder.decode(""), sysVersionName);

        //设备提供商名字
        params.put(StringDecoder.decode(""), StatisticsDataAUtils.getManufacturer());

        // 操作系统：设备提供商
        params.put(StringDecoder.decode(""), StatisticsDataAUtils.getManufacturer());

        //设备品牌名字
        params.put(StringDecoder.decode(""), brand);

        // A null or empty model gets a fallback value under both model keys. Otherwise the model
        // is trimmed of surrounding whitespace before it is stored twice.
        if (TextUtils.isEmpty(macName)) {
            //设备手机名字
            params.put(StringDecoder.decode(""), StringDecoder.decode(""));
            //操作系统:设备型号
            params.put(StringDecoder.decode(""), StringDecoder.decode(""));
        } else {
            //设备手机名字
            params.put(StringDecoder.decode(""), macName.trim());

            //设备型号
            params.put(StringDecoder.decode(""), macName.trim());
        }

        // A failed package lookup is swallowed, and the version entries are then left out of every
        // event for the life of the instance.
        try {
            PackageInfo packageInfo = SceneAdSdk.getApplication().getPackageManager()
                    .getPackageInfo(SceneAdSdk.getApplication().getPackageName(), 0);
            //应用版本名称
            params.put(StringDecoder.decode(""), packageInfo.versionName);
            //应用版本号
            params.put(StringDecoder.decode(""), packageInfo.versionCode);
            //操作系统：应用版本名称
            params.put(StringDecoder.decode(""), packageInfo.versionName);
        } catch (Exception e) {

        }

        // 屏幕宽高
        int width, height;
        // DisplayMetrics gives the first size; it is what gets stored if the WindowManager path
        // below throws before the real size is read.
        DisplayMetrics dm = SceneAdSdk.getApplication().getResources().getDisplayMetrics();
        width = dm.widthPixels;
        height = dm.heightPixels;

        try {
            // A null service or a failed cast throws into the catch below, which stores width and
            // height without going through the helpers.
            WindowManager window = (WindowManager) SceneAdSdk.getApplication().getSystemService(StringDecoder.decode(""));
            Display display = window.getDefaultDisplay();

            // 屏幕旋转角度
            int rotation = display.getRotation();
            // 取屏幕的真实尺寸
            if (Build.VERSION.SDK_INT >= 17) {
                // getRealSize needs API level 17. On older systems width and height keep the
                // DisplayMetrics values but still pass through the rotation helpers.
                Point point = new Point();
                display.getRealSize(point);
                width = point.x;
                height = point.y;
            }

            // The rotation and size go to the StatisticsDataAUtils helpers, and the width result
            // and the height result are each stored under two keys.
            params.put(StringDecoder.decode(""), StatisticsDataAUtils.getNaturalWidth(rotation, width, height));
            params.put(StringDecoder.decode(""), StatisticsDataAUtils.getNaturalHeight(rotation, width, height));
            params.put(StringDecoder.decode(""), StatisticsDataAUtils.getNaturalWidth(rotation, width, height));
            params.put(StringDecoder.decode(""), StatisticsDataAUtils.getNaturalHeight(rotation, width, height));
        } catch (Exception e) {
            // Fallback stores the raw width and height with no rotation handling. If the failure
            // came after getRealSize, these are already the real size.
            params.put(StringDecoder.decode(""), width);
            params.put(StringDecoder.decode(""), height);
            params.put(StringDecoder.decode(""), width);
            params.put(StringDecoder.decode(""), height);
        }

        // Read once here, so every event built by this instance carries the same ID.
        String androidId = Machine.getDeviceAndroidId(SceneAdSdk.getApplication());

        // Only a non-empty ID is stored, under two keys; devices without one send events that lack
        // both keys.
        if (!TextUtils.isEmpty(androidId)) {
            // 设备AndroidID
            params.put(StringDecoder.decode(""), androidId);
            // 设备ID
            params.put(StringDecoder.decode(""), androidId);
        }

        //客户标记
        params.put(StringDecoder.decode(""), SceneAdSdk.getPrdid());

        // 应用APPID
        params.put(StringDecoder.decode(""), 22001);

        // These remaining entries pair decoded keys with fixed values and are identical in every
        // event.
        params.put(StringDecoder.decode(""), StringDecoder.decode(""));

        params.put(StringDecoder.decode(""), StringDecoder.decode(""));

        params.put(StringDecoder.decode(""), StringDecoder.decode(""));

        // Read-only so the shared map cannot change between events; buildEventJson copies it into
        // a new JSONObject before adding anything.
        return Collections.unmodifiableMap(params);
    }

    /**
     * 上报封装后的埋点事件
     *
     * @param eventName 埋点事件名
     * @param dataJson  参数对应json对象
     */
    public static void recordJson(String eventName, JSONObject dataJson) {
        // Local-only path for caller-built data: it goes through buildEventJson and the local
        // recorder and never reaches the third-party uploader.
        getInstance().record(eventName, dataJson);
    }

    /**
     * 记录渠道事件
     *
     * @param event 事件
     */
    public static void reportSourceEvent(AdEventData event) {
        // The record call sits outside the try. A JSONException part-way through still records
        // whatever fields were added before it, and the source fields are skipped if putBasicInfo
        // fails.
        JSONObject jsonObject = new JSONObject();
        try {
            // 添加基础信息
            putBasicInfo(event, jsonObject);
            jsonObject.put(StringDecoder.decode(""), event.getSourceId());
            jsonObject.put(StringDecoder.decode(""), event.getSourceName());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // record, not upload: source events are kept locally only.
        getInstance().record(StringDecoder.decode(""), jsonObject);
    }


    /**
     * @param event 基础上报参数
     */
    public static void reportBasicEvent(AdEventData event) {
        // Writes only the position id, type and type name, the same first three fields
        // putBasicInfo writes. The name, module, strategy, crowd and scene fields are left out.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(StringDecoder.decode(""), event.getPosId());
            jsonObject.put(StringDecoder.decode(""), event.getPosType());
            jsonObject.put(StringDecoder.decode(""), event.getPosTypeName());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // As with the other AdEventData reporters, this records locally only and still runs after
        // a JSONException.
        getInstance().record(StringDecoder.decode(""), jsonObject);
    }

    /**
     * 记录事件
     *
     * @param event AdEventData
     */
    public static void reportDetailEvent(AdEventData event) {
        // Basic info comes first, then the action type, code and message. If putBasicInfo throws,
        // the action fields are skipped but the partial event is still recorded.
        JSONObject jsonObject = new JSONObject();
        try {
            // 添加基础信息
            putBasicInfo(event, jsonObject);
            jsonObject.put(StringDecoder.decode(""), event.getActionType());
            jsonObject.put(StringDecoder.decode(""), event.getActionCode());
            jsonObject.put(StringDecoder.decode(""), event.getActionMessage());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        getInstance().record(StringDecoder.decode(""), jsonObject);
    }

    /**
     * 上报广告请求事件
     *
     * @param statisticsAdBean 事件
     */
    public static void reportAdRequest(StatisticsAdBean statisticsAdBean) {
        // A null bean is dropped silently. Every StatisticsAdBean reporter has this guard except
        // reportAdCache, reportConfigResult, reportRequestStats and reportAdSessionEvent, which
        // read the bean at once and so need a non-null one.
        if (statisticsAdBean == null) {
            return;
        }

        JSONObject jsonObject = new JSONObject();
        try {
            // 添加广告信息
            putAdInfo(statisticsAdBean, jsonObject);

            // 广告请求序号
            jsonObject.put(StringDecoder.decode(""), statisticsAdBean.getUnitRequestNum());

            // 广告请求类型
            jsonObject.put(StringDecoder.decode(""), statisticsAdBean.getUnitRequestType());

            // 广告请求开始时间戳
            jsonObject.put(StringDecoder.decode(""), statisticsAdBean.getStartRequestTime());

            // 广告请求结束时间戳
            jsonObject.put(StringDecoder.decode(""), statisticsAdBean.getFinishRequestTime());

            // 自有广告广告单元id
            if (statisticsAdBean.getAdpoolAdposId() != null) {
                jsonObject.put(StringDecoder.decode(""), statisticsAdBean.getAdpoolAdposId());
            }

            // The click duration and install flag are written here too, so request events carry
            // the same click fields as reportAdClick.
            jsonObject.put(StringDecoder.decode(""), statisticsAdBean.getAdClickTake());

            //标识广告是否重复点击安装
            jsonObject.put(StringDecoder.decode(""), statisticsAdBean.isInstall());

            // Merged after all fixed fields, in the same order every bean reporter uses.
            mergeEventData(jsonObject, statisticsAdBean);

            // upload sits inside the try, so a JSONException from any put above means no event is
            // sent for this call.
            getInstance().upload(StringDecoder.decode(""), jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 上报广告关闭事件
     *
     * @param statisticsAdBean 事件
     */
    public static void reportAdClose(StatisticsAdBean statisticsAdBean) {
        if (statisticsAdBean == null) {
            return;
        }

        JSONObject jsonObject = new JSONObject();
        try {
            // 添加广告信息
            putAdInfo(statisticsAdBean, jsonObject);

            // 广告请求序号
            jsonObject.put(StringDecoder.decode(""), statisticsAdBean.getUnitRequestNum());

            // 广告请求类型
            jsonObject.put(StringDecoder.decode(""), statisticsAdBean.getUnitRequestType());

            // 广告请求开始时间戳
            jsonObject.put(StringDecoder.decode(""), statisticsAdBean.getStartRequestTime());

            // 广告请求结束时间戳
            jsonObject.put(StringDecoder.decode(""), statisticsAdBean.getFinishRequestTime());

            // The close duration takes the place of the click fields that reportAdRequest sends.
            // Up to the merge, the rest of the payload matches reportAdRequest's.
            jsonObject.put(StringDecoder.decode(""), statisticsAdBean.getAdCloseTake());

            mergeEventData(jsonObject, statisticsAdBean);

            // A JSONException above skips this upload entirely, as in the other reporters whose
            // upload sits inside the try.
            getInstance().upload(StringDecoder.decode(""), jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 放置位置的基础统计
     *
     * @param statisticsAdBean statisticsAdBean
     * @param jsonObject       jsonObject
     */
    private static void putPositionInfo(StatisticsAdBean statisticsAdBean, JSONObject jsonObject) {
        // One try covers every put, so a JSONException stops the remaining position fields and is
        // swallowed here; putAdInfo then carries on with its own try. With Android's org.json,
        // putting a null value removes the key, so null getters leave keys absent.
        try {
            //入口id
            jsonObject.put(StringDecoder.decode(""), statisticsAdBean.getPositionId());

            //广告位id
            jsonObject.put(StringDecoder.decode(""), statisticsAdBean.getAdPosId());

            //广告位dbid
            jsonObject.put(StringDecoder.decode(""), statisticsAdBean.getAdPosDbId());

            // A non-empty virtual position id and its name fill this pair of keys; otherwise the
            // real id and name fill them.
            String vAdPosId = statisticsAdBean.getvAdPosId();
            if (TextUtils.isEmpty(vAdPosId)) {
                //广告位id
                jsonObject.put(StringDecoder.decode(""), statisticsAdBean.getAdPosId());

                //广告位名称
                jsonObject.put(StringDecoder.decode(""), statisticsAdBean.getAdPosName());
            } else {
                //广告位id
                jsonObject.put(StringDecoder.decode(""), vAdPosId);
                //广告位名称
                jsonObject.put(StringDecoder.decode(""), statisticsAdBean.getvAdPosName());
            }

            //广告位名称
            jsonObject.put(StringDecoder.decode(""), statisticsAdBean.getAdPosName());

            //广告位位置类型
            jsonObject.put(StringDecoder.decode(""), statisticsAdBean.getAdPositionType());

            //广告位位置类型名称
            jsonObject.put(StringDecoder.decode(""), statisticsAdBean.getAdPositionTypeName());

            // Limits are copied from the bean unchanged. The config version and grouping switch
            // that follow are read from global state for each event, not from the bean.
            jsonObject.put(StringDecoder.decode(""), statisticsAdBean.getShowLimit());

            jsonObject.put(StringDecoder.decode(""), statisticsAdBean.getEcpmLimit());

            // 广告配置版本号
            jsonObject.put(StringDecoder.decode(""), AdConfigManager2.getInstance().getAdConfigVersion());

            // 智能分组开关状态
            jsonObject.put(StringDecoder.decode(""), SceneAdSdk.getParams().isSupportGroupPackages());

            // 广告请求/缓存模式
            jsonObject.put(StringDecoder.decode(""), statisticsAdBean.getLoadMode());

            //穿山甲渲染广告返回的 requestID
            if (!TextUtils.isEmpty(statisticsAdBean.getCsjRequestId())) {
                // Request ids are written only when non-empty, so an absent key means the bean had
                // none.
                jsonObject.put(StringDecoder.decode(""), statisticsAdBean.getCsjRequestId());
            }

            //广告源返回的 requestID
            if (!TextUtils.isEmpty(statisticsAdBean.getPlacementRequestId())) {
                jsonObject.put(StringDecoder.decode(""), statisticsAdBean.getPlacementRequestId());
            }

            // IP and city are read again for each event from the logged-in user info. They are
            // written only when both the user service and its info exist.
            IUserService iUserService = ModuleService.getService(IUserService.class);
            if (iUserService != null) {
                WxUserLoginResult wxUserInfo = iUserService.getWxUserInfo();
                if (wxUserInfo != null) {
                    // 当前ip
                    String ip = wxUserInfo.getCurrentIp();
                    // 当前城市
                    String city = wxUserInfo.getCurrentCity();

                    // A null IP or city removes that key instead of storing null, following
                    // org.json put semantics.
                    jsonObject.put(StringDecoder.decode(""), ip);
                    jsonObject.put(StringDecoder.decode(""), city);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 上报广告展示事件
     *
     * @param statisticsAdBean 事件
     * @param errorCode        错误码
     * @param message          错误信息
     */
    public static void reportAdImpression(StatisticsAdBean statisticsAdBean, int errorCode, String message) {
        // Builds ad info, error code and message, impression order and timing, cached bid and
        // daily and total counts, then merges the bean's event data.
        if (statisticsAdBean == null) {
            return;
        }

        JSONObject jsonObject = new JSONObject();
        try {
            // 添加广告信息
            putAdInfo(statisticsAdBean, jsonObject);

            // 错误码
            jsonObject.put(StringDecoder.decode(""), errorCode);
            // 错误信息
            jsonObject.put(StringDecoder.decode(""), message);

            // 广告展示类型
            jsonObject.put(StringDecoder.decode(""), statisticsAdBean.getImpressionType());

            // 本轮广告展示序号
            jsonObject.put(StringDecoder.decode(""), statisticsAdBean.getImpressionOrder());

            // 广告请求开始时间戳
            jsonObject.put(StringDecoder.decode(""), statisticsAdBean.getStartRequestTime());

            // 广告请求结束时间戳
            jsonObject.put(StringDecoder.decode(""), statisticsAdBean.getFinishRequestTime());

            // 自有广告广告单元id
            if (statisticsAdBean.getAdpoolAdposId() != null) {
                jsonObject.put(StringDecoder.decode(""), statisticsAdBean.getAdpoolAdposId());
            }

            // 广告展示耗时
            jsonObject.put(StringDecoder.decode(""), statisticsAdBean.getAdImpressionTake());
            // 广告缓存挂载类命中的缓存实例的出价（广告展示时）
            if (statisticsAdBean.getAdPoolCachePlacementEcpm() != -1) {
                // A value of -1 means no cached bid, and the key is left out rather than sent.
                jsonObject.put(StringDecoder.decode(""), statisticsAdBean.getAdPoolCachePlacementEcpm());
            }

            //当日展示次数
            jsonObject.put(StringDecoder.decode(""), statisticsAdBean.getTodayImpTimes());

            //总计展示次数
            jsonObject.put(StringDecoder.decode(""), statisticsAdBean.getTotalImpTimes());

            mergeEventData(jsonObject, statisticsAdBean);

            // Code 200 picks one event name and any other code picks a second; the payload is the
            // same in both cases.
            if (errorCode == 200) {
                getInstance().upload(StringDecoder.decode(""), jsonObject);
            } else {
                getInstance().upload(StringDecoder.decode(""), jsonObject);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 上报广告点击事件
     *
     * @param statisticsAdBean 事件
     */
    public static void reportAdClick(StatisticsAdBean statisticsAdBean) {
        // Same null guard and payload as reportAdRequest, field for field; only the event name
        // sent differs.
        if (statisticsAdBean == null) {
            return;
        }

        JSONObject jsonObject = new JSONObject();
        try {
            // 添加广告信息
            putAdInfo(statisticsAdBean, jsonObject);

            // 广告请求序号
            jsonObject.put(StringDecoder.decode(""), statisticsAdBean.getUnitRequestNum());

            // 广告请求类型
            jsonObject.put(StringDecoder.decode(""), statisticsAdBean.getUnitRequestType());

            // 广告请求开始时间戳
            jsonObject.put(StringDecoder.decode(""), statisticsAdBean.getStartRequestTime());

            // 广告请求结束时间戳
            jsonObject.put(StringDecoder.decode(""), statisticsAdBean.getFinishRequestTime());

            // 自有广告广告单元id
            if (statisticsAdBean.getAdpoolAdposId() != null) {
                jsonObject.put(StringDecoder.decode(""), statisticsAdBean.getAdpoolAdposId());
            }

            jsonObject.put(StringDecoder.decode(""), statisticsAdBean.getAdClickTake());

            //标识广告是否重复点击安装
            jsonObject.put(StringDecoder.decode(""), statisticsAdBean.isInstall());

            mergeEventData(jsonObject, statisticsAdBean);

            // A JSONException in the puts above means no click event is sent.
            getInstance().upload(StringDecoder.decode(""), jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 上报广告请求结果
     *
     * @param statisticsAdBean 广告数据
     * @param errorCode        错误码
     */
    public static void reportAdRequestResult(StatisticsAdBean statisticsAdBean, int errorCode) {
        // Adds only timing, the request duration and the raw error code to the ad info.
        if (statisticsAdBean == null) {
            return;
        }

        JSONObject jsonObject = new JSONObject();
        try {
            // 添加广告信息
            putAdInfo(statisticsAdBean, jsonObject);

            // 广告请求开始时间戳
            jsonObject.put(StringDecoder.decode(""), statisticsAdBean.getStartRequestTime());

            // 广告请求结束时间戳
            jsonObject.put(StringDecoder.decode(""), statisticsAdBean.getFinishRequestTime());

            // 广告请求耗时
            jsonObject.put(StringDecoder.decode(""), statisticsAdBean.getAdRequestTake());

            // 广告错误码
            jsonObject.put(StringDecoder.decode(""), errorCode);

            // errorCode is sent without filtering. Only reportAdRequestFailed checks codes against
            // shouldReport.
            mergeEventData(jsonObject, statisticsAdBean);

            getInstance().upload(StringDecoder.decode(""), jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * No try is needed because putAdInfo catches its own JSONException and mergeEventData declares
     * none. This method, reportAdFilled, reportAdExposed and reportAdRendered send the same
     * payload, ad info plus merged event data, under different event names.
     */
    public static void reportAdLoaded(StatisticsAdBean statisticsAdBean) {
        if (statisticsAdBean == null) {
            return;
        }

        JSONObject jsonObject = new JSONObject();
        putAdInfo(statisticsAdBean, jsonObject);
        mergeEventData(jsonObject, statisticsAdBean);
        getInstance().upload(StringDecoder.decode(""), jsonObject);
    }

    /**
     * Same payload as reportAdLoaded, under another event name.
     */
    public static void reportAdFilled(StatisticsAdBean statisticsAdBean) {
        if (statisticsAdBean == null) {
            return;
        }

        JSONObject jsonObject = new JSONObject();
        putAdInfo(statisticsAdBean, jsonObject);
        mergeEventData(jsonObject, statisticsAdBean);
        getInstance().upload(StringDecoder.decode(""), jsonObject);
    }

    /**
     * Same payload as reportAdLoaded, under another event name.
     */
    public static void reportAdExposed(StatisticsAdBean statisticsAdBean) {
        if (statisticsAdBean == null) {
            return;
        }

        JSONObject jsonObject = new JSONObject();
        putAdInfo(statisticsAdBean, jsonObject);
        mergeEventData(jsonObject, statisticsAdBean);
        getInstance().upload(StringDecoder.decode(""), jsonObject);
    }

    /**
     * @param statisticsAdBean 广告bean
     */
    public static void reportAdRendered(StatisticsAdBean statisticsAdBean) {
        // Same payload as reportAdLoaded, under another event name.
        if (statisticsAdBean == null) {
            return;
        }

        JSONObject jsonObject = new JSONObject();
        putAdInfo(statisticsAdBean, jsonObject);
        mergeEventData(jsonObject, statisticsAdBean);
        getInstance().upload(StringDecoder.decode(""), jsonObject);
    }

    /**
     * 激励视频广告关闭
     *
     * @param statisticsAdBean 数据
     */
    public static void reportRewardAdClose(StatisticsAdBean statisticsAdBean) {
        // Same request number, type and timing fields as reportAdClose, with the rewarded-close
        // duration in place of the close duration.
        if (statisticsAdBean == null) {
            return;
        }

        JSONObject jsonObject = new JSONObject();
        try {
            // 添加广告信息
            putAdInfo(statisticsAdBean, jsonObject);

            // 广告请求序号
            jsonObject.put(StringDecoder.decode(""), statisticsAdBean.getUnitRequestNum());

            // 广告请求类型
            jsonObject.put(StringDecoder.decode(""), statisticsAdBean.getUnitRequestType());

            // 广告请求开始时间戳
            jsonObject.put(StringDecoder.decode(""), statisticsAdBean.getStartRequestTime());

            // 广告请求结束时间戳
            jsonObject.put(StringDecoder.decode(""), statisticsAdBean.getFinishRequestTime());

            //激励视频广告关闭耗时
            jsonObject.put(StringDecoder.decode(""), statisticsAdBean.getAdRewardCloseTake());

            // Merged after the fixed fields, then uploaded only if no JSONException occurred
            // above.
            mergeEventData(jsonObject, statisticsAdBean);

            getInstance().upload(StringDecoder.decode(""), jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 上报广告奖励
     *
     * @param statisticsAdBean 事件
     */
    public static void reportRewardAd(StatisticsAdBean statisticsAdBean) {
        // Same shape as reportRewardAdClose, with the reward duration as its last fixed field.
        if (statisticsAdBean == null) {
            return;
        }

        JSONObject jsonObject = new JSONObject();
        try {
            // 添加广告信息
            putAdInfo(statisticsAdBean, jsonObject);

            // 广告请求序号
            jsonObject.put(StringDecoder.decode(""), statisticsAdBean.getUnitRequestNum());

            // 广告请求类型
            jsonObject.put(StringDecoder.decode(""), statisticsAdBean.getUnitRequestType());

            // 广告请求开始时间戳
            jsonObject.put(StringDecoder.decode(""), statisticsAdBean.getStartRequestTime());

            // 广告请求结束时间戳
            jsonObject.put(StringDecoder.decode(""), statisticsAdBean.getFinishRequestTime());

            //广告奖励耗时
            jsonObject.put(StringDecoder.decode(""), statisticsAdBean.getAdRewardTake());

            mergeEventData(jsonObject, statisticsAdBean);

            // Uploaded inside the try, so a failed put means no reward event for this call.
            getInstance().upload(StringDecoder.decode(""), jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Two gates run before upload: the bean's source-request flag, then, for one strategy type
     * only, the shouldReport table. A rejected event is never uploaded. In debug builds it is only
     * logged, and that logged copy is built without mergeEventData.
     */
    public static void reportAdRequestFailed(StatisticsAdBean statisticsAdBean, int errorCode, String message) {
        if (statisticsAdBean == null) {
            return;
        }

        // isSourceRequestUpload: true is report, false not report
        if (!statisticsAdBean.isSourceRequestUpload()) {
            // Debug builds log the payload that would have gone out. Release builds return without
            // building anything.
            if (SceneAdSdk.isDebug()) {
                try {
                    JSONObject jsonObject = new JSONObject();
                    // 添加广告信息
                    putAdInfo(statisticsAdBean, jsonObject);

                    // 错误码
                    jsonObject.put(StringDecoder.decode(""), errorCode);
                    // 错误信息
                    jsonObject.put(StringDecoder.decode(""), message);

                    // 广告请求开始时间戳
                    jsonObject.put(StringDecoder.decode(""), statisticsAdBean.getStartRequestTime());

                    // 广告请求结束时间戳
                    jsonObject.put(StringDecoder.decode(""), statisticsAdBean.getFinishRequestTime());

                    jsonObject.put(StringDecoder.decode(""), statisticsAdBean.getAdRequestTake());

                    // The log wraps the payload in an outer object next to a fixed decoded entry
                    // and pretty-prints it with JsonUtils.
                    JSONObject allJsonObject = new JSONObject();
                    allJsonObject.put(StringDecoder.decode(""), StringDecoder.decode(""));
                    allJsonObject.put(StringDecoder.decode(""), jsonObject);
                    LogUtils.logd(TAG, JsonUtils.formatJson(allJsonObject.toString()));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            return;
        }

        // 该策略类型下，只有错误码和错误信息命中上报列表时才上报
        if (statisticsAdBean.getStgType().equals(StringDecoder.decode(""))
                && !shouldReport(errorCode, message)) {
            // getStgType() is called without a null check, so the bean must carry a strategy type
            // once its upload flag is set. Other strategy types skip the table and upload any
            // code. Example: for the filtered type, a code absent from errorCodeMessages gives
            // false and only reaches the debug log.
            if (SceneAdSdk.isDebug()) {
                try {
                    JSONObject jsonObject = new JSONObject();
                    // 添加广告信息
                    putAdInfo(statisticsAdBean, jsonObject);

                    // 错误码
                    jsonObject.put(StringDecoder.decode(""), errorCode);
                    // 错误信息
                    jsonObject.put(StringDecoder.decode(""), message);

                    // 广告请求开始时间戳
                    jsonObject.put(StringDecoder.decode(""), statisticsAdBean.getStartRequestTime());

                    // 广告请求结束时间戳
                    jsonObject.put(StringDecoder.decode(""), statisticsAdBean.getFinishRequestTime());

                    jsonObject.put(StringDecoder.decode(""), statisticsAdBean.getAdRequestTake());

                    JSONObject allJsonObject = new JSONObject();
                    allJsonObject.put(StringDecoder.decode(""), StringDecoder.decode(""));
                    allJsonObject.put(StringDecoder.decode(""), jsonObject);
                    LogUtils.logd(TAG, JsonUtils.formatJson(allJsonObject.toString()));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            return;
        }

        // Both gates passed: the same fields as the debug copy are built, the bean's event data is
        // merged, and the event is uploaded.
        JSONObject jsonObject = new JSONObject();
        try {
            // 添加广告信息
            putAdInfo(statisticsAdBean, jsonObject);

            // 错误码
            jsonObject.put(StringDecoder.decode(""), errorCode);
            // 错误信息
            jsonObject.put(StringDecoder.decode(""), message);

            // 广告请求开始时间戳
            jsonObject.put(StringDecoder.decode(""), statisticsAdBean.getStartRequestTime());

            // 广告请求结束时间戳
            jsonObject.put(StringDecoder.decode(""), statisticsAdBean.getFinishRequestTime());

            jsonObject.put(StringDecoder.decode(""), statisticsAdBean.getAdRequestTake());

            // The merge appears only on this path; the debug-only copies above never include the
            // bean's event data.
            mergeEventData(jsonObject, statisticsAdBean);

            // 执行错误码的上传
            getInstance().upload(StringDecoder.decode(""), jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 广告缓存上报，内容为当前的渠道信息、缓存实例的信息和当前请求的信息
     *
     * @param statisticsAdBean 当前的渠道信息
     * @param cacheTake        本次广告缓存耗时
     */
    public static void reportAdCache(StatisticsAdBean statisticsAdBean, long cacheTake) {
        // The bean is read at once, so it must be non-null.
        JSONObject jsonObject = new JSONObject();
        try {
            // Uses putPositionInfo rather than putAdInfo and writes its own set of ad fields, so
            // mediation, creative and SDK-version fields do not appear here. The waiting time is
            // written even when it is -1, unlike in putAdInfo.
            putPositionInfo(statisticsAdBean, jsonObject);

            // 渠道ID
            jsonObject.put(StringDecoder.decode(""), statisticsAdBean.getSourceId());

            // 广告单元ID
            jsonObject.put(StringDecoder.decode(""), statisticsAdBean.getPlacementId());

            //广告位策略id
            jsonObject.put(StringDecoder.decode(""), statisticsAdBean.getStgId());

            //广告位策略name
            jsonObject.put(StringDecoder.decode(""), statisticsAdBean.getStgName());

            //广告位人群id
            jsonObject.put(StringDecoder.decode(""), statisticsAdBean.getCrowdId());

            // 广告位模块id
            jsonObject.put(StringDecoder.decode(""), statisticsAdBean.getAdModule());

            // 广告位模块名称
            jsonObject.put(StringDecoder.decode(""), statisticsAdBean.getAdModuleName());

            //广告位策略类型
            jsonObject.put(StringDecoder.decode(""), statisticsAdBean.getStgType());

            //本渠道广告 ecpm
            jsonObject.put(StringDecoder.decode(""), statisticsAdBean.getAdEcpm());

            //本渠道广告 ecpm 展示值
            jsonObject.put(StringDecoder.decode(""), statisticsAdBean.getAdEcpmReveal());

            //本渠道广告位 填充次数
            jsonObject.put(StringDecoder.decode(""), statisticsAdBean.getFillCount());

            //渠道请求广告序号
            jsonObject.put(StringDecoder.decode(""), statisticsAdBean.getUnitRequestNum());

            // 当前请求类型
            jsonObject.put(StringDecoder.decode(""), statisticsAdBean.getUnitRequestType());

            //广告源的优先级
            jsonObject.put(StringDecoder.decode(""), statisticsAdBean.getPriority());

            //广告的权重
            jsonObject.put(StringDecoder.decode(""), statisticsAdBean.getWeight());

            // 分层最优等待时间
            jsonObject.put(StringDecoder.decode(""), statisticsAdBean.getStratifyBestWaiting());

            // 广告请求开始时间戳
            jsonObject.put(StringDecoder.decode(""), statisticsAdBean.getStartRequestTime());

            // 广告请求结束时间戳
            jsonObject.put(StringDecoder.decode(""), statisticsAdBean.getFinishRequestTime());

            // 本次广告缓存耗时
            jsonObject.put(StringDecoder.decode(""), cacheTake);

            //会话Id
            jsonObject.put(StringDecoder.decode(""), statisticsAdBean.getSessionId());

            //缓存的实例广告源位ID
            jsonObject.put(StringDecoder.decode(""), statisticsAdBean.getCachePlacementId());

            //缓存的实例广告源ID
            jsonObject.put(StringDecoder.decode(""), statisticsAdBean.getCacheSourceId());

            //缓存的实例广告位的出价，为-1时不上报
            if (statisticsAdBean.getCachePlacementEcpm() != -1) {
                // -1 means no bid for the cached instance, so the key is omitted.
                jsonObject.put(StringDecoder.decode(""), statisticsAdBean.getCachePlacementEcpm());
            }

            //缓存的实例广告位的优先级
            jsonObject.put(StringDecoder.decode(""), statisticsAdBean.getCachePlacementPriority());

            //当前请求的广告源位ID
            jsonObject.put(StringDecoder.decode(""), statisticsAdBean.getCurrentPlacementId());

            //当前请求的广告源ID
            jsonObject.put(StringDecoder.decode(""), statisticsAdBean.getCurrentSourceId());

            //当前请求的广告位的出价，为-1时不上报
            if (statisticsAdBean.getCurrentPlacementEcpm() != -1) {
                // Same -1 rule for the bid of the current request.
                jsonObject.put(StringDecoder.decode(""), statisticsAdBean.getCurrentPlacementEcpm());
            }

            //当前请求的广告位的优先级
            jsonObject.put(StringDecoder.decode(""), statisticsAdBean.getCurrentPlacementPriority());

            // 本次广告两次缓存之间间隔时间
            if (statisticsAdBean.getCacheTake() > 0) {
                // The interval between two caches is sent only when positive; 0 or a negative
                // value leaves the key out.
                jsonObject.put(StringDecoder.decode(""), statisticsAdBean.getCacheTake());
            }

            mergeEventData(jsonObject, statisticsAdBean);
            getInstance().upload(StringDecoder.decode(""), jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * @param statisticsAdBean 广告位缓存信息
     */
    public static void reportAdWin(StatisticsAdBean statisticsAdBean) {
        // Builds the same impression fields as reportAdImpression, but without error code, message
        // or the daily and total counts.
        if (statisticsAdBean == null) {
            return;
        }

        JSONObject jsonObject = new JSONObject();
        try {
            // 添加广告信息
            putAdInfo(statisticsAdBean, jsonObject);

            // 广告展示类型
            jsonObject.put(StringDecoder.decode(""), statisticsAdBean.getImpressionType());

            // 本轮广告展示序号
            jsonObject.put(StringDecoder.decode(""), statisticsAdBean.getImpressionOrder());

            // 广告请求开始时间戳
            jsonObject.put(StringDecoder.decode(""), statisticsAdBean.getStartRequestTime());

            // 广告请求结束时间戳
            jsonObject.put(StringDecoder.decode(""), statisticsAdBean.getFinishRequestTime());

            // 自有广告广告单元id
            if (statisticsAdBean.getAdpoolAdposId() != null) {
                jsonObject.put(StringDecoder.decode(""), statisticsAdBean.getAdpoolAdposId());
            }

            // The impression duration is copied as-is from the bean.
            jsonObject.put(StringDecoder.decode(""), statisticsAdBean.getAdImpressionTake());

            // 广告缓存挂载类命中的缓存实例的出价
            if (statisticsAdBean.getWinAdPoolCachePlacementEcpm() != -1) {
                // Uses the win-specific cached bid getter, with -1 again meaning the key is left
                // out.
                jsonObject.put(StringDecoder.decode(""), statisticsAdBean.getWinAdPoolCachePlacementEcpm());
            }

            mergeEventData(jsonObject, statisticsAdBean);
            getInstance().upload(StringDecoder.decode(""), jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The bean is read at once, so it must be non-null.
     */
    public static void reportConfigResult(StatisticsAdBean data) {
        JSONObject jsonObject = new JSONObject();
        try {
            putPositionInfo(data, jsonObject);

            //当前配置命中策略类型
            jsonObject.put(StringDecoder.decode(""), data.getStgType());

            //当前配置命中策略id
            jsonObject.put(StringDecoder.decode(""), data.getStgId());

            //当前配置命中策略名称
            jsonObject.put(StringDecoder.decode(""), data.getStgName());

            //当前配置命中分群id
            jsonObject.put(StringDecoder.decode(""), data.getCrowdId());

            //当前配置命中广告位模块id
            jsonObject.put(StringDecoder.decode(""), data.getAdModule());

            //当前配置命中广告位模块名称
            jsonObject.put(StringDecoder.decode(""), data.getAdModuleName());

            //配置结果 code
            jsonObject.put(StringDecoder.decode(""), data.getConfigResultCode());

            //配置结果描述
            jsonObject.put(StringDecoder.decode(""), data.getConfigResultMessage());

            //配置开始时间
            jsonObject.put(StringDecoder.decode(""), data.getStartRequestTime());

            //配置结束时间
            jsonObject.put(StringDecoder.decode(""), data.getFinishRequestTime());

            //配置请求耗时
            jsonObject.put(StringDecoder.decode(""), data.getAdRequestTake());

            //会话唯一id
            jsonObject.put(StringDecoder.decode(""), data.getSessionId());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Merge and upload sit outside the try, so a JSONException part-way through still uploads
        // the fields set so far.
        mergeEventData(jsonObject, data);
        getInstance().upload(StringDecoder.decode(""), jsonObject);
    }

    /**
     * Sends timing, result code, config version and the grouping switch, with no position or ad
     * fields. The bean must be non-null.
     */
    public static void reportRequestStats(StatisticsAdBean data) {
        JSONObject jsonObject = new JSONObject();
        try {
            //请求开始时间
            jsonObject.put(StringDecoder.decode(""), data.getStartRequestTime());

            //请求结束时间
            jsonObject.put(StringDecoder.decode(""), data.getFinishRequestTime());

            //请求耗时
            jsonObject.put(StringDecoder.decode(""), data.getAdRequestTake());

            //请求结果 code
            jsonObject.put(StringDecoder.decode(""), data.getConfigResultCode());

            // 广告配置版本号
            jsonObject.put(StringDecoder.decode(""), AdConfigManager2.getInstance().getAdConfigVersion());

            jsonObject.put(StringDecoder.decode(""), SceneAdSdk.getParams().isSupportGroupPackages());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // As in reportConfigResult, the upload still runs after a failed put.
        mergeEventData(jsonObject, data);
        getInstance().upload(StringDecoder.decode(""), jsonObject);
    }

    /**
     * 是否应该上报
     *
     * @param errorCode    错误码
     * @param errorMessage 错误信息
     * @return boolean
     */
    private static boolean shouldReport(int errorCode, String errorMessage) {
        // Only codes in the table can pass. An empty value accepts any message, which is how code
        // 200 is mapped. A value containing the separator is split with String.split, which reads
        // its argument as a regular expression, and passes when one piece equals errorMessage
        // exactly. Any other value must equal errorMessage whole. Matching is case-sensitive, and
        // a null errorMessage never matches a non-empty value.
        if (errorCodeMessages.containsKey(errorCode)) {
            String messages = errorCodeMessages.get(errorCode);
            if (TextUtils.isEmpty(messages)) {
                return true;
            }
            if (messages.contains(StringDecoder.decode(""))) {
                // Example: a value holding two messages joined by the separator passes for either
                // message exactly, and fails for any other text, even text that only contains one
                // of them.
                String[] messageArray = messages.split(StringDecoder.decode(""));
                for (String targetMessage : messageArray) {
                    if (targetMessage.equals(errorMessage)) {
                        return true;
                    }
                }
                return false;
            } else {
                // A single-message entry compares whole strings, so extra spaces or a longer
                // message fail.
                return messages.equals(errorMessage);
            }
        }
        return false;
    }

    /**
     * 序列化后上传
     *
     * @param payload json payload
     */
    public static void reportPayload(EventPayload payload) {
        // fastjson serializes the payload through a PayloadFilter built from its runtime class,
        // with an empty feature array. The text is then parsed back into an org.json object.
        // payload must be non-null because getClass() is called on it, and a parse failure means
        // nothing is uploaded.
        String payloadStr = JSON.toJSONString(payload, new PayloadFilter(payload.getClass()), new SerializerFeature[0]);
        try {
            JSONObject jsonObject = new JSONObject(payloadStr);
            // 上传
            getInstance().upload(StringDecoder.decode(""), jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 填充基本字段
     *
     * @param event      event
     * @param jsonObject jsonObject
     * @throws JSONException JSONException
     */
    private static void putBasicInfo(AdEventData event, JSONObject jsonObject) throws JSONException {
        // Declares JSONException instead of catching it, so the first failing put aborts the rest
        // and the caller's catch decides what follows. In all three AdEventData reporters the
        // partial event is still recorded.
        jsonObject.put(StringDecoder.decode(""), event.getPosId());
        jsonObject.put(StringDecoder.decode(""), event.getPosType());
        jsonObject.put(StringDecoder.decode(""), event.getPosTypeName());
        jsonObject.put(StringDecoder.decode(""), event.getPosName());
        jsonObject.put(StringDecoder.decode(""), event.getModuleId());
        jsonObject.put(StringDecoder.decode(""), event.getModuleName());
        // An empty virtual position id falls back to the real id and name, so this pair of keys is
        // filled from one source or the other.
        if (TextUtils.isEmpty(event.getVirtualPosId())) {
            //虚拟广告位id为空时使用广告位id
            jsonObject.put(StringDecoder.decode(""), event.getPosId());
            jsonObject.put(StringDecoder.decode(""), event.getPosName());
        } else {
            jsonObject.put(StringDecoder.decode(""), event.getVirtualPosId());
            jsonObject.put(StringDecoder.decode(""), event.getVirtualPosName());
        }
        jsonObject.put(StringDecoder.decode(""), event.getStrategyId());
        jsonObject.put(StringDecoder.decode(""), event.getStrategyName());
        jsonObject.put(StringDecoder.decode(""), event.getCrowdId());
        jsonObject.put(StringDecoder.decode(""), event.getCrowdName());
        jsonObject.put(StringDecoder.decode(""), event.getSceneId());
        jsonObject.put(StringDecoder.decode(""), event.getSceneName());
    }

    /**
     * 获取单例
     *
     * @return 单例
     */
    private static StatisticsReporter getInstance() {
        // The first call triggers SingletonHolder's class initialization. The JVM runs that once
        // and makes other threads wait for it, so only one instance and one commonParams map are
        // ever built.
        return SingletonHolder.get();
    }

    /**
     * 实例
     */
    public static class SingletonHolder {
        /**
         * Created during the holder's class initialization, not when StatisticsReporter itself
         * loads, so the device scan waits until the first report.
         */
        private static final StatisticsReporter INSTANCE = new StatisticsReporter();

        private SingletonHolder() {}

        public static StatisticsReporter get() {
            return INSTANCE;
        }
    }

    /**
     * 构建事件Json
     *
     * @param eventName 事件名
     * @param dataJson  参数对应json对象
     * @return 构建好的事件json
     * @throws JSONException JSONException
     */
    private JSONObject buildEventJson(String eventName, JSONObject dataJson) throws JSONException {
        // Copies the shared parameter map into a fresh JSONObject, so nothing put below reaches
        // commonParams.
        JSONObject eventJson = new JSONObject(commonParams);
        // Channel is read for each event, not captured with the other device values.
        final String channel = ChannelUtil.getChannel(SceneAdSdk.getApplication());
        // 应用渠道号
        eventJson.put(StringDecoder.decode(""), channel);

        // The config service's result is used directly, so the service must be registered before
        // the first event is built.
        ISdkConfigService iSdkConfigService = ModuleService.getService(ISdkConfigService.class);

        //城市编码
        String cityCode = iSdkConfigService.getCity();

        // 本地城市编码
        eventJson.put(StringDecoder.decode(""), cityCode);

        //当前时间
        eventJson.put(StringDecoder.decode(""), new Timestamp(System.currentTimeMillis()).toString());

        // 合并外部传入的内容
        StatisticsDataAUtils.mergeJSONObject(dataJson, eventJson);

        // This and the two following entries are put after the merge, so they win over any
        // same-named entries the merge brought in, because JSONObject.put replaces existing
        // mappings. This one is a boolean comparing the channel with a decoded value, so channel
        // must be non-null.
        eventJson.put(StringDecoder.decode(""), channel.equals(StringDecoder.decode("")));
        // 应用渠道号
        eventJson.put(StringDecoder.decode(""), channel);
        // A constant true flag, sent with every event.
        eventJson.put(StringDecoder.decode(""), true);

        if (SceneAdSdk.isDebug()) {
            JSONObject allJsonObject = new JSONObject();
            // Names with the decoded prefix log only the caller's data. Every other name logs the
            // full object. Logging does not change what is returned.
            if (eventName.startsWith(StringDecoder.decode(""))) {
                allJsonObject.put(eventName, dataJson);
            } else {
                allJsonObject.put(eventName, eventJson);
            }
            LogUtils.logd(TAG, JsonUtils.formatJson(allJsonObject.toString()));
        }

        // The same enriched object goes to the local recorder and, from upload, to the third-party
        // uploader.
        return eventJson;
    }

    /**
     * 上报广告信息
     *
     * @param statisticsAdBean 广告信息
     * @param jsonObject       原data
     */
    private static void putAdInfo(StatisticsAdBean statisticsAdBean, JSONObject jsonObject) {
        // Position fields first, then ad fields in a second, independent try, so a failure in
        // putPositionInfo does not stop these.
        putPositionInfo(statisticsAdBean, jsonObject);

        try {
            // 广告源ID
            jsonObject.put(StringDecoder.decode(""), statisticsAdBean.getSourceId());

            // 广告源位ID
            jsonObject.put(StringDecoder.decode(""), statisticsAdBean.getPlacementId());

            //聚合组件
            jsonObject.put(StringDecoder.decode(""), statisticsAdBean.getMediation());

            //聚合组件id
            jsonObject.put(StringDecoder.decode(""), statisticsAdBean.getMediationId());

            //广告位策略id
            jsonObject.put(StringDecoder.decode(""), statisticsAdBean.getStgId());

            //广告位策略名称
            jsonObject.put(StringDecoder.decode(""), statisticsAdBean.getStgName());

            //广告位人群id
            jsonObject.put(StringDecoder.decode(""), statisticsAdBean.getCrowdId());

            // 广告位模块id
            jsonObject.put(StringDecoder.decode(""), statisticsAdBean.getAdModule());

            // 广告位模块名称
            jsonObject.put(StringDecoder.decode(""), statisticsAdBean.getAdModuleName());

            // 广告位策略类型
            jsonObject.put(StringDecoder.decode(""), statisticsAdBean.getStgType());

            //分层最优等待时间，为-1时不上报
            long winTime = statisticsAdBean.getStratifyBestWaiting();
            // -1 marks an unset waiting time and is left out; reportAdCache writes the same value
            // without this check.
            if (winTime != -1L) {
                jsonObject.put(StringDecoder.decode(""), winTime);
            }

            // 广告主ID
            if (!TextUtils.isEmpty(statisticsAdBean.getAderIds())) {
                // The text fields from here on are written only when non-empty, so an empty string
                // from the bean never shows up as a blank value.
                jsonObject.put(StringDecoder.decode(""), statisticsAdBean.getAderIds());
            }

            // 广告应用名
            if (!TextUtils.isEmpty(statisticsAdBean.getAdAppName())) {
                jsonObject.put(StringDecoder.decode(""), statisticsAdBean.getAdAppName());
            }

            // 广告包名
            if (!TextUtils.isEmpty(statisticsAdBean.getAdAppPackageName())) {
                jsonObject.put(StringDecoder.decode(""), statisticsAdBean.getAdAppPackageName());
            }

            //开发者名
            if (!TextUtils.isEmpty(statisticsAdBean.getAdAppDeveloperName())) {
                jsonObject.put(StringDecoder.decode(""), statisticsAdBean.getAdAppDeveloperName());
            }

            //类名
            if (!TextUtils.isEmpty(statisticsAdBean.getAdReflectionAbnormalClassName())) {
                jsonObject.put(StringDecoder.decode(""), statisticsAdBean.getAdReflectionAbnormalClassName());
            }

            // 广告提供方
            if (!TextUtils.isEmpty(statisticsAdBean.getAdvertiser())) {
                jsonObject.put(StringDecoder.decode(""), statisticsAdBean.getAdvertiser());
            }

            // 广告标题
            if (!TextUtils.isEmpty(statisticsAdBean.getAdTitle())) {
                jsonObject.put(StringDecoder.decode(""), statisticsAdBean.getAdTitle());
            }

            //广告文案描述
            if (!TextUtils.isEmpty(statisticsAdBean.getAdDesc())) {
                jsonObject.put(StringDecoder.decode(""), statisticsAdBean.getAdDesc());
            }

            // 广告图标
            if (!TextUtils.isEmpty(statisticsAdBean.getAdIcon())) {
                jsonObject.put(StringDecoder.decode(""), statisticsAdBean.getAdIcon());
            }

            // 广告图片
            if (!TextUtils.isEmpty(statisticsAdBean.getAdImage())) {
                jsonObject.put(StringDecoder.decode(""), statisticsAdBean.getAdImage());
            }

            // 推广位ecpm
            if (statisticsAdBean.getPromotionPrdEcpm() != null) {
                // This value is an object, so it is checked for null instead of emptiness.
                jsonObject.put(StringDecoder.decode(""), statisticsAdBean.getPromotionPrdEcpm());
            }

            //广告ecpm
            jsonObject.put(StringDecoder.decode(""), statisticsAdBean.getAdEcpm());

            //广告ecpm 展示值
            jsonObject.put(StringDecoder.decode(""), statisticsAdBean.getAdEcpmReveal());

            //广告类型
            jsonObject.put(StringDecoder.decode(""), statisticsAdBean.getAdType());

            //广告样式名称
            String mAdStyleName = statisticsAdBean.getAdStyleName();
            // The style name follows the same non-empty rule; the style and mode that follow are
            // always passed to put.
            if (!TextUtils.isEmpty(mAdStyleName)) {
                jsonObject.put(StringDecoder.decode(""), mAdStyleName);
            }

            //广告样式
            jsonObject.put(StringDecoder.decode(""), statisticsAdBean.getAdStyle());

            //广告模式
            jsonObject.put(StringDecoder.decode(""), statisticsAdBean.getAdMode());

            //广告源的优先级
            jsonObject.put(StringDecoder.decode(""), statisticsAdBean.getPriority());

            //广告的权重
            jsonObject.put(StringDecoder.decode(""), statisticsAdBean.getWeight());

            //会话Id
            jsonObject.put(StringDecoder.decode(""), statisticsAdBean.getSessionId());

            // SDK version code and name go together, both gated on the name. A code without a name
            // is never sent.
            if (!TextUtils.isEmpty(statisticsAdBean.getAdSdkVersionName())) {
                //SDK 版本号
                jsonObject.put(StringDecoder.decode(""), statisticsAdBean.getAdSdkVersionCode());
                //SDK 版本名称
                jsonObject.put(StringDecoder.decode(""), statisticsAdBean.getAdSdkVersionName());
            }

            // Fill type and fill position likewise go together, gated on the fill position being
            // non-empty.
            if (!TextUtils.isEmpty(statisticsAdBean.getFillAdpos())) {
                //填充类型
                jsonObject.put(StringDecoder.decode(""), statisticsAdBean.getFillType());
                //填充广告位
                jsonObject.put(StringDecoder.decode(""), statisticsAdBean.getFillAdpos());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 合并StatisticsAdBean的事件数据到jsonObject
     *
     * @param jsonObject       目标
     * @param statisticsAdBean 广告信息
     */
    private static void mergeEventData(JSONObject jsonObject, StatisticsAdBean statisticsAdBean) {
        // Null event data is skipped. Otherwise StatisticsDataAUtils merges it into jsonObject.
        // Every bean reporter calls this after its own puts, and the debug-only copies in
        // reportAdRequestFailed do not.
        if (statisticsAdBean.getEventDataJsonObject() != null) {
            StatisticsDataAUtils.mergeJSONObject(statisticsAdBean.getEventDataJsonObject(), jsonObject);
        }
    }

    /**
     * The bean must be non-null. Only position id, session id, config version and the grouping
     * switch are written, plus merged event data, and the upload runs even after a JSONException.
     */
    public static void reportAdSessionEvent(StatisticsAdBean statisticsAdBean) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(StringDecoder.decode(""), statisticsAdBean.getAdPosId());

            jsonObject.put(StringDecoder.decode(""), statisticsAdBean.getSessionId());

            // 广告配置版本号
            jsonObject.put(StringDecoder.decode(""), AdConfigManager2.getInstance().getAdConfigVersion());

            // 智能分组开关状态
            jsonObject.put(StringDecoder.decode(""), SceneAdSdk.getParams().isSupportGroupPackages());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        mergeEventData(jsonObject, statisticsAdBean);
        getInstance().upload(StringDecoder.decode(""), jsonObject);
    }

    /**
     * 创建会话Id
     *
     * @return 会话Id
     */
    public static String createSessionId() {
        // Delegates to SceneUtil. This class keeps no session id of its own; reporters read
        // session ids only from the beans passed in.
        return SceneUtil.newSessionId();
    }

    /**
     * 事件上报：本地事件记录，指定事件再交给第三方统计上报
     *
     * @param eventName 事件名
     * @param dataJson  参数对应json对象
     */
    public void upload(String eventName, JSONObject dataJson) {
        // Builds the enriched event once and passes that object to the local recorder and, for two
        // decoded event names, to the third-party statistics. A JSONException while building drops
        // the event silently, with neither path run.
        try {
            JSONObject eventJson = buildEventJson(eventName, dataJson);

            // 本地记录
            LocalEventRecorder.getInstance(SceneAdSdk.getApplication()).record(eventName, eventJson);

            // 这两个事件需要额外交给第三方统计上报
            if (eventName.equals(StringDecoder.decode("")) || eventName.equals(StringDecoder.decode(""))) {
                // Runs after the local record, so an exception thrown by the recorder would also
                // stop this call.
                ThirdPartyFactory.getStatistics().execUpload(SceneAdSdk.getApplication(), eventName, eventJson);
            }
        } catch (JSONException e) {
            // do nothing
        }
    }

    /**
     * 事件记录，仅做本地记录
     *
     * @param eventName 事件名
     * @param dataJson  参数对应json对象
     */
    public void record(String eventName, JSONObject dataJson) {
        try {
            // Same building step as upload but without the third-party branch, whatever the event
            // name. A JSONException drops the event silently.
            JSONObject eventJson = buildEventJson(eventName, dataJson);

            // 本地记录
            LocalEventRecorder.getInstance(SceneAdSdk.getApplication()).record(eventName, eventJson);
        } catch (JSONException e) {
            // do nothing
        }
    }
}
