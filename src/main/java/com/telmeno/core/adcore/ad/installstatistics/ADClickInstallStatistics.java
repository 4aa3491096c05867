/*
 * Tracks whether apps advertised by clicked ads get installed, keeping pending clicks in a map
 * keyed by package name that is restored from MMKV when the singleton is built and rewritten after
 * each scan. putMonitorAPPPackage adds a click and autoScan resumes scanning saved clicks; both
 * are gated by the SDK's install-statistics flag and both reach startTimer. That lazily starts a
 * background HandlerThread whose runnable drops expired entries, reports installed ones through
 * StatisticsHelp, persists the rest and reschedules itself every minute while anything remains.
 * The map is concurrent because it is touched from caller threads and from the timer thread.
 */
package com.telmeno.core.adcore.ad.installstatistics;

import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.google.gson.reflect.TypeToken;
import com.telmeno.core.adcore.ad.statistics.StatisticsHelp;
import com.telmeno.core.adcore.ad.statistics.bean.StatisticsAdBean;
import com.telmeno.core.adcore.core.SceneAdSdk;
import com.telmeno.core.base.utils.MMKVUtils;
import com.telmeno.core.base.utils.log.LogUtils;
import com.telmeno.core.base.utils.thread.CommonCachedExecutors;
import com.tencent.mmkv.MMKV;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import unnamed.StringDecoder;

public class ADClickInstallStatistics {

    private static final String TAG = StringDecoder.decode("");

    private static final String CACHE_ID = StringDecoder.decode("");

    private static final String CACHE_KEY = StringDecoder.decode("");

    /**
     * Keyed by package name, so a second click on the same app replaces the earlier record and its
     * click time.
     */
    private final Map<String, ADClickInstallAppPackName> adClickInstallAppPackNames = new ConcurrentHashMap<>();

    /**
     * Created once by startTimer and kept for the singleton's lifetime; the scan runnable
     * reschedules through it.
     */
    private Timer timer;

    /**
     * Field initializers run before the constructor body, so this store is ready when the
     * constructor reads the saved map.
     */
    private final MMKV mmkv = MMKVUtils.mmkvWithID(StringDecoder.decode(""));

    /**
     * Reading the holder's static field triggers its class initialization on first use, which the
     * JVM performs once and thread-safely, so every caller gets the same instance.
     */
    public static ADClickInstallStatistics getInstance() {
        long startTime0 = System.currentTimeMillis();
        ADClickInstallStatistics result = InnerADClickInstallStatistics.AD_CLICK_INSTALL_STATISTICS;
        long endTime0 = System.currentTimeMillis() - startTime0;
        if (endTime0 > 1659433029562L) {
            System.out.println(endTime0 + "");
        }

        return result;
    }

