package unnamed;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.os.StatFs;
import android.widget.Toast;

import androidx.core.app.NotificationCompat;

import com.blankj.utilcode.util.AppUtils;
import com.obraren.tool.statistics.R;
import com.obraren.tool.statistics.internal.crashreport.CrashReportDialog;
import com.obraren.tool.statistics.internal.crashreport.ReportingInteractionMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.URL;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

/**
 * <p>
 * 程序的UncaughtException处理类
 *
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {
    /**
     * 自定义的stack报错信息标志
     */
    private static final String MARKER_A = StringDecoder.decode(""), MARKER_B = StringDecoder.decode(""), MARKER_C = StringDecoder.decode("");

    /**
     * 此标志为了标识本报错文件是静默的报错，还是非静默的报错
     */
    public static final String REPORT_FLAG_KEY = StringDecoder.decode("");
    /**
     * 当静默的时候，报错文件生成的prefix
     */
    public static final String FILE_PREFIX = StringDecoder.decode("");
    /**
     * 报错文件后缀
     */
    public static final String FILE_SUFFIX = StringDecoder.decode("");

    /**
     * 启动“CrashReportDialog”的意图extra报告文件的key。
     */
    public static final String EXTRA_REPORT_FILE = StringDecoder.decode("");

    private Context ctx;
    private Properties reportProperties = new Properties();

    public Map<String, String> customData = new HashMap<String, String>();

    /** Current reporting interaction mode **/
    private ReportingInteractionMode reportingMode = ReportingInteractionMode.SILENT;

    /** A key pointing to the package name in the {@link #reportProperties}. */
    private static final String PACKAGE_NAME_KEY = StringDecoder.decode("");
    /**
     * 错误日志的TAG
     */
    private static final String LOG_TAG = StringDecoder.decode("");
    /** 下面的key连接一些设备的属性 */
    private static final String VERSION_NAME_KEY = StringDecoder.decode("");
    private static final String VERSION_CODE_KEY = StringDecoder.decode("");
    private static final String DEVICE_MODEL_KEY = StringDecoder.decode("");
    private static final String OS_VERSION_KEY = StringDecoder.decode("");
    private static final String BOARD_KEY = StringDecoder.decode("");
    private static final String BRAND_KEY = StringDecoder.decode("");
    private static final String DEVICE_KEY = StringDecoder.decode("");
    private static final String DISPLAY_KEY = StringDecoder.decode("");
    private static final String FINGERPRINT_KEY = StringDecoder.decode("");
    private static final String HOST_KEY = StringDecoder.decode("");
    private static final String BUILD_ID_KEY = StringDecoder.decode("");
    private static final String PRODUCT_MODEL_KEY = StringDecoder.decode("");
    private static final String APP_VERSION_KEY = StringDecoder.decode("");
    private static final String BUILD_TAGS_KEY = StringDecoder.decode("");
    private static final String BUILD_TIME_KEY = StringDecoder.decode("");
    private static final String BUILD_TYPE_KEY = StringDecoder.decode("");
    private static final String BUILD_USER_KEY = StringDecoder.decode("");
    private static final String TOTAL_STORAGE_KEY = StringDecoder.decode("");
    private static final String AVAILABLE_STORAGE_KEY = StringDecoder.decode("");
    private static final String CUSTOM_DATA_KEY = StringDecoder.decode("");
    private static final String STACK_TRACE_KEY = StringDecoder.decode("");
    private static final String DEVICE_ID_KEY = StringDecoder.decode("");
    private static final String DENSITY_KEY = StringDecoder.decode("");
    private static final String MAX_MEMORY_KEY = StringDecoder.decode("");
    private static final String FILES_DIR_KEY = StringDecoder.decode("");

    private static final String EXTRA_CUSTOM_DATA = StringDecoder.decode("");
    public static final String EXTRA_SILENT = StringDecoder.decode("");


    private void showCrashTip(Context context, String crashTip) {
        ReportLogHelper.save(crashTip);
        ReportLogHelper.print(crashTip);
        new Thread() {
            
            @Override
            public void run() {
                Looper.prepare();
                Toast.makeText(CrashHandler.this.ctx, R.string.crash_tip, Toast.LENGTH_LONG).show();
                Looper.loop();
            }
        }.start();
    }

    /**
     * 得到可用内存
     */
    public static long getAvailableInternalMemorySize() {
        File path = Environment.getDataDirectory();
        StatFs stat = new StatFs(path.getPath());
        long blockSize = stat.getBlockSize();
        long availableBlocks = stat.getAvailableBlocks();
        return availableBlocks * blockSize;
    }

    private String crashDir = null;

    /**
     * 得到保存CRASH日志的目录
     *
     *
     */
    private String getCrashDir() {
        if (crashDir == null) {
            crashDir = Environment.getExternalStorageDirectory() + StringDecoder.decode("");
            crashDir += StringDecoder.decode("");
            crashDir += StringDecoder.decode("");

            File dir = new File(crashDir);
            if (!dir.exists()) {
                dir.mkdirs();
            }
        }
        return crashDir;
    }

    
    private static CrashHandler INSTANCE;

    /**
     * {@link Thread.UncaughtExceptionHandler} in place before
     * {@link CrashHandler} was installed.
     */
    private Thread.UncaughtExceptionHandler previousHandler;
    private Bundle resourceBundle = new Bundle();

    private static Uri reportUri;

    /**
     * Gets the singleton instance, creating it if necessary.
     *
     * @return The singleton instance.
     */
    public static synchronized CrashHandler getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new CrashHandler();
        }
        return INSTANCE;
    }

    /**
     * 得到总内存
     */
    public static long getTotalInternalMemorySize() {
        File path = Environment.getDataDirectory();
        StatFs stat = new StatFs(path.getPath());
        long blockSize = stat.getBlockSize();
        long totalBlocks = stat.getBlockCount();
        return totalBlocks * blockSize;
    }

    private static final int MAX_UPLOAD_ATTEMPTS = 5;

    /**
     * Collects app and device information into the report properties.
     */
    private void collectDeviceInfo(Context context) {
        try {
            PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            if (pi != null) {
                reportProperties.put(VERSION_NAME_KEY, pi.versionName == null ? StringDecoder.decode("") : pi.versionName);
                reportProperties.put(VERSION_CODE_KEY, "" + pi.versionCode);
            } else {
                reportProperties.put(PACKAGE_NAME_KEY, StringDecoder.decode(""));
            }
            reportProperties.put(PACKAGE_NAME_KEY, context.getPackageName());
            reportProperties.put(DEVICE_MODEL_KEY, android.os.Build.MODEL);
            reportProperties.put(OS_VERSION_KEY, android.os.Build.VERSION.RELEASE);
            reportProperties.put(BOARD_KEY, android.os.Build.BOARD);
            reportProperties.put(BRAND_KEY, android.os.Build.BRAND);
            reportProperties.put(DEVICE_KEY, android.os.Build.DEVICE);
            reportProperties.put(DISPLAY_KEY, android.os.Build.DISPLAY);
            reportProperties.put(FINGERPRINT_KEY, android.os.Build.FINGERPRINT);
            reportProperties.put(HOST_KEY, android.os.Build.HOST);
            reportProperties.put(BUILD_ID_KEY, android.os.Build.ID);
            reportProperties.put(PRODUCT_MODEL_KEY, android.os.Build.MODEL);
            int versionCode = AppUtils.getAppVersionCode();
            reportProperties.put(APP_VERSION_KEY, "" + android.os.Build.PRODUCT + StringDecoder.decode("") + StringDecoder.decode("") + versionCode);
            reportProperties.put(BUILD_TAGS_KEY, android.os.Build.TAGS);
            reportProperties.put(BUILD_TIME_KEY, "" + android.os.Build.TIME);
            reportProperties.put(BUILD_TYPE_KEY, android.os.Build.TYPE);
            reportProperties.put(BUILD_USER_KEY, android.os.Build.USER);
            reportProperties.put(TOTAL_STORAGE_KEY, "" + getTotalInternalMemorySize());
            reportProperties.put(AVAILABLE_STORAGE_KEY, "" + getAvailableInternalMemorySize());
            reportProperties.put(FILES_DIR_KEY, context.getFilesDir().getAbsolutePath());
            MemoryMonitor mm = new MemoryMonitor(ctx);
            String memory = mm.getMemoryReport();
            if (memory != null) {
                reportProperties.put(DEVICE_ID_KEY, memory);
            } else {
                reportProperties.put(DEVICE_ID_KEY, StringDecoder.decode(""));
            }
            reportProperties.put(DENSITY_KEY, String.valueOf(context.getResources().getDisplayMetrics().density));
            reportProperties.put(MAX_MEMORY_KEY, Integer.toString((int) (Runtime.getRuntime().maxMemory() / 1024 / 1024))
                                                         + StringDecoder.decode(""));
        } catch (Exception e) {
            CrashLogger.error(LOG_TAG, StringDecoder.decode(""), e);
        }

    }

    private boolean pendingSilent = false;
    private boolean pendingToast = false;

    private String writeCrashReport() {
        try {
            CrashLogger.debug(LOG_TAG, StringDecoder.decode(""));
            long currentTimeMillis = System.currentTimeMillis();
            String flag = reportProperties.getProperty(REPORT_FLAG_KEY);
            String name = getCrashDir() + (flag == null ? "" : FILE_PREFIX)
                              + StringDecoder.decode("") + currentTimeMillis + FILE_SUFFIX;
            File reportFile = new File(name);
            FileOutputStream trace = new FileOutputStream(reportFile, true);
            CrashLogger.trace(LOG_TAG, name, this);
            String stackTrace = reportProperties.getProperty(STACK_TRACE_KEY);
            if (stackTrace.contains(MARKER_A) && stackTrace.contains(MARKER_B)) {
                // 静默的报错信息
                pendingSilent = true;
            } else if (stackTrace.contains(MARKER_C)) {
                pendingToast = true;
            }
            stackTrace = stackTrace.replaceAll(StringDecoder.decode(""), "\n");
            reportProperties.setProperty(STACK_TRACE_KEY, stackTrace);
            storeProperties(trace, reportProperties);
            trace.flush();
            trace.close();
            return name;
        } catch (Exception e) {
            CrashLogger.error(LOG_TAG, StringDecoder.decode(""), e);
        }
        return null;
    }

    private static void uploadReport(Context ctx, Properties reportProperties) throws IOException,
        KeyManagementException, NoSuchAlgorithmException {
        reportProperties.put(StringDecoder.decode(""), StringDecoder.decode(""));

        reportProperties.put(StringDecoder.decode(""), "");
        reportProperties.put(StringDecoder.decode(""), StringDecoder.decode(""));
        URL destination = new URL(reportUri.toString());
        CrashLogger.debug(LOG_TAG, StringDecoder.decode("") + destination.toString());
        ReportUploader.upload(reportProperties, destination);
    }

    /**
     * 如果要使用，继承本类重写该方法 当报错文件写入后调用
     *
     * @param reportFile
     *            crash文件
     *
     */
    
    public void onReportFinished(Context context, String reportFile) {

    }

    /**
     * Background thread that handles the pending reports.
     */
    public final class ReportSenderThread extends Thread {
        private String sourceName = null;
        private String reportFile = null;

        
        public void setReportFile(String file) {
            this.reportFile = file;
        }

        
        public void setSourceName(String name) {
            this.sourceName = name;
        }

        
        public void ensureContext(Context appContext) {
            if (ctx == null) {
                ctx = appContext;
            }

        }

        @Override
        public void run() {
            try {
                CrashHandler.this.showCrashTip(ctx, reportFile);
            } catch (Exception e) {
                CrashLogger.warn(StringDecoder.decode(""), "", this);
            }
        }
    }

    public synchronized void setReportUri(Uri uri) {
        reportUri = uri;
    }

    /**
     * Set the {@link ReportingInteractionMode} that the user wants to use.
     *
     * @param mode
     *            The {@link ReportingInteractionMode} you wish to use.
     */
    public void setReportingMode(ReportingInteractionMode mode) {
        reportingMode = mode;
    }

    public synchronized void storeProperties(OutputStream aOutputStream, Properties aProperties) throws IOException {
        if (aProperties == null) {
            return;
        }

        String lineSeparator = System.getProperty(StringDecoder.decode(""));
        if (lineSeparator == null) {
            lineSeparator = "\n";
        }
        StringBuilder sb = new StringBuilder(200);
        OutputStreamWriter aWriter = new OutputStreamWriter(aOutputStream, StringDecoder.decode(""));

        aWriter.write(StringDecoder.decode(""));
        aWriter.write(new Date().toString());
        aWriter.write(lineSeparator);

        for (Map.Entry<Object, Object> entry : aProperties.entrySet()) {
            sb.append((String) entry.getKey());
            sb.append('=');
            sb.append((String) entry.getValue());
            sb.append(lineSeparator);

            aWriter.write(sb.toString());
            sb.setLength(0);
        }
        aWriter.flush();
    }

    /**
     * Set an information field that will be sent with the following reports.
     * 
     * @param key
     *            the key of the field to send.
     * @param value
     *            the value of this field.
     */
    public void putCustomData(String key, String value) {
        customData.put(key, value);
    }

    /**
     * Joins the custom data into one line per entry.
     */
    private String buildCustomData() {
        String customInfo = "";
        for (Map.Entry<String, String> currentEntry : customData.entrySet()) {
            String key = currentEntry.getKey();
            String value = currentEntry.getValue();
            customInfo += key + StringDecoder.decode("") + value + "\n";
        }
        return customInfo;
    }

    /**
     * Allows the application to send the crash reports that have not been sent
     * yet.
     */
    public void sendPreviousReports() {
        // used to flag if all crash reports are silent
        boolean allSilent = true;
        String[] reportFiles = getReportFiles();
        if (reportFiles != null && reportFiles.length > 0) {
            allSilent = allReportsHavePrefix(reportFiles);
            // If the interaction mode is silent and the reports are silent... or
            // the interaction mode is toast (and it doesn't matter what the reports
            // are) just send crash reports
            if ((reportingMode == ReportingInteractionMode.SILENT || reportingMode == ReportingInteractionMode.TOAST)
                    || (reportingMode == ReportingInteractionMode.NOTIFICATION && allSilent)) {

                // If the user has chosen to be notified with a toast
                if (reportingMode == ReportingInteractionMode.TOAST) {
                    Toast.makeText(ctx, resourceBundle.getInt(StringDecoder.decode("")), Toast.LENGTH_LONG).show();
                }

                // Send reports
                new ReportSenderThread().start();
            } else if (reportingMode == ReportingInteractionMode.NOTIFICATION) {
                // If the interaction mode is notification, send the notification
                // to ask the user to send the crash reports
                getInstance().sendNotification(reportFiles[reportFiles.length - 1]);
            }
        }
    }

    /**
     * Check if all file names in an array of file names start with the
     * {@link #FILE_PREFIX}.
     *
     * @param reportFiles
     *            an array of file name Strings.
     *
     * @return true if all files names being checked start with
     *         {@link #FILE_PREFIX}.
     */
    public boolean allReportsHavePrefix(String[] reportFiles) {
        boolean allPrefixed = true;
        for (String reportFile : reportFiles) {
            allPrefixed = allPrefixed && reportFile.startsWith(FILE_PREFIX);
        }
        return allPrefixed;
    }

    /**
     * Allows the application to delete the crash reports that have not been
     * sent yet.
     */
    public void deleteUnsentReports() {
        String[] reportFiles = getReportFiles();
        if (reportFiles != null) {
            for (String curString : reportFiles) {
                File reportFile = new File(getCrashDir(), curString);
                reportFile.delete();
            }
        }
    }

    /**
     * Restores the {@link Thread.UncaughtExceptionHandler} that was in place
     * before {@link #install(Context)}.
     */
    public void restoreDefaultHandler() {
        if (previousHandler != null) {
            Thread.setDefaultUncaughtExceptionHandler(previousHandler);
        }
    }

    /**
     * Creates a list of report files found in the crash directory.
     *
     * @return The report file names, or null if there is no crash directory.
     */
    public String[] getReportFiles() {
        if (ctx == null) {
            return null;
        }

        File[] files = null;
        File filesDir = new File(getCrashDir());
        if (filesDir == null) {
            return null;
        }

        files = filesDir.listFiles(new FilenameFilter() {

            @Override
            public boolean accept(File dir, String name) {
                return name != null && name.endsWith(StringDecoder.decode(""));
            }
        });

        if (files == null) {
            return null;
        }

        String[] result = new String[files.length];
        for (int i = 0; i < files.length; i++) {
            result[i] = files[i].getName();
        }

        return result;
    }

    /**
     * Handles a given {@link Throwable} with the current reporting mode.
     *
     * @param e The {@link Throwable} to be handled.
     * @see #handleExceptionWithMode(Throwable, ReportingInteractionMode)
     */
    public void handleException(Throwable e) {
        handleExceptionWithMode(e, reportingMode);
    }

    /**
     * <p>
     * Handles a given {@link Throwable} and writes an error report.
     * </p>
     *
     * @param e
     *            The {@link Throwable} to be reported. If null the report is
     *            made from an empty exception.
     * @param reportingInteractionMode
     *            the desired interaction mode; if null the configured mode is used
     */
    public void handleExceptionWithMode(Throwable e, ReportingInteractionMode reportingInteractionMode) {
        if (reportingInteractionMode == null) {
            reportingInteractionMode = reportingMode;
        }

        if (e == null) {
            // Make report from an empty exception so user doesn't have to deal
            // with null checks
            e = new Exception(StringDecoder.decode(""));
        }

        if (reportingInteractionMode == ReportingInteractionMode.TOAST) {
            new Thread() {
                @Override
                public void run() {
                    Looper.prepare();
                    Toast.makeText(ctx, resourceBundle.getInt(StringDecoder.decode("")), Toast.LENGTH_LONG).show();
                    Looper.loop();
                }
            }.start();
        }

        collectDeviceInfo(ctx);
        String customInf = buildCustomData();
        reportProperties.put(CUSTOM_DATA_KEY, customInf);
        StringWriter stackTrace = new StringWriter();

        PrintWriter eWriter = new PrintWriter(stackTrace);
        eWriter.append(e.getMessage());
        e.printStackTrace(eWriter);
        CrashLogger.record(e);
        Throwable cause = e.getCause();
        while (cause != null) {
            cause.printStackTrace(eWriter);
            cause = cause.getCause();
        }
        reportProperties.put(STACK_TRACE_KEY, stackTrace.toString());
        eWriter.close();

        // Always write the report file (silent or not)
        pendingSilent = false;
        pendingToast = false;
        String reportFile = writeCrashReport();
        CrashLogger.trace(LOG_TAG, reportFile, this);
        if (!pendingSilent && !pendingToast) {
            if (reportingInteractionMode == ReportingInteractionMode.SILENT || reportingInteractionMode == ReportingInteractionMode.TOAST) {
                onReportFinished(ctx, null);
            } else if (reportingInteractionMode == ReportingInteractionMode.NOTIFICATION) {
                // nothing more to do here in notification mode
            }
        }
    }

    /**
     * 处理未捕获的异常（静默）
     * 
     *
     */
    public void handleSilentException(Throwable e) {
        // Mark as a silent crash report
        reportProperties.put(REPORT_FLAG_KEY, StringDecoder.decode(""));
        // Send in SILENT
        handleExceptionWithMode(e, ReportingInteractionMode.SILENT);
    }

    /**
     * Install this {@link CrashHandler} as the default {@link Thread.UncaughtExceptionHandler}
     * of the application, remembering the previous handler and the context.
     */
    public void install(Context context) {
        this.previousHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
        this.ctx = context;
    }

    /**
     * 发送通知给用户<br>
     * 请求用户确认发送报错信息
     *
     * @param reportFile
     *            报错文件名
     */
    @SuppressWarnings("deprecation")
    public void sendNotification(String reportFile) {
        NotificationManager notificationManager = (NotificationManager) ctx.getSystemService(StringDecoder.decode(""));

        // Prepare Notification data
        int icon = android.R.drawable.stat_notify_error;
        if (resourceBundle.containsKey(StringDecoder.decode(""))) {
            icon = resourceBundle.getInt(StringDecoder.decode(""));
        }

        CharSequence tickerText = ctx.getText(resourceBundle.getInt(StringDecoder.decode("")));
        long when = System.currentTimeMillis();

        CharSequence contentTitle = ctx.getText(resourceBundle.getInt(StringDecoder.decode("")));
        CharSequence contentText = ctx.getText(resourceBundle.getInt(StringDecoder.decode("")));

        // Clear the previous notification before posting a new one
        notificationManager.cancel(1008);

        // Send new notification
        Intent notificationIntent = new Intent(ctx, CrashReportDialog.class);
        notificationIntent.putExtra(EXTRA_REPORT_FILE, reportFile);
        CrashLogger.trace(LOG_TAG, reportFile, this);
        PendingIntent contentIntent = PendingIntent.getActivity(ctx, 0, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(ctx);
        builder.setSmallIcon(icon).setContentTitle(contentTitle).setContentText(contentText)
            .setContentIntent(contentIntent).setWhen(when).setTicker(tickerText);
        notificationManager.notify(1008, builder.build());
    }

    @Override
    public void uncaughtException(Thread t, Throwable e) {
        try {
            restoreDefaultHandler();
            handleException(e);
        } catch (Exception be) {
            // Nothing to do
        }
        // Give the toast time to show
        if (reportingMode == ReportingInteractionMode.TOAST) {
            try {
                Thread.sleep(4000);
            } catch (InterruptedException interrupted) {
                CrashLogger.error(LOG_TAG, StringDecoder.decode(""), interrupted);
            }
        }

        // In silent mode the previous handler takes over
        if (reportingMode == ReportingInteractionMode.SILENT) {
            previousHandler.uncaughtException(t, e);
            return; // without kill
        }

        // Log the crash and kill the process
        CharSequence applicationName = StringDecoder.decode("");
        try {
            applicationName = ctx.getPackageManager().getApplicationInfo(ctx.getPackageName(), 0)
                    .loadLabel(ctx.getPackageManager());
            CrashLogger.error(LOG_TAG, applicationName + StringDecoder.decode("")
                                       + e.getMessage(), e);

        } catch (PackageManager.NameNotFoundException nnfe) {
            CrashLogger.error(LOG_TAG, StringDecoder.decode(""), nnfe);
        } finally {
            CrashLogger.trace(LOG_TAG, StringDecoder.decode("") + android.os.Process.myPid(), this);
            android.os.Process.killProcess(android.os.Process.myPid());
            System.exit(10);
        }

    }

    
    public void setResourceBundle(Bundle extras) {
        this.resourceBundle = extras;
    }

}
