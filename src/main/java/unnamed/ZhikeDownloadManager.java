/*
 * Singleton that downloads app packages, tracks them in a map keyed by download URL, and drives
 * progress notifications and installs. downloadOrInstall records a download and registers the
 * download listener and broadcast receiver once. It then launches the app if it is installed,
 * starts a task, or opens the installer for a finished file. The listener callbacks read the same
 * map: progress refreshes a notification at most about once a second, and completion cancels it
 * and passes the file to the install reminder. Notifications appear only for URLs added as
 * foreground, and their button broadcasts back to actionReceiver. preloadAds runs a filtered list
 * of downloads one after another.
 */
package unnamed;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.text.TextUtils;
import android.widget.RemoteViews;
import android.widget.Toast;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import com.telmeno.core.R;
import com.telmeno.core.adcore.ad.adsources.zhike_ad.data.AdPlanDto;
import com.telmeno.core.adcore.ad.adsources.zhike_ad.download.ZhikeDownloadBean;
import com.telmeno.core.adcore.installReminder.InstallReminderManager;
import com.telmeno.core.adcore.installReminder.data.InstallAppData;
import com.telmeno.core.base.utils.device.AppUtils;
import com.telmeno.core.base.utils.log.LogUtils;
import com.telmeno.core.base.utils.toast.ToastUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class ZhikeDownloadManager {

    /**
     * volatile so the double-checked locking in getInstance never exposes a partly built manager.
     */
    private static volatile ZhikeDownloadManager instance;
    private static final String actionName = StringDecoder.decode("");
    private static final String extraKey = StringDecoder.decode("");

    /**
     * Set once the listener and receiver are registered, so later downloadOrInstall calls skip
     * registration.
     */
    private volatile boolean registered;
    /**
     * URLs whose downloads may show a notification; read and written under the downloadBeans lock.
     */
    private Set<String> foregroundKeys = new HashSet<>();

    /**
     * Maps download URL to bean. No method here removes entries, so a URL stays tracked once
     * added, and addDownload ignores repeats of it.
     */
    private final Map<String, ZhikeDownloadBean> downloadBeans = new HashMap<>();


    private final Context appContext;

    /**
     * Installed on the download manager by registerReceivers. Each callback finds its bean by key
     * in downloadBeans; a key that was never added finds no bean and only touches the
     * notification.
     */
    private DownloadCallback downloadListener = new DownloadCallback() {
        @Override
        public void onDownloadComplete(String key) {
            // The cancel comes before the bean lookup, so the notification is cleared even when no
            // bean exists.
            cancelNotification(key);
            ZhikeDownloadBean bean = downloadBeans.get(key);
            if (bean != null) {
                onPackageAction(StringDecoder.decode(""), bean.getPackageName());
                // 下载完成，放到已安装-安装提醒中
                InstallAppData appData = new InstallAppData();
                appData.setAdSource(StringDecoder.decode(""));
                appData.setPackageName(bean.getPackageName());
                appData.setFilePath(DownloadUtils.getLocalPath(bean.getDownloadUrl()));
                InstallReminderManager.getInstance().scan(appData);
                File file = new File(DownloadUtils.getLocalPath(bean.getDownloadUrl()));
                // The install action fires only when a regular file really exists at the local
                // path.
                if (appContext != null && file.exists() && file.isFile()) {
                    onInstallAction(StringDecoder.decode(""), bean.getPackageName());
                }
            }
        }

        @Override
        public void onDownloadCancelled(String key) {
            cancelNotification(key);
            ZhikeDownloadBean bean = downloadBeans.get(key);
            if (bean != null) {
                onPackageAction(StringDecoder.decode(""), bean.getPackageName());
            }
        }

        @Override
        public void onDownloadPaused(String key) {
            // Paused and failed downloads re-show the notification so its state text and button
            // reflect the new state.
            showNotification(key);
            ZhikeDownloadBean bean = downloadBeans.get(key);
            if (bean != null) {
                onPackageAction(StringDecoder.decode(""), bean.getPackageName());
            }
        }

        @Override
        public void onDownloadProgress(String key, int progress, long state){
            // The lock makes the time check and the timestamp update one step for concurrent
            // progress calls. showNotification takes the same lock again, which is allowed because
            // Java monitors are reentrant.
            synchronized (downloadBeans) {
                ZhikeDownloadBean bean = downloadBeans.get(key);
                if (bean != null) {
                    // Throttles updates: with the last update at 10,000 ms, a call at 10,800 is
                    // skipped and a call at 11,001 refreshes the notification.
                    if (System.currentTimeMillis() - bean.getLastUpdateTime() > 1000) {
                        showNotification(key);
                        bean.setLastUpdateTime(System.currentTimeMillis());
                    }
                }
            }
        }

        @Override
        public void onDownloadFailed(String key) {
            showNotification(key);
            ZhikeDownloadBean bean = downloadBeans.get(key);
            if (bean != null) {
                onPackageAction(StringDecoder.decode(""), bean.getPackageName());
            }
        }
    };

    /**
     * The application context is kept so the singleton never holds an Activity.
     */
    private ZhikeDownloadManager(Context context) {
        this.appContext = context.getApplicationContext();
    }

    /**
     * Only the context from the first call is used; contexts passed later are ignored.
     */
    public static ZhikeDownloadManager getInstance(Context context) {
        if (instance == null) {
            synchronized (ZhikeDownloadManager.class) {
                if (instance == null) {
                    instance = new ZhikeDownloadManager(context);
                }
            }
        }
        return instance;
    }

    /**
     * Empty body, so every event passed here and to onInstallAction produces no output.
     */
    public void onPackageAction(String eventName, String packageName) {
    }

    public void onInstallAction(String eventName, String packageName) {
    }

    /**
     * Set once when the manager is built, so every notification shows this same time.
     */
    private long startTime = System.currentTimeMillis();

    /**
     * Always registers the download as background, so it never gets a notification.
     */
    public void startDownload(String url, String packageName, String appName) {
        downloadOrInstall(url, appName, packageName, false);
    }

    /**
     * Filled by usage key but read by package name, so showCachedPlan only hits when callers
     * cached under the package name.
     */
    private Map<String, AdPlanDto> planCache = new ConcurrentHashMap<>();

    public void cachePlan(String usageKey, AdPlanDto plan) {
        planCache.put(usageKey, plan);
    }

    /**
     * The plan itself is not used; its presence alone triggers the install action and the true
     * result.
     */
    public boolean showCachedPlan(String packageName) {
        AdPlanDto plan = planCache.get(packageName);
        if (plan != null) {
            onInstallAction(StringDecoder.decode(""), packageName);
            return true;
        }
        return false;
    }

    /**
     * The bean is added before registration, and registration happens before the task starts, so
     * the listener is in place and finds a bean when the first callbacks arrive.
     */
    public void downloadOrInstall(final String downloadUrl, final String appName, final String packageName, final boolean isForeground) {
        LogUtils.logi(null, StringDecoder.decode("") + packageName + StringDecoder.decode("") + downloadUrl);
        addDownload(downloadUrl, appName, packageName, isForeground);
        registerReceivers();
        // An installed app is simply launched, and no download or install follows.
        if (AppUtils.isAppInstall(appContext, packageName)) {
            AppUtils.launchApp(appContext, packageName);
            onPackageAction(StringDecoder.decode(""), packageName);
        } else {
            // A URL with a finished file skips the task and goes straight to the system installer.
            if (!DownloadUtils.isDownloaded(downloadUrl)) {
                DownloadUtils.getDownloadManager(appContext).addTask(downloadUrl, appName, false);
                ToastUtils.makeText(appContext, StringDecoder.decode(""), Toast.LENGTH_SHORT).show();
            } else {
                // 下载完成，直接自动安装
                File file = new File(DownloadUtils.getLocalPath(downloadUrl));
                AppUtils.gotoInstall(appContext, file);
                onInstallAction(StringDecoder.decode(""), packageName);
                // 下载完成，放到已安装-安装提醒中
                InstallAppData appData = new InstallAppData();
                appData.setAdSource(StringDecoder.decode(""));
                appData.setPackageName(packageName);
                appData.setFilePath(DownloadUtils.getLocalPath(downloadUrl));
                InstallReminderManager.getInstance().scan(appData);
            }
        }
    }


    /**
     * Runs its body only the first time per manager.
     */
    private void registerReceivers() {
        if (!registered) {
            DownloadUtils.getDownloadManager(appContext).setListener(downloadListener);
            IntentFilter filter = new IntentFilter();
            filter.addAction(actionName);
            // The action, the own-package category and RECEIVER_NOT_EXPORTED together limit the
            // receiver to broadcasts from this app; createPauseIntent sets the same action and
            // category so its intents match.
            filter.addCategory(appContext.getPackageName());
            ContextCompat.registerReceiver(appContext, actionReceiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);
            registered = true;
        }
    }

    private void addDownload(String downloadUrl, String name, String pkg, boolean isForeground) {
        synchronized (downloadBeans) {
            // A repeated URL returns early and keeps its first foreground flag. So a URL first
            // added in the background never gets a notification from a later foreground call. The
            // whitelist update is also skipped.
            if (downloadBeans.containsKey(downloadUrl)) {
                return;
            }
            ZhikeDownloadBean bean = new ZhikeDownloadBean(downloadUrl, name, pkg);
            downloadBeans.put(downloadUrl, bean);
            if (isForeground) {
                foregroundKeys.add(downloadUrl);
            }
        }
        WhitelistManager.getInstance().add(pkg);
    }

    private void showNotification(String key) {
        // The lock is held for the whole build so the foreground set and bean cannot change
        // halfway through.
        synchronized (downloadBeans) {
            // 不在前台列表中，不显示
            if (!foregroundKeys.contains(key)) {
                return;
            }
            final ZhikeDownloadBean downloadBean = downloadBeans.get(key);
            if (downloadBean == null) {
                return;
            }
            try {
                NotificationCompat.Builder builder = new NotificationCompat.Builder(appContext, StringDecoder.decode(""));
                RemoteViews remoteViews = new RemoteViews(appContext.getPackageName(), R.layout.sceneadsdk_zhike_download_notification_layout);
                // setAutoCancel is called twice and the later true wins.
                builder.setAutoCancel(false).setCustomContentView(remoteViews)
                        .setWhen(startTime)
                        .setOngoing(false)
                        .setAutoCancel(true)
                        .setChannelId(StringDecoder.decode(""))
                        .setSmallIcon(android.R.drawable.stat_sys_download);
                // 下载名称
                remoteViews.setTextViewText(R.id.download_name, downloadBean.getAppName());

                // 下载大小
                final long totalSize = DownloadUtils.getTotalSize(key);
                final long downloadSize = DownloadUtils.getDownloadedSize(key);
                remoteViews.setTextViewText(R.id.download_size_info, String.format(StringDecoder.decode(""), FormatUtils.formatFileSize(downloadSize, 1), FormatUtils.formatFileSize(totalSize, 1)));

                // 进度
                int progress = DownloadUtils.getProgress(key);
                // The bar maximum is 100, so getProgress is shown as a percentage.
                remoteViews.setProgressBar(R.id.download_notification_progressbar, 100, progress, false);

                int state = DownloadUtils.getState(key);
                String btnText = StringDecoder.decode("");
                String stateText = StringDecoder.decode("");
                // State -2 switches the button and state texts; actionReceiver uses the same -2 to
                // restart instead of cancel.
                if (state == -2) {
                    btnText = StringDecoder.decode("");
                    stateText = StringDecoder.decode("");
                }
                // 状态
                remoteViews.setTextViewText(R.id.download_state, stateText);
                // 暂停按钮,标题
                remoteViews.setTextViewText(R.id.pause_btn, btnText);
                remoteViews.setOnClickPendingIntent(R.id.pause_btn, createPauseIntent(key));
                Notification notification = builder.build();
                NotificationManager notifyManager = (NotificationManager) appContext.getSystemService(StringDecoder.decode(""));
                // From API 26 a notification needs its channel. It is created on every update, and
                // creating one with an existing id does not reset its importance.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    NotificationChannel channel = new NotificationChannel(StringDecoder.decode(""), StringDecoder.decode(""), NotificationManager.IMPORTANCE_LOW);
                    channel.enableVibration(false);
                    notifyManager.createNotificationChannel(channel);
                }
                // The id comes from the same DownloadUtils.getNotificationId as in
                // cancelNotification, so updates replace the notification and cancel removes it.
                notifyManager.notify(DownloadUtils.getNotificationId(key), notification);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void cancelNotification(String key) {
        try {
            NotificationManager manager = (NotificationManager) appContext.getSystemService(StringDecoder.decode(""));
            manager.cancel(DownloadUtils.getNotificationId(key));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private PendingIntent createPauseIntent(String key) {
        Intent intent = new Intent();
        intent.putExtra(extraKey, key);
        intent.setAction(actionName);
        intent.addCategory(appContext.getPackageName());
        // The request code is the notification id shifted right by two, e.g. id 40 gives 10.
        // FLAG_UPDATE_CURRENT refreshes the extras of a matching pending intent, and
        // FLAG_IMMUTABLE is needed on API 31 and later.
        int code = DownloadUtils.getNotificationId(key) >> 2;
        return PendingIntent.getBroadcast(appContext, code, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    private BroadcastReceiver actionReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Broadcasts without an action are dropped before any lookup.
            if (intent == null || intent.getAction() == null) {
                return;
            }
            String action = intent.getAction();
            if (StringDecoder.decode("").equals(action)) {
                final String key = intent.getStringExtra(StringDecoder.decode(""));
                if (!TextUtils.isEmpty(key)) {
                    // state -2 restarts the download, any other state cancels the task
                    boolean doReStart = DownloadUtils.getState(key) == -2;
                    if (doReStart) {
                        // Restarts with null names. A URL already in downloadBeans makes
                        // addDownload return early, so the names are not needed.
                        startDownload(key, null, null);
                    } else {
                        // The task is cancelled first, so the notification shown next reflects the
                        // new state.
                        DownloadUtils.getDownloadManager(context).cancelTask(key);
                        showNotification(key);
                    }
                }
            }
        }
    };


    /**
     * Picks at most maxParallel items that are not yet tracked, not installed and not downloaded,
     * then downloads them one after another. For example, with maxParallel 2 and items A
     * (installed), B, C, D, the list becomes B and C, and D is skipped once the list is full.
     */
    public void preloadAds(List<ZhikeAdItem> items, int maxParallel) {
        final List<ZhikeAdItem> downloadList = new ArrayList<>();
        StringBuilder allBuilder = new StringBuilder();
        StringBuilder downloadBuilder = new StringBuilder();
        for (ZhikeAdItem item : items) {
            allBuilder.append(StringDecoder.decode("")).append(item.getPackageName()).append(StringDecoder.decode(""));
            if (downloadList.size() >= maxParallel
                    || downloadBeans.containsKey(item.getDownloadUrl())
                    || AppUtils.isAppInstall(appContext, item.getPackageName())
                    || DownloadUtils.isDownloaded(item.getDownloadUrl())) {
                LogUtils.logw(null, StringDecoder.decode("") + item.getPackageName());
                continue;
            }
            downloadList.add(item);
            downloadBuilder.append(StringDecoder.decode("")).append(item.getPackageName()).append(StringDecoder.decode("")).append(item.getDownloadUrl()).append(StringDecoder.decode(""));
        }
        LogUtils.logw(null, StringDecoder.decode("") + maxParallel + StringDecoder.decode("") + allBuilder.toString());
        if (downloadList.size() == 0) {
            LogUtils.logw(null, StringDecoder.decode(""));
        } else {
            LogUtils.logi(null, StringDecoder.decode("") + downloadList.size() + StringDecoder.decode("") + downloadBuilder.toString());
            // A single callback serves the whole chain: index points at the item that just
            // finished, and each completion reports its outcome and then starts the next item with
            // this same callback.
            final DownloadTask2.TaskCallback callback = new DownloadTask2.TaskCallback() {
                private int index = 0;

                @Override
                public void onComplete(DownloadTask2 task) {
                    // The callback is detached from the finished task before the next one starts,
                    // so the old task cannot call it again.
                    task.removeCallback(this);
                    task.setCallback(null);
                    // A non-null error selects the failure report; otherwise the success report is
                    // sent.
                    if (task.getError(999) != null) {
                        LogUtils.loge(null, StringDecoder.decode("") + index + StringDecoder.decode("") + task.getTag() + StringDecoder.decode("") + task.getPath());
                        ZhikeAdItem item = downloadList.get(index);
                        reportEvent(StringDecoder.decode(""), item);
                    } else {
                        // 下载成功
                        LogUtils.logi(null, StringDecoder.decode("") + index + StringDecoder.decode("") + task.getTag() + StringDecoder.decode("") + task.getPath());
                        ZhikeAdItem item = downloadList.get(index);
                        reportEvent(StringDecoder.decode(""), item);
                    }
                    int nextIndex = index + 1;
                    index = nextIndex;
                    // When index reaches the list size the chain ends and no further task starts.
                    if (nextIndex < downloadList.size()) {
                        ZhikeAdItem item = downloadList.get(nextIndex);
                        LogUtils.logi(null, StringDecoder.decode("") + nextIndex + StringDecoder.decode("") + item.getPackageName() + StringDecoder.decode("") + item.getDownloadUrl());
                        reportEvent(StringDecoder.decode(""), item);
                        DownloadUtils.getDownloadManager(appContext).startTask(item.getDownloadUrl(), item.getPackageName(), this);
                    } else {
                        LogUtils.logi(null, StringDecoder.decode("") + nextIndex + StringDecoder.decode(""));
                    }
                }
            };
            // Only the first item is started here; the callback starts every later one.
            ZhikeAdItem item = downloadList.get(0);
            LogUtils.logi(null, StringDecoder.decode("") + item.getPackageName() + StringDecoder.decode("") + item.getDownloadUrl());
            DownloadUtils.getDownloadManager(appContext).startTask(item.getDownloadUrl(), item.getPackageName(), callback);
        }
    }

    /**
     * Reports the event and package name under the item's ad id, converted to a string, and
     * swallows any exception so a reporting failure never breaks the download chain.
     */
    public void reportEvent(String event, ZhikeAdItem item) {
        try {
            Map<String, Object> map = new HashMap<>();
            map.put(StringDecoder.decode(""), event);
            map.put(StringDecoder.decode(""), item.getPackageName());
            StatisticsReporter.getInstance(appContext).report(String.valueOf(item.getAdId()), item.getAdSource(), item.getAdType(), map);
        } catch (Exception e) {
            // fail silently
        }
    }

}
