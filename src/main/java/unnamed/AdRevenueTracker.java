/*
 * Records ad revenue. Each loaded ad's eCPM is resolved and added to a per-day running total. That
 * total becomes a daily ARPU figure, which is reported to a listener when it changes and saved to
 * MMKV. onAdLoaded goes through resolveEcpm, which uses the loader's own eCPM when it is nonzero
 * and otherwise looks it up in two in-memory tables filled from a remote config. accumulate then
 * updates the daily counters under a write lock. fetchRemoteConfig fills the tables and falls back
 * to the last stored config when a fetch fails; refresh gates fetches through the fetching flag.
 * InstanceHolder creates the single instance lazily.
 */
package unnamed;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.annotation.JSONField;
import com.tencent.mmkv.MMKV;
import com.telmeno.core.adcore.ad.loader.AdLoader;
import com.telmeno.core.adcore.core.SceneAdSdk;
import com.telmeno.core.base.utils.device.Machine;
import com.telmeno.core.base.utils.log.LogUtils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentSkipListSet;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * 广告收益统计器
 * 负责从远程配置获取广告收益数据，并在广告加载完成时上报收益事件
 */
public class AdRevenueTracker implements AdRevenueHandler {

    private static final String logTag = StringDecoder.decode("");
    private static final String reservedKey = StringDecoder.decode("");
    private static final String lastDateKey = StringDecoder.decode("");
    private static final String statsKey = StringDecoder.decode("");
    private static final String cacheKey = StringDecoder.decode("");
    /**
     * Maps source type to (position id to eCPM string); fetchRemoteConfig fills it and
     * queryRevenue reads it first.
     */
    private final Map<String, Map<String, String>> ecpmByPosition = new HashMap<>();
    /**
     * Maps position type to eCPM string; queryRevenue uses it when the source table has no entry.
     */
    private final Map<Integer, String> ecpmByPositionType = new HashMap<>();
    /**
     * Only accumulate takes this lock; the eCPM tables are read and written without it.
     */
    private final ReadWriteLock lock = new ReentrantReadWriteLock();
    /**
     * Stays -1 until the first successful fetch, and -1 disables the daily re-fetch check in
     * queryRevenue.
     */
    private long lastFetchTime = -1;
    /**
     * Always between 12 and 21; queryRevenue compares it with the current minute during hour 12.
     */
    private final int refreshHour;
    /**
     * Set by refresh and cleared when a fetch finishes, so at most one refresh-triggered fetch
     * runs at a time.
     */
    private final AtomicBoolean fetching = new AtomicBoolean(false);
    private final SimpleDateFormat dateFormat = new SimpleDateFormat(
            StringDecoder.decode(""),
            Locale.getDefault()
    );
    private final MMKV store;

    /**
     * count, totalEcpm, lastRevenue and lastDate are per-day values, restored from the saved
     * snapshot and reset by accumulate when lastDate is not today.
     */
    private int count = 0;
    private BigDecimal totalEcpm;
    private BigDecimal lastRevenue;
    private String lastDate;

    @Override
    public int getPriority() {
        return 10;
    }

    /** 收益查询回调接口 */
    public interface RevenueCallback {
        /** 收益查询完成 */
        void onResult(BigDecimal revenue);
    }

    /** 单例持有类（内部类实现懒加载） */
    public static class InstanceHolder {
        private static final AdRevenueTracker INSTANCE = new AdRevenueTracker();

        private InstanceHolder() {
        }

        public static AdRevenueTracker getInstance() {
            return INSTANCE;
        }
    }

    /** 获取收益追踪器单例实例 */
    public static AdRevenueTracker getInstance() {
        return InstanceHolder.getInstance();
    }

