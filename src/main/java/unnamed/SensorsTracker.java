/*
 * Sets up and feeds the Sensors Analytics SDK. initSensorsData builds the SDK options, optionally
 * identifies the user, registers profile and super properties, installs a track callback and an
 * event listener and turns on auto-tracking; identifyAndEnable also fetches remote properties
 * through loadRemoteConfig. sanitizeProperties turns fastjson objects into org.json objects and
 * records each rejected or oversized entry in the static pendingErrors list, which
 * loadRemoteConfig later sends as events. The remaining methods register single super properties
 * or track events with small property sets.
 */
package unnamed;

import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.WebView;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.StringUtils;
import com.sensorsdata.analytics.android.sdk.SAConfigOptions;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.sensorsdata.analytics.android.sdk.SensorsDataTrackEventCallBack;
import com.sensorsdata.analytics.android.sdk.listener.SAEventListener;
import com.obraren.tool.network.response.IResponse;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Set;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 神策埋点
 *
 */

public class SensorsTracker {

    /**
     * Preferences key whose stored boolean, true by default, gates the one-time profileSetOnce
     * call in initSensorsData.
     */
    private static final String profileSetFlagKey = StringDecoder.decode("");

    private static final String tag = SensorsTracker.class.getSimpleName();
    /**
     * Shared by every caller; sanitizing appends to it and getPendingErrors hands out this same
     * list, not a copy.
     */
    private static List<TrackIssue> pendingErrors = new ArrayList();
    /**
     * Flag 2 is Pattern.CASE_INSENSITIVE; a key is kept only if the whole key matches.
     */
    private static final Pattern keyPattern = Pattern.compile(StringDecoder.decode(""), 2);

    private static final String reservedValue = StringDecoder.decode("");

    /**
     * Public entry to sanitizeProperties, so calling it can also append to pendingErrors.
     */
    public static JSONObject convertProperties(com.alibaba.fastjson.JSONObject jsonObject) {
        return sanitizeProperties(jsonObject);
    }

    /**
     * Pairs a property key with a message built around that key, for later reporting as an event.
     */
    public static class TrackIssue {
        private String name;
        private String value;

        public TrackIssue(String name, String value) {
            this.name = name;
            this.value = value;
        }

        public String getValue() {
            return this.value;
        }

        public String getName() {
            return this.name;
        }

