/*
 * Runs app downloads for ads through SelfDownloadHandle and reacts to each step of their
 * lifecycle. A download call stores the URL's app details in mDownloadBeanMap and registers the
 * listener and receiver on first use. It then either launches the app if it is already installed,
 * starts the download, or opens the installer for a file that has already finished. Listener
 * callbacks look up that record to send statistics, refresh or cancel a progress notification, and
 * open the installer on success. The notification's pause button sends a broadcast within the
 * package that this class receives to toggle pause and resume, and handleAppInstall later matches
 * an installed package back to its record and drops it.
 */
package com.telmeno.core.adcore.ad.adsources.mustang;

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
import com.telmeno.core.adcore.ad.adsources.zhike_ad.contas.IDownloadListener;
import com.telmeno.core.adcore.ad.adsources.zhike_ad.data.AdPlanDto;
import com.telmeno.core.adcore.ad.adsources.zhike_ad.download.DownloadPkgRecord;
import com.telmeno.core.adcore.ad.adsources.zhike_ad.download.SelfDownloadHandle;
import com.telmeno.core.adcore.ad.statistics.StatisticsHelp;
import com.telmeno.core.adcore.core.SceneAdSdk;
import com.telmeno.core.adcore.utils.common.DataUtils;
import com.telmeno.core.base.utils.device.AppUtils;
import com.telmeno.core.base.utils.log.LogUtils;
import com.telmeno.core.base.utils.toast.ToastUtils;
import com.telmeno.core.common.CommonAdDownloadInfo;

import java.io.File;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import unnamed.StringDecoder;

public class MustangDownloadManager {
    private static final String ACTION_CHANGE_DOWNLOAD_STATE = StringDecoder.decode("");
    private static final String KEY_URL = StringDecoder.decode("");
    private static volatile MustangDownloadManager sIns;
    /**
     * Keyed by download URL; every callback and the notification code look records up here, and
     * the map also serves as the lock for mEnableNotifyDownloadUrls.
     */
    private final Map<String, MustangDownloadBean> mDownloadBeanMap = new ConcurrentHashMap<>();
    /**
     * A plain HashSet, so every access to it here happens inside synchronized (mDownloadBeanMap);
     * it holds only URLs whose first registration asked for a notification.
     */
    private Set<String> mEnableNotifyDownloadUrls = new HashSet();
    private final Context mContext;
    /**
     * Set once initDownload has registered the listener and receiver, so later download calls skip
     * registering again.
     */
    private volatile boolean mIsInitDownload;

    /**
     * Registered with SelfDownloadHandle in initDownload; each callback finds its record by URL
     * and skips statistics and installing for URLs this manager never recorded.
     */
    private IDownloadListener mDownloadListener = new IDownloadListener() {

        /**
         * 下载开始
         *
         * @param url
         */
        @Override
        public void onDownloadStart(String url) {
            notifyDownloadProgress(url);
            MustangDownloadBean bean = mDownloadBeanMap.get(url);
            if(bean != null){
                downloadStatistics(StringDecoder.decode(""),bean.getPackageName());
                AdPlanDto adPlanDto = bean.getAdPlanDto();
                if(adPlanDto!= null){
                    StatisticsHelp.adMustangDownloadStart(adPlanDto.getStatisticsAdBean());
                }
            }
        }

        /**
         * 下载进度
         *
         * @param url
         * @param progress 当前进度
         * @param soFar
         */
        @Override
        public void onDownloadProgressUpdate(String url, int progress, long soFar) {
            synchronized (mDownloadBeanMap){
                MustangDownloadBean bean = mDownloadBeanMap.get(url);
                if(bean != null){
                    long cur = System.currentTimeMillis();
                    // Throttles notification refreshes to one per second per URL: with a last
                    // update at 5000 ms, a callback at 5800 is skipped and one at 6001 refreshes
                    // and stores 6001.
                    if((cur -bean.getLastUpdateTime()) > 1000){
                        notifyDownloadProgress(url);
                        bean.setLastUpdateTime(cur);
                    }
                }
            }
        }

        /**
         * 下载暂停
         *
         * @param url
         */
        @Override
        public void onPause(String url) {
            notifyDownloadProgress(url);
            MustangDownloadBean bean = mDownloadBeanMap.get(url);
            if(bean != null){
                downloadStatistics(StringDecoder.decode(""),bean.getPackageName());

            }
        }

        /**
         * 下载失败
         *
         * @param url
         */
        @Override
        public void onDownloadFailed(String url) {
            // Failure and success both remove the progress notification, using the same download
            // id that notifyDownloadProgress posted it under.
            cancelNotificationWithTask(url);
            MustangDownloadBean bean = mDownloadBeanMap.get(url);
            if(bean != null){
                downloadStatistics(StringDecoder.decode(""),bean.getPackageName());

            }
        }

        /**
         * 下载完成
         *
         * @param url
         */
        @Override
        public void onDownloadSuccess(String url) {
            cancelNotificationWithTask(url);
            MustangDownloadBean bean = mDownloadBeanMap.get(url);
            if(bean != null){
                downloadStatistics(StringDecoder.decode(""),bean.getPackageName());
                // The path comes from the record's own URL; if no regular file exists there, no
                // installer is opened and no install statistics are sent.
                File file = new File(SelfDownloadHandle.getDownloadPath(bean.getDownloadUrl()));
                if (mContext != null && file.exists() && file.isFile()) {
                    AppUtils.gotoInstall(mContext, file);
                    installStatistics(StringDecoder.decode(""),bean.getPackageName());
                    AdPlanDto adPlanDto = bean.getAdPlanDto();
                    if(adPlanDto!= null){
                        StatisticsHelp.adMustangDownloadFinish(adPlanDto.getStatisticsAdBean());
                        StatisticsHelp.adMustangInstallStart(adPlanDto.getStatisticsAdBean());
                    }
                }
            }

        }
    };

