/*
 * Collects analytics events and profile updates, adds a fixed device-info map and persisted super
 * properties to track events, and passes them to the upload controller singleton. The one instance
 * is created lazily through a holder class, and its constructor reads the Android ID and device
 * info only when the privacy manager allows it. While the privacy flag disables the ID, every
 * event is queued in a cache list. Calling disableAndroidId(false) rebuilds the device info and
 * replays that queue in order. Every read and write of the super-properties store is synchronized
 * on the store object.
 */
package com.telmeno.core.sensorsdata;

import android.content.pm.PackageInfo;
import android.graphics.Point;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.telmeno.core.adcore.core.SceneAdSdk;
import com.telmeno.core.base.services.IModuleSceneAdService;
import com.telmeno.core.base.services.ModuleService;
import com.telmeno.core.base.utils.device.Machine;
import com.telmeno.core.base.utils.log.LogUtils;
import com.telmeno.core.deviceActivate.PrivacyManager;
import com.telmeno.core.sensorsdata.sp.FirstDaySP;
import com.telmeno.core.sensorsdata.sp.SuperPropertiesSP;
import com.telmeno.core.sensorsdata.utils.NetworkUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.StringDecoder;

public class StatisticsDataApi {

    private static final String TAG = StringDecoder.decode("");
    // Android唯一识别码
    private String mAndroidId = null;
    /**
     * Unmodifiable map built by setupDeviceInfo. It stays null if the constructor skipped it, and
     * trackEvent caches instead of reading it while the privacy flag is set.
     */
    private Map<String, Object> mDeviceInfo;
    private final SuperPropertiesSP superPropertiesSP;
    private final FirstDaySP firstDaySP;
    /**
     * Created on first use in isFirstDay and reused after that.
     */
    private SimpleDateFormat mIsFirstDayDateFormat;
    /**
     * Holds events raised while the Android ID is disabled until disableAndroidId replays them.
     */
    private List<CacheBean> mCacheList;

    private void cache(EventType eventType, String eventName, JSONObject properties) {
        if (mCacheList == null) {
            mCacheList = new ArrayList<>();
        }
        // Locking on the list keeps this add from interleaving with the replay-and-clear loop in
        // disableAndroidId.
        synchronized (mCacheList) {
            mCacheList.add(new CacheBean(eventType, eventName, properties));
        }
    }

    /**
     * The ID and device info are skipped here when the privacy flag is set, leaving both null
     * until disableAndroidId(false) fills them.
     */
    private StatisticsDataApi() {
        if (!PrivacyManager.getInstance().isDisableAndroidId()) {
            mAndroidId = Machine.getDeviceAndroidId(SceneAdSdk.getApplication());
            mDeviceInfo = setupDeviceInfo();
        }
        superPropertiesSP = new SuperPropertiesSP();
        firstDaySP = new FirstDaySP();
    }

    /**
     * The holder class is initialized on first access, and class initialization guarantees exactly
     * one instance.
     */
    public static StatisticsDataApi getInstance() {
        return InnerStatisticsDataApi.STATISTICS_DATA_API;
    }

    /**
     * Returns true when no first-day value is stored. Otherwise it formats curTime with the same
     * pattern and compares strings, so a stored value equal to today's formatted text gives true
     * and any other day gives false.
     */
    private boolean isFirstDay(long curTime) {
        String firstDay = firstDaySP.get();
        if (TextUtils.isEmpty(firstDay)) {
            return true;
        } else {
            if (mIsFirstDayDateFormat == null) {
                mIsFirstDayDateFormat = new SimpleDateFormat(StringDecoder.decode(""), Locale.getDefault());
            }
            return firstDay.equals(mIsFirstDayDateFormat.format(curTime));
        }
    }

