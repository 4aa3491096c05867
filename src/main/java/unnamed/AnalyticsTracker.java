/*
 * Reports app analytics events to Sensors Analytics, either directly through SensorsDataAPI or
 * through SensorsTracker.track2, building each event's JSONObject with keys from
 * StringDecoder.decode. State lives in static fields shared by all callers: the start mark set by
 * startTimer, the time of the last delta event, per-key pending timers, and a first-launch flag
 * fixed when the class loads. A JSONException while building any event is printed, and that event
 * is not sent.
 */
package unnamed;

import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AnalyticsTracker {
    /**
     * Set by startTimer; trackTrackEvent reports milliseconds since this mark, so calling it
     * before startTimer measures from 0.
     */
    private static long startTime;
    /**
     * Shared by both delta methods, so each reports the gap since the last call of either one.
     */
    private static long lastEventTime;

    /**
     * Start times keyed by timer name; a key present here means its timer is running.
     */
    private static Map<String, Long> pendingTimers;
    private static boolean firstLaunch;
    static {
        pendingTimers = new HashMap<>();

        // Read once at class load with a default of true, after which false is written back under
        // the same decoded argument, so the flag sent with timer events stays fixed for this
        // process.
        firstLaunch = ConfigRefresher.getBoolean(StringDecoder.decode(""), true);
        ConfigRefresher.putBoolean(StringDecoder.decode(""), false);
    }

    public static void startTimer() {
        startTime = System.currentTimeMillis();
    }

    public static void trackEventDelta(String eventName) {
        JSONObject args = new JSONObject();

        try {
            // Whole seconds since the previous delta event, truncated, and the very first call
            // sends 0. Example: a last event at 10,000 ms and a current time of 12,500 ms give 2.
            long seconds = lastEventTime > 0 ? (System.currentTimeMillis() - lastEventTime) / 1000 : 0;
            lastEventTime = System.currentTimeMillis();
            args.put(StringDecoder.decode(""), eventName);
            args.put(StringDecoder.decode(""), seconds);

            SensorsTracker.track2(StringDecoder.decode(""), args);

            DebugLog.debugTag(StringDecoder.decode(""), args.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void trackEventDeltaWithCondition(String eventName, boolean condition) {
        JSONObject args = new JSONObject();

        try {
            long seconds = lastEventTime > 0 ? (System.currentTimeMillis() - lastEventTime) / 1000 : 0;
            lastEventTime = System.currentTimeMillis();
            args.put(StringDecoder.decode(""), eventName);
            args.put(StringDecoder.decode(""), condition);
            args.put(StringDecoder.decode(""), seconds);

            SensorsTracker.track2(StringDecoder.decode(""), args);

            DebugLog.debugTag(StringDecoder.decode(""), args.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void trackAppLaunchCount() {
        // Increments the stored launch count, so a stored 4 becomes 5; the event then reads the
        // count back from storage instead of using launchCount.
        int launchCount = ConfigRefresher.getInt(StringDecoder.decode(""), 0) + 1;
        ConfigRefresher.putInt(StringDecoder.decode(""), launchCount);

        JSONObject args = new JSONObject();
        try {
            args.put(StringDecoder.decode(""), ConfigRefresher.getInt(StringDecoder.decode(""), 0));
            args.put(StringDecoder.decode(""), AppConfig.getValue());

            SensorsDataAPI.sharedInstance().track(StringDecoder.decode(""), args);

            DebugLog.errorTag(StringDecoder.decode(""), StringDecoder.decode("") + ConfigRefresher.getInt(StringDecoder.decode(""), 0) + StringDecoder.decode("") + AppConfig.getValue());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void trackButtonClick(String page, String element, String action) {
        JSONObject args = new JSONObject();
        try {
            args.put(StringDecoder.decode(""), page);
            args.put(StringDecoder.decode(""), element);
            args.put(StringDecoder.decode(""), action);
            args.put(StringDecoder.decode(""), SessionState.getCurrent());

            SensorsDataAPI.sharedInstance().track(StringDecoder.decode(""), args);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void trackEventWithCondition(String event, String condition) {
        JSONObject args = new JSONObject();
        try {
            args.put(StringDecoder.decode(""), StringDecoder.decode(""));
            args.put(StringDecoder.decode(""), StringDecoder.decode(""));
            args.put(StringDecoder.decode(""), event);
            args.put(StringDecoder.decode(""), SessionState.getCurrent());
            args.put(StringDecoder.decode(""), condition);

            SensorsDataAPI.sharedInstance().track(StringDecoder.decode(""), args);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void toggleTimer(String key) {
        toggleTimerWithOffset(key, 0);
    }

    public static void toggleTimerWithOffset(String key, long offset) {
        if (pendingTimers.containsKey(key)) {
            // On the second call for a key, elapsed is now minus start minus offset. Example: a
            // start at 1,000 ms, a current time of 4,000 ms and an offset of 500 give 2,500.
            long elapsed = System.currentTimeMillis() - pendingTimers.get(key) - offset;
            JSONObject args = new JSONObject();
            try {
                args.put(StringDecoder.decode(""), key);
                args.put(StringDecoder.decode(""), elapsed);
                args.put(StringDecoder.decode(""), firstLaunch);

                SensorsDataAPI.sharedInstance().track(StringDecoder.decode(""), args);

                DebugLog.errorTag(StringDecoder.decode(""), key + StringDecoder.decode("") + elapsed + StringDecoder.decode(""));
                // Removal happens only after the event is built, so on a JSONException the timer
                // keeps running and the next call reports from the original start.
                pendingTimers.remove(key);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            // The first call for a key only records the start and sends nothing.
            pendingTimers.put(key, System.currentTimeMillis());
        }
    }

    public static void trackTrackEvent(String name, String value) {
        DebugLog.debugTag(StringDecoder.decode(""), name + StringDecoder.decode("") + value + StringDecoder.decode("") + (System.currentTimeMillis() - startTime) + StringDecoder.decode(""));
        JSONObject args = new JSONObject();
        try {
            args.put(StringDecoder.decode(""), name);
            args.put(StringDecoder.decode(""), value);
            // Elapsed milliseconds since startTimer, computed here separately from the log line
            // above, so the two values can differ slightly.
            args.put(StringDecoder.decode(""), System.currentTimeMillis()  - startTime);

            SensorsTracker.track2(StringDecoder.decode(""), args);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