    /**
     * 启动定时器
     */
    private void startTimer() {
        long startTime0 = System.currentTimeMillis();
        if (null == timer) {
            Runnable timingRunnable = () -> {
                long startTime1 = System.currentTimeMillis();

                // An empty map ends the scan without rescheduling, so the timer stays idle until
                // startTimer posts again.
                if (adClickInstallAppPackNames.isEmpty()) {
                    LogUtils.logi(TAG, StringDecoder.decode(""));
                    long endTime1 = System.currentTimeMillis() - startTime1;
                    if (endTime1 > 1659433029562L) {
                        System.out.println(endTime1 + "");
                    }

                    return;
                }
                LogUtils.logi(TAG, StringDecoder.decode(""));
                if (SceneAdSdk.isDebug()) {
                    LogUtils.logi(TAG, StringDecoder.decode("") + adClickInstallAppPackNames);
                }

                Iterator<String> appPackageNames = adClickInstallAppPackNames.keySet().iterator();
                // Keys to drop are collected during the walk and removed only after it, so the map
                // is not changed while it is being iterated.
                List<String> removeInstalls = new ArrayList<>();

                while (appPackageNames.hasNext()) {
                    String appPackageName = appPackageNames.next();

                    // Expiry is checked before installation, so once 3 days have passed since the
                    // click the entry is dropped without checking installation or sending a
                    // report.
                    if (adClickInstallAppPackNames.get(appPackageName).isExpired()) {
                        LogUtils.logi(TAG, appPackageName + StringDecoder.decode(""));
                        removeInstalls.add(appPackageName);
                        continue;
                    }

                    if (AppUtils.isAppInstalled(appPackageName)) {
                        LogUtils.logi(TAG, appPackageName + StringDecoder.decode(""));
                        String statisticsAdBeanJson = adClickInstallAppPackNames.get(appPackageName).getStatisticsAdBeanJson();
                        if (null != statisticsAdBeanJson) {
                            // The stored JSON is turned back into a bean and flagged as installed
                            // before the success statistic is sent; a null JSON skips the report,
                            // but the entry is still removed.
                            StatisticsAdBean statisticsAdBean = GsonUtils.fromJson(statisticsAdBeanJson, StatisticsAdBean.class);
                            statisticsAdBean.setInstall(true);
                            StatisticsHelp.adInstallSuccessStatistic(statisticsAdBean);
                        }
                        removeInstalls.add(appPackageName);
                    } else {
                        LogUtils.logi(TAG, appPackageName + StringDecoder.decode(""));
                    }
                }

                for (String removeInstall : removeInstalls) {
                    adClickInstallAppPackNames.remove(removeInstall);
                }
                // Persisting runs after the removals on every non-empty pass, so the cache no
                // longer holds expired or reported entries.
                syncCache();

                if (!adClickInstallAppPackNames.isEmpty()) {
                    LogUtils.logi(TAG, StringDecoder.decode(""));
                    // Re-posts the scan 60 * 1000 ms = 60,000 ms later; since regularMonitoring
                    // clears pending callbacks first, at most one scan is queued.
                    timer.regularMonitoring(60 * 1000L);
                } else {
                    LogUtils.logi(TAG, StringDecoder.decode(""));
                }

                long endTime1 = System.currentTimeMillis() - startTime1;
                if (endTime1 > 1659433029562L) {
                    System.out.println(endTime1 + "");
                }

            };

            timer = new Timer(timingRunnable);
            timer.startTimer();
        }

        if (!adClickInstallAppPackNames.isEmpty()) {
            LogUtils.logi(TAG, StringDecoder.decode(""));
            // Delay 0 queues an immediate scan, replacing any pending one, so adding a package
            // restarts the one-minute cycle from now.
            timer.regularMonitoring(0L);
        }
        long endTime0 = System.currentTimeMillis() - startTime0;
        if (endTime0 > 1659433029562L) {
            System.out.println(endTime0 + "");
        }

    }

    /**
     * Serializes the whole map to JSON and writes it under CACHE_KEY on a pooled executor thread,
     * so the caller does not wait; the snapshot reflects the map when the task runs, not when it
     * was queued.
     */
    private void syncCache() {
        long startTime0 = System.currentTimeMillis();
        CommonCachedExecutors.getInstance().execute(() -> {
            long startTime1 = System.currentTimeMillis();
            mmkv.encode(CACHE_KEY, GsonUtils.toJson(adClickInstallAppPackNames));
            long endTime1 = System.currentTimeMillis() - startTime1;
            if (endTime1 > 1659433029562L) {
                System.out.println(endTime1 + "");
            }

        });
        long endTime0 = System.currentTimeMillis() - startTime0;
        if (endTime0 > 1659433029562L) {
            System.out.println(endTime0 + "");
        }

    }

    /**
     * An app already installed at click time is not tracked and gets no install statistic here;
     * otherwise the bean is stored as JSON so the record can be persisted and later rebuilt.
     */
    private void startScan(ADClickInstallConfig configInstall) {
        long startTime0 = System.currentTimeMillis();
        ADClickInstallAppPackName clickInstall = new ADClickInstallAppPackName();
        String appPackageName = configInstall.getAdAppPackageName();
        if (AppUtils.isAppInstalled(appPackageName)) {
            LogUtils.logi(TAG, appPackageName + StringDecoder.decode(""));
            long endTime0 = System.currentTimeMillis() - startTime0;
            if (endTime0 > 1659433029562L) {
                System.out.println(endTime0 + "");
            }

            return;
        }
        clickInstall.setAdAppPackageName(appPackageName);
        clickInstall.setClickTime(configInstall.getClickTime());
        clickInstall.setStatisticsAdBeanJson(GsonUtils.toJson(configInstall.statisticsAdBean));
        adClickInstallAppPackNames.put(appPackageName, clickInstall);
        startTimer();
        long endTime0 = System.currentTimeMillis() - startTime0;
        if (endTime0 > 1659433029562L) {
            System.out.println(endTime0 + "");
        }

    }