    // 设置公共属性。一般情况下不会变的属性。
    private Map<String, Object> setupDeviceInfo() {
        Map<String, Object> deviceInfo = new HashMap<>();
        deviceInfo.put(StringDecoder.decode(""), StringDecoder.decode(""));
        // If the service lookup or either version call throws, both version entries are left out
        // and building continues.
        try {
            IModuleSceneAdService iModuleSceneAdService = ModuleService.getService(IModuleSceneAdService.class);
            deviceInfo.put(StringDecoder.decode(""), iModuleSceneAdService.getSDKVersionName());
            deviceInfo.put(StringDecoder.decode(""), iModuleSceneAdService.getSDKVersionCode());
        } catch (Exception e) {
        }
        // A null release string is replaced by a fixed fallback so the entry is always present.
        deviceInfo.put(StringDecoder.decode(""), Build.VERSION.RELEASE == null ? StringDecoder.decode("") : Build.VERSION.RELEASE);
        deviceInfo.put(StringDecoder.decode(""), StatisticsDataAUtils.getManufacturer());
        String deviceModel = Build.MODEL;
        // An empty model gets a placeholder, and a non-empty one is trimmed of surrounding
        // whitespace.
        if (TextUtils.isEmpty(deviceModel)) {
            deviceInfo.put(StringDecoder.decode(""), StringDecoder.decode(""));
        } else {
            deviceInfo.put(StringDecoder.decode(""), deviceModel.trim());
        }

        // If the package lookup fails, the error is logged and the version entry is omitted.
        try {
            PackageInfo packageInfo = SceneAdSdk.getApplication().getPackageManager().getPackageInfo(SceneAdSdk.getApplication().getPackageName(), 0);
            deviceInfo.put(StringDecoder.decode(""), packageInfo.versionName);
        } catch (Exception e) {
            LogUtils.loge(TAG, StringDecoder.decode(""));
            LogUtils.loge(TAG, e);
        }

        // 屏幕宽与高
        final DisplayMetrics dm = SceneAdSdk.getApplication().getResources().getDisplayMetrics();
        // DisplayMetrics is the starting size. On API 17 and above getRealSize replaces it with
        // the full display size.
        int realWidth = dm.widthPixels;
        int realHeight = dm.heightPixels;
        try {
            Display display = ((WindowManager) SceneAdSdk.getApplication().getSystemService(StringDecoder.decode(""))).getDefaultDisplay();
            int rotation = display.getRotation();
            if (Build.VERSION.SDK_INT >= 17) {
                Point size = new Point();
                display.getRealSize(size);
                realWidth = size.x;
                realHeight = size.y;
            }
            // Width and height are reported through helpers that take the current rotation into
            // account.
            deviceInfo.put(StringDecoder.decode(""), StatisticsDataAUtils.getNaturalWidth(rotation, realWidth, realHeight));
            deviceInfo.put(StringDecoder.decode(""), StatisticsDataAUtils.getNaturalHeight(rotation, realWidth, realHeight));
        } catch (Exception e) {
            deviceInfo.put(StringDecoder.decode(""), realWidth);
            deviceInfo.put(StringDecoder.decode(""), realHeight);
        }

        // The ID is added only when non-empty.
        if (!TextUtils.isEmpty(mAndroidId)) {
            deviceInfo.put(StringDecoder.decode(""), mAndroidId);
        }
        // Read-only because the same map seeds the JSON of every event.
        return Collections.unmodifiableMap(deviceInfo);
    }

