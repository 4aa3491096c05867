/*
 * Connects app-list, download, install and launch actions, keyed by package name, to an event
 * tracker and a statistics reporter. sendAppList caches the AppInfo list that findAppInfo
 * searches, sets each entry's status, and registers the install receiver whose callbacks arrive at
 * onPackageInstalled and onPackageInstallState. Until it runs, lookups find nothing and no
 * receiver exists, so installs are not tracked and per-package reports are dropped. Every APK path
 * comes from getApkFile, which keeps paths inside one cache directory. The context is held weakly
 * and release tears down the downloader, receiver, list and callback.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.telmeno.core.base.common.IConstants;
import com.telmeno.core.base.utils.device.AppUtils;
import com.telmeno.core.base.utils.log.LogUtils;
import com.telmeno.core.statistics.StatisticsManager;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 应用下载与安装状态的桥接工具类
 */
public class AppDownloadBridge implements InstallReceivers.InstallListener {

    //上下文
    public WeakReference<Context> contextRef;

    //事件回调
    private EventTracker2 callback;

    //下载文件
    private DownloadManager downloader;

    //app安装包列表信息
    private List<AppInfo> appInfos;

    //应用安装广播接收器
    private BroadcastReceiver installReceiver;

    /**
     * The context is held only through a weak reference, so this bridge does not keep it alive;
     * the downloader created here lives until release.
     */
    public AppDownloadBridge(Context ctx, EventTracker2 callBack) {
        contextRef = new WeakReference<>(ctx);
        this.callback = callBack;
        this.downloader = new DownloadManager();
    }

    /**
     * 根据package name 找到对应的 app info
     *
     * @param pkgName 包名
     * @return 查找到则返回 app info, 否则返回null
     */
    private AppInfo findAppInfo(String pkgName) {
        // Before sendAppList has cached a list, every lookup misses and callers skip their
        // reports.
        if (this.appInfos == null) {
            return null;
        }
        for (AppInfo info : this.appInfos) {
            // Matching ignores case, and with duplicate package names the first entry in list
            // order wins; a null pkgName never matches because equalsIgnoreCase returns false for
            // null.
            if (info.getPackageName().equalsIgnoreCase(pkgName)) {
                return info;
            }
        }
        return null;
    }

    // 根据传进来的包名获取本地缓存的 apk 文件
    private File getApkFile(String pkgName) {
        // The package name is formatted into a file-name pattern under the cache directory, so the
        // same package always maps to the same file for download, install and status checks.
        File file = new File(IConstants.a0.e,
            String.format(Locale.getDefault(), StringDecoder.decode(""), pkgName));
        File dir = new File(IConstants.a0.e, "");
        try {
            // Canonical paths resolve ".." segments and symbolic links, and the trailing separator
            // stops a sibling directory whose name only starts with the cache directory's name
            // (apk2 next to apk) from counting as inside it.
            String base = dir.getCanonicalPath();
            if (!base.endsWith(File.separator)) {
                base = base + File.separator;
            }
            // A package name that would lead outside the cache directory, such as one containing
            // "../", is rejected rather than turned into a path.
            if (!file.getCanonicalPath().startsWith(base)) {
                throw new IllegalArgumentException(pkgName);
            }
        } catch (IOException e) {
            // A path that cannot be resolved is reported with the same exception type, so callers
            // only ever see IllegalArgumentException from this method.
            throw new IllegalArgumentException(pkgName, e);
        }
        return file;
    }

    //根据包名上报
    private void reportByPackage(String event, String packageName) {
        // Packages missing from the cached list are silently not reported.
        AppInfo info = findAppInfo(packageName);
        if (info == null) {
            return;
        }
        sendStatistics(event, info.getAppName(), info.getAppId());
    }

    // 上报数据
    private void sendStatistics(String event, String appName, String appId) {
        // An empty event, name or id drops the report without any log.
        if (TextUtils.isEmpty(event) || TextUtils.isEmpty(appName) || TextUtils.isEmpty(appId)) {
            return;
        }
        Context ctx = this.contextRef.get();
        if (ctx == null) {
            return;
        }

        // A failed put is only logged and the event is still sent with whatever keys were added.
        JSONObject d = new JSONObject();
        try {
            d.put(StringDecoder.decode(""), appName);
            d.put(StringDecoder.decode(""), appId);
        } catch (JSONException e) {
            LogUtils.loge(StringDecoder.decode(""), e);
        }
        StatisticsManager.getIns(ctx).doStatistics(event, d);
    }