    /**
     * Fixed at construction and passed to setWhen, so every refresh of a download notification
     * keeps the same timestamp.
     */
    private long mNotificationTime = System.currentTimeMillis();

    /**
     * Handles taps on the notification's pause button, which createPauseBtnIntent wires to this
     * action with the URL as an extra.
     */
    private BroadcastReceiver mChangeDownloadStateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null || intent.getAction() == null) {
                  return;
            }
            String action = intent.getAction();
            if (action.equals(StringDecoder.decode(""))) {
                String url = intent.getStringExtra(StringDecoder.decode(""));
                if (TextUtils.isEmpty(url)) {
                      return;
                }
                synchronized (mDownloadBeanMap) {
                    // Ignores URLs unknown to this manager or without notifications, since only
                    // those get a pause button that could send this intent.
                    if (!mDownloadBeanMap.containsKey(url) || !mEnableNotifyDownloadUrls.contains(url)) {
                        return;
                    }
                }
                // -2: the download task is paused
                boolean isPause = SelfDownloadHandle.getTaskState(url) == -2;
                if (isPause) {
                    // Resuming goes through download with null app name and package;
                    // recordDownloadInfo returns early for a known URL, so the stored record and
                    // notify flag stay unchanged.
                    download(url, null, null);
                } else {
                    // Refreshing right after pausing makes the notification switch to the paused
                    // state text and button label without waiting for a progress callback.
                    SelfDownloadHandle.getIns(context).pause(url);
                    notifyDownloadProgress(url);
                }
            }
        }
    };

    /**
     * Double-checked locking on the volatile sIns ensures only one instance is built even if
     * several threads call this at once.
     */
    public static MustangDownloadManager getInstance(Context context) {
        if (sIns == null) {
            synchronized (MustangDownloadManager.class) {
                if (sIns == null) {
                    sIns = new MustangDownloadManager(context);
                }
            }
        }
        return sIns;
    }

    private MustangDownloadManager(Context context) {
        // Keeping only the application context means the singleton never holds on to an Activity
        // passed in by a caller.
        mContext = context.getApplicationContext();
    }

    /**
     * Registers the install receiver, the download listener and the button receiver once; download
     * calls this after recording the URL so the start callback can find the record.
     */
    private void initDownload() {
        if (!mIsInitDownload) {
            //注册apk监听器
            SceneAdSdk.registerInstallReceiver();
            //初始化下载器
            SelfDownloadHandle.getIns(mContext).registerDownloadListener(mDownloadListener);
            // 注册下载状态改变的广播
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(ACTION_CHANGE_DOWNLOAD_STATE);
            // The category must match the one createPauseBtnIntent adds, otherwise the filter
            // would not accept the button's broadcast.
            intentFilter.addCategory(mContext.getPackageName());
            ContextCompat.registerReceiver(mContext, mChangeDownloadStateReceiver, intentFilter, ContextCompat.RECEIVER_NOT_EXPORTED);
            mIsInitDownload = true;


        }
    }

    /**
     * Builds and posts the custom progress notification for one URL, only when that URL was
     * recorded with notifications enabled, reading size, progress and state fresh from
     * SelfDownloadHandle.
     */
    private void notifyDownloadProgress(String url) {
        synchronized (mDownloadBeanMap){
            if (!mEnableNotifyDownloadUrls.contains(url)) {
                return;
            }
            int defaultIconId = android.R.drawable.stat_sys_download;
            int smallIconId = defaultIconId;
            MustangDownloadBean bean = mDownloadBeanMap.get(url);
            if(bean == null){
                return;
            }
            try {
                NotificationCompat.Builder builder = new NotificationCompat.Builder(mContext,StringDecoder.decode(""));
                RemoteViews onlineVersionRV = new RemoteViews(mContext.getPackageName(), R.layout.ssdk_zhike_download_notification_layout);
                // setAutoCancel is called twice; the later call wins, so the notification is
                // auto-cancelled when tapped.
                builder.setAutoCancel(false)
                        .setCustomContentView(onlineVersionRV)
                        .setWhen(mNotificationTime)
                        .setOngoing(false)
                        .setAutoCancel(true)
                        .setChannelId(StringDecoder.decode(""))
                        .setSmallIcon(smallIconId);

                onlineVersionRV.setTextViewText(R.id.download_name,bean.getAppName());

                long totalSize = SelfDownloadHandle.getTotalSize(url);
                long soFar = SelfDownloadHandle.getSoFar(url);
                onlineVersionRV.setTextViewText(R.id.download_size_info, String.format(StringDecoder.decode(""),
                        DataUtils.getFormatSize(soFar, 1), DataUtils.getFormatSize(totalSize, 1)));
                int progress = SelfDownloadHandle.getProgress(url);
                // The bar has a fixed maximum of 100 and is determinate, so the value from
                // getProgress is drawn out of 100.
                onlineVersionRV.setProgressBar(R.id.download_notification_progressbar, 100, progress, false);
                String state = StringDecoder.decode("");
                String btText = StringDecoder.decode("");
                // -2: the download task is paused
                if (SelfDownloadHandle.getTaskState(url) == -2) {
                    state = StringDecoder.decode("");
                    btText = StringDecoder.decode("");
                }

                onlineVersionRV.setTextViewText(R.id.download_state, state);
                onlineVersionRV.setTextViewText(R.id.pause_btn, btText);
                // The pending intent is bound again on each refresh, so the button always carries
                // this notification's URL.
                onlineVersionRV.setOnClickPendingIntent(R.id.pause_btn, createPauseBtnIntent(url));

                Notification notification = builder.build();
                NotificationManager nm = (NotificationManager) mContext.getSystemService(StringDecoder.decode(""));
                // Channels exist only from Android O; creating one that already exists on each
                // refresh leaves the existing channel in place.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    NotificationChannel notificationChannel = new NotificationChannel(StringDecoder.decode(""), StringDecoder.decode(""), NotificationManager.IMPORTANCE_LOW);
                    notificationChannel.enableVibration(false);
                    nm.createNotificationChannel(notificationChannel);
                }
                // Using the download id as the notification id makes each refresh replace the same
                // notification and lets cancelNotificationWithTask remove it.
                nm.notify(SelfDownloadHandle.getDownloadId(url), notification);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void cancelNotificationWithTask(String url) {
        try {
            NotificationManager nm = (NotificationManager) mContext.getSystemService(StringDecoder.decode(""));
            nm.cancel(SelfDownloadHandle.getDownloadId(url));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private PendingIntent createPauseBtnIntent(String url) {
        Intent pauseIntent = new Intent();
        pauseIntent.putExtra(KEY_URL, url);
        pauseIntent.setAction(ACTION_CHANGE_DOWNLOAD_STATE);
        pauseIntent.addCategory(mContext.getPackageName());
        pauseIntent.setPackage(mContext.getPackageName());
        // The request code is the download id shifted right by two, e.g. id 13 gives 3;
        // FLAG_UPDATE_CURRENT then replaces the URL extra on a matching pending intent.
        int intentId = (SelfDownloadHandle.getDownloadId(url)) >> 2;
        return PendingIntent.getBroadcast(mContext, intentId, pauseIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }


    /**
     * try to handle app install event, if the download treat by this sdk
     * @param packageName
     * @return true: current install event is treat by sdk
     */
    public boolean handleAppInstall(String packageName){
        // Stops at the first record whose package matches, removes it and reports true; without a
        // match it sends install statistics for the package and returns false.
        for(String url: mDownloadBeanMap.keySet()){
            MustangDownloadBean bean = mDownloadBeanMap.get(url);
            if(bean != null && packageName.equals(bean.getPackageName())){
                AdPlanDto adPlanDto = bean.getAdPlanDto();
                if(adPlanDto!= null){
                    StatisticsHelp.adMustangInstallFinish(adPlanDto.getStatisticsAdBean());
                }
                mDownloadBeanMap.remove(url);
                return true;
            }
        }
        installStatistics(StringDecoder.decode(""),packageName);
        return false;
    }

    public void downloadStatistics(String type, String pkg){

    }

    public void installStatistics(String type, String pkg){

    }


    /**
     * Expects a non-null plan whose download info is set; notification opt-in and the plan for
     * statistics come from that info.
     */
    public void download(AdPlanDto adPlanDto) {
        CommonAdDownloadInfo commonAdDownloadInfo = adPlanDto.getCommonAdDownloadInfo();
        download(commonAdDownloadInfo.getDownloadUrl(),
                commonAdDownloadInfo.getAppName(),
                commonAdDownloadInfo.getPackageName(),
                commonAdDownloadInfo.isNeedNotify(),
                adPlanDto);
    }
    /**
     * Takes the package before the app name, the reverse of the private overload, and never
     * enables the notification.
     */
    public void download(String url, String pkg, String appName) {
        download(url,appName, pkg, false,null);
    }

    private void download(String url, String appName, String pkg, boolean isNeedNotify, AdPlanDto adPlanDto) {
        LogUtils.logi(null, StringDecoder.decode("")+pkg+StringDecoder.decode("")+url);
        // Recording comes first so the listener registered next can find this URL's record once
        // the download starts.
        recordDownloadInfo(url, appName, pkg, isNeedNotify,adPlanDto);
        initDownload();
        // An app that is already installed is launched instead of being downloaded again.
        if (AppUtils.isAppInstall(mContext, pkg)) {
            AppUtils.launchApp(mContext, pkg);
            downloadStatistics(StringDecoder.decode(""),pkg);

        }
        else {
            // An unfinished download is started or resumed with a toast; a finished one goes
            // straight to the installer.
            if (!SelfDownloadHandle.isDownloadFinish(url))  {
                SelfDownloadHandle.getIns(mContext).download(url, appName,false);
                ToastUtils.makeText(mContext,StringDecoder.decode(""),Toast.LENGTH_SHORT).show();
            } else {
                File file = new File(SelfDownloadHandle.getDownloadPath(url));
                AppUtils.gotoInstall(mContext, file);
                installStatistics(StringDecoder.decode(""),pkg);
                if (adPlanDto != null) {
                    StatisticsHelp.adMustangInstallStart(adPlanDto.getStatisticsAdBean());
                }
            }
        }
    }

    /**
     * The first registration of a URL wins: a repeat call keeps the stored name, package, plan and
     * notify flag, and records the package with DownloadPkgRecord only on that first call.
     */
    private void recordDownloadInfo(String url, String appName, String pkg, boolean isNeedNotify, AdPlanDto adPlanDto) {
        synchronized (mDownloadBeanMap){
            if (!mDownloadBeanMap.containsKey(url)) {
                mDownloadBeanMap.put(url, new MustangDownloadBean(url, appName, pkg, adPlanDto));
                if (isNeedNotify) {
                    mEnableNotifyDownloadUrls.add(url);
                }
            }else {
                return;
            }
        }
        DownloadPkgRecord.getInstance().addDownloadPkgName(pkg);
    }
}
