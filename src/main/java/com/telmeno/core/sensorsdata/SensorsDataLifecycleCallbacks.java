/*
 * Detects the start of a new usage session from activity lifecycle events and reports it through
 * StatisticsDataApi. onActivityPaused stores the pause time in AppStatusSP. onActivityStarted
 * compares the current time with that stored time against the stored session interval. When the
 * interval is exceeded, it records the first-day date once, clears the first-start flag, and
 * tracks an event. resumeFromBackground is per-instance state carried between these calls.
 */
package com.telmeno.core.sensorsdata;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.text.TextUtils;

import com.telmeno.core.base.utils.log.LogUtils;
import com.telmeno.core.sensorsdata.sp.AppStatusSP;
import com.telmeno.core.sensorsdata.sp.FirstDaySP;
import com.telmeno.core.sensorsdata.sp.FirstStartSP;
import com.telmeno.core.sensorsdata.utils.DateFormatUtils;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.StringDecoder;

public class SensorsDataLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {
    private static final String TAG = StringDecoder.decode("");
    /**
     * Stays false until this instance tracks its first session event, then stays true.
     */
    private boolean resumeFromBackground = false;
    private FirstDaySP firstDaySP = new FirstDaySP();
    private FirstStartSP firstStartSP = new FirstStartSP();
    private AppStatusSP appStatusSP = new AppStatusSP();

    /**
     * Writes the formatted current time only while nothing is stored, so the first value recorded
     * is kept.
     */
    private void checkFirstDay() {
        if (TextUtils.isEmpty(firstDaySP.get())) {
            firstDaySP.commit(DateFormatUtils.formatTime(System.currentTimeMillis(), StringDecoder.decode("")));
        }
    }

    private boolean isSessionTimeOut() {
        // The current time is raised to a fixed floor before the absolute gap to the last pause is
        // taken; e.g. a pause at 1,000,000 ms, now at 1,040,000 ms and an interval of 30,000 gives
        // 40,000 > 30,000, so a new session starts, while a gap exactly equal to the interval does
        // not.
        boolean isSessionTimeOut = Math.abs(Math.max(System.currentTimeMillis(), 946656000000L) - appStatusSP.getAppPausedTime()) > appStatusSP.getSessionIntervalTime();
        LogUtils.logd(TAG, StringDecoder.decode("") + isSessionTimeOut);
        return isSessionTimeOut;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

    }

    @Override
    public void onActivityStarted(Activity activity) {
        try {
            if (isSessionTimeOut()) {
                checkFirstDay();

                // The flag is switched off on the first session, so later reads return false.
                if (firstStartSP.get()) {
                    firstStartSP.commit(false);
                }

                JSONObject properties = new JSONObject();
                properties.put(StringDecoder.decode(""), resumeFromBackground);
                // A failure here only drops the class-name property; the event is still tracked.
                try {
                    properties.put(StringDecoder.decode(""), activity.getClass().getName());
                } catch (Exception e) {
                }

                StatisticsDataApi.getInstance().track(StringDecoder.decode(""), properties);
                // Set only after tracking, so the first event reports false.
                resumeFromBackground = true;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {

    }

    @Override
    public void onActivityPaused(Activity activity) {
        // Every activity's pause overwrites the time, so moving between activities leaves only a
        // short gap and starts no new session.
        appStatusSP.commitAppPausedTime(System.currentTimeMillis());
    }

    @Override
    public void onActivityStopped(Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {

    }
}