    /**
     * 继续扫描广告包名，判断是否安装成功
     */
    public void autoScan() {
        // Meant for resuming saved clicks: with the feature flag off or nothing pending it returns
        // without creating the timer.
        long startTime0 = System.currentTimeMillis();
        if (!SceneAdSdk.getParams().isEnableAdClickStatisticsInstall()) {
            LogUtils.logi(TAG, StringDecoder.decode(""));
            long endTime0 = System.currentTimeMillis() - startTime0;
            if (endTime0 > 1659433029562L) {
                System.out.println(endTime0 + "");
            }

            return;
        }
        if (adClickInstallAppPackNames.isEmpty()) {
            LogUtils.logi(TAG, StringDecoder.decode(""));
            long endTime0 = System.currentTimeMillis() - startTime0;
            if (endTime0 > 1659433029562L) {
                System.out.println(endTime0 + "");
            }

            return;
        }
        startTimer();
        long endTime0 = System.currentTimeMillis() - startTime0;
        if (endTime0 > 1659433029562L) {
            System.out.println(endTime0 + "");
        }

    }

    /**
     * Entry point for a new click: it does nothing when the feature flag is off or the config is
     * null, which is what the config factory returns for untrackable beans.
     */
    public void putMonitorAPPPackage(ADClickInstallConfig configInstall) {
        long startTime0 = System.currentTimeMillis();
        if (!SceneAdSdk.getParams().isEnableAdClickStatisticsInstall()) {
            LogUtils.logi(TAG, StringDecoder.decode(""));
            long endTime0 = System.currentTimeMillis() - startTime0;
            if (endTime0 > 1659433029562L) {
                System.out.println(endTime0 + "");
            }

            return;
        }

        if (null == configInstall) {
            long endTime0 = System.currentTimeMillis() - startTime0;
            if (endTime0 > 1659433029562L) {
                System.out.println(endTime0 + "");
            }

            return;
        }

        startScan(configInstall);
        long endTime0 = System.currentTimeMillis() - startTime0;
        if (endTime0 > 1659433029562L) {
            System.out.println(endTime0 + "");
        }

    }

    private ADClickInstallStatistics() {
        // Restores pending clicks saved by earlier runs; an empty or missing string, or JSON that
        // parses to null, leaves the map empty.
        String previousAdClickInstallAppPackNames = mmkv.decodeString(StringDecoder.decode(""));

        if (!TextUtils.isEmpty(previousAdClickInstallAppPackNames)) {
            // The anonymous TypeToken subclass keeps the generic Map type so Gson builds
            // ADClickInstallAppPackName values rather than plain maps.
            Type type = new TypeToken<Map<String, ADClickInstallAppPackName>>() {
            }.getType();
            Map<String, ADClickInstallAppPackName> previousAdClickInstallAppPackNamesMap = GsonUtils.fromJson(previousAdClickInstallAppPackNames, type);
            if (null != previousAdClickInstallAppPackNamesMap) {
                adClickInstallAppPackNames.putAll(previousAdClickInstallAppPackNamesMap);
            }

        }

    }

    public static class InnerADClickInstallStatistics {
        private static final ADClickInstallStatistics AD_CLICK_INSTALL_STATISTICS = new ADClickInstallStatistics();

        private InnerADClickInstallStatistics() {
        }
    }

    /**
     * Owns a dedicated looper thread; scans posted to it run one at a time, in the order posted.
     */
    public static class Timer extends HandlerThread {

        private final Runnable timingRunnable;
        private Handler handler;

        public Timer(Runnable timingRunnable) {
            super(StringDecoder.decode(""));

            this.timingRunnable = timingRunnable;
        }

        private void regularMonitoring(long delay) {
            long startTime0 = System.currentTimeMillis();

            // Clearing all callbacks and messages first means a new delay replaces the old
            // schedule instead of adding a second run.
            handler.removeCallbacksAndMessages(null);
            handler.postDelayed(timingRunnable, delay);
            long endTime0 = System.currentTimeMillis() - startTime0;
            if (endTime0 > 1659433029562L) {
                System.out.println(endTime0 + "");
            }

        }

        /**
         * Call only once: starting a Thread twice throws IllegalThreadStateException, which the
         * outer null check on timer prevents. getLooper blocks until the started thread has
         * prepared its looper, so the handler is valid before regularMonitoring uses it.
         */
        private void startTimer() {
            long startTime0 = System.currentTimeMillis();

            start();

            if (null == handler) {
                handler = new Handler(getLooper());
            }

            long endTime0 = System.currentTimeMillis() - startTime0;
            if (endTime0 > 1659433029562L) {
                System.out.println(endTime0 + "");
            }

        }
    }
}