    private AdRevenueTracker() {
        // Restores the daily counters from the saved JSON snapshot; with nothing saved, both
        // amounts start at zero.
        store = MmkvFactory.openStore(StringDecoder.decode(""));
        RevenueSnapshot snapshot;
        String str = store.getString(StringDecoder.decode(""), null);
        if (!TextUtils.isEmpty(str) && (snapshot = JSON.parseObject(str, RevenueSnapshot.class)) != null) {
            count = snapshot.showCount;
            totalEcpm = new BigDecimal(snapshot.accumulativeEcpm);
            lastRevenue = new BigDecimal(snapshot.accumulativeArpu);
            lastDate = snapshot.cacheDayArpu;
        }
        if (totalEcpm == null) {
            totalEcpm = new BigDecimal(0);
        }
        if (lastRevenue == null) {
            lastRevenue = new BigDecimal(0);
        }
        // The Android ID hash modulo 10 lies in -9..9, so abs plus 12 gives 12..21; a remainder of
        // -7 yields 19, so different devices get different minute thresholds.
        refreshHour = Math.abs(Machine.getAndroidId(SceneAdSdk.getApplication()).hashCode() % 10) + 12;
    }

    @Override
    public void onAdLoaded(AdLoader adLoader, ReportListener listener) {
        // A null loader is ignored; otherwise the loader's own eCPM becomes the fallback passed to
        // resolveEcpm.
        if (adLoader == null) {
            return;
        }
        reportEcpm(
                adLoader.getPositionType(),
                adLoader.getSource().getSourceType(),
                adLoader.getPositionId(),
                adLoader.getEcpm(),
                listener
        );
    }

    /**
     * 获取当日累计收益
     *
     * @return 最近一次计算的当日累计收益
     */
    public BigDecimal getLastRevenue() {
        return lastRevenue;
    }

    /**
     * 查询广告收益（从缓存获取）
     * 如果缓存为空则异步拉取远程配置并返回null
     *
     * @param adPosition 广告位置类型
     * @param source 广告来源类型
     * @param positionId 广告位ID
     * @return 收益数据，未命中返回null
     */
    public BigDecimal getCachedRevenue(
            int adPosition,
            String source,
            String positionId) {
        // With allowRefresh true, an empty pair of tables starts a refresh and returns null at
        // once instead of waiting for the fetch.
        return queryRevenue(adPosition, source, positionId, true);
    }

    /**
     * 解析eCPM（优先从缓存获取）
     * 如果缓存为空则异步拉取远程配置
     *
     * @param positionType 广告位置类型
     * @param sourceType 广告来源类型
     * @param positionId 广告位ID
     * @param fallback 兜底eCPM值（为0时查询缓存或远程配置）
     * @param callback 收益结果回调
     */
    public void resolveEcpm(
            int positionType,
            String sourceType,
            String positionId,
            double fallback,
            RevenueCallback callback) {
        // Only a zero fallback triggers a lookup; any other value, including a negative one, is
        // reported as it is.
        if (fallback == 0) {
            // allowRefresh is false here, so an empty cache returns null and the explicit fetch
            // below runs instead of refresh.
            BigDecimal cachedRevenue = queryRevenue(positionType, sourceType, positionId, false);
            if (cachedRevenue != null) {
                callback.onResult(cachedRevenue);
                return;
            }
            // This fetch is started directly, not through refresh, so it runs whatever the
            // fetching flag holds; both outcomes end in a single onResult call, with zero when the
            // position is still unknown.
            fetchRemoteConfig(new AdCallback<Integer>() {
                @Override
                public void onSuccess(Integer data) {
                    BigDecimal revenue = queryRevenue(positionType, sourceType, positionId, false);
                    if (revenue != null) {
                        callback.onResult(revenue);
                    } else {
                        callback.onResult(BigDecimal.valueOf(0));
                    }
                }

                @Override
                public void onFail(String errorMsg) {
                    callback.onResult(BigDecimal.valueOf(0));
                }
            });
        } else {
            callback.onResult(BigDecimal.valueOf(fallback));
        }
    }

