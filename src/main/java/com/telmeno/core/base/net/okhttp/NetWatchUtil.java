/*
 * Records, per URL, the start time of each network phase. Each *Start call stores the current
 * time, and each *End call removes that start, logs the elapsed milliseconds and returns them. A
 * call's end or failure also drops every remaining record for the URL. All map access goes through
 * three synchronized methods. Records are keyed by URL alone, so concurrent calls to the same URL
 * overwrite each other's start times.
 */
package com.telmeno.core.base.net.okhttp;

import com.telmeno.core.base.utils.log.LogUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Watches the phases of the SDK's OkHttp calls: NetworkOkhttpListener saves the time each phase of a
 * call to a URL starts and ends, and the time a phase took is logged when it ends.
 */
public final class NetWatchUtil {
    private static final String TAG = "NetWatchUtil";

    private static final String CALL = "call";
    private static final String DNS = "dns";
    private static final String CONNECT = "connect";
    private static final String SECURE_CONNECT = "secureConnect";
    private static final String REQUEST_HEADERS = "requestHeaders";
    private static final String REQUEST_BODY = "requestBody";
    private static final String RESPONSE_HEADERS = "responseHeaders";
    private static final String RESPONSE_BODY = "responseBody";

    /** URL -> phase -> the time the phase started. */
    private static final Map<String, Map<String, Long>> sStartTimes = new HashMap<>();

    private NetWatchUtil() {
    }

    public static void saveCallStart(String url) {
        saveStart(url, CALL);
    }

    /**
     * Clearing after the call ends also drops phases that started but never ended, so they do not
     * stay in the map.
     */
    public static void saveCallEnd(String url) {
        saveEnd(url, CALL);
        clear(url);
    }

    public static void saveCallFail(String url) {
        long cost = saveEnd(url, CALL);
        // cost is -1 when no call start was saved for this URL, and the warning then reads "after
        // -1ms".
        LogUtils.logw(TAG, "call failed after " + cost + "ms: " + url);
        clear(url);
    }

    public static void saveDnsStart(String url) {
        saveStart(url, DNS);
    }

    public static void saveDnsEnd(String url) {
        saveEnd(url, DNS);
    }

    public static void saveConnectStart(String url) {
        saveStart(url, CONNECT);
    }

    public static void saveConnectEnd(String url) {
        saveEnd(url, CONNECT);
    }

    public static void saveSecureConnectStart(String url) {
        saveStart(url, SECURE_CONNECT);
    }

    public static void saveSecureConnectEnd(String url) {
        saveEnd(url, SECURE_CONNECT);
    }

    public static void saveRequestHeadersStart(String url) {
        saveStart(url, REQUEST_HEADERS);
    }

    public static void saveRequestHeadersEnd(String url) {
        saveEnd(url, REQUEST_HEADERS);
    }

    public static void saveRequestBodyStart(String url) {
        saveStart(url, REQUEST_BODY);
    }

    public static void saveRequestBodyEnd(String url) {
        saveEnd(url, REQUEST_BODY);
    }

    public static void saveResponseHeadersStart(String url) {
        saveStart(url, RESPONSE_HEADERS);
    }

    public static void saveResponseHeadersEnd(String url) {
        saveEnd(url, RESPONSE_HEADERS);
    }

    public static void saveResponseBodyStart(String url) {
        saveStart(url, RESPONSE_BODY);
    }

    public static void saveResponseBodyEnd(String url) {
        saveEnd(url, RESPONSE_BODY);
    }

    /**
     * A second start of the same phase before its end overwrites the first, so the time is
     * measured from the latest start.
     */
    private static synchronized void saveStart(String url, String phase) {
        Map<String, Long> phases = sStartTimes.get(url);
        if (phases == null) {
            phases = new HashMap<>();
            sStartTimes.put(url, phases);
        }
        phases.put(phase, System.currentTimeMillis());
    }

    /** Returns the time the phase took, or -1 when its start was not saved. */
    private static synchronized long saveEnd(String url, String phase) {
        Map<String, Long> phases = sStartTimes.get(url);
        // The start is removed rather than read, so each start is measured once. A second end
        // finds nothing and returns -1 without logging. A start at 1000 and an end at 1250 log
        // "dns 250ms: url".
        Long start = phases != null ? phases.remove(phase) : null;
        if (start == null) {
            return -1;
        }
        long cost = System.currentTimeMillis() - start;
        LogUtils.logd(TAG, phase + " " + cost + "ms: " + url);
        return cost;
    }

    private static synchronized void clear(String url) {
        sStartTimes.remove(url);
    }
}
