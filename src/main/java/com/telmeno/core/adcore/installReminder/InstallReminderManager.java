/*
 * Tracks apps downloaded through ads, schedules delayed checks that open the system installer for
 * a downloaded APK that is not yet installed, and reports install-state statistics. scan
 * dispatches by ad source: one source schedules ScanRunnable to search a directory for the newest
 * archive, another schedules CsjDelayPromptRunnable on a known file path, and a third pairs a
 * later event carrying a file path with an earlier recorded entry before scheduling
 * CommonDelayPromptRunnable. Two static concurrent maps are shared: waitInstallApp holds entries
 * awaiting an install event by package name, and scanningApps blocks scheduling the same key twice
 * until its runnable releases it. Delays and enable flags start at 45 seconds and false, and are
 * replaced only when the config request succeeds.
 */
package com.telmeno.core.adcore.installReminder;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.blankj.utilcode.util.AppUtils;
import com.telmeno.core.adcore.core.SceneAdSdk;
import com.telmeno.core.adcore.installReminder.controller.InstallReminderController;
import com.telmeno.core.adcore.installReminder.data.ConfigData;
import com.telmeno.core.adcore.installReminder.data.InstallAppData;
import com.telmeno.core.base.net.ICommonRequestListener;
import com.telmeno.core.base.utils.log.LogUtils;
import com.telmeno.core.base.utils.thread.ThreadUtils;
import com.telmeno.core.statistics.StatisticsManager;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import unnamed.StringDecoder;

public class InstallReminderManager {
    /**
     * Lazily created by getInstance; volatile so the double-checked locking there publishes a
     * fully constructed instance to other threads.
     */
    private static volatile InstallReminderManager installReminderManager;

    //key = packageName
    private static Map<String,InstallAppData> waitInstallApp = new ConcurrentHashMap<>();
    //key = filePath or packageName
    private static Map<String, InstallAppData> scanningApps = new ConcurrentHashMap<>();

    /**
     * Each flag gates whether a runnable checking it may open the installer; all stay false until
     * config arrives, so such a run returns without prompting.
     */
    private boolean csjReminderUsable = false;

    private boolean gdtReminderUsable = false;

    private boolean commonReminderUsable = false;

    /**
     * Delays are in milliseconds: the default is 45 * 1000 = 45000, later replaced by the
     * configured seconds times 1000.
     */
    private long gdtPromptingTime = Integer.valueOf(45) * Long.valueOf(1000);

    private long csjPromptingTime = Integer.valueOf(45) * Long.valueOf(1000);

    private long commonPromptingTime = Integer.valueOf(45) * Long.valueOf(1000);


    /**
     * The config request is asynchronous, so scans scheduled before onSuccess use the 45000 ms
     * default and, where checked, the false flags.
     */
    private InstallReminderManager(){
        SceneAdSdk.registerInstallReceiver();
        InstallReminderController.getIns(SceneAdSdk.getApplication()).getConfigData(new ICommonRequestListener<ConfigData>() {
            @Override
            public void onSuccess(ConfigData configData) {
                // Multiplying by 1000L converts seconds to milliseconds in long arithmetic, e.g.
                // 30 becomes 30000.
                csjPromptingTime = configData.getPromptingTime() * 1000L;
                csjReminderUsable = configData.isPrompt();

                gdtPromptingTime = configData.getGdtPromptingTime() * 1000L;
                gdtReminderUsable = configData.isGdtPrompt();

                commonPromptingTime = configData.getCommonPromptingTime() * 1000L;
                commonReminderUsable = configData.isCommonPrompt();
            }

            @Override
            public void onFail(String msg) {

            }
        });
    }


    public  static  InstallReminderManager getInstance(){
        if(installReminderManager==null){
            synchronized(InstallReminderManager.class){
                if(installReminderManager==null){
                    installReminderManager = new InstallReminderManager();
                }
            }
        }
        return installReminderManager;
    }

    /**
     * Sends five fields of the entry under decoded keys as one event; the install state reported
     * is whatever was set just before the call, so callers set the state first.
     */
    private void doStatistics(InstallAppData installAppData){
        Map<String, String> valueMap = new HashMap<>();
        valueMap.put(StringDecoder.decode(""), installAppData.getInstallState());
        valueMap.put(StringDecoder.decode(""), installAppData.getAdType());
        valueMap.put(StringDecoder.decode(""), installAppData.getAdPlacement());
        valueMap.put(StringDecoder.decode(""), installAppData.getAdResourceId());
        valueMap.put(StringDecoder.decode(""), installAppData.getAdSource());
        StatisticsManager.getIns(SceneAdSdk.getApplication()).doStatistics(
                StringDecoder.decode(""), valueMap);
    }

    /**
     * Reports and removes a tracked entry once; a repeated install event for the same package, or
     * an untracked package, does nothing.
     */
    public void handelAppInstall(String packageName){
        if (waitInstallApp.containsKey(packageName)){
            InstallAppData data = waitInstallApp.get(packageName);
            doStatistics(data);
            waitInstallApp.remove(packageName);
        }
    }

