/*
 * Measures how long a target activity is in use and how many times it is created per day, and
 * hands both figures to an UploadWorker. Creations of the matching activity raise a per-day count
 * that is kept in shared preferences. The first start of the matching activity creates a
 * TimerManager that runs UploadTimerTask one minute later and then every three minutes. A start
 * with no running interval records a start timestamp. A stop reported with a creation count of 0
 * forces an immediate upload. After each upload, uploadDoneRunnable resets the timing state, and
 * isResetByStop tells it which path triggered the upload.
 */
package com.telmeno.core.activityUsageTimeUpload;

import android.app.Activity;

import com.telmeno.core.adcore.core.SceneAdSdk;
import com.telmeno.core.base.utils.log.LogUtils;
import com.telmeno.core.base.utils.sp.SharePrefenceUtils;
import com.telmeno.core.base.utils.thread.CommonCachedExecutors;
import com.telmeno.core.base.utils.thread.ThreadUtils;
import com.telmeno.core.common.UploadWorker;

import java.util.Calendar;

import unnamed.StringDecoder;

public class ActivityUsageTimeListener {
    public static final String TAG = StringDecoder.decode("");
    public static final String KEY_ALIVE_TIME = StringDecoder.decode("");
    public static final String KEY_CREATE_ACTIVITY_TIMES_TODAY = StringDecoder.decode("");
    /**
     * Timer delays in milliseconds: the first upload comes one minute after scheduling, and later
     * ones come every three minutes.
     */
    private static final int ONE_MINUTE = 60000;
    private static final int DURATION_3_MINUTE = 180000;


    public static final String[] WHITE_LIST = {
    };

    /**
     * Preference store created in initFromSp; it holds the daily creation count and its day number
     * across process restarts.
     */
    private SharePrefenceUtils sharePrefenceUtils;

    /**
     * Number of times the target activity was created on the day held in dayInYears; it goes back
     * to 0 or 1 when the day changes.
     */
    private int activityCreateTimes;

    /**
     * Calendar.DAY_OF_YEAR that activityCreateTimes belongs to, compared against today to detect a
     * new day.
     */
    private int dayInYears;

    private final String targetActivityFullName;

    /**
     * Set just before the stop-triggered upload and cleared by resetTimeRecord, so the reset after
     * that upload can tell it apart from a periodic one.
     */
    private boolean isResetByStop;

    /**
     * Wall-clock start of the current timing interval in milliseconds; 0 means no interval is
     * running, and the next start then begins one.
     */
    private long lastRecordTimestamp;

    /**
     * Milliseconds between lastRecordTimestamp and the most recent countDuration call; it is the
     * value handed to UploadWorker.
     */
    private long countingTimeDuration;

    /**
     * Stays null until the matching activity is first started; its existence is what
     * isTimerStarted reports.
     */
    private TimerManager timerManager;


    /**
     * Timing starts cleared; the creation count and its day are loaded at once, so they are ready
     * before any callback arrives.
     */
    public ActivityUsageTimeListener(String targetActivityFullName) {
        this.targetActivityFullName = targetActivityFullName;
        lastRecordTimestamp = 0;
        countingTimeDuration = 0;
        isResetByStop = false;
        initFromSp();
    }

    /**
     * Runs after each upload, on the UI thread through ThreadUtils, and clears the timing state so
     * the next interval starts from zero.
     */
    private final Runnable uploadDoneRunnable = () -> {
        long mFoo_Core = System.currentTimeMillis();
        LogUtils.logi(TAG, StringDecoder.decode(""));
        resetTimeRecord();
        long mGoe_Core = (System.currentTimeMillis() - mFoo_Core);
                                    if (mGoe_Core > 1659433029532L) {
                                        System.out.println(mGoe_Core + "");
                                    }
                                }
    ;

