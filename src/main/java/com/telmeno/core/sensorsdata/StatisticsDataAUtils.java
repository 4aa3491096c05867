/*
 * Helpers for the Sensors statistics setup. It merges property objects, including a
 * case-insensitive merge for super properties, and reports device facts. It also stores the
 * first-use day once and registers channel and activity channel as super properties through
 * StatisticsDataApi.
 */
package com.telmeno.core.sensorsdata;

import android.os.Build;
import android.text.TextUtils;
import android.view.Surface;

import com.telmeno.core.adcore.core.SceneAdSdk;
import com.telmeno.core.base.utils.log.LogUtils;
import com.telmeno.core.sensorsdata.sp.FirstDaySP;

import org.json.JSONException;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

/**
 * 神策统计的辅助方法：合并属性、设备信息、初始化时的用户属性和公共属性
 */
public class StatisticsDataAUtils {

    private static final String TAG = "StatisticsDataAUtils";
    /** Our own date pattern and super-property keys. */
    private static final String FIRST_DAY_PATTERN = "yyyy-MM-dd";
    private static final String KEY_CHANNEL = "channel";
    private static final String KEY_ACTIVITY_CHANNEL = "activity_channel";

    /**
     * 把 source 的各项放入 dest（同名的覆盖）
     */
    public static void mergeJSONObject(JSONObject source, JSONObject dest) {
        // A null source or dest is a silent no-op. Otherwise dest is changed in place.
        if (source == null || dest == null) {
            return;
        }
        Iterator<String> keys = source.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            try {
                // On a duplicate key the source value replaces the dest value.
                dest.put(key, source.get(key));
            } catch (JSONException e) {
                LogUtils.loge(TAG, e);
            }
        }
    }

    /**
     * 同 {@link #mergeJSONObject}，但 dest 中只差大小写的同名项先去掉
     */
    public static void mergeSuperJSONObject(JSONObject source, JSONObject dest) {
        if (source == null || dest == null) {
            return;
        }
        Iterator<String> keys = source.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            // Keys in dest that match only ignoring case are collected first, for example dest
            // {"Channel":"a"} with source key "channel" set to "b" gives {"channel":"b"}.
            List<String> sameKeys = new ArrayList<>();
            Iterator<String> destKeys = dest.keys();
            while (destKeys.hasNext()) {
                String destKey = destKeys.next();
                if (destKey.equalsIgnoreCase(key)) {
                    sameKeys.add(destKey);
                }
            }
            // Removal happens after the key scan, not inside it, so dest is never changed while
            // its key iterator is in use.
            for (String sameKey : sameKeys) {
                dest.remove(sameKey);
            }
            try {
                dest.put(key, source.get(key));
            } catch (JSONException e) {
                LogUtils.loge(TAG, e);
            }
        }
    }

    public static String getManufacturer() {
        // A missing manufacturer gives an empty string, and surrounding spaces are trimmed.
        return Build.MANUFACTURER == null ? "" : Build.MANUFACTURER.trim();
    }

    /**
     * 屏幕不旋转时的宽
     */
    public static int getNaturalWidth(int rotation, int width, int height) {
        // At 90 or 270 degrees the sides swap: rotation 90 with width 1920 and height 1080 gives a
        // natural width of 1080.
        return rotation == Surface.ROTATION_0 || rotation == Surface.ROTATION_180 ? width : height;
    }

    /**
     * 屏幕不旋转时的高
     */
    public static int getNaturalHeight(int rotation, int width, int height) {
        return rotation == Surface.ROTATION_0 || rotation == Surface.ROTATION_180 ? height : width;
    }

    /**
     * 记下首次使用的日期（只记一次）
     */
    public static void initUserProperties() {
        FirstDaySP firstDaySP = new FirstDaySP();
        // The date is written only while the stored value is empty, so later launches keep the
        // first day.
        if (TextUtils.isEmpty(firstDaySP.get())) {
            // The date uses the default locale, giving a form like 2-digit month and day after a
            // 4-digit year.
            firstDaySP.commit(new SimpleDateFormat(FIRST_DAY_PATTERN, Locale.getDefault()).format(new Date()));
        }
    }

    /**
     * 所有事件都带上的公共属性：渠道和活动渠道
     */
    public static void registerSuperProperties() {
        try {
            JSONObject properties = new JSONObject();
            // A null channel leaves the key out, since org.json drops null values.
            properties.put(KEY_CHANNEL, SceneAdSdk.getCurChannel());
            properties.put(KEY_ACTIVITY_CHANNEL, SceneAdSdk.getActivityChannel());
            StatisticsDataApi.getInstance().registerSuperProperties(properties);
        } catch (JSONException e) {
            LogUtils.loge(TAG, e);
        }
    }
}
