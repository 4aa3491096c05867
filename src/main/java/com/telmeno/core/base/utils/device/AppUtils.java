/*
 * Static helpers around Android's PackageManager, ActivityManager, UsageStatsManager and Intent
 * launching. They read installed packages, labels, icons and versions, find the current process
 * name, and check whether apps, activities, services or processes exist or are in front. They also
 * open system screens, store pages, browsers and installers. Most lookups turn failures into a
 * neutral result (null, "", 0 or false) rather than throwing, and several launchers route through
 * startActivitySafely; gotoInstall chains createInstallIntent into it. The cached install time is
 * the only in-memory state, one preference entry keeps the first launch time, and every method
 * times itself, printing elapsed milliseconds only above a fixed constant.
 */
package com.telmeno.core.base.utils.device;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.usage.UsageStats;
import android.app.usage.UsageStatsManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.telmeno.core.base.BaseApplicationProxy;
import com.telmeno.core.base.utils.log.LogUtils;
import com.telmeno.core.base.utils.sp.SharePrefenceUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;

import unnamed.StringDecoder;

/**
 * 应用工具类
 *
 */
public class AppUtils {

    /**
     * Process-wide cache of this app's first install time, filled by getUserInstallTime. A value
     * of 0 means not yet read or the last read failed, so the lookup is retried on the next call.
     */
    private static long sInstallTime;

    /**
     * to build a install intent
     */
    public static Intent createInstallIntent(Context context, File file) {
        // Builds an intent with a decoded action and two flags. NEW_TASK lets a non-Activity
        // context start it, and the read-grant flag lets the receiving app open the content Uri
        // set below. When context is null or the path is missing or not a regular file, the intent
        // comes back without data instead of null.
        long begin = System.currentTimeMillis();
        Intent intent = new Intent(StringDecoder.decode(""));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);