    private void trackEvent(EventType eventType, String eventName, JSONObject properties) {
        if (PrivacyManager.getInstance().isDisableAndroidId()) {
            cache(eventType, eventName, properties);
            return;
        }
        try {
            // Track events start from a copy of the device info. Super properties and then the
            // caller's properties are merged in that order on top of it.
            if (eventType.isTrack()) {
                JSONObject propertiesJson = new JSONObject(mDeviceInfo);
                synchronized (superPropertiesSP) {
                    StatisticsDataAUtils.mergeJSONObject(superPropertiesSP.get(), propertiesJson);
                }
                StatisticsDataAUtils.mergeJSONObject(properties, propertiesJson);

                String networkType = NetworkUtils.getNetworkType(SceneAdSdk.getApplication());
                // Stores a boolean for whether the network type equals one specific constant, plus
                // the type string itself.
                propertiesJson.put(StringDecoder.decode(""), networkType.equals(StringDecoder.decode("")));
                propertiesJson.put(StringDecoder.decode(""), networkType);

                long curTime = System.currentTimeMillis();
                // The first-day flag is computed at send time, not when the event was cached.
                propertiesJson.put(StringDecoder.decode(""), isFirstDay(curTime));

                // If merged properties carry this key and device info also has it, the device-info
                // value is written back, so callers cannot replace it.
                if (propertiesJson.has(StringDecoder.decode("")) && mDeviceInfo.containsKey(StringDecoder.decode(""))) {
                    propertiesJson.put(StringDecoder.decode(""), mDeviceInfo.get(StringDecoder.decode("")));
                }

                SensorsDataUploadController.getInstance().trackEvent(eventName, propertiesJson);
            } else if (eventType.isProfile()) {
                JSONObject propertiesJson = new JSONObject();
                StatisticsDataAUtils.mergeJSONObject(properties, propertiesJson);
                if (eventType == EventType.PROFILE_SET) {
                    SensorsDataUploadController.getInstance().profileSet(propertiesJson);
                } else if (eventType == EventType.PROFILE_SET_ONCE) {
                    SensorsDataUploadController.getInstance().profileSetOnce(propertiesJson);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 清除上传公共属性
     */
    public void clearSuperProperties() {
        synchronized (superPropertiesSP) {
            // Commits an empty object, so later track events get no super properties.
            superPropertiesSP.commit(new JSONObject());
        }
    }

    public void disableAndroidId(boolean disable) {
        // Passing true returns at once. Passing false re-reads the ID, rebuilds device info and
        // replays cached events through trackEvent.
        if (disable) {
            return;
        }
        mAndroidId = Machine.getDeviceAndroidId(SceneAdSdk.getApplication());
        mDeviceInfo = setupDeviceInfo();
        if (mCacheList != null) {
            synchronized (mCacheList) {
                for (CacheBean cacheBean : mCacheList) {
                    trackEvent(cacheBean.eventType, cacheBean.eventName, cacheBean.properties);
                }
                // Cleared after replay so the same events are not sent twice.
                mCacheList.clear();
            }
        }
    }

    public JSONObject getSuperProperties() {
        synchronized (superPropertiesSP) {
            return superPropertiesSP.get();
        }
    }

    public void profileSet(JSONObject properties) {
        trackEvent(EventType.PROFILE_SET, null, properties);
    }

    public void profileSetOnce(JSONObject properties) {
        trackEvent(EventType.PROFILE_SET_ONCE, null, properties);
    }

    /**
     * A null argument is ignored. Otherwise new values are merged into the stored object and
     * committed under the lock, so concurrent register and unregister calls do not lose updates.
     */
    public void registerSuperProperties(JSONObject superProperties) {
        if (superProperties == null) {
            return;
        }
        synchronized (superPropertiesSP) {
            JSONObject oldSp = superPropertiesSP.get();
            StatisticsDataAUtils.mergeSuperJSONObject(superProperties, oldSp);
            superPropertiesSP.commit(oldSp);
        }
    }

    public void track(String eventName) {
        // Sends the event with an empty property object.
        trackEvent(EventType.TRACK, eventName, new JSONObject());
    }

    public void track(String eventName, JSONObject properties) {
        trackEvent(EventType.TRACK, eventName, properties);
    }

    public void unregisterSuperProperty(String superPropertyName) {
        synchronized (superPropertiesSP) {
            JSONObject oldSp = superPropertiesSP.get();
            // Removing a name that is not present still commits the unchanged object.
            oldSp.remove(superPropertyName);
            superPropertiesSP.commit(oldSp);
        }
    }

    public static class InnerStatisticsDataApi {
        private static final StatisticsDataApi STATISTICS_DATA_API = new StatisticsDataApi();

        private InnerStatisticsDataApi() {
        }
    }

    /**
     * Holds one deferred call's arguments. The properties object is kept by reference, so a
     * caller's later changes to it appear at replay.
     */
    public class CacheBean {
        public EventType eventType;
        public String eventName;
        public JSONObject properties;

        public CacheBean(EventType eventType, String eventName, JSONObject properties) {
            this.eventType = eventType;
            this.eventName = eventName;
            this.properties = properties;
        }
    }
}
