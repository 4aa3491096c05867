/*
 * Handles app downloads started from an ad plan or resumed by key. Each download is recorded under
 * its URL. The class then starts the download through DownloadUtils, or launches the app or opens
 * the installer when the app or its file is already present. DownloadUtils callbacks report status
 * and statistics, draw or cancel a progress notification, and start the install once the file is
 * complete. A pause button in the notification sends a broadcast back here, which pauses or
 * resumes the download. The bean map, locked for compound steps, is the state shared by the entry
 * points, the callbacks and the notification code, and receivers are registered on the first
 * download request.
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
import com.telmeno.core.adcore.ad.adsources.mustang.MustangDownloadBean;
import com.telmeno.core.adcore.ad.adsources.zhike_ad.data.AdPlanDto;
import com.telmeno.core.adcore.core.SceneAdSdk;
import com.telmeno.core.adcore.core.launch.strategy.data.CommonAdDownloadInfo;
import com.telmeno.core.base.utils.device.AppUtils;
import com.telmeno.core.base.utils.log.LogUtils;
import com.telmeno.core.base.utils.toast.ToastUtils;

import java.io.File;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class AdDownloadManager {

    /**
     * Single shared instance; volatile so the double-checked locking in getInstance publishes a
     * fully built object.
     */
    private static volatile AdDownloadManager instance;

    /**
     * Set once registerReceivers has run, so the listener and receivers are added only on the
     * first download request.
     */
    private volatile boolean receiversRegistered;

    /**
     * Action the pause button's PendingIntent carries and the IntentFilter in registerReceivers
     * matches.
     */
    private static final String notifyAction = StringDecoder.decode("");

    /**
     * Extra key under which createPendingIntent stores the download key.
     */
    private static final String extraPackageKey = StringDecoder.decode("");

    /**
     * Application context, so the singleton does not hold on to the caller's context.
     */
    private final Context appContext;

    /**
     * Keys whose downloads show a notification. addDownload adds the URL here when a notification
     * was requested, and showNotification draws nothing for other keys. Reads and writes happen
     * while holding the downloadBeans lock, since a plain HashSet is not thread-safe.
     */
    private Set<String> notifiedPackages = new HashSet<>();

    /**
     * Download details keyed by download URL; the first registration for a URL wins. Compound
     * check-then-act steps also synchronize on this map.
     */
    private final Map<String, MustangDownloadBean> downloadBeans = new ConcurrentHashMap<>();


    private AdDownloadManager(Context context) {
        appContext = context.getApplicationContext();
    }

    /**
     * Cancels the notification whose id DownloadUtils derives from the key. Any failure is printed
     * and ignored, so a download callback is not interrupted by it.
     */
    private void cancelNotification(String packageName) {
        try {
            NotificationManager nm = (NotificationManager) appContext.getSystemService(StringDecoder.decode(
                    ""));
            int notifyId = DownloadUtils.getNotificationId(packageName);
            nm.cancel(notifyId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the broadcast the pause button sends; the category set to this app's package matches
     * the filter in registerReceivers. The request code is the notification id shifted right by
     * two, so ids 8 through 11 all give request code 2. FLAG_UPDATE_CURRENT replaces the extras of
     * an existing PendingIntent with the same request code and intent.
     */
    private PendingIntent createPendingIntent(String packageName) {
        Intent intent = new Intent();
        intent.putExtra(extraPackageKey, packageName);
        intent.setAction(notifyAction);
        intent.addCategory(appContext.getPackageName());
        int notifyId = DownloadUtils.getNotificationId(packageName);
        return PendingIntent.getBroadcast(appContext, notifyId >> 2, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    /**
     * Common path for startDownload and resumeDownload. The download is recorded and receivers are
     * registered first, so callbacks fired by the download find its bean. After that an installed
     * app is launched, a file that is already complete goes straight to the installer, and
     * otherwise DownloadUtils starts the download and a short toast is shown.
     */
    private void handleDownload(String url, String appName, String packageName, boolean needNotification,
                                final AdPlanDto adPlanDto) {

        LogUtils.logi(null, StringDecoder.decode(
                ""
        ) + packageName + StringDecoder.decode(
                ""
        ) + url);
        addDownload(url, appName, packageName, needNotification, adPlanDto);
        registerReceivers();

        if (AppUtils.isAppInstall(appContext, packageName)) {
            AppUtils.launchApp(appContext, packageName);
            reportStatus(StringDecoder.decode(
                    ""
                    ), packageName);
        }else {
            boolean isFinish = DownloadUtils.isDownloaded(url);
            if (!isFinish) {
                DownloadUtils.getInstance(appContext)
                        .download(url, appName, false);
                ToastUtils
                        .makeText(appContext, StringDecoder.decode(
                                ""
                        ), Toast.LENGTH_SHORT).show();
            } else {
                // Path comes from DownloadUtils for this URL, the same file the finished callback
                // checks.
                File apkFile = new File(DownloadUtils.getFilePath(url));
                AppUtils.gotoInstall(appContext, apkFile);
                reportInstall(StringDecoder.decode(
                        ""
                ), packageName);
                // Resumed downloads pass no ad plan, so statistics are reported only when a plan
                // is given.
                if (adPlanDto != null) {
                    StatisticsReporter.reportInstallStarted(adPlanDto.getStatisticsAdBean());
                }
            }
        }

    }

    /**
     * Receives DownloadUtils events keyed by URL and is added once in registerReceivers. When a
     * URL was never recorded here, each callback does only its notification step.
     */
    private DownloadCallback downloadListener = new DownloadCallback() {
        @Override
        public void onDownloadFinished(String url) {
            cancelNotification(url);
            MustangDownloadBean bean = downloadBeans.get(url);

            if (bean != null) {
                reportStatus(StringDecoder.decode(
                        ""
                ), bean.getPackageName());

                // Installs only when the file exists as a regular file, so a finished event with
                // no file on disk ends after the status report.
                File apkFile = new File(DownloadUtils.getFilePath(bean.getDownloadUrl()));
                boolean b = appContext != null && apkFile.exists() && apkFile.isFile();
                if (b) {
                    AppUtils.gotoInstall(appContext, apkFile);
                    reportInstall(StringDecoder.decode(
                            ""
                    ), bean.getPackageName());
                    AdPlanDto adPlanDto = bean.getAdPlanDto();
                    if (adPlanDto != null) {
                        StatisticsReporter.reportDownloadFinished(adPlanDto.getStatisticsAdBean());
                        StatisticsReporter.reportInstallStarted(adPlanDto.getStatisticsAdBean());
                    }
                }
            }
        }

        @Override
        public void onDownloadPaused(String url) {
            // A paused download drops its notification, while a failed one below keeps it drawn.
            cancelNotification(url);
            MustangDownloadBean bean = downloadBeans.get(url);

            if (bean != null) {
                reportStatus(StringDecoder.decode(
                        ""
                ), bean.getPackageName());
            }
        }

        @Override
        public void onDownloadStarted(String url) {
            showNotification(url);
            MustangDownloadBean bean = downloadBeans.get(url);

            if (bean != null) {
                reportStatus(StringDecoder.decode(
                        ""
                ), bean.getPackageName());
                AdPlanDto adPlanDto = bean.getAdPlanDto();
                if (adPlanDto != null) {
                    StatisticsReporter.reportDownloadStarted(adPlanDto.getStatisticsAdBean());
                }
            }
        }

        @Override
        public void onDownloadFailed(String url) {
            // A failure redraws rather than cancels, so the notification stays visible with the
            // latest size and status.
            showNotification(url);
            MustangDownloadBean bean = downloadBeans.get(url);

            if (bean != null) {
                reportStatus(StringDecoder.decode(
                        ""
                ), bean.getPackageName());
            }
        }

        @Override
        public void onDownloadProgress(String url, int progress, long time) {
            // Uses the same lock as showNotification, so the time check and the stamp are not
            // interleaved with other drawing.
            synchronized (downloadBeans) {
                MustangDownloadBean bean = downloadBeans.get(url);
                if (bean != null) {
                    // Refresh the notification at most once per second.
                    if (System.currentTimeMillis() - bean.getLastUpdateTime() > 1000) {
                        showNotification(url);
                        // Stamps after drawing. Example: with the last refresh at 5000 ms, an
                        // event at 5800 ms is skipped and one at 6100 ms redraws and stores about
                        // 6100.
                        bean.setLastUpdateTime(System.currentTimeMillis());
                    }
                }
            }
        }
    };

    /**
     * Time the manager was created, used as every notification's when value so the shown time
     * stays fixed across refreshes.
     */
    private long startTimeMillis = System.currentTimeMillis();

    /**
     * Draws or refreshes the progress notification for a key, only if the key is in
     * notifiedPackages and has a bean. Size, progress and status are read from DownloadUtils on
     * each call, and any exception is printed and dropped.
     */
    private void showNotification(String packageName) {
        synchronized (downloadBeans) {
            if (!notifiedPackages.contains(packageName)) {
                return;
            }

            MustangDownloadBean bean = downloadBeans.get(packageName);
            if (bean == null) {
                return;
            }

            try {
                NotificationCompat.Builder builder = new NotificationCompat.Builder(appContext, StringDecoder.decode(
                        ""));
                RemoteViews contentView = new RemoteViews(appContext.getPackageName(),
                                                          R.layout.sceneadsdk_zhike_download_notification_layout);
                // setAutoCancel is called twice; the later true value is the one the builder
                // keeps.
                builder.setAutoCancel(false).setCustomContentView(contentView)
                        .setWhen(startTimeMillis).setOngoing(false).setAutoCancel(true)
                        .setChannelId(StringDecoder.decode(
                                ""
                        ));
                builder.setSmallIcon(android.R.drawable.stat_sys_download);
                contentView.setTextViewText(com.telmeno.core.R.id.download_name, bean.getAppName());
                long total = DownloadUtils.getTotalSize(packageName);
                long cache = DownloadUtils.getDownloadedSize(packageName);
                String sizeInfo = String
                        .format(StringDecoder.decode(
                                ""
                                ), FormatUtils.formatSize(cache, 1),
                                FormatUtils.formatSize(total, 1));
                contentView.setTextViewText(R.id.download_size_info, sizeInfo);
                int progress = DownloadUtils.getProgress(packageName);
                // The bar maximum is 100, so a progress of 45 fills 45 of 100.
                contentView.setProgressBar(R.id.download_notification_progressbar, 100, progress,
                                           false);
                int status = DownloadUtils.getStatus(packageName);
                String btnText = StringDecoder.decode(
                        ""
                );
                String statusText = StringDecoder.decode(
                        ""
                );
                // -2 is the paused status
                if(status == -2) {
                    btnText = StringDecoder.decode(
                            ""
                    );
                    statusText = StringDecoder.decode(
                            ""
                    );
                }
                contentView.setTextViewText(R.id.download_state, statusText);
                contentView.setTextViewText(R.id.pause_btn, btnText);

                // The button's broadcast carries this key, which actionReceiver reads back.
                contentView.setOnClickPendingIntent(R.id.pause_btn, createPendingIntent(packageName));
                Notification notification = builder.build();

                NotificationManager nm =
                        (NotificationManager) appContext.getSystemService(StringDecoder.decode(
                                ""));
                // From Android 8.0 a notification needs an existing channel, so the channel is
                // created before notify. Creating a channel again with the same id is accepted by
                // the system.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    NotificationChannel channel = new NotificationChannel(StringDecoder.decode(
                            ""
                    ), StringDecoder.decode(
                            ""
                    ), NotificationManager.IMPORTANCE_LOW);
                    channel.enableVibration(false);
                    nm.createNotificationChannel(channel);
                }
                // Uses the same id as cancelNotification, so a refresh replaces the earlier
                // notification instead of adding another.
                nm.notify(DownloadUtils.getNotificationId(packageName), notification);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Handles the pause button broadcast. A paused download is resumed through resumeDownload,
     * with the extra passed as its URL argument. In any other state the download is paused and the
     * notification redrawn, so its button and status text update.
     */
    private BroadcastReceiver actionReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Checked before the action is compared, which would throw on null.
            if (intent == null || intent.getAction() == null) {
                return;
            }
            String action = intent.getAction();
            if (action.equals(StringDecoder.decode(
                    ""
            ))) {
                String packageName = intent
                        .getStringExtra(StringDecoder.decode(
                                ""
                        ));
                if (!TextUtils.isEmpty(packageName)) {
                    // -2 is the paused status
                    boolean isPause = DownloadUtils.getStatus(packageName) == -2;
                    if (isPause) {
                        resumeDownload(packageName, null, null);
                    } else {
                        DownloadUtils.getInstance(context).pause(packageName);
                        showNotification(packageName);
                    }
                }
            }
        }
    };

    /**
     * Double-checked locking. The context is used only by the first call, and later calls return
     * the existing instance whatever context they pass.
     */
    public static AdDownloadManager getInstance(Context context) {
        if (instance == null) {
            synchronized (AdDownloadManager.class) {
                if (instance == null) {
                    instance = new AdDownloadManager(context);
                }
            }
        }
        return instance;
    }

    /**
     * Registers the SDK install receiver, the download listener and the pause button receiver
     * once. The filter's action and package category match createPendingIntent.
     * RECEIVER_NOT_EXPORTED shuts out broadcasts from other apps, while the app's own
     * PendingIntent still arrives.
     */
    private void registerReceivers() {
        if (!receiversRegistered) {
            SceneAdSdk.registerInstallReceiver();
            DownloadUtils.getInstance(appContext).addDownloadListener(downloadListener);
            IntentFilter iFilter = new IntentFilter();
            iFilter.addAction(notifyAction);
            iFilter.addCategory(appContext.getPackageName());
            ContextCompat.registerReceiver(appContext, actionReceiver, iFilter, ContextCompat.RECEIVER_NOT_EXPORTED);

            receiversRegistered = true;
        }
    }

    /**
     * Reorders the arguments into handleDownload's order. No notification is requested and no ad
     * plan is attached, so a URL first recorded here is tracked without statistics.
     */
    public void resumeDownload(String url, String packageName, String appName) {
        handleDownload(url, appName, packageName, false, null);
    }

    /**
     * Takes the URL, name, package and notify flag from the plan's download info, and keeps the
     * plan so callbacks can report its statistics.
     */
    public void startDownload(AdPlanDto adPlanDto) {
        CommonAdDownloadInfo commonAdDownloadInfo = adPlanDto.getCommonAdDownloadInfo();
        handleDownload(commonAdDownloadInfo.getDownloadUrl(), commonAdDownloadInfo.getAppName(),
                commonAdDownloadInfo.getPackageName(), commonAdDownloadInfo.isNeedNotify(),
                adPlanDto);
    }

    /**
     * Records a download once per URL. A repeated URL returns early, which keeps the first bean
     * and notify choice and skips the whitelist step. The map and set changes share one lock, so
     * showNotification never sees a half-added entry.
     */
    private void addDownload(String url, String appName, String packageName,
                             boolean needNotification, AdPlanDto adPlanDto) {
        synchronized (downloadBeans) {
            boolean isExsit = downloadBeans.containsKey(url);
            if (isExsit) {
                return;
            }

            downloadBeans
                    .put(url, new MustangDownloadBean(url, appName, packageName, adPlanDto));
            if (needNotification) {
                notifiedPackages.add(url);
            }
        }
        // Runs after the lock is released, and only for URLs not seen before.
        WhitelistManager.getInstance().add(packageName);
    }

    /**
     * Scans the map for the first bean with this package name, reports install finished for its
     * plan, removes it and returns true. Removing while iterating a ConcurrentHashMap key view is
     * allowed. With no match it reports the install event and returns false.
     */
    public boolean removeDownloadByPackage(String packageName) {
        for (String key : downloadBeans.keySet()) {
            MustangDownloadBean bean = downloadBeans.get(key);
            if (bean != null && packageName.equals(bean.getPackageName())) {
                AdPlanDto adPlanDto = bean.getAdPlanDto();
                if (adPlanDto != null) {
                    StatisticsReporter.reportInstallFinished(adPlanDto.getStatisticsAdBean());
                }
                downloadBeans.remove(key);
                return true;
            }
        }
        reportInstall(StringDecoder.decode(
                ""
        ), packageName);
        return false;
    }

    public void reportStatus(String event, String packageName) {
    }

    public void reportInstall(String event, String packageName) {
    }
}