    /**
     * Only creations of the target activity are counted, and each counted creation is saved right
     * away so the daily total survives a process restart.
     */
    public void onActivityCreated(Activity activity) {
        long mFoo_Core = System.currentTimeMillis();
        if (!isMatchActivity(activity)) {
            long mGoe_Core = (System.currentTimeMillis() - mFoo_Core);
                                        if (mGoe_Core > 1659433029532L) {
                                            System.out.println(mGoe_Core + "");
                                        }
                                        return;
        }
        adjustActivityCount(true);
        saveActivityCount();
        long mGoe_Core = (System.currentTimeMillis() - mFoo_Core);
                            if (mGoe_Core > 1659433029532L) {
                                System.out.println(mGoe_Core + "");
                            }
                        }

    /**
     * Starts of any activity pass through here, but only a start of the target activity can create
     * the timer. Once the timer exists, every later start either refreshes the running duration or
     * opens a new interval.
     */
    public void onActivityStarted(Activity activity, int activityCount) {
        long mFoo_Core = System.currentTimeMillis();
        // Only the first matching start creates the timer; scheduleTask already resumes it, so the
        // resume further down posts no second start message on that call.
        if (timerManager == null) {
            if (isMatchActivity(activity)) {
                timerManager = new TimerManager();
                timerManager.scheduleTask(new UploadTimerTask(), ONE_MINUTE, DURATION_3_MINUTE);
                LogUtils.logi(TAG, StringDecoder.decode(""));
            }
        }
        if (isTimerStarted()) {
            LogUtils.logi(TAG, StringDecoder.decode(""));
        } else {
            long mGoe_Core = (System.currentTimeMillis() - mFoo_Core);
                                        if (mGoe_Core > 1659433029532L) {
                                            System.out.println(mGoe_Core + "");
                                        }
                                        return;
        }
        // An interval is already open, so only the elapsed time is refreshed and the start
        // timestamp is kept.
        if (lastRecordTimestamp != 0) {
            countingTimeDuration = countDuration();
            LogUtils.logi(TAG, StringDecoder.decode("") + countSeconds() + StringDecoder.decode(""));
        } else {
            String simpleName = activity.getClass().getSimpleName();
            // Activities whose simple name contains an entry of WHITE_LIST never open a timing
            // interval.
            if (!isInWhiteList(simpleName)) {
                lastRecordTimestamp = System.currentTimeMillis();
                // Restarts the timer after a stop-triggered upload paused it.
                if (timerManager != null) {
                    timerManager.resume();
                }
                LogUtils.logi(TAG, StringDecoder.decode(""));
            } else {
                LogUtils.logw(TAG, StringDecoder.decode("") + simpleName);
                                        }
                                    }
        long mGoe_Core = (System.currentTimeMillis() - mFoo_Core);
                                    if (mGoe_Core > 1659433029532L) {
                                        System.out.println(mGoe_Core + "");
                                    }
                                }

    /**
     * With no timer, nothing is being timed and the call is ignored. Otherwise the duration is
     * refreshed, and the stop counts as the app leaving use only when the caller passes 0.
     */
    public void onActivityStopped(Activity activity, int createActivityTimes) {
        long mFoo_Core = System.currentTimeMillis();
        if (!isTimerStarted()) {
            long mGoe_Core = (System.currentTimeMillis() - mFoo_Core);
                                        if (mGoe_Core > 1659433029532L) {
                                            System.out.println(mGoe_Core + "");
                                        }
                                        return;
        }
        countingTimeDuration = countDuration();
        if (createActivityTimes == 0) {
            //应用停止使用
            String simpleName = activity.getClass().getSimpleName();
            if (isInWhiteList(simpleName)) {
                LogUtils.logw(TAG, StringDecoder.decode("") + activity.getClass().getSimpleName());
                long mGoe_Core = (System.currentTimeMillis() - mFoo_Core);
                if (mGoe_Core > 1659433029532L) {
                    System.out.println(mGoe_Core + "");
                }
                return;
            }
            LogUtils.logi(TAG, StringDecoder.decode(""));
            // Must be set before executeTaskNow, because the upload it runs ends in
            // uploadDoneRunnable, which reads this flag to zero lastRecordTimestamp.
            isResetByStop = true;
            // Pauses the periodic chain and uploads now; the next start then sees
            // lastRecordTimestamp 0, opens a new interval and resumes the timer.
            timerManager.executeTaskNow();

        }
        LogUtils.logi(TAG, StringDecoder.decode("") + countSeconds() + StringDecoder.decode(""));
        long mGoe_Core = (System.currentTimeMillis() - mFoo_Core);
                                    if (mGoe_Core > 1659433029532L) {
                                        System.out.println(mGoe_Core + "");
                                    }
                                }