    /** 主动刷新远程配置 */
    public void refresh() {
        // compareAndSet lets only the first caller start a fetch; later calls are dropped until
        // onSuccess or onFail resets the flag.
        if (fetching.compareAndSet(false, true)) {
            fetchRemoteConfig(null);
        }
    }

    /** 上报eCPM数据 */
    private void reportEcpm(
            int positionType,
            String sourceType,
            String positionId,
            double eCPM,
            ReportListener listener) {
        // accumulate adds the resolved amount, whether it came from the loader, the tables or
        // zero, to today's totals.
        resolveEcpm(positionType, sourceType, positionId, eCPM,
                result -> accumulate(positionId, listener, result));
    }

    /**
     * 内部查询广告收益（从缓存）
     *
     * @param adPosition 广告位置类型
     * @param source 广告来源类型
     * @param positionId 广告位ID
     * @param allowRefresh 是否允许缓存为空时触发拉取
     * @return 收益数据，未命中返回null
     */
    private BigDecimal queryRevenue(
            int adPosition,
            String source,
            String positionId,
            boolean allowRefresh) {
        // Both tables being empty means no config has been applied yet.
        if (allowRefresh && ecpmByPosition.isEmpty() && ecpmByPositionType.isEmpty()) {
            refresh();
            return null;
        }
        // Re-fetches once the last recorded fetch is from an earlier day and the clock is past
        // midday: at any time from 13:00, or at 12:MM once MM reaches refreshHour. With
        // refreshHour 19, 12:25 refreshes while 12:10 and 11:50 do not; the lookup below still
        // uses the current tables.
        if (lastFetchTime != -1 && !DateUtils.isSameDay(lastFetchTime, System.currentTimeMillis())) {
            int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
            if (hour >= 12) {
                if (hour > 12) {
                    refresh();
                } else if (Calendar.getInstance().get(Calendar.MINUTE) >= refreshHour) {
                    refresh();
                }
            }
        }
        Map<String, String> map;
        // The source table is tried first with the exact position id; new BigDecimal throws
        // NumberFormatException if the stored string is not numeric.
        if (!(ecpmByPosition.isEmpty() || !ecpmByPosition.containsKey(source)) && (map = ecpmByPosition.get(source)) != null && map.get(positionId) != null) {
            return new BigDecimal(map.get(positionId));
        }
        // Falls back to the per-position-type value when the source or the position id is unknown.
        if (!ecpmByPositionType.isEmpty() && ecpmByPositionType.containsKey(adPosition) && ecpmByPositionType.get(adPosition) != null) {
            return new BigDecimal(ecpmByPositionType.get(adPosition));
        }
        return null;
    }

    /**
     * 判断记录的日期是否为今天，未记录时记下今天并返回true
     *
     * @return 记录的日期为今天返回true，否则返回false
     */
    private boolean isReportedToday() {
        // Writes the date only when none is stored, so after that first write the stored date
        // stays fixed and later days compare unequal.
        final String lastDate = store.getString(lastDateKey, null);
        if (TextUtils.isEmpty(lastDate)) {
            store.putString(lastDateKey, dateFormat.format(System.currentTimeMillis()));
            return true;
        } else {
            return lastDate.equals(dateFormat.format(System.currentTimeMillis()));
        }
    }

    private boolean isDateToday(String lastDate) {
        // An empty or null date counts as not today, which makes accumulate start a fresh day.
        if (TextUtils.isEmpty(lastDate)) {
            return false;
        } else {
            return lastDate.equals(dateFormat.format(System.currentTimeMillis()));
        }
    }