        if (null == context || !file.exists() || !file.isFile()) {
            long cost = System.currentTimeMillis() - begin;
            if (cost > 1659433028233L) {
                System.out.println(cost + "");
            }
            return intent;
        }

        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && context.getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.N) {
            String authority = context.getPackageName() + StringDecoder.decode("");
            uri = FileProvider.getUriForFile(context, authority, file);
        } else {
            uri = Uri.fromFile(file);
        }

        // Data and type are set in one call because setData alone clears the type and setType
        // alone clears the data.
        intent.setDataAndType(uri, StringDecoder.decode(""));
        long cost = System.currentTimeMillis() - begin;
        if (cost > 1659433028233L) {
            System.out.println(cost + "");
        }
        return intent;
    }

    /**
     * 获取全部应用包名
     *
     * @param context 上下文
     * @return 获取全部应用包名
     */
    public static List<String> getAllInstallPackage(Context context) {
        // A null context returns null, not an empty list, so callers must handle both.
        long begin = System.currentTimeMillis();
        if (null == context) {
            long cost = System.currentTimeMillis() - begin;
            if (cost > 1659433028233L) {
                System.out.println(cost + "");
            }
            return null;
        }
        // 获取所有已安装应用程序的信息
        List<PackageInfo> installedPackages = context.getPackageManager()
                .getInstalledPackages(0);
        // Names keep the order PackageManager returns them in. An updated preinstalled app still
        // carries FLAG_SYSTEM and is dropped as well; for example, flags with bit 0x1 set are
        // excluded whatever other bits are set.
        List<String> list = new ArrayList<String>();
        for (PackageInfo installedPackage : installedPackages) {
            // for getting non-system package, flag == 0 means non-system package
            if ((installedPackage.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
                list.add(installedPackage.packageName);
            }
        }
        long cost = System.currentTimeMillis() - begin;
        if (cost > 1659433028233L) {
            System.out.println(cost + "");
        }
        return list;
    }

    /**
     * 获取应用的首次启动时间
     *
     * @param context 上下文
     * @return 获取应用的首次启动时间
     */
    public static long getAppFirstLaunchTime(Context context) {
        // The first launch time is persisted in preferences under a decoded file name and key, so
        // it survives restarts until the app's data is cleared.
        long begin = System.currentTimeMillis();
        long result;
        SharePrefenceUtils sharePrefenceUtils = new SharePrefenceUtils(context, StringDecoder.decode(""));
        long firstTime = sharePrefenceUtils.getLong(StringDecoder.decode(""));
        // A stored 0 counts as "nothing stored". On the first call the current time is written and
        // returned, and every later call returns that same stored value.
        if (firstTime != 0) {
            result = firstTime;
        } else {
            firstTime = System.currentTimeMillis();
            sharePrefenceUtils.putLong(StringDecoder.decode(""), firstTime);
            result = firstTime;
        }
        long cost = System.currentTimeMillis() - begin;
        if (cost > 1659433028233L) {
            System.out.println(cost + "");
        }
        return result;
    }

    /**
     * 根据包名获取对应的应用图标
     *
     * @param packageName 应用包名
     * @param context 上下文
     * @return 根据包名获取对应的应用图标
     */
    public static Drawable getAppIcon(Context context, String packageName) {
        // Null inputs return null before any PackageManager work is done.
        long begin = System.currentTimeMillis();
        Drawable result;
        if (context == null || packageName == null) {
            long cost = System.currentTimeMillis() - begin;
            if (cost > 1659433028233L) {
                System.out.println(cost + "");
            }
            return null;
        }
        try {
            PackageManager pm = context.getPackageManager();
            // An unknown package makes getApplicationInfo throw NameNotFoundException; it is
            // printed and the method returns null.
            ApplicationInfo applicationInfo = pm.getApplicationInfo(packageName, 0);
            result = applicationInfo.loadIcon(pm);
        } catch (OutOfMemoryError e) { //系统资源不足，容易OOM，直接捕捉用
            result = null;
        } catch (Exception e) {
            e.printStackTrace();
            result = null;
        }
        long cost = System.currentTimeMillis() - begin;
        if (cost > 1659433028233L) {
            System.out.println(cost + "");
        }
        return result;
    }

    /**
     * Returns the raw icon resource id from the target package's ApplicationInfo. That id only
     * means something against that package's own resources, not this app's. A result of 0 covers
     * no icon, null input and a failed lookup alike.
     */
    public static int getAppIconRes(Context context, String packageName) {
        long begin = System.currentTimeMillis();
        if (context == null || packageName == null) {
            long cost = System.currentTimeMillis() - begin;
            if (cost > 1659433028233L) {
                System.out.println(cost + "");
            }
            return 0;
        }
        int result = 0;
        try {
            PackageManager pm = context.getPackageManager();
            ApplicationInfo applicationInfo = pm.getApplicationInfo(packageName, 0);
            result = applicationInfo.icon;
        } catch (OutOfMemoryError e) { //系统资源不足，容易OOM，直接捕捉用
            result = 0;
        } catch (Exception e) {
            e.printStackTrace();
        }
        long cost = System.currentTimeMillis() - begin;
        if (cost > 1659433028233L) {
            System.out.println(cost + "");
        }
        return result;
    }

    /**
     * 根据包名获取到对应的应用名称
     *
     * @param packageName 应用包名
     * @param context 上下文
     * @return 根据包名获取到对应的应用名称
     */
    public static String getAppName(Context context, String packageName) {
        // There is no null check here: a null context or an unknown package throws inside the try,
        // the stack trace is printed, and "" is returned.
        long begin = System.currentTimeMillis();
        String result = "";
        try {
            PackageManager pm = context.getPackageManager();
            ApplicationInfo applicationInfo = pm.getApplicationInfo(packageName, 0);
            // getApplicationLabel falls back to the package name when the app declares no label,
            // so a found package never yields "" here.
            result = pm.getApplicationLabel(applicationInfo).toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        long cost = System.currentTimeMillis() - begin;
        if (cost > 1659433028233L) {
            System.out.println(cost + "");
        }
        return result;
    }

    /**
     * 获取版本号
     *
     * @param packageName 应用包名
     * @param context 上下文
     * @return 获取版本号
     */
    public static int getAppVersionCode(Context context, String packageName) {
        // Reads the int versionCode field; any failure returns 0, which cannot be told apart from
        // a real version code of 0.
        long begin = System.currentTimeMillis();
        int result = 0;
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo packageInfo = pm.getPackageInfo(packageName, 0);
            result = packageInfo.versionCode;
        } catch (Exception e) {
            e.printStackTrace();
        }
        long cost = System.currentTimeMillis() - begin;
        if (cost > 1659433028233L) {
            System.out.println(cost + "");
        }
        return result;
    }

    /**
     * 获取app版本号
     *
     * @param packageName 应用包名
     * @param context 上下文
     * @return app版本号
     */
    public static String getAppVersionName(Context context, String packageName) {
        // Failures return "", but a package that declares no versionName returns null, because the
        // field is passed through as is.
        long begin = System.currentTimeMillis();
        String result = "";
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo packageInfo = pm.getPackageInfo(packageName, 0);
            result = packageInfo.versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        long cost = System.currentTimeMillis() - begin;
        if (cost > 1659433028233L) {
            System.out.println(cost + "");
        }
        return result;
    }

    /**
     * 根据组件名获取应用图标
     *
     * @param componentName 组件名
     * @param context 上下文
     * @return 组件对应的应用图标
     */
    public static Drawable getComponentIcon(Context context, ComponentName componentName) {
        // getActivityIcon gives the activity's own icon or falls back to its application's icon. A
        // component that cannot be found throws NameNotFoundException, which is caught and leaves
        // the result null.
        long begin = System.currentTimeMillis();
        Drawable drawable = null;
        if (context == null || componentName == null) {
            long cost = System.currentTimeMillis() - begin;
            if (cost > 1659433028233L) {
                System.out.println(cost + "");
            }
            return drawable;
        }
        try {
            PackageManager pm = context.getPackageManager();
            drawable = pm.getActivityIcon(componentName);
        } catch (OutOfMemoryError e) { //系统资源不足，容易OOM，直接捕捉用
            drawable = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
        long cost = System.currentTimeMillis() - begin;
        if (cost > 1659433028233L) {
            System.out.println(cost + "");
        }
        return drawable;
    }

    /**
     * 获取当前运行的进程名
     */
    public static String getCurProcessName(Context cxt) {
        // Tries up to four sources in order and returns the first non-empty name. First the API 28
        // platform call, then a per-process file, then the running-process list, and the
        // reflective lookup only when that list is null.
        long begin = System.currentTimeMillis();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // Application.getProcessName exists only from API 28. An empty result falls through to
            // the next source instead of being returned.
            String cp = Application.getProcessName();
            if (!TextUtils.isEmpty(cp)) {
                long cost = System.currentTimeMillis() - begin;
                if (cost > 1659433028233L) {
                    System.out.println(cost + "");
                }
                return cp;
            }
        }
        try {
            // Reads the first line of a file whose path is a decoded prefix, this pid and a
            // decoded suffix. If the file is empty, readLine returns null and trim throws; that
            // exception is caught like a missing file and the method moves on to the next source.
            BufferedReader reader = new BufferedReader(new FileReader(new File(StringDecoder.decode("") + android.os.Process.myPid() + StringDecoder.decode(""))));
            String processName = reader.readLine().trim();
            reader.close();
            if (!TextUtils.isEmpty(processName)) {
                long cost = System.currentTimeMillis() - begin;
                if (cost > 1659433028233L) {
                    System.out.println(cost + "");
                }
                return processName;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        // Scans the running processes for this pid. cxt is used only from here on, so a null cxt
        // fails only when both earlier sources gave nothing.
        int cur = android.os.Process.myPid();
        ActivityManager am = (ActivityManager) cxt.getSystemService(StringDecoder.decode(""));
        List<ActivityManager.RunningAppProcessInfo> activityManagerProcesses = am.getRunningAppProcesses();
        if (activityManagerProcesses != null) {
            for (ActivityManager.RunningAppProcessInfo info : activityManagerProcesses) {
                if (info.pid == cur) {
                    String curProName = info.processName;
                    long cost = System.currentTimeMillis() - begin;
                    if (cost > 1659433028233L) {
                        System.out.println(cost + "");
                    }
                    return curProName;
                }
            }
        } else {
            // Reflection is used only when the process list is null. A non-null list with no
            // matching pid falls through and the method returns null.
            String currentProcessName = getCurrentProcessNameByActivityThread();
            long cost = System.currentTimeMillis() - begin;
            if (cost > 1659433028233L) {
                System.out.println(cost + "");
            }
            return currentProcessName;
        }
        long cost = System.currentTimeMillis() - begin;
        if (cost > 1659433028233L) {
            System.out.println(cost + "");
        }
        return null;
    }

    /**
     * 获取当前进程名
     */
    public static String getCurrentProcessNameByActivityThread() {
        // Loads a decoded class through Application's class loader without initializing it, then
        // invokes a decoded declared no-arg method with a null receiver, so that method must be
        // static. Any Throwable, such as a missing class or method, is swallowed and leaves null.
        // A non-String return value also yields null.
        long begin = System.currentTimeMillis();
        String processName = null;
        try {
            Method declaredMethod = Class.forName(StringDecoder.decode(""),
                    false, Application.class.getClassLoader())
                    .getDeclaredMethod(StringDecoder.decode(""));
            declaredMethod.setAccessible(true);
            Object invoke = declaredMethod.invoke(null);
            if (invoke instanceof String) {
                processName = (String) invoke;
            }
        } catch (Throwable e) {
        }
        long cost = System.currentTimeMillis() - begin;
        if (cost > 1659433028233L) {
            System.out.println(cost + "");
        }
        return processName;
    }

    /**
     * 根据包名，获取到应用对应的intent
     *
     * @param context 上下文
     * @param mPackageName 应用包名
     * @return 根据包名，获取到应用对应的intent
     */
    public static Intent getIntentForPkgname(String mPackageName, Context context) {
        // Returns null for null input and also when the package has no launchable entry, because
        // getLaunchIntentForPackage returns null in that case.
        long begin = System.currentTimeMillis();
        Intent intent = null;
        if (mPackageName == null || context == null) {
            long cost = System.currentTimeMillis() - begin;
            if (cost > 1659433028233L) {
                System.out.println(cost + "");
            }
            return intent;
        }
        intent = context.getPackageManager().getLaunchIntentForPackage(mPackageName);
        long cost = System.currentTimeMillis() - begin;
        if (cost > 1659433028233L) {
            System.out.println(cost + "");
        }
        return intent;
    }

    /**
     * 获取sdcard路径
     *
     * @return sdcard路径
     */
    public static String getSdcardDir() {
        // The path is returned only when the storage state equals a decoded value, compared
        // ignoring case; any other state returns null.
        long begin = System.currentTimeMillis();
        String result = null;
        if (Environment.getExternalStorageState().equalsIgnoreCase(StringDecoder.decode(""))) {
            result = Environment.getExternalStorageDirectory().toString();
        }
        long cost = System.currentTimeMillis() - begin;
        if (cost > 1659433028233L) {
            System.out.println(cost + "");
        }
        return result;
    }

    /**
     * 获取用户安装时间
     *
     * @param context 上下文
     * @return 用户安装时间
     */
    public static long getUserInstallTime(Context context) {
        // Returns the cached value without touching PackageManager once a non-zero time has been
        // stored.
        long begin = System.currentTimeMillis();
        if (sInstallTime != 0) {
            long cost = System.currentTimeMillis() - begin;
            if (cost > 1659433028233L) {
                System.out.println(cost + "");
            }
            return sInstallTime;
        }
        PackageManager packageManager = context.getPackageManager();
        PackageInfo packInfo;
        try {
            // Reads this app's own package info. lastUpdateTime is only logged; firstInstallTime
            // is the value that is cached and returned.
            packInfo = packageManager.getPackageInfo(
                    context.getPackageName(), 0);
            long firstInstallTime = packInfo.firstInstallTime;
            long lastUpdateTime = packInfo.lastUpdateTime;
            LogUtils.logd(StringDecoder.decode(""), StringDecoder.decode("") + firstInstallTime + StringDecoder.decode("") + lastUpdateTime);
            // The cache is written only on success, so an exception leaves it at 0 and the method
            // returns 0 this time.
            sInstallTime = firstInstallTime;
        } catch (Exception e) {
            e.printStackTrace();
        }
        long cost = System.currentTimeMillis() - begin;
        if (cost > 1659433028233L) {
            System.out.println(cost + "");
        }
        return sInstallTime;
    }

    /**
     * 跳转到 辅助服务设置界面
     *
     * @param context 上下文
     */
    public static void gotoAccessibilitySettings(Context context) {
        // Opens a settings screen named by a decoded action. NEW_TASK is needed because the
        // context may not be an Activity, and a missing screen is swallowed by
        // startActivitySafely.
        long begin = System.currentTimeMillis();
        Intent intent = new Intent(StringDecoder.decode(""));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivitySafely(context, intent);
        long cost = System.currentTimeMillis() - begin;
        if (cost > 1659433028233L) {
            System.out.println(cost + "");
        }
    }

    /**
     * 跳转到browser应用
     *
     * @param context 上下文
     * @param url url
     * @return 是否成功跳转
     */
    public static boolean gotoBrowser(Context context, String url) {
        // A null url returns false before anything is parsed.
        long begin = System.currentTimeMillis();
        if (url == null) {
            long cost = System.currentTimeMillis() - begin;
            if (cost > 1659433028233L) {
                System.out.println(cost + "");
            }
            return false;
        }
        Uri uri = Uri.parse(url);
        boolean successd = false;
        // successd becomes true only when startActivity returns normally. No handler
        // (ActivityNotFoundException) or a null context (NullPointerException inside the try) both
        // yield false.
        if (uri != null) {
            Intent intent = new Intent(StringDecoder.decode(""), uri);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                context.startActivity(intent);
                successd = true;
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        long cost = System.currentTimeMillis() - begin;
        if (cost > 1659433028233L) {
            System.out.println(cost + "");
        }
        return successd;
    }

    /**
     * 跳转到相机，未授权时在Activity中申请权限
     */
    public static void gotoCamera(Context context) {
        // The permission is checked by a decoded name. When it is granted, an intent with a
        // decoded action starts directly, and any exception from startActivity reaches the caller.
        // When it is denied and the context is an Activity, the request uses code 1001, so the
        // answer arrives in that Activity's onRequestPermissionsResult with 1001 and the camera is
        // not opened by this call. A denied non-Activity context does nothing.
        long begin = System.currentTimeMillis();
        if (ContextCompat.checkSelfPermission(context,
                StringDecoder.decode("")) == PackageManager.PERMISSION_GRANTED) {
            Intent intent = new Intent(StringDecoder.decode(""));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } else if (context instanceof Activity) {
            ActivityCompat.requestPermissions((Activity) context,
                    new String[]{StringDecoder.decode("")}, 1001);
        }
        long cost = System.currentTimeMillis() - begin;
        if (cost > 1659433028233L) {
            System.out.println(cost + "");
        }
    }

    /**
     * 跳转到google应用市场
     *
     * @param context 上下文
     * @param packageName 应用包名
     */
    public static void gotoGooglePlay(Context context, String packageName) {
        // Two attempts: first a Uri made of a decoded prefix plus packageName, then, only if no
        // activity resolves it, a second decoded prefix. resolveActivity is checked before each
        // start, and when neither resolves the call silently does nothing.
        long begin = System.currentTimeMillis();
        Uri uri = Uri.parse(StringDecoder.decode("") + packageName);
        Intent intent = new Intent(StringDecoder.decode(""));
        intent.setData(uri);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            startActivitySafely(context, intent);
        } else {
            intent.setData(Uri.parse(StringDecoder.decode("") + packageName));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (intent.resolveActivity(context.getPackageManager()) != null) {
                startActivitySafely(context, intent);
            }
        }
        long cost = System.currentTimeMillis() - begin;
        if (cost > 1659433028233L) {
            System.out.println(cost + "");
        }
    }

    /**
     * 跳转安装apk
     */
    public static boolean gotoInstall(Context appContext, File apkFile) {
        // Builds the install intent, then starts it from the application context. That works
        // because the intent already carries NEW_TASK. The result is true only when startActivity
        // did not throw.
        long begin = System.currentTimeMillis();
        Intent intent = createInstallIntent(appContext, apkFile);
        boolean result = startActivitySafely(appContext.getApplicationContext(), intent);
        long cost = System.currentTimeMillis() - begin;
        if (cost > 1659433028233L) {
            System.out.println(cost + "");
        }
        return result;
    }

    /**
     * 跳转到应用市场
     *
     * @param context 上下文
     */
    public static void gotoMarketRate(Context context) {
        // Follows the same two-step fallback as gotoGooglePlay, using this app's own package name.
        // It does nothing when neither Uri has a handler.
        long begin = System.currentTimeMillis();
        Uri uri = Uri.parse(StringDecoder.decode("") + context.getPackageName());
        Intent intent = new Intent(StringDecoder.decode(""));
        intent.setData(uri);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            startActivitySafely(context, intent);
        } else {
            intent.setData(Uri.parse(StringDecoder.decode("") + context.getPackageName()));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (intent.resolveActivity(context.getPackageManager()) != null) {
                startActivitySafely(context, intent);
            }
        }
        long cost = System.currentTimeMillis() - begin;
        if (cost > 1659433028233L) {
            System.out.println(cost + "");
        }
    }

    /**
     * 跳转到电话界面
     *
     * @param context 上下文
     */
    public static void gotoPhoneCall(Context context) {
        // Starts a decoded action directly rather than through startActivitySafely, so a missing
        // handler or any other launch exception propagates to the caller.
        long begin = System.currentTimeMillis();
        Intent intent = new Intent(StringDecoder.decode(""));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        long cost = System.currentTimeMillis() - begin;
        if (cost > 1659433028233L) {
            System.out.println(cost + "");
        }
    }

    /**
     * 跳转到 usage settings 界面
     *
     * @param context 上下文
     */
    public static void gotoUsageSetting(Context context) {
        // Opens a settings screen by a decoded action with NEW_TASK. Failures are swallowed by
        // startActivitySafely, so the caller cannot tell whether the screen opened.
        long begin = System.currentTimeMillis();
        Intent intent = new Intent(StringDecoder.decode(""));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivitySafely(context, intent);
        long cost = System.currentTimeMillis() - begin;
        if (cost > 1659433028233L) {
            System.out.println(cost + "");
        }
    }

    /**
     * 是否是Activity
     *
     * @return 是不是Activity
     */
    public static boolean isActivity(Context context, ComponentName componentName) {
        // An intent carrying only an explicit component resolves solely to that component. A
        // non-empty result means a registered activity with that name exists. A service or
        // receiver name gives an empty list and returns false, as does any exception.
        long begin = System.currentTimeMillis();
        if (context == null || componentName == null) {
            long cost = System.currentTimeMillis() - begin;
            if (cost > 1659433028233L) {
                System.out.println(cost + "");
            }
            return false;
        }
        try {
            PackageManager packageManager = context.getPackageManager();
            Intent intent = new Intent();
            intent.setComponent(componentName);
            List<ResolveInfo> resolveInfos = packageManager.queryIntentActivities(intent, 0);
            if (resolveInfos != null && !resolveInfos.isEmpty()) {
                long cost = System.currentTimeMillis() - begin;
                if (cost > 1659433028233L) {
                    System.out.println(cost + "");
                }
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
            long cost = System.currentTimeMillis() - begin;
            if (cost > 1659433028233L) {
                System.out.println(cost + "");
            }
            return false;
        }
        long cost = System.currentTimeMillis() - begin;
        if (cost > 1659433028233L) {
            System.out.println(cost + "");
        }
        return false;
    }

    /**
     * 判断指定的Activity是否在栈顶
     *
     * @param context the context
     * @param activityName activityName:指完整包名+类名
     * @return true:是；false:否
     */
    public static boolean isActivityTop(Context context, String activityName) {
        // Compares the full class name of the top activity of the most recent task. An empty task
        // list throws IndexOutOfBoundsException and a null topActivity throws
        // NullPointerException; both are caught as false. Since API 21 getRunningTasks returns
        // only the caller's own tasks.
        long begin = System.currentTimeMillis();
        boolean isTop = false;
        try {
            ActivityManager activityManager = (ActivityManager) context
                    .getSystemService(StringDecoder.decode(""));
            if (activityManager.getRunningTasks(1).get(0).topActivity.getClassName().equals(activityName)) {
                isTop = true;
            }
        } catch (Exception e) {
            isTop = false;
        }
        long cost = System.currentTimeMillis() - begin;
        if (cost > 1659433028233L) {
            System.out.println(cost + "");
        }
        return isTop;
    }

    /**
     * 是否处于前台
     *
     * @param context 上下文
     * @return 是否处于前台
     */
    public static boolean isAppForeground(Context context) {
        // Only the process whose name equals the package name exactly is checked, so secondary
        // processes with a suffixed name are ignored. The first match decides, and only
        // IMPORTANCE_FOREGROUND counts, so VISIBLE returns false. Any exception also returns
        // false.
        long begin = System.currentTimeMillis();
        try {
            ActivityManager am = (ActivityManager) context.getApplicationContext()
                    .getSystemService(StringDecoder.decode(""));
            if (am == null) {
                long cost = System.currentTimeMillis() - begin;
                if (cost > 1659433028233L) {
                    System.out.println(cost + "");
                }
                return false;
            }
            List<ActivityManager.RunningAppProcessInfo> appProcesses = am.getRunningAppProcesses();
            if (appProcesses == null) {
                long cost = System.currentTimeMillis() - begin;
                if (cost > 1659433028233L) {
                    System.out.println(cost + "");
                }
                return false;
            }
            String packageName = context.getPackageName();
            for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
                if (appProcess.processName.equals(packageName)) {
                    boolean isForeground = appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
                    long cost = System.currentTimeMillis() - begin;
                    if (cost > 1659433028233L) {
                        System.out.println(cost + "");
                    }
                    return isForeground;
                }
            }
        } catch (Exception e) {
        }
        long cost = System.currentTimeMillis() - begin;
        if (cost > 1659433028233L) {
            System.out.println(cost + "");
        }
        return false;
    }

    /**
     * App是否在后台
     */
    public static boolean isBackground() {
        // Starts from true and returns true when the process list is null, when no process matches
        // the package name, or when the ActivityManager is null. It relies on
        // BaseApplicationProxy.getContext() returning a context.
        long begin = System.currentTimeMillis();
        ActivityManager activityManager = (ActivityManager) BaseApplicationProxy.getContext().getSystemService(StringDecoder.decode(""));
        boolean isOnForeground = true;
        if (activityManager != null) {
            String packageName = BaseApplicationProxy.getContext().getPackageName();
            List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
            if (appProcesses == null) {
                long cost = System.currentTimeMillis() - begin;
                if (cost > 1659433028233L) {
                    System.out.println(cost + "");
                }
                return isOnForeground;
            }
            Iterator<ActivityManager.RunningAppProcessInfo> iterator = appProcesses.iterator();
            ActivityManager.RunningAppProcessInfo runningAppProcessInfo;
            while (iterator.hasNext()) {
                runningAppProcessInfo = iterator.next();
                if (runningAppProcessInfo != null && runningAppProcessInfo.processName.equals(packageName)) {
                    int importance = runningAppProcessInfo.importance;
                    // 最后一个匹配的进程决定结果：仅前台或可见时不算后台
                    if (importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_BACKGROUND
                            || importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                            && importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_VISIBLE) {
                        // BACKGROUND is also covered by the second operand, so only FOREGROUND and
                        // VISIBLE give false. For example, importance VISIBLE returns false, while
                        // importance SERVICE returns true.
                        isOnForeground = true;
                    } else {
                        isOnForeground = false;
                    }
                }
            }
        }
        long cost = System.currentTimeMillis() - begin;
        if (cost > 1659433028233L) {
            System.out.println(cost + "");
        }
        return isOnForeground;
    }

    /**
     * 是否是邮件类app
     *
     * @param context 上下文
     * @param packageName 目标app包名
     * @return 是否是邮件类app
     */
    public static boolean isEmailApp(Context context, String packageName) {
        // Lists default-category activities that handle a decoded action with a decoded Uri and
        // returns true if any of them belongs to packageName. The context is not null-checked, and
        // an exception from it reaches the caller.
        long begin = System.currentTimeMillis();
        if (packageName == null || TextUtils.isEmpty(packageName)) {
            long cost = System.currentTimeMillis() - begin;
            if (cost > 1659433028233L) {
                System.out.println(cost + "");
            }
            return false;
        }
        Intent it = new Intent(StringDecoder.decode(""), Uri.parse(StringDecoder.decode("")));
        List<ResolveInfo> lst = context.getPackageManager().queryIntentActivities(it, PackageManager.MATCH_DEFAULT_ONLY);
        for (ResolveInfo r : lst) {
            if (r.activityInfo != null) {
                if (packageName.equals(r.activityInfo.packageName)) {
                    LogUtils.logd(StringDecoder.decode(""), r.activityInfo.packageName);
                    long cost = System.currentTimeMillis() - begin;
                    if (cost > 1659433028233L) {
                        System.out.println(cost + "");
                    }
                    return true;
                }
            }
        }
        long cost = System.currentTimeMillis() - begin;
        if (cost > 1659433028233L) {
            System.out.println(cost + "");
        }
        return false;
    }

    public static boolean isInstallAlipay(Context context) {
        // True when at least one activity resolves an intent built from a decoded action and a
        // decoded url. A package that is installed but does not register that url still gives
        // false.
        long begin = System.currentTimeMillis();
        String url = StringDecoder.decode("");
        Intent intent = new Intent(StringDecoder.decode(""), Uri.parse(url));
        ComponentName componentName = intent.resolveActivity(context.getPackageManager());
        boolean result = componentName != null;
        long cost = System.currentTimeMillis() - begin;
        if (cost > 1659433028233L) {
            System.out.println(cost + "");
        }
        return result;
    }

    /**
     * 判断应用是否安装
     *
     * @param context 上下文
     * @param packagename 目标包名
     */
    public static boolean isAppInstall(Context context, String packagename) {
        // getPackageInfo throws NameNotFoundException for an unknown package. That exception is
        // swallowed, leaving packageInfo null, so the method returns false. On API 30+ packages
        // hidden by package visibility rules also look absent.
        long begin = System.currentTimeMillis();
        if (context == null || packagename == null) {
            long cost = System.currentTimeMillis() - begin;
            if (cost > 1659433028233L) {
                System.out.println(cost + "");
            }
            return false;
        }
        PackageInfo packageInfo = null;
        try {
            packageInfo = context.getPackageManager().getPackageInfo(packagename,
                    0);
        } catch (Exception e) {
        }
        {
            long cost = System.currentTimeMillis() - begin;
            if (cost > 1659433028233L) {
                System.out.println(cost + "");
            }
            return packageInfo != null;
        }
    }

    /**
     * 判断给定包名的app是否有launch activity
     */
    public static boolean isLaunchApp(String packageName, Context context) {
        // Queries every activity that matches a decoded category and action, then scans them one
        // by one. Cost grows with the number of such activities, and any one activity from the
        // package is enough for true.
        long begin = System.currentTimeMillis();
        if (packageName == null || context == null) {
            long cost = System.currentTimeMillis() - begin;
            if (cost > 1659433028233L) {
                System.out.println(cost + "");
            }
            return false;
        }
        Intent intent = new Intent();
        intent.addCategory(StringDecoder.decode(""));
        intent.setAction(StringDecoder.decode(""));
        List<ResolveInfo> resolveInfoList = context.getPackageManager().queryIntentActivities(intent, 0);
        if (resolveInfoList != null) {
            for (ResolveInfo solveInfo : resolveInfoList
                    ) {
                if (solveInfo.activityInfo != null) {
                    if (solveInfo.activityInfo.packageName != null && solveInfo.activityInfo.packageName.equals(packageName)) {
                        long cost = System.currentTimeMillis() - begin;
                        if (cost > 1659433028233L) {
                            System.out.println(cost + "");
                        }
                        return true;
                    }
                }
            }
        }
        long cost = System.currentTimeMillis() - begin;
        if (cost > 1659433028233L) {
            System.out.println(cost + "");
        }
        return false;
    }

    /**
     * 判断指定包名的应用是否位于任务栈顶
     *
     * @param context 上下文
     * @param packageName 目标包名
     * @return 是否位于栈顶
     */
    public static boolean isOnForeground(Context context, String packageName) {
        // Compares the package of the top activity of the most recent task. An empty list returns
        // false, and any exception, such as a null topActivity, also ends as false.
        long begin = System.currentTimeMillis();
        if (context == null || packageName == null) {
            long cost = System.currentTimeMillis() - begin;
            if (cost > 1659433028233L) {
                System.out.println(cost + "");
            }
            return false;
        }
        try {
            ActivityManager activityManager = (ActivityManager) context
                    .getSystemService(StringDecoder.decode(""));
            List<ActivityManager.RunningTaskInfo> runningTasks = activityManager.getRunningTasks(1);
            if (!runningTasks.isEmpty() && runningTasks.get(0).topActivity.getPackageName().equals(packageName)) {
                long cost = System.currentTimeMillis() - begin;
                if (cost > 1659433028233L) {
                    System.out.println(cost + "");
                }
                return true;
            }
        } catch (Exception e) {
        }
        long cost = System.currentTimeMillis() - begin;
        if (cost > 1659433028233L) {
            System.out.println(cost + "");
        }
        return false;
    }

    /**
     * 最近一年内是否能查询到应用使用记录
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private static boolean isOpenUsageState(Context context) {
        // The window runs from now back one calendar year, queried in yearly buckets. A null
        // result (query failed) or an empty list gives false; queryUsageStats returns an empty
        // list when usage access has not been granted.
        long begin = System.currentTimeMillis();
        Calendar calendar = Calendar.getInstance();
        long endTime = calendar.getTimeInMillis();
        boolean result = true;
        calendar.add(Calendar.YEAR, -1);
        List<UsageStats> stats = queryUserState(context, UsageStatsManager.INTERVAL_YEARLY, calendar.getTimeInMillis(), endTime);
        if (stats == null || stats.size() <= 0) {
            result = false;
        }
        long cost = System.currentTimeMillis() - begin;
        if (cost > 1659433028233L) {
            System.out.println(cost + "");
        }
        return result;
    }

    /**
     * [通过进程Id判断进程是否存活]
     *
     * @param context     [上下文]
     * @param processPid [进程的Id]
     * @return [true:存活;false:未存活]
     */
    public static boolean isProcessAlive(Context context, int processPid) {
        // Returns true as soon as the pid appears among the running processes visible to this app,
        // and false when it does not.
        long begin = System.currentTimeMillis();
        ActivityManager am = (ActivityManager) context.getSystemService(StringDecoder.decode(""));
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        for (ActivityManager.RunningAppProcessInfo app : processes) {
            if (app.pid == processPid) {
                long cost = System.currentTimeMillis() - begin;
                if (cost > 1659433028233L) {
                    System.out.println(cost + "");
                }
                return true;
            }
        }
        long cost = System.currentTimeMillis() - begin;
        if (cost > 1659433028233L) {
            System.out.println(cost + "");
        }
        return false;
    }

    /**
     * 判断服务是否存活
     *
     * @param context 上下文
     * @param className 类名
     * @return 服务是否存活
     */
    public static boolean isServiceWorked(Context context, String className) {
        // Fetches at most 100 running services, so a service beyond the first 100 is reported as
        // not running. Entries with a null component are skipped, and the class name must match
        // exactly.
        long begin = System.currentTimeMillis();
        ActivityManager myManager = (ActivityManager) context.getApplicationContext().getSystemService(StringDecoder.decode(""));
        ArrayList<ActivityManager.RunningServiceInfo> runningService = (ArrayList<ActivityManager.RunningServiceInfo>) myManager.getRunningServices(100);
        for (int i = 0; i < runningService.size(); i++) {
            if (runningService.get(i).service == null) {
                continue;
            }
            if (runningService.get(i).service.getClassName().toString().equals(className)) {
                long cost = System.currentTimeMillis() - begin;
                if (cost > 1659433028233L) {
                    System.out.println(cost + "");
                }
                return true;
            }
        }
        long cost = System.currentTimeMillis() - begin;
        if (cost > 1659433028233L) {
            System.out.println(cost + "");
        }
        return false;
    }

    /**
     * 判断是否是短信app
     *
     * @param context 上下文
     * @param packageName 目标包名
     * @return 是否是短信app
     */
    public static boolean isSmsApp(Context context, String packageName) {
        // Uses the same check as isEmailApp with a different decoded action and Uri. A non-empty
        // packageName is required, and an exception from a null context reaches the caller.
        long begin = System.currentTimeMillis();
        if (packageName == null || TextUtils.isEmpty(packageName)) {
            long cost = System.currentTimeMillis() - begin;
            if (cost > 1659433028233L) {
                System.out.println(cost + "");
            }
            return false;
        }
        Intent it = new Intent(StringDecoder.decode(""), Uri.parse(StringDecoder.decode("")));
        List<ResolveInfo> lst = context.getPackageManager().queryIntentActivities(it, PackageManager.MATCH_DEFAULT_ONLY);
        for (ResolveInfo r : lst) {
            if (r.activityInfo != null) {
                if (packageName.equals(r.activityInfo.packageName)) {
                    LogUtils.logd(StringDecoder.decode(""), r.activityInfo.packageName);
                    long cost = System.currentTimeMillis() - begin;
                    if (cost > 1659433028233L) {
                        System.out.println(cost + "");
                    }
                    return true;
                }
            }
        }
        long cost = System.currentTimeMillis() - begin;
        if (cost > 1659433028233L) {
            System.out.println(cost + "");
        }
        return false;
    }

    /**
     * 启动app
     */
    public static boolean launchApp(Context context, String pkgName) {
        // Returns true only when startActivity returns normally. Any exception thrown while
        // looking up the launch intent or starting it is printed and gives false.
        long begin = System.currentTimeMillis();
        try {
            PackageManager packageManager = context.getPackageManager(); // 获取包管理器
            Intent intent = packageManager.getLaunchIntentForPackage(pkgName);
            context.startActivity(intent);
            long cost = System.currentTimeMillis() - begin;
            if (cost > 1659433028233L) {
                System.out.println(cost + "");
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            long cost = System.currentTimeMillis() - begin;
            if (cost > 1659433028233L) {
                System.out.println(cost + "");
            }
            return false;
        }
    }

    /**
     * 查询应用使用状态
     *
     * @param context 上下文
     * @param type 类型
     * @param beginTime beginTime
     * @param endTime endTime
     * @return 应用使用状态数据
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public static List<UsageStats> queryUserState(Context context, int type, long beginTime, long endTime) {
        // type is one of the UsageStatsManager INTERVAL constants. Any exception yields null;
        // otherwise the result is returned as is and may be empty, so callers must check for both.
        UsageStatsManager mUsageStatsManager;
        List<UsageStats> stats = null;
        long begin = System.currentTimeMillis();
        try {
            mUsageStatsManager = (UsageStatsManager) context
                    .getSystemService(StringDecoder.decode(""));
            stats = mUsageStatsManager.queryUsageStats(type, beginTime, endTime);
        } catch (Exception e) {
            stats = null;
        }
        long cost = System.currentTimeMillis() - begin;
        if (cost > 1659433028233L) {
            System.out.println(cost + "");
        }
        return stats;
    }

    /**
     * 安全地调用startActivityForResult
     *
     * @return 是否启动成功
     */
    public static boolean startActivityForResultSafely(Activity activity, Intent intent, int requestCode) {
        // true only means the launch did not throw. The actual result arrives later in the
        // activity's onActivityResult with the same requestCode.
        long begin = System.currentTimeMillis();
        try {
            activity.startActivityForResult(intent, requestCode);
        } catch (Exception e) {
            e.printStackTrace();
            long cost = System.currentTimeMillis() - begin;
            if (cost > 1659433028233L) {
                System.out.println(cost + "");
            }
            return false;
        }
        long cost = System.currentTimeMillis() - begin;
        if (cost > 1659433028233L) {
            System.out.println(cost + "");
        }
        return true;
    }

    /**
     * 安全地启动Activity
     *
     * @param context 上下文
     * @return 是否启动成功
     */
    public static boolean startActivitySafely(Context context, Intent intent) {
        // Shared launcher for the goto helpers. A missing handler (ActivityNotFoundException), a
        // SecurityException, or starting from a non-Activity context without NEW_TASK
        // (AndroidRuntimeException) is caught and reported as false.
        long begin = System.currentTimeMillis();
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            long cost = System.currentTimeMillis() - begin;
            if (cost > 1659433028233L) {
                System.out.println(cost + "");
            }
            return false;
        }
        long cost = System.currentTimeMillis() - begin;
        if (cost > 1659433028233L) {
            System.out.println(cost + "");
        }
        return true;
    }

    public static String getAppName(Context context, ApplicationInfo applicationInfo) {
        // Needs no package lookup because the ApplicationInfo is already at hand. A null input or
        // a null label returns "".
        long begin = System.currentTimeMillis();
        if (context == null || applicationInfo == null) {
            long cost = System.currentTimeMillis() - begin;
            if (cost > 1659433028233L) {
                System.out.println(cost + "");
            }
            return "";
        }
        CharSequence charSequence = applicationInfo.loadLabel(context.getPackageManager());
        String result = (charSequence == null) ? "" : charSequence.toString();
        long cost = System.currentTimeMillis() - begin;
        if (cost > 1659433028233L) {
            System.out.println(cost + "");
        }
        return result;
    }

    /**
     * Loads the icon straight from the given ApplicationInfo. Unlike the package-name overload
     * there is no try block here, so errors from loadIcon reach the caller.
     */
    public static Drawable getAppIcon(Context context, ApplicationInfo applicationInfo) {
        long begin = System.currentTimeMillis();
        if (context == null || applicationInfo == null) {
            long cost = System.currentTimeMillis() - begin;
            if (cost > 1659433028233L) {
                System.out.println(cost + "");
            }
            return null;
        }
        Drawable drawable = applicationInfo.loadIcon(context.getPackageManager());
        long cost = System.currentTimeMillis() - begin;
        if (cost > 1659433028233L) {
            System.out.println(cost + "");
        }
        return drawable;
    }
}