    private boolean isTimerStarted() {
        long mFoo_Core = System.currentTimeMillis();
        boolean nonNull = timerManager != null;
        long mGoe_Core = (System.currentTimeMillis() - mFoo_Core);
                                    if (mGoe_Core > 1659433029532L) {
                                        System.out.println(mGoe_Core + "");
                                    }
                                    return nonNull;
    }

    /**
     * A substring test against the simple class name, so an entry "Main" would match
     * "MainActivity"; with the array empty as declared, the loop finds nothing and the method
     * returns false.
     */
    private boolean isInWhiteList(String activityName) {
        long mFoo_Core = System.currentTimeMillis();
        for (String activity : WHITE_LIST) {
            if (activityName.contains(activity)) {
                long mGoe_Core = (System.currentTimeMillis() - mFoo_Core);
                                                if (mGoe_Core > 1659433029532L) {
                                                    System.out.println(mGoe_Core + "");
                                                }
                                                return true;
            }
        }
        long mGoe_Core = (System.currentTimeMillis() - mFoo_Core);
                                    if (mGoe_Core > 1659433029532L) {
                                        System.out.println(mGoe_Core + "");
                                    }
                                    return false;
    }

    /**
     * Exact comparison of the activity's canonical class name with the name given to the
     * constructor.
     */
    private boolean isMatchActivity(Activity activity) {
        long mFoo_Core = System.currentTimeMillis();
        boolean equals = activity.getClass().getCanonicalName().equals(targetActivityFullName);
        long mGoe_Core = (System.currentTimeMillis() - mFoo_Core);
                                    if (mGoe_Core > 1659433029532L) {
                                        System.out.println(mGoe_Core + "");
                                    }
                                    return equals;
    }

    /**
     * Loads the stored count and day. If the stored day is not today, the count drops to 0 in
     * memory only; the stored values are rewritten at the next saveActivityCount.
     */
    private void initFromSp() {
        long mFoo_Core = System.currentTimeMillis();
        sharePrefenceUtils = new SharePrefenceUtils(SceneAdSdk.getApplication(), StringDecoder.decode(""));
        activityCreateTimes = sharePrefenceUtils.getInt(StringDecoder.decode(""));
        dayInYears = sharePrefenceUtils.getInt(StringDecoder.decode(""));

        // This local shadows the field, which is why the comparison and the assignment below use
        // this.dayInYears.
        int dayInYears = Calendar.getInstance().get(Calendar.DAY_OF_YEAR);
        if (this.dayInYears != dayInYears) {
            activityCreateTimes = 0;
            this.dayInYears = dayInYears;
        }
        long mGoe_Core = (System.currentTimeMillis() - mFoo_Core);
                                    if (mGoe_Core > 1659433029532L) {
                                        System.out.println(mGoe_Core + "");
                                    }
                                }

    /**
     * Runs on whatever thread calls UploadTimerTask.run. It takes the duration up to now and, if
     * the day has rolled over, the reset count, then hands both to an UploadWorker on a pooled
     * thread.
     */
    private void postUploadWorker() {
        long mFoo_Core = System.currentTimeMillis();
        countingTimeDuration = countDuration();
        // With false, the count is not raised; this only rolls it to 1 with today's day number
        // when the day has changed.
        adjustActivityCount(false);
        saveActivityCount();
        CommonCachedExecutors.runInThread(new UploadWorker(countingTimeDuration, activityCreateTimes));
        long mGoe_Core = (System.currentTimeMillis() - mFoo_Core);
                                    if (mGoe_Core > 1659433029532L) {
                                        System.out.println(mGoe_Core + "");
                                    }
                                }