    /**
     * 更新显示次数、收益统计指标
     *
     * @param positionId 广告位ID
     * @param callback 收益数据回调
     * @param revenue 当前广告收益
     */
    private void accumulate(
            String positionId,
            ReportListener callback,
            BigDecimal revenue
    ) {
        lock.writeLock().lock();
        try {
            LogUtils.logd(logTag,
                    StringDecoder.decode("")
                            + positionId);
            LogUtils.logd(logTag, StringDecoder.decode("") + revenue);
            final String lastDateTemp = lastDate;
            // A stale or missing lastDate means a new day, so the counters restart before this ad
            // is added.
            if (!isDateToday(lastDateTemp)) {
                count = 0;
                totalEcpm = new BigDecimal(0);
                lastRevenue = new BigDecimal(0);
            }
            LogUtils.logd(logTag, StringDecoder.decode("") + count);
            LogUtils.logd(logTag, StringDecoder.decode("") + totalEcpm.toString());
            LogUtils.logd(logTag, StringDecoder.decode("") + lastRevenue.toString());
            count++;
            totalEcpm = totalEcpm.add(revenue);
            LogUtils.logd(logTag, StringDecoder.decode("") + count);
            LogUtils.logd(logTag, StringDecoder.decode("") + totalEcpm.toString());
            // Daily ARPU is total eCPM times 100 divided by 1000, kept to 3 decimals and rounded
            // up. A total of 25.5 gives 2.550; a total of 1.2345 gives 0.12345, which rounds up to
            // 0.124.
            final BigDecimal currentDayArpu = totalEcpm.multiply(BigDecimal.valueOf(100))
                    .divide(BigDecimal.valueOf(1000), 3, RoundingMode.UP);
            LogUtils.logd(logTag,
                    StringDecoder.decode("")
                            + currentDayArpu.toString());
            // The listener is told only when isReportedToday holds and the figure differs from the
            // last one; compareTo ignores scale, so 2.55 and 2.550 count as equal.
            if (isReportedToday()) {
                LogUtils.logd(logTag, StringDecoder.decode(""));
                if (currentDayArpu.compareTo(lastRevenue) != 0) {
                    LogUtils.logd(logTag, StringDecoder.decode(""));
                    // instanceof also acts as the null check, so a null listener is skipped.
                    if (callback instanceof ReportListener) {
                        callback.onReport(currentDayArpu.toString());
                    }
                }
            } else {
                LogUtils.logd(logTag, StringDecoder.decode(""));
            }
            LogUtils.logd(logTag, StringDecoder.decode(""));
            // The new figure and today's date are kept whether or not a report was sent, so the
            // next ad compares against them.
            lastRevenue = currentDayArpu;
            lastDate = dateFormat.format(System.currentTimeMillis());
            String json = RevenueSnapshot.toJson(count, totalEcpm.toString(),  lastRevenue.toString(), lastDate);

            // The snapshot is written for every ad inside the lock, so the stored counters match
            // the ones in memory.
            store.putString(statsKey, json);
        } finally {
            lock.writeLock().unlock();
        }
    }