    /**
     * Empty package names and null data are ignored; a later call for the same package replaces
     * the earlier entry.
     */
    public void recordWaitInstallApp(String packageName , InstallAppData installAppData){
        if (!TextUtils.isEmpty(packageName) && installAppData!=null){
            waitInstallApp.put(packageName,installAppData);
        }
    }

    /**
     * Compares getAdSource with three decoded tags in turn; a source matching none of them does
     * nothing.
     */
    public void scan(InstallAppData installAppData){
        if (installAppData == null){
            return;
        }
        if (TextUtils.equals(StringDecoder.decode("") , installAppData.getAdSource())){
            // This branch does not use scanningApps, so each call schedules another directory scan
            // after gdtPromptingTime.
            ThreadUtils.runInGlobalWorkThreadDelay(new ScanRunnable(installAppData),gdtPromptingTime);
        }else if (TextUtils.equals(StringDecoder.decode(""),installAppData.getAdSource())){
            // Needs a non-empty path that is not already scheduled; here the scanningApps key is
            // the file path.
            if (!TextUtils.isEmpty(installAppData.getFilePath()) && !scanningApps.containsKey(installAppData.getFilePath())) {
                scanningApps.put(installAppData.getFilePath(), installAppData);

                ThreadUtils.runInGlobalWorkThreadDelay(new CsjDelayPromptRunnable(installAppData), csjPromptingTime);
                LogUtils.loge(StringDecoder.decode(""),installAppData.toString());
            }
        }else if (TextUtils.equals(StringDecoder.decode(""),installAppData.getAdSource())){
            // If an earlier event already recorded this package, no check is pending and a path is
            // present, the stored entry is scheduled under the package name; otherwise this event
            // is stored with a decoded state to wait for a later one.
            if (waitInstallApp.containsKey(installAppData.getPackageName()) &&
                    !scanningApps.containsKey(installAppData.getPackageName()) && !TextUtils.isEmpty(installAppData.getFilePath())){
                InstallAppData originInstallAppData = waitInstallApp.get(installAppData.getPackageName());
                // Reuses the stored entry so its ad fields are the ones reported, and updates the
                // same object held in waitInstallApp.
                originInstallAppData.setFilePath(installAppData.getFilePath());
                scanningApps.put(installAppData.getPackageName() , originInstallAppData);

                ThreadUtils.runInGlobalWorkThreadDelay(new CommonDelayPromptRunnable(originInstallAppData),commonPromptingTime);
            }else{
                installAppData.setInstallState(StringDecoder.decode(""));
                waitInstallApp.put(installAppData.getPackageName(),installAppData);
            }
        }

    }

    /**
     * After the delay, picks a directory by ad source, finds the newest matching archive that is
     * not installed and, if that source's flag allows, opens the installer for it.
     */
    public class ScanRunnable implements Runnable{

        private InstallAppData installAppData;

        public ScanRunnable(InstallAppData installAppData){
            this.installAppData = installAppData;
        }

        /**
         * Any exception is printed and null returned, as when nothing matches.
         */
        private File getLastApkFile(String dirPath) {
            try {
                File dir = new File(dirPath);
                if (dir.isDirectory()) {
                    File[] files = dir.listFiles();
                    if (files.length < 1) {
                        return null;
                    }
                    List<File> fileList = new ArrayList<>(files.length);
                    Collections.addAll(fileList, files);
                    // newest first
                    Collections.sort(fileList, new Comparator<File>() {
                        @Override
                        public int compare(File file1, File file2) {
                            if (file1.lastModified() > file2.lastModified()) {
                                return -1;
                            } else if (file1.lastModified() == file2.lastModified()) {
                                return 0;
                            } else {
                                return 1;
                            }
                        }
                    });
                    for (File file : fileList) {
                        if (file.exists() && file.getName().contains(StringDecoder.decode(""))) {
                            PackageInfo packageInfo = SceneAdSdk.getApplication().getPackageManager().getPackageArchiveInfo(file.getAbsolutePath(), PackageManager.GET_ACTIVITIES);
                            // Returns the first uninstalled archive; each newer archive that
                            // parses but is already installed is reported with a decoded state on
                            // the way.
                            if (packageInfo !=null && !AppUtils.isAppInstalled(packageInfo.packageName)) {
                                return file;
                            }
                            if(packageInfo != null){
                                installAppData.setInstallState(StringDecoder.decode(""));
                                doStatistics(installAppData);
                            }
                        }
                    }
                }
            }catch (Exception e){
                e.printStackTrace();
            }
            return null;
        }

