/*
 * Finds out about the current Android process and device state. getProcessName resolves this
 * process's name, first from the ActivityManager list of running processes and otherwise by
 * reading /proc/<pid>/cmdline, and caches it in a static field; isMainProcess goes through it and
 * treats the process as main only when that name equals the package name. The network and provider
 * helpers stand apart and return false or null when their lookups fail.
 */
package unnamed;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Process;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.InputStreamReader;

public class ProcessUtils2 {
    /**
     * Cache for getProcessName; only a non-empty value is reused, so a null or empty lookup is
     * retried on the next call.
     */
    private static String processName;

    private static String readCmdline() {
        BufferedReader cmdlineReader = null;
        try {
            // ISO-8859-1 maps each byte of the file to exactly one char.
            cmdlineReader = new BufferedReader(new InputStreamReader(new FileInputStream("/proc/" + Process.myPid() + "/cmdline"), "iso-8859-1"));
            int c = 0;
            StringBuilder processName = new StringBuilder();
            // The loop stops at the first 0 byte or at end of stream (-1), so only the first
            // NUL-terminated entry of cmdline, the process name, is kept.
            while ((c = cmdlineReader.read()) > 0) {
                processName.append((char) c);
            }
            return processName.toString();
        } catch (Throwable e) {
        } finally {
            if (cmdlineReader != null) {
                try {
                    cmdlineReader.close();
                } catch (Exception e) {
                }
            }
        }
        // Reached when opening or reading the file throws.
        return null;
    }
    
    public static boolean isMainProcess(Context context) {
        String packageName = context.getPackageName();
        String processName = getProcessName(context);
        boolean isMainProcess = false;
        // A colon marks a named secondary process such as "pkg:remote", which is never the main
        // one; a null name also gives false.
        if(processName != null && processName.contains(":")) return false;
        if(processName != null && processName.equals(packageName)) isMainProcess = true;
        return isMainProcess;
    }

    public static String getProcessName(Context context) {
        if (!TextUtils.isEmpty(processName)) {
            return processName;
        }

        try {
            int mPid = Process.myPid();
            ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            // The first process whose pid matches wins; if the service lookup or the loop throws,
            // including on a null list, the catch falls through to reading cmdline.
            for (ActivityManager.RunningAppProcessInfo process : manager.getRunningAppProcesses()) {
                if (process.pid == mPid) {
                    processName = process.processName;
                    return processName;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        processName = readCmdline();
        return processName;
    }

    public static boolean isNetworkConnected(Context context) {
        try {
            ConnectivityManager connectManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

            if (null == connectManager) {
                return false;
            }

            NetworkInfo[] networkInfo = connectManager.getAllNetworkInfo();

            if (null != networkInfo) {
                for (NetworkInfo info : networkInfo) {
                    // CONNECTING counts too, so a network that is still coming up makes this
                    // return true.
                    if (NetworkInfo.State.CONNECTED == info.getState() || NetworkInfo.State.CONNECTING == info.getState()) {
                        return true;
                    }
                }
            }
        } catch (Throwable t) {
            // Any failure is logged and reported as not connected.
            TncLog.error("", "checkWifiAndGPRS", " check net connection exception ", t);
        }
        return false;
    }
    
    public static ProviderInfo[] getProviders(Context context) {
        android.content.pm.PackageInfo pkginfo = null;
        ProviderInfo providers[] = null;
        try {
            pkginfo = context.getPackageManager().getPackageInfo(context.getPackageName(),
                    PackageManager.GET_PROVIDERS);

            // Stays null when the package lookup throws.
            providers = pkginfo.providers;
        } catch (Throwable t) {
        }
        return providers;
    }
}