    /**
     * 应用安装事件监听
     *
     * @param packageName 包名
     */
    @Override
    public void onPackageInstalled(String packageName) {
        // Only packages from the cached list are handled; any other install produces neither a
        // tracker event nor a report.
        AppInfo pkg = this.findAppInfo(packageName);
        if (pkg == null) {
            return;
        }

        this.callback.track(StringDecoder.decode(""), packageName);
        //上报给后台
        this.sendStatistics(StringDecoder.decode(""), pkg.getAppName(), pkg.getAppId());
    }

    /**
     * 查询应用安装包状态并回调
     *
     * @param packageName 包名
     */
    @Override
    public void onPackageInstallState(String packageName) {
        Context ctx = this.contextRef.get();
        // This default stays when the context is gone or the permission is missing, so the file
        // system is only checked with the permission granted.
        String result = StringDecoder.decode("");
        if (ctx != null && ContextCompat.checkSelfPermission(ctx, StringDecoder.decode("")) == PackageManager.PERMISSION_GRANTED) {
            // An IllegalArgumentException from getApkFile for an unusable package name is not
            // caught here and leaves this method before the tracker is called.
            File file = this.getApkFile(packageName);
            // 根据本地安装包文件是否存在决定状态
            result = file.exists() && file.isFile() ? StringDecoder.decode("") : StringDecoder.decode("");
        }
        // Apart from that exception, the tracker is called in every case, even when the context
        // has been collected.
        this.callback.track(result, packageName);
    }

    //释放资源
    public void release() {
        // Each resource is released once and its field set to null, so a second call to release
        // finds nothing left to do.
        if (this.downloader != null) {
            this.downloader.release();
            this.downloader = null;
        }
        // The receiver is unregistered only while the context is still reachable; the weak
        // reference itself is cleared and dropped only in this branch, that is, only when a
        // receiver had been registered.
        if (this.installReceiver != null) {
            if (this.contextRef != null) {
                Context ctx = this.contextRef.get();
                if (ctx != null) {
                    ctx.unregisterReceiver(this.installReceiver);
                }
                this.contextRef.clear();
                this.contextRef = null;
            }
            this.installReceiver = null;
        }
        // appInfos is the very list passed to sendAppList, not a copy, so clear empties the
        // caller's list as well.
        if (this.appInfos != null) {
            this.appInfos.clear();
            this.appInfos = null;
        }
        if (this.callback != null) {
            this.callback = null;
        }
    }

    public void sendAppList(List<AppInfo> list) {
        Context ctx = this.contextRef.get();

        // 获取所有已下载和已安装的应用
        Set<String> downloaded = this.downloader.getDownloadedPackages(ctx);
        List<String> installed = AppUtils.getAllInstallPackage(ctx);

        // 缓存应用列表
        this.appInfos = list;
        // Entries are put at their list index, so position i in the JSON array matches
        // list.get(i).
        JSONArray arr = new JSONArray();
        for (int i = 0; i < list.size(); i++) {
            AppInfo info = list.get(i);
            String curPackageName = info.getPackageName();
            // 已安装的应用根据是否在已下载集合中设置状态
            if (installed != null && installed.contains(curPackageName)) {
                // An installed package gets one of two statuses, chosen by whether the downloader
                // also reports it as downloaded.
                String status = downloaded != null && downloaded.contains(curPackageName) ? StringDecoder.decode("") : StringDecoder.decode("");
                info.setStatus(status);
            } else {
                // 否则根据本地安装包文件是否存在设置状态
                File file = this.getApkFile(curPackageName);
                // Packages not installed are marked by whether a cached APK file exists; an
                // IllegalArgumentException from getApkFile would leave this loop and skip the
                // tracker call.
                info.setStatus(StringDecoder.decode(
                    file.exists() && file.isFile() ? "" : ""));
            }

            try {
                // When toJson or put fails the error is only logged and that index is left unset;
                // later entries keep their own indices.
                arr.put(i, info.toJson());
            } catch (JSONException e) {
                LogUtils.loge(StringDecoder.decode(""), e);
            }
        }

        // 应用安装通知监听
        if (this.installReceiver == null) {
            // The receiver is registered once and reused by later calls until release unregisters
            // it.
            this.installReceiver = InstallReceivers.register(ctx, this);
        }

        // The whole list goes to the tracker as one JSON string.
        this.callback.track(StringDecoder.decode(""), arr.toString());
    }

