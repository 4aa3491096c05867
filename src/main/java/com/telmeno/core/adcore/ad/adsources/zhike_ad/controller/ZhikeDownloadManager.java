/*
 * Drives app downloads for ad plans through SelfDownloadHandle and mirrors each download in a
 * custom progress notification whose button pauses or resumes the task. download records a
 * ZhikeDownloadBean per URL, lazily registers the download listener and a package-scoped broadcast
 * receiver, then launches, downloads or installs depending on what is already on the device.
 * Listener callbacks and button clicks both lead to notifyDownloadProgress, which reads live size,
 * progress and state from SelfDownloadHandle. preDownload separately runs a filtered batch of
 * downloads one after another and reports each step to AdStatisticController.
 */
package com.telmeno.core.adcore.ad.adsources.zhike_ad.controller;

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

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import com.telmeno.core.R;
import com.telmeno.core.adcore.ad.adsources.zhike_ad.contas.IDownloadListener;
import com.telmeno.core.adcore.ad.adsources.zhike_ad.data.AdPlanDto;
import com.telmeno.core.adcore.ad.adsources.zhike_ad.data.PreDownloadDto;
import com.telmeno.core.adcore.ad.adsources.zhike_ad.download.DownloadPkgRecord;
import com.telmeno.core.adcore.ad.adsources.zhike_ad.download.SelfDownloadHandle;
import com.telmeno.core.adcore.installReminder.InstallReminderManager;
import com.telmeno.core.adcore.installReminder.data.InstallAppData;
import com.telmeno.core.adcore.utils.common.DataUtils;
import com.telmeno.core.base.utils.device.AppUtils;
import com.telmeno.core.base.utils.log.LogUtils;
import com.telmeno.core.base.utils.toast.ToastUtils;
import com.telmeno.core.common.ZhikeDownloadBean;
import com.telmeno.core.statistics.net.AdStatisticController;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import unnamed.DownloadTask;
import unnamed.StringDecoder;

/**
 * A single instance per process; its state lives in instance fields keyed by download URL or by
 * package name.
 */
public class ZhikeDownloadManager {


    /**
     * URLs whose downloads may show a notification; a URL is added only when it is first recorded
     * with clearOld true, and the set is only touched while holding the mDownloadBeanMap lock.
     */
    private Set<String> mEnableNotifyDownloadUrls = new HashSet<String>();

    /**
     * One bean per download URL, created on first record and never replaced here; recording,
     * notification building and button clicks synchronize on this map.
     */
    private final Map<String, ZhikeDownloadBean> mDownloadBeanMap = new HashMap<>();
    /**
     * Receives every callback for downloads run by SelfDownloadHandle once initDownload has
     * registered it; callbacks for URLs without a bean update no notification and record nothing.
     */
    private IDownloadListener mDownloadListener = new IDownloadListener() {
        @Override
        public void onDownloadStart(String url) {
            notifyDownloadProgress(url);
            ZhikeDownloadBean bean = mDownloadBeanMap.get(url);
            if(bean != null){
                downloadStatistics(StringDecoder.decode(""),bean.getPackageName());
            }

        }

        @Override
        public void onDownloadFailed(String url) {
            // The notification id is the download id, so this removes exactly the notification
            // that notifyDownloadProgress posted for this URL.
            cancelNotificationWithTask(url);
            ZhikeDownloadBean bean=mDownloadBeanMap.get(url);
            if(bean!=null){
                downloadStatistics(StringDecoder.decode(""),bean.getPackageName());
            }

        }

        @Override
        public void onDownloadSuccess(String url) {
            cancelNotificationWithTask(url);
            ZhikeDownloadBean bean = mDownloadBeanMap.get(url);
            if(bean != null){
                downloadStatistics(StringDecoder.decode(""),bean.getPackageName());
                InstallAppData installAppData=new InstallAppData();
                installAppData.setAdSource(StringDecoder.decode(""));
                installAppData.setPackageName(bean.getPackageName());
                installAppData.setFilePath(SelfDownloadHandle.getDownloadPath(bean.getDownloadUrl()));
                // Hands the finished file to the install reminder so it can follow up on the still
                // uninstalled package.
                InstallReminderManager.getInstance().scan(installAppData);

                File downloadFile = new File(SelfDownloadHandle.getDownloadPath(bean.getDownloadUrl()));
                // Install statistics are recorded only when the downloaded path exists and is a
                // regular file.
                if (mContext == null || !downloadFile.exists() || !downloadFile.isFile()) {
                    return;
                }
                installStatistics(StringDecoder.decode(""),bean.getPackageName());
            }
        }

        @Override
        public void onDownloadProgressUpdate(String url, int progress, long downloaded) {
        	 synchronized (mDownloadBeanMap) {
                 ZhikeDownloadBean bean = mDownloadBeanMap.get(url);
                 // Throttles redraws to at most one per second per URL: with the last update at 0
                 // ms, a callback at 800 ms is skipped, and one at 1200 ms redraws and moves the
                 // mark to 1200 ms.
                 if (bean != null && (System.currentTimeMillis() - bean.getLastUpdateTime()) > 1000) {
                     notifyDownloadProgress(url);
                     bean.setLastUpdateTime(System.currentTimeMillis());
                 }
             }
        }

        @Override
        public void onPause(String url) {
            notifyDownloadProgress(url);
            ZhikeDownloadBean bean = mDownloadBeanMap.get(url);
            if(bean != null){
                downloadStatistics(StringDecoder.decode(""),bean.getPackageName());
            }
        }
    };