        public void setValue(String value) {
            this.value = value;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

    public static List getPendingErrors() {
        return pendingErrors;
    }

    /**
     * A null or empty key and a key that fails the pattern are both recorded and rejected; only
     * the pattern failure's message carries the key itself.
     */
    private static boolean isValidKey(String key) {
        if (key != null && key.length() >= 1) {
            if (!keyPattern.matcher(key).matches()) {
                pendingErrors.add(new TrackIssue(key, StringDecoder.decode("") + key + StringDecoder.decode("")));
                return false;
            }
            return true;
        } else {
            pendingErrors.add(new TrackIssue(StringDecoder.decode(""), StringDecoder.decode("")));
            return false;
        }
    }

    public static void identifyAndEnable(Context context) {
        // The SDK gets the user id before data collection is enabled, and the remote properties
        // are requested last.
        String userId = UserIdProvider.getUserId(context);
        SensorsDataAPI.sharedInstance().identify(userId);
        SensorsDataAPI.sharedInstance().enableDataCollect();
        loadRemoteConfig(context);
    }

    /**
     * Returns an empty object for null input; otherwise copies each accepted entry into a new
     * org.json object, touching the source only to write back truncated strings.
     */
    private static JSONObject sanitizeProperties(com.alibaba.fastjson.JSONObject jsonObject) {
        JSONObject jsonObj = new JSONObject();
        if (jsonObject == null) {
            return jsonObj;
        }
        Set<String> keys = jsonObject.keySet();
        for (String key : keys) {
            // Invalid keys are skipped without another record because isValidKey already added
            // one.
            if (!isValidKey(key)) {
            } else {
                try {
                    Object obj = jsonObject.get(key);
                    // Only CharSequences, numbers, org.json arrays, booleans and dates pass; a
                    // null value fails every check and its toString call throws, so it is recorded
                    // by the catch below.
                    if (!(obj instanceof CharSequence) && !(obj instanceof Number) && !(obj instanceof JSONArray) && !(obj instanceof Boolean) && !(obj instanceof Date)) {
                        pendingErrors.add(new TrackIssue(key, StringDecoder.decode("") + key + StringDecoder.decode("") + obj.toString() + StringDecoder.decode("")));
                        continue;
                    }
                    // One decoded key gets the larger limit of 16382 chars; every other string
                    // value is limited to 8191.
                    if (StringDecoder.decode("").equals(key)) {
                        if (obj instanceof String) {
                            String objStr = (String) obj;
                            if (objStr.length() > 16382) {
                                // A truncated copy, the first 16382 chars plus a decoded suffix,
                                // is written back into the source object and an issue is recorded.
                                jsonObject.put(key, objStr.substring(0, 16382) + StringDecoder.decode(""));
                                pendingErrors.add(new TrackIssue(key, StringDecoder.decode("") + key + StringDecoder.decode("") + obj.toString() + StringDecoder.decode("")));
                            }
                        }
                    } else if (obj instanceof String) {
                        String objStr2 = (String) obj;
                        if (objStr2.length() > 8191) {
                            // Same treatment at 8191 chars plus a debug log line; a 9000-char
                            // value, for example, becomes 8191 chars followed by the suffix.
                            jsonObject.put(key, objStr2.substring(0, 8191) + StringDecoder.decode(""));
                            DebugLog.debug(StringDecoder.decode("") + key + StringDecoder.decode("") + obj.toString() + StringDecoder.decode(""));
                            pendingErrors.add(new TrackIssue(key, StringDecoder.decode("") + key + StringDecoder.decode("") + obj.toString() + StringDecoder.decode("")));
                        }
                    }
                    jsonObj.put(key, obj);
                } catch (Exception e) {
                    // Any failure while reading or copying an entry is recorded against its key
                    // and the loop goes on.
                    pendingErrors.add(new TrackIssue(key, StringDecoder.decode("") + key + StringDecoder.decode("")));
                }
            }
        }
        return jsonObj;
    }

    /**
     * Turns on automatic app start, app end and screen view events, plus fragment screen views;
     * failures are only printed.
     */
    private static void enableAutoTrack2() {
        try {
            List<SensorsDataAPI.AutoTrackEventType> eventTypeList = new ArrayList();
            eventTypeList.add(SensorsDataAPI.AutoTrackEventType.APP_START);
            eventTypeList.add(SensorsDataAPI.AutoTrackEventType.APP_END);
            eventTypeList.add(SensorsDataAPI.AutoTrackEventType.APP_VIEW_SCREEN);
            SensorsDataAPI.sharedInstance().enableAutoTrack(eventTypeList);
            SensorsDataAPI.sharedInstance().trackFragmentAppViewScreen();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void initSensorsData(final Application application, boolean flag, final boolean logEnabled) {
        // Debug builds send to the debug server URL, all others to the release URL.
        SAConfigOptions sAConfigOptions = new SAConfigOptions((!Debug2.isDebug()) ? ModuleHub.getInstance().getAppConfig().getSensorsUrl() : ModuleHub.getInstance().getAppConfig().getDebugSensorsUrl());
        sAConfigOptions.enableHeatMap(true);
        sAConfigOptions.enableLog(logEnabled);
        // With flag false the options start with collection disabled; with flag true,
        // identifyAndEnable runs before the SDK instance is built from these options on the next
        // line.
        if (flag) {
            identifyAndEnable(application);
        } else {
            sAConfigOptions.disableDataCollect();
        }
        SensorsDataAPI.sharedInstance(application, sAConfigOptions);
        final String flavorChannel = ApkChannelReader.getChannel(application);
        try {
            JSONObject userJson = new JSONObject();
            userJson.put(StringDecoder.decode(""), ModuleHub.getInstance().getAppConfig().getAppId());
            userJson.put(StringDecoder.decode(""), flavorChannel);
            userJson.put(StringDecoder.decode(""), AppUtils.getAppName());
            String profileSetOnceKey = SensorsTracker.profileSetFlagKey;
            // The stored flag defaults to true, so the profile is set on the first run and the
            // flag is then stored as false, skipping it on later runs.
            boolean hasFirstUserProfile = ConfigRefresher.getBoolean(profileSetOnceKey, true);
            if (hasFirstUserProfile) {
                SensorsDataAPI.sharedInstance().profileSetOnce(userJson);
                ConfigRefresher.putBoolean(profileSetOnceKey, false);
            }
            JSONObject baseJson = new JSONObject();
            baseJson.put(StringDecoder.decode(""), ModuleHub.getInstance().getAppConfig().getAppId());
            baseJson.put(StringDecoder.decode(""), flavorChannel);
            // True only when ReportParams holds a non-empty cached value.
            Boolean valueOf = false;
            if(!TextUtils.isEmpty(ReportParams.getCachedValue())){
                valueOf = true;
            }
            baseJson.put(StringDecoder.decode(""), valueOf);
            baseJson.put(StringDecoder.decode(""), ModuleHub.getInstance().getProductInfo().getPrdId());
            baseJson.put(StringDecoder.decode(""), ChannelInfo.getChannel());
            // The version code is added twice, once as a string and once as a number, under
            // separate keys.
            baseJson.put(StringDecoder.decode(""), String.valueOf(AppUtils.getAppVersionCode()));
            baseJson.put(StringDecoder.decode(""), flavorChannel);
            baseJson.put(StringDecoder.decode(""), AppUtils.getAppVersionCode());
            baseJson.put(StringDecoder.decode(""), 306);
            SensorsDataAPI.sharedInstance().registerSuperProperties(baseJson);
        } catch (Exception e) {

        }
        // A JSON failure above skips only the rest of the property setup; the callbacks and
        // tracking below still run.
        SensorsDataAPI.sharedInstance().setTrackEventCallBack(new SensorsDataTrackEventCallBack() {
            @Override
            public boolean onTrackEvent(String eventName, JSONObject propertiesJson) {
                // For two decoded event names, a product id report plus a flush 300 ms later
                // happen at most once per stored day-of-year value.
                if (eventName.equals(StringDecoder.decode("")) || eventName.equals(StringDecoder.decode(""))) {
                    int day = Calendar.getInstance().get(Calendar.DAY_OF_YEAR);
                    // With the default 0 stored and today being day 45, the report runs and 45 is
                    // stored; later matching events on day 45 skip it.
                    if (day != ConfigRefresher.getInt(StringDecoder.decode(""), 0)) {
                        ProductStatsReporter.getInstance(application).reportPrdId();
                        TaskScheduler.postDelayed(() -> SensorsDataAPI.sharedInstance().flush(), 300L);
                        ConfigRefresher.putInt(StringDecoder.decode(""), Calendar.getInstance().get(Calendar.DAY_OF_YEAR));
                    }
                }
                // Returns true for every event, including those that trigger the daily report.
                return true;
            }
        });

        SensorsDataAPI.sharedInstance().addEventListener(new SAEventListener() {
            @Override
            public void trackEvent(JSONObject eventJson) {
                try {
                    // getString throws JSONException when the field is absent; that is printed and
                    // the event is otherwise ignored.
                    if (eventJson.getString(StringDecoder.decode(""))
                            .equals(StringDecoder.decode(""))) {
                        // A matching event schedules a flush one second later.
                        TaskScheduler.postDelayed(() -> SensorsDataAPI.sharedInstance().flush(), 1000L);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void resetAnonymousId() {

            }

            @Override
            public void identify() {

            }

            @Override
            public void login() {

            }

            @Override
            public void logout() {

            }
        });
        // Logging is set on the live instance as well as in the options.
        SensorsDataAPI.sharedInstance().enableLog(logEnabled);
        enableAutoTrack2();
        trackInstallation2();
        SensorsDataAPI.sharedInstance().enableReactNativeAutoTrack();
        SensorsDataAPI.sharedInstance().enableHeatMap();

    }

    private static void loadRemoteConfig(Context context) {
        // Without a context nothing is requested, so neither the remote properties nor the pending
        // issue events are sent.
        if (context == null) {
            return;
        }
        ProductStatsReporter.getInstance(context.getApplicationContext()).request(new IResponse<com.alibaba.fastjson.JSONObject>() {
            @Override
            public void onSuccess(com.alibaba.fastjson.JSONObject jsonObj) {
                // The remote object is sanitized first, so its problems join pendingErrors before
                // the delayed task reads the list two seconds later.
                SensorsDataAPI.sharedInstance().registerSuperProperties(SensorsTracker.convertProperties(jsonObj));
                TaskScheduler.postDelayed(() -> {
                    try {
                        // One properties object is reused; each pass overwrites the same two keys
                        // with the current issue and tracks an event under a decoded name.
                        JSONObject propertiesJson = new JSONObject();
                        List<TrackIssue> pendingErrorList = SensorsTracker.getPendingErrors();
                        for (TrackIssue trackIssue : pendingErrorList) {
                            propertiesJson.put(StringDecoder.decode(""), trackIssue.getName());
                            propertiesJson.put(StringDecoder.decode(""), trackIssue.getValue());
                            SensorsTracker.track2(StringDecoder.decode(""), propertiesJson);
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }, 2000L);
            }

            @Override
            public void onFailure(String errorCode, String msg) {
                // Failure only logs the error code and message; pending issues stay in the list.
                DebugLog.debug(StringDecoder.decode("") + errorCode + StringDecoder.decode("") + msg);
            }
        });

    }

    /**
     * Registers value as one super property under a fixed decoded key; a JSON error is printed and
     * nothing is registered.
     */
    public static void registerStringProperty(String value) {
        try {
            JSONObject json = new JSONObject();
            json.put(StringDecoder.decode(""), value);
            SensorsDataAPI.sharedInstance().registerSuperProperties(json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Registers the boolean as one super property under a fixed decoded key; a JSON error is
     * printed and nothing is registered.
     */
    public static void registerBooleanProperty(boolean value) {
        try {
            JSONObject json = new JSONObject();
            json.put(StringDecoder.decode(""), value);
            SensorsDataAPI.sharedInstance().registerSuperProperties(json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void showX5WebView(WebView webView) {
        // A null view is ignored.
        if (webView != null) {
            SensorsDataAPI.sharedInstance().showUpX5WebView(webView, true);
        }
    }

    /**
     * The third property is always an empty string; if a put throws, the event is still tracked
     * with the properties added so far.
     */
    public static void trackSimpleEvent(String eventName, String eventDesc) {
        JSONObject properties = new JSONObject();
        try {
            properties.put(StringDecoder.decode(""), eventName);
            properties.put(StringDecoder.decode(""), eventDesc);
            properties.put(StringDecoder.decode(""), "");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        SensorsTracker.track2(StringDecoder.decode(""), properties);
    }

    public static void track2(String eventName, JSONObject properties) {
        // Null or empty event names are dropped, and null properties become an empty object so the
        // SDK always receives one.
        if (TextUtils.isEmpty(eventName)) {
            return;
        }
        if (properties == null) {
            properties = new JSONObject();
        }
        SensorsDataAPI.sharedInstance().track(eventName, properties);
    }

    /**
     * eventName here is a property value, not the tracked event's name; it is added only when
     * non-empty, and the SDK level goes in as a string such as "33".
     */
    public static void trackOsVersionEvent(String hint, String eventName) {
        JSONObject properties = new JSONObject();
        try {
            properties.put(StringDecoder.decode(""), hint);
            if (!StringUtils.isEmpty(eventName)) {
                properties.put(StringDecoder.decode(""), eventName);
            }
            properties.put(StringDecoder.decode(""), String.valueOf(Build.VERSION.SDK_INT));
            SensorsDataAPI.sharedInstance().track(StringDecoder.decode(""), properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private static void trackInstallation2() {
        // Sends the installation event under a decoded event name.
        SensorsDataAPI.sharedInstance().trackInstallation(StringDecoder.decode(""));
    }

    /**
     * Built like trackOsVersionEvent, with description as the optional property.
     */
    public static void trackOsVersionEventAlt(String hint, String description) {
        JSONObject properties = new JSONObject();
        try {
            properties.put(StringDecoder.decode(""), hint);
            if (!StringUtils.isEmpty(description)) {
                properties.put(StringDecoder.decode(""), description);
            }
            properties.put(StringDecoder.decode(""), String.valueOf(Build.VERSION.SDK_INT));
            SensorsDataAPI.sharedInstance().track(StringDecoder.decode(""), properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