    //安装下载的文件
    public void installApk(String packageName) {
        // The install screen is opened for the cached APK at the same path downloadApk writes to.
        File file = this.getApkFile(packageName);
        // 打开安装界面
        if (!AppUtils.gotoInstall(this.contextRef.get(), file)) {
            // The tracker hears about a failed install only when the file is missing; a failure
            // with the file present produces no event.
            if (!file.exists() || !file.isFile()) {
                this.callback.track(StringDecoder.decode(""), packageName);
            }
        }
    }

    //打开应用
    public void openApp(String packageName) {
        Context ctx = this.contextRef.get();
        if (ctx == null) {
            return;
        }

        // 打开App
        if (AppUtils.launchApp(ctx, packageName)) {
            return;
        }

        // 未安装, 再检测文件是否存在
        if (!AppUtils.isAppInstall(ctx, packageName)) {
            // An installed package that failed to launch produces no event; otherwise the result
            // is chosen as in onPackageInstallState, from the permission and the cached file.
            String result = StringDecoder.decode("");
            if (ContextCompat.checkSelfPermission(ctx, StringDecoder.decode("")) == PackageManager.PERMISSION_GRANTED) {
                File file = this.getApkFile(packageName);
                // 根据本地安装包文件是否存在决定状态
                result = file.exists() && file.isFile() ? StringDecoder.decode("") : StringDecoder.decode("");
            }
            this.callback.track(result, packageName);
        }
    }

    public void downloadApk(String url, String packageName) {
        // The target path is the cached APK path, and the package name is passed as the task tag,
        // which every listener callback reads back.
        String fp = this.getApkFile(packageName).getPath();
        this.downloader.download(url, fp, packageName, new DownloadListener() {
            @Override
            public void onProgress(DownloadTask2 entity, int total, int current) {
                // Progress is sent as a percentage string: current 512 of total 2048 gives "25.0".
                // With total 0 float division yields "NaN" or "Infinity" instead of throwing.
                AppDownloadBridge.this.callback.track(StringDecoder.decode(""), entity.getTag(), String.valueOf((float) current * 100.0F / (float) total));
            }

            @Override
            public void onCompleted(DownloadTask2 entity) {
                String packageName = (String) entity.getTag();
                AppDownloadBridge.this.callback.track(StringDecoder.decode(""), packageName);
                // The completion report is looked up in the cached list, so a package missing from
                // it is tracked but not reported.
                AppDownloadBridge.reportStatus(AppDownloadBridge.this, StringDecoder.decode(""), packageName);
            }

            @Override
            public void onFailed(DownloadTask2 entity, Throwable e) {
                AppDownloadBridge.this.callback.track(StringDecoder.decode(""), entity.getTag());
            }
        });
        // This report is sent right after the download is handed to the downloader, not when it
        // finishes.
        this.reportByPackage(StringDecoder.decode(""), packageName);
    }

    //取消app下载
    public void cancelDownload(String packageName) {
        this.downloader.cancel(packageName);
    }

    //以当前应用包名打开对应页面
    public void openAppPage() {
        final Context context = this.contextRef.get();
        // The data URI carries this app's own package name; if starting the activity fails, the
        // exception is caught and only printed.
        Intent intent = new Intent(StringDecoder.decode(""));
        Uri uri = Uri.fromParts(StringDecoder.decode(""), context.getPackageName(), null);
        intent.setData(uri);
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Lets code holding a bridge send a per-package report; it follows the same cached-list lookup
     * as reportByPackage.
     */
    public static void reportStatus(AppDownloadBridge self, String event, String packageName) {
        self.reportByPackage(event, packageName);
    }

    /**
     * Returns the current callback, which is null after release.
     */
    public static EventTracker2 getCallback(AppDownloadBridge t) {
        return t.callback;
    }
}
