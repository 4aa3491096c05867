/*
 * Sets up crash reporting from the default shared preferences. start builds one instance, which
 * registers itself as a preference listener and reads the enabled flag (true when absent). When
 * the flag is on, it configures the shared CrashHandler with a report URI, notification mode and a
 * Bundle of resource ids, installs it and sends reports kept from earlier runs. Later changes to
 * that flag either run the full configuration again or restore the default handler.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;

import com.obraren.tool.statistics.R;
import com.obraren.tool.statistics.internal.crashreport.ReportingInteractionMode;

public class CrashReportInitializer implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Bundle keys under which buildNotificationResources stores the icon and string resource ids
     * handed to the crash handler.
     */
    public static final String logTag = StringDecoder.decode("");
    public static final String noticeIconKey = StringDecoder.decode("");
    public static final String noticeTickerKey = StringDecoder.decode("");
    public static final String noticeTitleKey = StringDecoder.decode("");
    public static final String noticeTextKey = StringDecoder.decode("");
    public static final String dialogIconKey = StringDecoder.decode("");
    public static final String dialogTitleKey = StringDecoder.decode("");
    public static final String dialogTextKey = StringDecoder.decode("");
    public static final String reportSubmitKey = StringDecoder.decode("");
    public static final String reportCommentKey = StringDecoder.decode("");
    public static final String reportEmailKey = StringDecoder.decode("");
    /**
     * Preference key of the on/off switch; start-up and the change listener both read it with true
     * as the default.
     */
    private static final String enabledKey = StringDecoder.decode("");
    // The preferences hold their listeners weakly, so the one started is kept here.
    private static CrashReportInitializer started;
    private Context context = null;
    public SharedPreferences preferences = null;

    /**
     * Each call builds a fresh instance and stores it in started, so only the latest one is held
     * here.
     */
    public static void start(Context context) {
        started = new CrashReportInitializer();
        started.initPreferences(context);
    }

    /**
     * Relies on context having been set by initPreferences, since it reads the package name and
     * installs with it. Every setting is applied to the handler before install, and earlier
     * reports are sent last.
     */
    private void configureCrashReport() {

        CrashLogger.log(logTag, StringDecoder.decode("") + context.getPackageName() + StringDecoder.decode(""));

        CrashHandler crashHandler = CrashHandler.getInstance();
        crashHandler.setReportUri(getReportUri());
        crashHandler.setReportingMode(this.getInteractionMode());
        crashHandler.setResourceBundle(this.buildNotificationResources());

        // The application context is used so the handler never holds on to an Activity.
        crashHandler.install(context.getApplicationContext());
        crashHandler.sendPreviousReports();
    }

    /**
     * context must be assigned before configureCrashReport runs, because that method dereferences
     * it.
     */
    private void initPreferences(Context appContext) {

        context = appContext;
        preferences = PreferenceManager.getDefaultSharedPreferences(appContext);
        preferences.registerOnSharedPreferenceChangeListener(this);
        // enabled starts false, so if getBoolean throws (for example a ClassCastException when a
        // non-boolean value sits under the key) reporting stays off. A missing key yields true.
        boolean enabled = false;
        try {
            enabled = preferences.getBoolean(enabledKey, true);
        } catch (Exception aex) {
        }
        if (enabled) {
            this.configureCrashReport();
        } else {
            CrashLogger.log(logTag, StringDecoder.decode("") + this.context.getPackageName() + StringDecoder.decode(""));
        }
    }


    /**
     * System drawables are used for the icons and app strings for the texts; only the seven notice
     * and dialog keys are filled.
     */
    public Bundle buildNotificationResources() {
        Bundle resources = new Bundle();
        resources.putInt(noticeIconKey, android.R.drawable.stat_notify_error);
        resources.putInt(noticeTickerKey, R.string.crash_notif_ticker_text);
        resources.putInt(noticeTitleKey, R.string.crash_notif_title);
        resources.putInt(noticeTextKey, R.string.crash_notif_text);
        resources.putInt(dialogIconKey, android.R.drawable.ic_dialog_info);
        resources.putInt(dialogTitleKey, R.string.crash_dialog_title);
        resources.putInt(dialogTextKey, R.string.crash_dialog_text);
        return resources;
    }


    public String getServerHost() {
        return StringDecoder.decode("");
    }

    /**
     * The URI is the host from getServerHost with a fixed prefix and suffix joined around it.
     */
    public Uri getReportUri() {
        return Uri.parse(StringDecoder.decode("") + getServerHost() + StringDecoder.decode(""));
    }

    /**
     * The mode is always NOTIFICATION; nothing in this class changes it.
     */
    public ReportingInteractionMode getInteractionMode() {
        ReportingInteractionMode mode = ReportingInteractionMode.NOTIFICATION;
        return mode;
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharePreferences, String key) {
        // Any key other than the enabled switch is ignored. The new value is re-read through the
        // stored preferences field, not through the argument.
        if (enabledKey.equals(key)) {
            // The same fallback as in initPreferences applies: a read that throws leaves false,
            // which takes the restore branch.
            Boolean newValue = false;
            try {
                newValue = preferences.getBoolean(enabledKey, true);
            } catch (Exception ex) {
            }

            if (newValue) {
                // Turning the switch back on repeats install and the sending of earlier reports,
                // not just a flag flip.
                configureCrashReport();
            } else {
                CrashHandler.getInstance().restoreDefaultHandler();
            }
        }
    }

}