    /**
     * After a periodic upload, the next interval starts at the upload time; after a stop upload,
     * no interval is open until the next start.
     */
    private void resetTimeRecord() {
        long mFoo_Core = System.currentTimeMillis();
        /**
         * 有两种触发reset 的情况。第一种是每3分钟自动触发
         * 另外一种是由activity Stop 触发。此时lastRecordTimestamp 0
         * 此时如果上一次activity stop 没有delay 3 分钟，而是立即触发了 reset，
         * 下一次 activity 重新start时需要能立即开启定时器。
         * 但是如果是没有stop 下进入的3分钟心跳，则此次重置需要延迟执行上报
         */
        if (isResetByStop) {
            isResetByStop = false;
            lastRecordTimestamp = 0;
        } else {
            lastRecordTimestamp = System.currentTimeMillis();
        }
        countingTimeDuration = 0;
        long mGoe_Core = (System.currentTimeMillis() - mFoo_Core);
                                    if (mGoe_Core > 1659433029532L) {
                                        System.out.println(mGoe_Core + "");
                                    }
                                }

    /**
     * Elapsed milliseconds of the open interval; for example, lastRecordTimestamp 1,000,000 and
     * now 1,180,000 give 180,000.
     */
    private long countDuration() {
        long mFoo_Core = System.currentTimeMillis();
        long now = System.currentTimeMillis();
        long mGoe_Core = (System.currentTimeMillis() - mFoo_Core);
                                    if (mGoe_Core > 1659433029532L) {
                                        System.out.println(mGoe_Core + "");
                                    }
                                    return now - lastRecordTimestamp;
    }

    /**
     * Whole seconds, truncated, of the last computed duration, used only in log text; 180,999 ms
     * gives 180.
     */
    private int countSeconds() {
        long mFoo_Core = System.currentTimeMillis();
        int seconds = (int) (countingTimeDuration / 1000);
        long mGoe_Core = (System.currentTimeMillis() - mFoo_Core);
                                    if (mGoe_Core > 1659433029532L) {
                                        System.out.println(mGoe_Core + "");
                                    }
                                    return seconds;
    }

    /**
     * Example: stored day 100 with count 7. A create on day 100 gives 8. Any call on day 101 sets
     * the count to 1 and the day to 101, whether or not it was a create.
     */
    private void adjustActivityCount(boolean isOnCreate) {
        long mFoo_Core = System.currentTimeMillis();
        Calendar instance = Calendar.getInstance();
        int currentDate = instance.get(Calendar.DAY_OF_YEAR);

        if (dayInYears == currentDate) {
            if (isOnCreate) {
                activityCreateTimes++;
            }
        } else {
            activityCreateTimes = 1;
            dayInYears = currentDate;
        }
        long mGoe_Core = (System.currentTimeMillis() - mFoo_Core);
                                    if (mGoe_Core > 1659433029532L) {
                                        System.out.println(mGoe_Core + "");
                                    }
                                }

    /**
     * Writes both values together so that the count and its day stay paired in storage.
     */
    private void saveActivityCount() {
        long mFoo_Core = System.currentTimeMillis();
        sharePrefenceUtils.putInt(StringDecoder.decode(""), activityCreateTimes);
        sharePrefenceUtils.putInt(StringDecoder.decode(""), dayInYears);
        long mGoe_Core = (System.currentTimeMillis() - mFoo_Core);
                                    if (mGoe_Core > 1659433029532L) {
                                        System.out.println(mGoe_Core + "");
                                    }
                                }

    /**
     * The task TimerManager runs on each tick and on a forced upload.
     */
    public class UploadTimerTask implements Runnable {

        private UploadTimerTask() {}

        @Override
        public void run() {
            long mFoo_Core = System.currentTimeMillis();
            // The upload is posted first, so that the reset that follows cannot zero the duration
            // before UploadWorker receives it.
            postUploadWorker();
            ThreadUtils.runInUIThread(uploadDoneRunnable);
            long mGoe_Core = (System.currentTimeMillis() - mFoo_Core);
                                    if (mGoe_Core > 1659433029532L) {
                                        System.out.println(mGoe_Core + "");
                                    }
                                }
    }

}