    /**
     * Action and extra key shared by the button PendingIntent and the receiver filter, so clicks
     * only arrive through intents built by createPauseBtnIntent.
     */
    private static final String ACTION_CHANGE_DOWNLOAD_STATE = StringDecoder.decode("");

    private static final String KEY_URL = StringDecoder.decode("");

    /**
     * Taken once at construction, so every notification from this instance shows the same time.
     */
    private long mNotificationTime = System.currentTimeMillis();

    /**
     * Set only after the listener and receiver are registered, so initDownload does its work on
     * the first call and is skipped afterwards.
     */
    private volatile boolean mIsInitDownload;

    /**
     * Handles the notification button: for a URL that has a bean, a task state of -2 restarts it
     * through download, and any other state pauses it and redraws the notification.
     */
    private BroadcastReceiver mChangeDownloadStateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            long start = System.currentTimeMillis();
            if (intent != null && intent.getAction() != null) {
                if (intent.getAction().equals(ACTION_CHANGE_DOWNLOAD_STATE)) {
                    String url = intent.getStringExtra(KEY_URL);
                    boolean isKnownUrl;
                    synchronized (mDownloadBeanMap) {
                        isKnownUrl = !TextUtils.isEmpty(url) && mDownloadBeanMap.containsKey(url);
                    }
                    if (isKnownUrl) {
                        int state = SelfDownloadHandle.getTaskState(url);
                        if (state == -2) {
                            // The URL already has a bean, so recordDownloadInfo keeps the existing
                            // entry and the null names are not stored.
                            download(url, null, null);
                        } else {
                            SelfDownloadHandle.getIns(context).pause(url);
                            notifyDownloadProgress(url);
                        }
                    }
                }
            }
            long cost = System.currentTimeMillis() -start;
            if(cost > 1659433029538L){
                System.out.println(cost+"" );
            }
        }
    };

    private static volatile ZhikeDownloadManager sIns = null;
    private final Context mContext;

    private ZhikeDownloadManager(Context context) {
        // Only the application context is kept, so the singleton outlives no Activity.
        mContext = context.getApplicationContext();
    }

    private void cancelNotificationWithTask(String url) {
        try {
            NotificationManager noticeManager = (NotificationManager) mContext.getSystemService(StringDecoder.decode(""));
            noticeManager.cancel(SelfDownloadHandle.getDownloadId(url));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private PendingIntent createPauseBtnIntent(String url) {
        Intent pauseDownload = new Intent();
        pauseDownload.putExtra(KEY_URL, url);
        pauseDownload.setAction(ACTION_CHANGE_DOWNLOAD_STATE);
        pauseDownload.addCategory(mContext.getPackageName());
        // The request code comes from the download id shifted right by two, for example id 4100
        // gives 1025; PendingIntents are matched without regard to extras, so the request code
        // lets different URLs carry their own KEY_URL under FLAG_UPDATE_CURRENT.
        int downloadId = SelfDownloadHandle.getDownloadId(url);
        downloadId = downloadId >> 2;
        return PendingIntent.getBroadcast(mContext, downloadId, pauseDownload, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    /**
     * Double-checked locking over the volatile field; the context passed on later calls is
     * ignored.
     */
    public static ZhikeDownloadManager getInstance(Context context) {
        if (sIns == null) {
            synchronized (ZhikeDownloadManager.class) {
                if (sIns == null) {
                    sIns = new ZhikeDownloadManager(context);
                }
            }
        }
        return sIns;
    }



    private void initDownload() {
        if (!mIsInitDownload) {
            // Registered before the first download starts, so its start, progress and finish
            // callbacks reach the listener above.
            SelfDownloadHandle.getIns(mContext).registerDownloadListener(mDownloadListener);
            IntentFilter changeStateFilter = new IntentFilter();
            changeStateFilter.addAction(ACTION_CHANGE_DOWNLOAD_STATE);
            // The category must match the one createPauseBtnIntent adds, and the receiver is not
            // exported, so only broadcasts from inside the app reach it.
            changeStateFilter.addCategory(mContext.getPackageName());
            ContextCompat.registerReceiver(mContext, mChangeDownloadStateReceiver, changeStateFilter, ContextCompat.RECEIVER_NOT_EXPORTED);
            mIsInitDownload = true;
        }
    }

    private void notifyDownloadProgress(String url) {
        synchronized (mDownloadBeanMap) {
            // Does nothing for URLs outside the enabled set or without a bean; any failure while
            // building or posting is printed and dropped.
            if (mEnableNotifyDownloadUrls.contains(url)) {
                ZhikeDownloadBean bean = mDownloadBeanMap.get(url);
                if(bean == null){
                    return;
                }
                try {
                    NotificationCompat.Builder noticeBuilder = new NotificationCompat.Builder(mContext, StringDecoder.decode(""));
                    RemoteViews notificationView = new RemoteViews(mContext.getPackageName(), R.layout.ssdk_zhike_download_notification_layout);
                    noticeBuilder.setAutoCancel(false);
                    noticeBuilder.setCustomContentView(notificationView);
                    noticeBuilder.setWhen(mNotificationTime);
                    noticeBuilder.setOngoing(false);
                    noticeBuilder.setAutoCancel(true);
                    noticeBuilder.setChannelId(StringDecoder.decode(""));
                    Notification notification;
                    noticeBuilder.setSmallIcon(android.R.drawable.stat_sys_download);

                    notificationView.setTextViewText(R.id.download_name, bean.getAppName());
                    long totalSize = SelfDownloadHandle.getTotalSize(url);
                    long progressSize = SelfDownloadHandle.getSoFar(url);

                    notificationView.setTextViewText(R.id.download_size_info, String.format(StringDecoder.decode(""), DataUtils.getFormatSize(progressSize, 1), DataUtils.getFormatSize(totalSize, 1)));

                    int progress = SelfDownloadHandle.getProgress(url);
                    // Progress is drawn on a fixed 0 to 100 scale.
                    notificationView.setProgressBar(R.id.download_notification_progressbar, 100, progress, false);

                    int state = SelfDownloadHandle.getTaskState(url);
                    String btnStr = StringDecoder.decode("");
                    String stateStr = StringDecoder.decode("");
                    // State -2 switches the button and status texts to their second pair; every
                    // other state uses the defaults above.
                    if (state == -2) {
                        btnStr = StringDecoder.decode("");
                        stateStr = StringDecoder.decode("");
                    }
                    notificationView.setTextViewText(R.id.download_state, stateStr);
                    notificationView.setTextViewText(R.id.pause_btn, btnStr);
                    notificationView.setOnClickPendingIntent(R.id.pause_btn, createPauseBtnIntent(url));


                    notification = noticeBuilder.build();

                    NotificationManager mNotificationManager = (NotificationManager) mContext.getSystemService(StringDecoder.decode(""));
                    // On API 26 and later the channel is created before notifying, since a
                    // notification on a channel that does not exist is not shown there.
                    if (Build.VERSION.SDK_INT >= 26) {
                        NotificationChannel channel = new NotificationChannel(StringDecoder.decode(""), StringDecoder.decode(""), NotificationManager.IMPORTANCE_LOW);
                        channel.enableVibration(false);
                        mNotificationManager.createNotificationChannel(channel);
                    }
                    // Using the download id as notification id makes each redraw replace the
                    // previous notification for the same URL.
                    mNotificationManager.notify(SelfDownloadHandle.getDownloadId(url), notification);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public void download(String downloadUrl,String pkgName,String appName){
        // Arguments are reordered into the four-argument form, and isContinue false means the URL
        // is not added to the notification set.
        download(downloadUrl,appName,pkgName,false);
    }
    public void downloadStatistics(String eventID,String originUrl){
    }
    /**
     * Returns true, and records the install, only for packages registered through the public
     * recordDownloadInfo; entries are never removed here.
     */
    public boolean handleAppInstall(String packageName){
        AdPlanDto adInfo = mDownloadInfoMap.get(packageName);
        if(adInfo!=null){
            installStatistics(StringDecoder.decode(""),packageName);
            return true;
        }
        return false;
    }
    public void installStatistics(String eventID,String originUrl){
    }
    public void preDownload(List<PreDownloadDto> adPlanDtoList, int maxCount){
        // 仅处理最高限定条数
        StringBuilder packages = new StringBuilder();
        StringBuilder orderList = new StringBuilder();
        List<PreDownloadDto> genuineList = new ArrayList<>();
        for (PreDownloadDto preDownloadDto : adPlanDtoList) {
            packages.append(StringDecoder.decode(""));
            packages.append(preDownloadDto.getMPackageName());
            packages.append(StringDecoder.decode(""));
            // Keeps at most maxCount entries, skipping URLs that already have a bean, packages
            // already installed and downloads already finished; for example with maxCount 2 and
            // entries A (installed), B, C, D, the batch becomes B and C and D is rejected.
            if (genuineList.size() < maxCount
                    && !mDownloadBeanMap.containsKey(preDownloadDto.getMUrl())
                    && !AppUtils.isAppInstall(mContext, preDownloadDto.getMPackageName())
                    && !SelfDownloadHandle.isDownloadFinish(preDownloadDto.getMUrl())) {
                genuineList.add(preDownloadDto);
                orderList.append(StringDecoder.decode(""));
                orderList.append(preDownloadDto.getMPackageName());
                orderList.append(StringDecoder.decode(""));
                orderList.append(preDownloadDto.getMUrl());
                orderList.append(StringDecoder.decode(""));
            }else {
                LogUtils.logw(null,StringDecoder.decode("") +  preDownloadDto.getMPackageName());
            }
        }
        LogUtils.logw(null,StringDecoder.decode("") + maxCount + StringDecoder.decode("") + packages.toString());
        // With nothing left after filtering, no download is started.
        if(genuineList.size() == 0){
            LogUtils.logw(null,StringDecoder.decode(""));
            return;
        }

        LogUtils.logi(null,StringDecoder.decode("") + genuineList.size() + StringDecoder.decode("") + orderList.toString());

        // 逐个预下载，每完成一个再交给下载器下一个
        DownloadTask.Callback preLoadCallback = new DownloadTask.Callback() {
            // Index into genuineList of the task now running; the same callback is reused for
            // every step, so this counter carries the batch forward.
            private int mCurrentIndex = 0;
            @Override
            public void over(DownloadTask task) {
                // Detaches itself before starting the next task, so the finished task calls back
                // no more.
                task.removeCallback(this);
                task.setListener(null);

                // The statistics event logged depends on whether task.getResult(999) is non-null.
                if(task.getResult(999) != null){
                    LogUtils.loge(null,StringDecoder.decode("") + mCurrentIndex + StringDecoder.decode("") + task.getTag() + StringDecoder.decode("") + task.getPath());
                    PreDownloadDto curPreLoad = genuineList.get(mCurrentIndex);
                    preDownloadStatistics(StringDecoder.decode(""), curPreLoad);
                }else {
                    LogUtils.logi(null,StringDecoder.decode("") + mCurrentIndex + StringDecoder.decode("") + task.getTag() + StringDecoder.decode("") + task.getPath());
                    PreDownloadDto curPreLoad = genuineList.get(mCurrentIndex);
                    preDownloadStatistics(StringDecoder.decode(""), curPreLoad);
                }

                // Continues with the next entry using this callback; for the batch B and C, B
                // finishing starts C at index 1, and C finishing moves the index to 2 and ends the
                // chain.
                mCurrentIndex++;
                if(mCurrentIndex < genuineList.size()){
                    PreDownloadDto preLoad = genuineList.get(mCurrentIndex);
                    LogUtils.logi(null,StringDecoder.decode("") + mCurrentIndex + StringDecoder.decode("")+ preLoad.getMPackageName() + StringDecoder.decode("") + preLoad.getMUrl());
                    preDownloadStatistics(StringDecoder.decode(""), preLoad);
                    SelfDownloadHandle.getIns(mContext).preDownload(preLoad.getMUrl(), preLoad.getMPackageName(), this);
                }else {
                    LogUtils.logi(null,StringDecoder.decode("") + mCurrentIndex + StringDecoder.decode(""));
                }
            }
        };

        // Only the first entry starts here; each later one starts from over when its predecessor
        // ends.
        PreDownloadDto preLoad = genuineList.get(0);
        LogUtils.logi(null,StringDecoder.decode("")+ preLoad.getMPackageName() + StringDecoder.decode("") + preLoad.getMUrl());
        SelfDownloadHandle.getIns(mContext).preDownload(preLoad.getMUrl(), preLoad.getMPackageName(), preLoadCallback);

    }

    public void preDownloadStatistics(String eventID, PreDownloadDto preDownloadDto){
        try {
            Map<String,Object> extrasMap = new HashMap<>();
            extrasMap.put(StringDecoder.decode(""), eventID);
            extrasMap.put(StringDecoder.decode(""), preDownloadDto.getMPackageName());
            // Any exception is swallowed, so a statistics failure never breaks the pre-download
            // chain.
            AdStatisticController.getInstance(mContext).adPreDownload(String.valueOf(preDownloadDto.getId()), preDownloadDto.getResourceId(), preDownloadDto.getTypeId(),extrasMap);
        }catch (Exception e){
        }
    }

    /**
     * Ad plans keyed by package name, used by handleAppInstall to tell whether an installed
     * package came from one of these ads.
     */
    private Map<String, AdPlanDto> mDownloadInfoMap = new ConcurrentHashMap<>();
    public void recordDownloadInfo(String packageName, AdPlanDto adPlanDto){
        mDownloadInfoMap.put(packageName,adPlanDto);

    }
    public void download(String downloadUrl, String appName, String pkgName, boolean isContinue) {
        LogUtils.logi(null, StringDecoder.decode("") + pkgName + StringDecoder.decode("") + downloadUrl);
        // The bean is recorded before initDownload so callbacks for this URL find it.
        recordDownloadInfo(downloadUrl, appName, pkgName, isContinue);
        initDownload();
        // 直接打开已安装的app
        if (AppUtils.isAppInstall(mContext, pkgName)) {
            AppUtils.launchApp(mContext, pkgName);
            downloadStatistics(StringDecoder.decode(""),pkgName);
        } else {
            /*
            * 如果app没有安装，先查询是否下载完成，如果是，安装；
            * 如果下载未完成，就开始下载
            * */
            if(!SelfDownloadHandle.isDownloadFinish(downloadUrl)){
                SelfDownloadHandle.getIns(mContext).download(downloadUrl,appName,false);
                // The Toast duration 0 is Toast.LENGTH_SHORT.
                ToastUtils.makeText(mContext, StringDecoder.decode(""), 0).show();
            } else {
                File downloadFile = new File(SelfDownloadHandle.getDownloadPath(downloadUrl));
                // The download already finished, so the installer opens the stored file and the
                // install reminder is armed in the same way as in onDownloadSuccess.
                AppUtils.gotoInstall(mContext, downloadFile);
                installStatistics(StringDecoder.decode(""),pkgName);
                InstallAppData installAppData=new InstallAppData();
                installAppData.setAdSource(StringDecoder.decode(""));
                installAppData.setPackageName(pkgName);
                installAppData.setFilePath(SelfDownloadHandle.getDownloadPath(downloadUrl));
                InstallReminderManager.getInstance().scan(installAppData);
            }
        }
    }

    /**
     * 记录需要下载的Beans
     *
     * @param downloadUrl
     * @param appName
     * @param pkgName
     * @param clearOld
     */
    private void recordDownloadInfo(String downloadUrl, String appName, String pkgName, boolean clearOld) {
        synchronized (mDownloadBeanMap) {
            // The first record for a URL wins: a later call neither replaces the names nor adds
            // the URL to the notification set, even with clearOld true.
            if (!mDownloadBeanMap.containsKey(downloadUrl)) {
                mDownloadBeanMap.put(downloadUrl, new ZhikeDownloadBean(downloadUrl, appName, pkgName));
                if (clearOld) {
                    mEnableNotifyDownloadUrls.add(downloadUrl);
                }
                // The package name is added once per new URL, at the same moment its bean is
                // created.
                DownloadPkgRecord.getInstance().addDownloadPkgName(pkgName);
            }
        }
    }

}
