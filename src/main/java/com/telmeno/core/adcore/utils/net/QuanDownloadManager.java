/*
 * Enqueues app downloads with the system DownloadManager on a background thread and tracks them by
 * package name, so each finished download opens the installer and flagged packages are launched.
 * getInstance builds one shared instance on the application context, and its constructor registers
 * two receivers at once. The download receiver maps a finished id back to its package, hands the
 * file to AppUtils.gotoInstall and drops the package from the pending list. The other receiver
 * launches flagged packages. Once both lists are empty, the instance unregisters both receivers,
 * clears its state and clears the singleton.
 */
package com.telmeno.core.adcore.utils.net;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.telmeno.core.base.common.IConstants;
import com.telmeno.core.base.utils.device.AppUtils;
import com.telmeno.core.base.utils.toast.ToastUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import unnamed.StringDecoder;

public class QuanDownloadManager {

    private BroadcastReceiver mBroadCastReceiver;
    private BroadcastReceiver mDownloadBroadcastReceiver;
    /**
     * Maps each enqueued download id to the package name passed with it. It is filled only for a
     * non-empty package name and is read when that id's completion broadcast arrives.
     */
    private ConcurrentHashMap<Long,String> mDonwloadPkgMap;

    private Context mContext;

    private static volatile QuanDownloadManager sIns;
    private DownloadManager mDownloadManager;

    /**
     * Package names with a download still pending. A package enqueued twice appears twice, and
     * each completion removes one entry.
     */
    private List<String> mDownloadList;
    /**
     * Packages to start when the package receiver sees them. Each hit removes one entry.
     */
    private List<String> mLaunchPkgList;

    private QuanDownloadManager(Context c) {
        // Keeps the application context, so the receivers stay registered on a context that
        // outlives any single screen.
        this.mContext = c.getApplicationContext();
        mDownloadList = Collections.synchronizedList(new ArrayList<String>());
        mLaunchPkgList = Collections.synchronizedList(new ArrayList<String>());
        mDonwloadPkgMap = new ConcurrentHashMap<Long,String>();
        initBrocastReceiver();
    }

    /**
     * Tears down only when no download and no pending launch remain. It is called after each list
     * removal.
     */
    private void checkRecycle(){
        if(mDownloadList.isEmpty() && mLaunchPkgList.isEmpty()){
            recycle();
        }
    }

    /**
     * Forces teardown whatever work is still pending.
     */
    public static void destroy(){
        if(sIns != null){
            sIns.recycle();
        }
    }

    /**
     * The volatile field and the second null check inside the lock give concurrent callers a
     * single instance. ctx is used only on the call that creates it.
     */
    public static QuanDownloadManager getInstance(Context ctx) {
        if (sIns == null) {
            synchronized (QuanDownloadManager.class) {
                if (sIns == null) {
                    sIns = new QuanDownloadManager(ctx);
                }
            }
        }
        return sIns;
    }

    private void initBrocastReceiver() {
        mBroadCastReceiver = new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {
                if(intent.getAction().equals(StringDecoder.decode(""))){
                    // The package name is the scheme-specific part of the intent's data URI, which
                    // is why the filter declares a data scheme.
                    String packageName = intent.getData().getSchemeSpecificPart();
                    // Packages not flagged for launch are ignored.
                    if (mLaunchPkgList.contains(packageName)) {
                        AppUtils.launchApp(context, packageName);
                        mLaunchPkgList.remove(packageName);
                        checkRecycle();
                    }
                }
            }
        };

        IntentFilter filterNR = new IntentFilter();
        filterNR.addAction(StringDecoder.decode(""));
        filterNR.addDataScheme(StringDecoder.decode(""));
        mContext.registerReceiver(mBroadCastReceiver, filterNR);

        mDownloadBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent.getAction().equals(StringDecoder.decode(""))) {
                    // -1 is the fallback when the extra is absent. In that case the query should
                    // match no row, and filePath stays null.
                    long downloadId = intent.getLongExtra(StringDecoder.decode(""),-1);
                    DownloadManager.Query query = new DownloadManager.Query();
                    query.setFilterById(downloadId);
                    Cursor cursor = null;
                    String filePath = null;
                    try{
                        cursor = mDownloadManager.query(query);
                        if (cursor.moveToFirst()) {
                            // Above API 23 the value is read as a URI string and its path is
                            // parsed out. On 23 and below, a column holding a plain path is read
                            // directly.
                            if(android.os.Build.VERSION.SDK_INT > 23){
                                String uri = cursor.getString(cursor.getColumnIndex(StringDecoder.decode("")));
                                if(uri != null){
                                    filePath = Uri.parse(uri).getPath();
                                }
                            }else{
                                filePath = cursor.getString(cursor.getColumnIndex(StringDecoder.decode("")));
                            }
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }finally {
                        if(cursor != null){
                            cursor.close();
                        }
                    }
                    if(filePath != null){
                        AppUtils.gotoInstall(mContext, new File(filePath));
                    }
                    // For a download enqueued without a package name, the lookup returns null and
                    // remove(null) changes nothing.
                    String pkg = mDonwloadPkgMap.get(downloadId);
                    mDownloadList.remove(pkg);
                    checkRecycle();
                }
            }
        };

        mContext.registerReceiver(mDownloadBroadcastReceiver,
                new IntentFilter(StringDecoder.decode("")));
    }

    private void recycle() {
        mContext.unregisterReceiver(mBroadCastReceiver);
        mContext.unregisterReceiver(mDownloadBroadcastReceiver);
        mDownloadList.clear();
        mLaunchPkgList.clear();
        mDonwloadPkgMap.clear();
        // Clearing the singleton makes the next getInstance build a new instance with freshly
        // registered receivers.
        sIns = null;
    }

    /**
     * Runs on the worker thread started by startDowaload. The DownloadManager is fetched lazily
     * here on the first call.
     */
    private void startDowaloadOnThread(final String appName, final String targetUrl, final String packageName, final boolean needLaunch) {
        if (mDownloadManager == null) {
            mDownloadManager = (DownloadManager) mContext.getSystemService(StringDecoder.decode(""));
        }
        try{
            Uri uri = Uri.parse(targetUrl);
            DownloadManager.Request request = new DownloadManager.Request(uri);
            // The name is appName's last path segment, with the decoded suffix appended if it is
            // missing. For example, "a/b" becomes "b" plus the suffix.
            String fileName = toFileName(appName);
            if (!fileName.endsWith(StringDecoder.decode(""))) {
                fileName += StringDecoder.decode("");
            }

            request.setDestinationInExternalPublicDir(IConstants.Path.DOWNLOAD_APP_PATH, fileName);
            request.setDescription((appName == null ? "" : appName) + StringDecoder.decode(""));
            // 1 is VISIBILITY_VISIBLE_NOTIFY_COMPLETED, so the notification stays after the
            // download finishes.
            request.setNotificationVisibility(1);
            request.setMimeType(StringDecoder.decode(""));
            // 设置为可被媒体扫描器找到
            request.allowScanningByMediaScanner();
            // 设置为可见和可管理
            request.setVisibleInDownloadsUi(true);
            // Tracking happens only after enqueue succeeds and only for a non-empty package name.
            long id = mDownloadManager.enqueue(request);
            if(!TextUtils.isEmpty(packageName)){
                mDonwloadPkgMap.put(id,packageName);
                mDownloadList.add(packageName);
                if(needLaunch){
                    mLaunchPkgList.add(packageName);
                }
            }
        }catch (Exception e){
            // Any failure from parsing through enqueue is shown as a toast. It is posted to the
            // main looper because this code runs off the UI thread.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    ToastUtils.makeText(mContext,
                            appName + StringDecoder.decode(""), Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    /**
     * Reduces appName to its last path component, so the name cannot climb out of the download
     * directory. For example, "../x" becomes "x". Null, empty, "." and ".." fall back to the
     * current millisecond timestamp as digits.
     */
    private static String toFileName(String appName) {
        String name = appName == null ? null : new File(appName).getName();
        if (TextUtils.isEmpty(name) || ".".equals(name) || "..".equals(name)) {
            return String.valueOf(System.currentTimeMillis());
        }
        return name;
    }

    /**
     * Returns at once and starts a new thread per call to build and enqueue the request.
     */
    public void startDowaload(final String appName, final String targetUrl, final String packageName, final boolean needLaunch) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                startDowaloadOnThread(appName, targetUrl, packageName, needLaunch);
            }
        }).start();
    }
}