        @Override
        public void run() {
            // Only two sources map to a directory, an external files subdirectory or an external
            // cache subdirectory; any other source leaves it null and the run ends.
            File targetDir = null;
            if (StringDecoder.decode("").equals(installAppData.getAdSource())){
                targetDir = SceneAdSdk.getApplication().getExternalFilesDir(StringDecoder.decode(""));
            }else if (StringDecoder.decode("").equals(installAppData.getAdSource())){
                targetDir = new File(SceneAdSdk.getApplication().getExternalCacheDir(), StringDecoder.decode(""));
            }

            if (targetDir != null && targetDir.exists()){
                File lastestApk = getLastApkFile(targetDir.getAbsolutePath());
                if (lastestApk == null || !lastestApk.exists()) {
                    return ;
                }
                LogUtils.logd(StringDecoder.decode(""), lastestApk.getName());
                // The flags are checked only after a candidate is found, so a disabled source
                // still scans and may emit the installed reports above.
                if (StringDecoder.decode("").equals(installAppData.getAdSource())){
                    if (!csjReminderUsable){
                        return ;
                    }
                }
                if (StringDecoder.decode("").equals(installAppData.getAdSource())){
                    if (!gdtReminderUsable){
                        return ;
                    }
                }
                AppUtils.installApp(lastestApk);
                PackageInfo packageInfo = SceneAdSdk.getApplication().getPackageManager().getPackageArchiveInfo(lastestApk.getAbsolutePath(), PackageManager.GET_ACTIVITIES);
                // Reports the prompt state, then sets a second state and stores the entry by
                // package so handelAppInstall reports that state when the install arrives.
                installAppData.setInstallState(StringDecoder.decode(""));
                doStatistics(installAppData);
                installAppData.setInstallState(StringDecoder.decode(""));
                waitInstallApp.put(packageInfo.packageName,installAppData);
            }
        }
    }


    /**
     * Checks one known file path after csjPromptingTime and opens the installer for it unless the
     * package is already installed or the flag is off.
     */
    public class CsjDelayPromptRunnable implements Runnable{
        private InstallAppData installAppData;

        public CsjDelayPromptRunnable(InstallAppData installAppData){
            this.installAppData = installAppData;
        }

        @Override
        public void run() {
            if (!TextUtils.isEmpty(installAppData.getFilePath())) {
                File apkFile = new File(installAppData.getFilePath());
                if (!TextUtils.isEmpty(installAppData.getFilePath())) {
                    // Released before the checks, so every outcome frees the path for a later
                    // scan.
                    scanningApps.remove(installAppData.getFilePath());
                }
                if (apkFile != null && apkFile.exists() && apkFile.getName().contains(StringDecoder.decode(""))) {
                    PackageInfo packageInfo = SceneAdSdk.getApplication().getPackageManager().getPackageArchiveInfo(apkFile.getAbsolutePath(), PackageManager.GET_ACTIVITIES);
                    // An already installed package is reported with two states in sequence and no
                    // installer is opened.
                    if (packageInfo != null && AppUtils.isAppInstalled(packageInfo.packageName)) {
                        installAppData.setInstallState(StringDecoder.decode(""));
                        doStatistics(installAppData);
                        installAppData.setInstallState(StringDecoder.decode(""));
                        doStatistics(installAppData);
                        return;
                    }
                    if (packageInfo == null) {
                        return;
                    }
                    // The flag is consulted only when the source matches this decoded tag.
                    if (StringDecoder.decode("").equals(installAppData.getAdSource())) {
                        if (!csjReminderUsable) {
                            return;
                        }
                    }
                    AppUtils.installApp(apkFile);
                    installAppData.setInstallState(StringDecoder.decode(""));
                    doStatistics(installAppData);
                    installAppData.setInstallState(StringDecoder.decode(""));
                    waitInstallApp.put(packageInfo.packageName, installAppData);
                }
            }
        }
    }

    /**
     * Like CsjDelayPromptRunnable, but releases its scanningApps key by package name and returns
     * without reporting when the package is already installed.
     */
    public class CommonDelayPromptRunnable implements Runnable{
        private InstallAppData installAppData;

        public CommonDelayPromptRunnable(InstallAppData installAppData){
            this.installAppData = installAppData;
        }
        @Override
        public void run() {
            if (!TextUtils.isEmpty(installAppData.getFilePath())){
                File apkFile = new File(installAppData.getFilePath());
                scanningApps.remove(installAppData.getPackageName());
                if (apkFile == null || !apkFile.exists() || !apkFile.getName().contains(StringDecoder.decode(""))) {
                    return ;
                }
                PackageInfo packageInfo = SceneAdSdk.getApplication().getPackageManager().getPackageArchiveInfo(apkFile.getAbsolutePath(), PackageManager.GET_ACTIVITIES);
                if (packageInfo == null || AppUtils.isAppInstalled(packageInfo.packageName)) {
                    return ;
                }
                if (StringDecoder.decode("").equals(installAppData.getAdSource())){
                    if (!commonReminderUsable){
                        return ;
                    }
                }
                // Same order as the other runnables: open installer, report the prompt state, then
                // store the entry under a second state for handelAppInstall.
                AppUtils.installApp(apkFile);
                installAppData.setInstallState(StringDecoder.decode(""));
                doStatistics(installAppData);
                installAppData.setInstallState(StringDecoder.decode(""));
                waitInstallApp.put(packageInfo.packageName , installAppData);
            }
        }
    }
}
