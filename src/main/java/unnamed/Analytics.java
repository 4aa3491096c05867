/*
 * Static reporting facade: init copies the app key and config into the InfocConfig singleton,
 * gives the InfocReporter singleton the application context, starts its auto-posting once, and
 * installs activity lifecycle tracking. report wraps a table name and ContentValues in a
 * ReportItem and enqueues it on the reporter unless the reporter's state is CLOSED. The getters
 * expose the stored settings and the reporter's live state.
 */
package unnamed;

import android.app.AlarmManager;
import android.app.Application;
import android.app.PendingIntent;
import android.content.ContentValues;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;

import androidx.core.content.ContextCompat;

import com.cm.base.infoc.for_.do_;
import com.cm.base.infoc.for_.for_;

import java.io.InputStream;

/**
 * 用户行为数据接口
 */
public class Analytics {
    private static String appKey = "";
    private static boolean enabled = true;
    private static String channel;
    private static ReportCallback callback;
    private static boolean initialized;
    private static String onResumeAction = "sdk_onResume";
    private static String onPauseAction = "sdk_onPause";
    private static do_ reportPolicy = do_.All;
    private static int maxDays = 7;
    private static int retentionDays = 30;

    public static boolean isEnabled() {
        return enabled;
    }

    public static String getAppKey() {
        return appKey;
    }

    public static ReportCallback getCallback() {
        return callback;
    }

    public static boolean isInitialized() {
        return initialized;
    }
    /**
     * 初始化数据上报。
     */

    public static void init(Application application,
                            String appKey,
                            ContentValues config,
                            int configImmediateDays,
                            ReportCallback callback) {
        // A null callback only clears enabled; the rest of init still runs, so config, receivers
        // and lifecycle tracking are set up either way.
        if (callback == null) {
            Analytics.enabled = false;
        } else {
            Analytics.callback = callback;
        }
        Analytics.appKey = appKey;
        InfocConfig infocConfig = InfocConfig.getInstance();
        infocConfig.appKey = appKey;
        infocConfig.config = config;
        infocConfig.immediateDays = configImmediateDays;
        infocConfig.configured = true;
        InfocReporter reporter = InfocReporter.getInstance();
        reporter.context = application.getBaseContext();
        InfocContext.init(application.getBaseContext());
        // handler doubles as the set-up flag: it is assigned before the try, so a second init
        // call, or one after an exception inside, skips receiver and alarm setup.
        if (reporter.context != null && reporter.handler == null && reporter.autoPostEnabled) {
            reporter.handler = new Handler(reporter.context.getMainLooper());
            try {
                InfocLog.log("initAutoPoster");
                IntentFilter connectivityFilter = new IntentFilter();
                connectivityFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
                reporter.context.registerReceiver(reporter.receiver, connectivityFilter);
                IntentFilter localeFilter = new IntentFilter();
                localeFilter.addAction("android.intent.action.LOCALE_CHANGED");
                reporter.context.registerReceiver(reporter.receiver, localeFilter);
                IntentFilter timerFilter = new IntentFilter();
                timerFilter.addAction("com.cm.base.infoc.kinfoc.ActivityTimer");
                // The timer broadcast comes from this app's own PendingIntent, so its receiver is
                // registered not exported, unlike the two system actions above.
                ContextCompat.registerReceiver(reporter.context, reporter.receiver, timerFilter, ContextCompat.RECEIVER_NOT_EXPORTED);
                Intent timerIntent = new Intent();
                timerIntent.setAction("com.cm.base.infoc.kinfoc.ActivityTimer");
                // Request code 0 with an equal intent returns the same PendingIntent on repeated
                // calls.
                PendingIntent timerPending = PendingIntent.getBroadcast(reporter.context, 0, timerIntent, PendingIntent.FLAG_IMMUTABLE);
                AlarmManager alarmManager = (AlarmManager) reporter.context.getSystemService("alarm");
                // 每小时触发一次定时广播
                if (alarmManager != null) {
                    // Type 1 is AlarmManager.RTC, wall-clock time that does not wake the device;
                    // first fire is 12000 ms from now, then every 3600000 ms, one hour.
                    alarmManager.setRepeating(1, System.currentTimeMillis() + 12000L, 3600000L, timerPending);
                }
                reporter.postNow();
            } catch (Exception e) {
                // Setup failures are logged and swallowed so init still registers lifecycle
                // callbacks and marks itself initialized.
                InfocLog.logError(e);
            }
        }
        // Not guarded by any flag, so each init call adds another tracker.
        application.registerActivityLifecycleCallbacks(new ActivityLifecycleTracker());
        initialized = true;
    }

    public static void setConfigInput(InputStream keyValue) {
        InfocReporter.getInstance().configInput = keyValue;
    }

    public static void setChannel(String channel) {
        Analytics.channel = channel;
    }

    public static void report(String tableName, ContentValues keyValue, boolean onlySend) {
        InfocReporter reporter = InfocReporter.getInstance();
        // Reports made while the reporter is CLOSED are dropped, not queued; enabled and
        // initialized are not checked here.
        if (reporter.state == for_.CLOSED) {
            InfocLog.log("");
            return;
        }
        InfocLog.log(("") + tableName);

        ReportItem report = new ReportItem();

        // onlySend selects item type 4, otherwise type 1; the reporter decides what each type
        // means.
        if (onlySend) {
            report.type = 4;
        } else {
            report.type = 1;
        }
        report.values = keyValue;
        report.tableName = tableName;
        reporter.enqueue(report);
    }

    /**
     * 数据上报的入口，该函数已经废弃，请使用 {@link #report(String, ContentValues, boolean)} 。
     *
     * @param tableName 数据上报表名
     * @param keyValue 数据内容
     * @param onlySend 是否立即上报
     */
    @Deprecated()
    public static void reportLegacy(String tableName, String keyValue, boolean onlySend) {
        // Parses the legacy string form into ContentValues with KeyValueParser, then follows the
        // same path as report.
        report(tableName, KeyValueParser.parse(keyValue), onlySend);
    }

    /**
     * 调试选项
     */
    public static void setDebug(boolean isDebug) {
        InfocLog.debug = isDebug;
    }

    public static do_ getReportPolicy() {
        return reportPolicy;
    }

    public static String getChannel() {
        return channel;
    }

    public static int getMaxDays() {
        return maxDays;
    }

    public static int getRetentionDays() {
        return retentionDays;
    }

    public static for_ getState() {
        return InfocReporter.getInstance().state;
    }
}