    /**
     * 异步拉取远程配置并更新内存缓存
     * 拉取失败时尝试使用本地缓存配置
     *
     * @param callback 配置加载完成回调（可为null）
     */
    private void fetchRemoteConfig(final AdCallback<Integer> callback) {
        RemoteConfigManager.getInstance(SceneAdSdk.getApplication())
                .fetchConfig(new AdCallback<RemoteConfig>() {

                    // Merges a config into the two tables and then informs the optional callback;
                    // a null config counts as a failure.
                    private void apply(RemoteConfig config) {
                        if (config == null) {
                            if (callback instanceof AdCallback) {
                                callback.onFail(StringDecoder.decode(""));
                            }
                            return;
                        }
                        // 应用远程配置
                        if (config.positionEcpms != null) {
                            // Entries are copied into a ConcurrentSkipListSet, so they are visited
                            // in their natural order and entries that compare equal are kept once;
                            // the elements must be comparable for this copy to succeed.
                            for (final RemoteConfig.PositionEcpm item : new ConcurrentSkipListSet<>(
                                    config.positionEcpms)) {
                                if (item == null) {
                                    continue;
                                }
                                String source = item.sourceType;
                                if (source == null) {
                                    continue;
                                }
                                Map<String, String> stringStringMap;
                                if (ecpmByPosition.containsKey(source)) {
                                    stringStringMap = ecpmByPosition.get(source);
                                    if (stringStringMap == null) {
                                        stringStringMap = new HashMap<>();
                                        ecpmByPosition.put(source, stringStringMap);
                                    }
                                    // Within a source, the final put overwrites any earlier value,
                                    // so the last entry visited for a position id wins, including
                                    // across fetches.
                                    if (!stringStringMap.containsKey(item.positionId)) {
                                        stringStringMap.put(item.positionId, item.ecpm);
                                    }
                                } else {
                                    // A new source gets an empty map here, and the put that
                                    // follows fills it.
                                    stringStringMap = new HashMap<>();
                                    ecpmByPosition.put(source, stringStringMap);
                                }
                                stringStringMap.put(item.positionId, item.ecpm);
                            }
                        }
                        // 按广告类型下发
                        if (config.typeEcpms != null) {
                            for (final RemoteConfig.TypeEcpm item : new ConcurrentSkipListSet<>(config.typeEcpms)) {
                                // Unlike position entries, a position type keeps the first value
                                // it received; later entries and later fetches do not replace it.
                                if (!ecpmByPositionType.containsKey(item.positionType)) {
                                    ecpmByPositionType.put(item.positionType, item.ecpm);
                                }
                            }
                        }
                        if (callback instanceof AdCallback) {
                            // resolveEcpm does not read the 200 passed on success.
                            callback.onSuccess(200);
                        }
                    }

                    @Override
                    public void onSuccess(RemoteConfig result) {
                        apply(result);
                        // The raw result is stored so that onFail can reapply it when a later
                        // fetch fails.
                        store.putString(StringDecoder.decode(""), JSON.toJSONString(result));
                        // lastFetchTime becomes 0 after every success and is set to now only when
                        // the hour is 12 or later and the minute is 12 or later. A fetch finishing
                        // at 14:05 leaves it at 0 because minute 5 is below 12.
                        lastFetchTime = 0;
                        if (Calendar.getInstance().get(Calendar.HOUR_OF_DAY) >= 12
                                && Calendar.getInstance().get(Calendar.MINUTE) >= 12) {
                            lastFetchTime = System.currentTimeMillis();
                        }
                        fetching.set(false);
                    }

                    @Override
                    public void onFail(String errorMessage) {
                        // 尝试读取本地缓存配置
                        final String json = store.getString(StringDecoder.decode(""), null);
                        // With no stored config, or one that parses to null, apply(null) reports
                        // the failure to the callback.
                        if (!TextUtils.isEmpty(json)) {
                            RemoteConfig config = JSON.parseObject(json, RemoteConfig.class);
                            if (config != null) {
                                apply(config);
                                fetching.set(false);
                                return;
                            }
                        }
                        apply(null);
                        fetching.set(false);
                    }
                });
    }

    /** 收益快照（用于本地存储） */
    public static class RevenueSnapshot {
        /**
         * The constructor reads these JSON names back, so renaming them drops saved counters.
         */
        @JSONField(name = "currentAdShowCount")
        public int showCount;
        @JSONField(name = "accumulativeEcpm")
        public String accumulativeEcpm;
        @JSONField(name = "accumulativeARPU")
        public String accumulativeArpu;
        @JSONField(name = "cacheDayARPU")
        public String cacheDayArpu;

        private RevenueSnapshot() {
        }

        public static String toJson(
                int count,
                String eCPM,
                String arpu,
                String date
        ) {
            RevenueSnapshot snapshot = new RevenueSnapshot();
            snapshot.showCount = count;
            snapshot.accumulativeEcpm = eCPM;
            snapshot.accumulativeArpu = arpu;
            snapshot.cacheDayArpu = date;
            return JSON.toJSONString(snapshot);
        }
    }

    @Override
    public void cancel(ReportListener listener) {

    }
}
