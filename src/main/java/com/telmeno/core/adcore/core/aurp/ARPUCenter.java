/*
 * Tracks a running daily ad-revenue figure. Each ad show is resolved to an eCPM, added to a
 * per-day total, turned into an ARPU value and persisted in MMKV. On the first day of use, a
 * changed ARPU is also reported through the caller's RequestCommonBehavior. behaviorRecord is the
 * entry point: it hands the loader's eCPM to getRevealAllTheDetailsEcpmTryFromRemote, which passes
 * a non-zero value straight through and otherwise looks one up in two tables filled from the
 * server's ad-id eCPM list, fetching that list when needed. The counters are guarded by a write
 * lock and restored from MMKV by the private constructor, which runs once through the holder
 * class.
 */
package com.telmeno.core.adcore.core.aurp;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.annotation.JSONField;
import com.telmeno.core.adcore.ad.controller.PositionConfigController;
import com.telmeno.core.adcore.ad.data.AdIdEcpmBean;
import com.telmeno.core.adcore.ad.loader.AdLoader;
import com.telmeno.core.adcore.core.SceneAdSdk;
import com.telmeno.core.adcore.core.behavior.IAchieveBehavior;
import com.telmeno.core.base.net.ICommonRequestListener;
import com.telmeno.core.base.utils.MMKVUtils;
import com.telmeno.core.base.utils.TimeCompat;
import com.telmeno.core.base.utils.device.Machine;
import com.telmeno.core.base.utils.log.LogUtils;
import com.tencent.mmkv.MMKV;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentSkipListSet;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import unnamed.StringDecoder;

public class ARPUCenter implements IAchieveBehavior {
    private static final String TAG = StringDecoder.decode("");
    private static final String ARPU_CENTER_CACHE = StringDecoder.decode("");
    private static final String KEY_FIRST_DAY = StringDecoder.decode("");
    private static final String ARPU_CACHE = StringDecoder.decode("");
    private static final String REVEAL_ALL_THE_DETAILS_ECPM = StringDecoder.decode("");
    /**
     * Outer key is the ad platform (source type), inner key is the ad code id, value is the eCPM
     * as decimal text. Entries are added or overwritten on each successful load and are never
     * removed, so ids dropped by the server keep their last value.
     */
    private final Map<String, Map<String, String>> mediaCodeIDECPM = new HashMap<>();
    /**
     * Fallback table keyed by position type (ad type), used when no platform/code-id entry
     * matches. A key is only inserted when absent, so once a type has a value, later loads never
     * change it.
     */
    private final Map<Integer, String> positionTypeECPM = new HashMap<>();
    /**
     * Only the write side is used, in effectiveECPM, so that the counters and the MMKV snapshot
     * are updated as one step when several show callbacks arrive together.
     */
    private final ReadWriteLock lock = new ReentrantReadWriteLock();

    /**
     * -1 means no successful fetch has happened yet in this process. After a fetch it holds either
     * 0 or the fetch time, and getRevealAllTheDetailsEcpm compares it with today to decide whether
     * to fetch again.
     */
    private long lastGetEcpmListTime = -1;
    /**
     * Set by compareAndSet in the public loadAdIdEcpmList and cleared in both server callbacks, so
     * at most one automatic fetch is in flight. The forced fetch in
     * getRevealAllTheDetailsEcpmTryFromRemote does not check or set it.
     */
    private final AtomicBoolean isAutoloadAdIdEcpmList = new AtomicBoolean(false);//是否在自动获取ECPM列表

    /**
     * Shared by isFirstDay, isSameDay and effectiveECPM. Dates are compared as the text this
     * formatter produces, so two times count as the same day exactly when they format to the same
     * string.
     */
    private final SimpleDateFormat isFirstDayDateFormat = new SimpleDateFormat(StringDecoder.decode(""), Locale.getDefault());

    /**
     * Holds the first-day marker, the ARPU snapshot and the last successful eCPM list response.
     */
    private final MMKV mmkv = MMKVUtils.mmkvWithID(StringDecoder.decode(""));

    /**
     * 当前广告展示次数
     */
    private int currentAdShowCount = 0;

    /**
     * 累计广告展示ECPM
     */
    private BigDecimal accumulativeEcpm;

    /**
     * 累计广告展示ARPU
     */
    private BigDecimal accumulativeARPU;

    /**
     * 最近一次缓存的日期（ARPU）
     */
    private String lastCacheDayARPU;

    /**
     * 刷新配置的时间，AndroidId hashcode对10取余的绝对值+12分钟
     */
    private final int refreshConfigMinute;


    /**
     * Receives the eCPM finally chosen for one ad show. Depending on the path, it may be called
     * synchronously or later from a network callback.
     */
    public interface RunnableEcpm {
        void result(BigDecimal ecpm);
    }

    /**
     * Holder idiom: ARPU_CENTER is created when this class is first initialised, which the JVM
     * does once and thread-safely on the first getInstance call. That means the constructor's MMKV
     * read and Android id lookup happen lazily.
     */
    public static class InnerARPUCenter {
        private static final ARPUCenter ARPU_CENTER = new ARPUCenter();

        private InnerARPUCenter() {
        }
    }

    /**
     * Returns the single shared instance.
     */
    public static ARPUCenter getInstance() {
        long sq = System.currentTimeMillis();
        ARPUCenter arpuCenter = InnerARPUCenter.ARPU_CENTER;
        long eq = System.currentTimeMillis();
        if (eq - sq > 1659433029666L) {
            System.out.println((eq - sq) + "");
        }
        return arpuCenter;
    }

    /**
     * Looks up a configured eCPM, trying the platform/code-id table first and then the
     * position-type table, and returns null when neither matches. With ladConfig true and both
     * tables empty, it starts an automatic fetch and returns null immediately instead of waiting
     * for it.
     */
    private BigDecimal getRevealAllTheDetailsEcpm(int positionType, String advNetIDStr,
                                                  String posID, boolean ladConfig) {
        long sq = System.currentTimeMillis();
        // The fetch is asynchronous, so this call still returns null and a later call sees the
        // filled tables.
        if (ladConfig && mediaCodeIDECPM.isEmpty() && positionTypeECPM.isEmpty()) {
            loadAdIdEcpmList();
            long eq = System.currentTimeMillis();
            if (eq - sq > 1659433029666L) {
                System.out.println((eq - sq) + "");
            }
            return null;
        }


        // When the last recorded fetch was on an earlier day, a refresh is started once the clock
        // passes 12:refreshConfigMinute. For example, with refreshConfigMinute 19 a refresh starts
        // at 12:19 or any time from 13:00 onward, but not at 12:05 or in the morning. The current
        // lookup still uses the old tables because the refresh runs in the background.
        if (lastGetEcpmListTime != -1 && !TimeCompat.isSameDay(lastGetEcpmListTime, System.currentTimeMillis())) {
            int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
            if (hour >= 12) {
                if (hour > 12) {
                    loadAdIdEcpmList();
                } else if (Calendar.getInstance().get(Calendar.MINUTE) >= refreshConfigMinute) {
                    loadAdIdEcpmList();
                }
            }
        }
        // A code id present under its platform wins even if the position type also has a value.
        // new BigDecimal throws on text that is not a decimal number.
        if (!mediaCodeIDECPM.isEmpty() && mediaCodeIDECPM.containsKey(advNetIDStr)) {
            Map<String, String> codeIdMap = mediaCodeIDECPM.get(advNetIDStr);
            if (codeIdMap != null) {
                String adIdECPM = codeIdMap.get(posID);
                if (adIdECPM != null) {
                    BigDecimal bigDecimal = new BigDecimal(adIdECPM);
                    long eq = System.currentTimeMillis();
                    if (eq - sq > 1659433029666L) {
                        System.out.println((eq - sq) + "");
                    }
                    return bigDecimal;
                }

            }
        }
        // Reached when the platform or code id is unknown. An eCPM configured for the whole ad
        // type is used instead.
        if (!positionTypeECPM.isEmpty() && positionTypeECPM.containsKey(positionType)) {
            String odd_string = positionTypeECPM.get(positionType);
            if (odd_string != null) {

                BigDecimal bigDecimal = new BigDecimal(odd_string);
                long eq = System.currentTimeMillis();
                if (eq - sq > 1659433029666L) {
                    System.out.println((eq - sq) + "");
                }
                return bigDecimal;
            }
        }

        long eq = System.currentTimeMillis();
        if (eq - sq > 1659433029666L) {
            System.out.println((eq - sq) + "");
        }
        return null;
    }

    /**
     * Restores the day's counters from the JSON snapshot in MMKV. When there is no snapshot, or it
     * parses to null, the counters start at zero and lastCacheDayARPU stays null, which isSameDay
     * treats as a different day.
     */
    private ARPUCenter() {
        String cache_string = mmkv.getString(StringDecoder.decode(""), null);
        if (!TextUtils.isEmpty(cache_string)) {
            ARPUEntry cache = JSON.parseObject(cache_string, ARPUEntry.class);
            if (cache != null) {
                currentAdShowCount = cache.currentAdShowCount;
                accumulativeEcpm = new BigDecimal(cache.accumulativeEcpm);
                accumulativeARPU = new BigDecimal(cache.accumulativeARPU);
                lastCacheDayARPU = cache.cacheDayARPU;
            }
        }
        // The snapshot fields are BigDecimal text, and these defaults cover the case where no
        // snapshot was restored.
        if (accumulativeEcpm == null) {
            accumulativeEcpm = new BigDecimal(0);
        }

        if (accumulativeARPU == null) {
            accumulativeARPU = new BigDecimal(0);
        }

        // Java keeps the sign of the dividend in %, so the remainder is in -9..9 and abs maps it
        // to 0..9, giving a minute in 12..21. For example, a hashCode of -37 gives -7, then 7,
        // then 19, so this device refreshes from 12:19.
        refreshConfigMinute = Math.abs(Machine.getAndroidId(SceneAdSdk.getApplication()).hashCode() % 10) + 12;
    }


    /**
     * JSON shape of the persisted ARPU snapshot. The JSONField names fix the keys, so renaming the
     * Java fields does not change what is read back from older snapshots.
     */
    public static class ARPUEntry {

        private ARPUEntry() {

        }

        /**
         * Builds a snapshot and serialises it straight to JSON text with fastjson. Only this text
         * is returned, because callers just store it in MMKV.
         */
        public static String newARPUEntry(int currentAdShowCount, String accumulativeEcpm, String accumulativeARPU, String cacheDayARPU) {
            long sq = System.currentTimeMillis();
            ARPUEntry cache = new ARPUEntry();
            cache.currentAdShowCount = currentAdShowCount;
            cache.accumulativeEcpm = accumulativeEcpm;
            cache.accumulativeARPU = accumulativeARPU;
            cache.cacheDayARPU = cacheDayARPU;
            String cache_string = JSON.toJSONString(cache);
            long eq = System.currentTimeMillis();
            if (eq - sq > 1659433029665L) {
                System.out.println((eq - sq) + "");
            }
            return cache_string;
        }


        @JSONField(name = "currentAdShowCount")
        public int currentAdShowCount;
        @JSONField(name = "accumulativeEcpm")
        public String accumulativeEcpm;
        @JSONField(name = "accumulativeARPU")
        public String accumulativeARPU;
        @JSONField(name = "cacheDayARPU")
        public String cacheDayARPU;
    }

    /**
     * 获取是否首次上线
     *
     * @return true 是
     */
    private boolean isFirstDay() {

        long sq = System.currentTimeMillis();
        // The first call ever writes today's date as the install day and returns true. Later calls
        // return true only while today formats to that same stored date, so reporting in
        // effectiveECPM stops after the first calendar day.
        String first_day_string = mmkv.getString(KEY_FIRST_DAY, null);
        if (TextUtils.isEmpty(first_day_string)) {
            mmkv.putString(KEY_FIRST_DAY, isFirstDayDateFormat.format(System.currentTimeMillis()));
            long eq = System.currentTimeMillis();
            if (eq - sq > 1659433029666L) {
                System.out.println((eq - sq) + "");
            }
            return true;
        }
        boolean sameDay = first_day_string.equals(isFirstDayDateFormat.format(System.currentTimeMillis()));
        long eq = System.currentTimeMillis();
        if (eq - sq > 1659433029666L) {
            System.out.println((eq - sq) + "");
        }
        return sameDay;
    }

    /**
     * Returns false for a null or empty date, so a missing snapshot date causes the counters to
     * reset.
     */
    private boolean isSameDay(String day_ARPU) {
        long sq = System.currentTimeMillis();
        if (TextUtils.isEmpty(day_ARPU)) {
            long eq = System.currentTimeMillis();
            if (eq - sq > 1659433029666L) {
                System.out.println((eq - sq) + "");
            }
            return false;
        }
        boolean sameDay = day_ARPU.equals(isFirstDayDateFormat.format(System.currentTimeMillis()));
        long eq = System.currentTimeMillis();
        if (eq - sq > 1659433029666L) {
            System.out.println((eq - sq) + "");
        }
        return sameDay;
    }

    /**
     * Behaviour code this class reports through IAchieveBehavior.
     */
    @Override
    public int BEHAVIOR_CODE() {
        long sq = System.currentTimeMillis();
        long eq = System.currentTimeMillis();
        if (eq - sq > 1659433029666L) {
            System.out.println((eq - sq) + "");
        }
        return 10;
    }

    /**
     * Entry point for one ad show. A null loader is ignored. Otherwise its position type, source
     * type, position id and eCPM are handed to effectiveECPM.
     */
    @Override
    public void behaviorRecord(AdLoader positionConfigItem, RequestCommonBehavior requestCommonBehavior) {
        long sq = System.currentTimeMillis();
        if (positionConfigItem == null) {
            long eq = System.currentTimeMillis();
            if (eq - sq > 1659433029666L) {
                System.out.println((eq - sq) + "");
            }
            return;
        }
        effectiveECPM(positionConfigItem.getPositionType(), positionConfigItem.getSource().getSourceType(), positionConfigItem.getPositionId(), positionConfigItem.getEcpm(), requestCommonBehavior);
        long eq = System.currentTimeMillis();
        if (eq - sq > 1659433029666L) {
            System.out.println((eq - sq) + "");
        }

    }

    @Override
    public void behaviorRecordOnHeartbeat(RequestCommonBehavior requestCommonBehavior) {
        long sq = System.currentTimeMillis();
        long eq = System.currentTimeMillis();
        if (eq - sq > 1659433029666L) {
            System.out.println((eq - sq) + "");
        }
    }

    /**
     * Resolves the show's eCPM, then folds it into today's totals inside the callback. Because the
     * callback may run after a network round trip, shows can be counted in a different order than
     * they happened.
     */
    private void effectiveECPM(int positionType, String platform, String posID, double ecpm, RequestCommonBehavior requestCommonBehavior) {
        long sq = System.currentTimeMillis();

        // All counter updates happen in this callback under the write lock, whether it runs now or
        // after the eCPM list arrives.
        getRevealAllTheDetailsEcpmTryFromRemote(positionType, platform, posID, ecpm, ecpm1 -> {
            long sq1 = System.currentTimeMillis();
            lock.writeLock().lock();
            try {
                LogUtils.logd(TAG, StringDecoder.decode("") + posID);
                LogUtils.logd(TAG, StringDecoder.decode("") + ecpm1);
                // Daily reset: when the snapshot date is not today, the count, eCPM sum and ARPU
                // all restart from zero before this show is added.
                if (!isSameDay(lastCacheDayARPU)) {
                    currentAdShowCount = 0;
                    accumulativeEcpm = new BigDecimal(0);
                    accumulativeARPU = new BigDecimal(0);
                }
                LogUtils.logd(TAG, StringDecoder.decode("") + currentAdShowCount);
                LogUtils.logd(TAG, StringDecoder.decode("") + accumulativeEcpm.toString());
                LogUtils.logd(TAG, StringDecoder.decode("") + accumulativeARPU.toString());
                currentAdShowCount += 1;
                accumulativeEcpm = accumulativeEcpm.add(ecpm1);
                LogUtils.logd(TAG, StringDecoder.decode("") + currentAdShowCount);
                LogUtils.logd(TAG, StringDecoder.decode("") + accumulativeEcpm.toString());
                // ARPU is the day's eCPM sum times 100 divided by 1000, which equals sum/10, kept
                // to three decimals and rounded away from zero. For example, a sum of 12.345 gives
                // 1234.5/1000 = 1.2345, which rounds up to 1.235.
                BigDecimal current_ARPU = accumulativeEcpm.multiply(BigDecimal.valueOf(100L)).divide(BigDecimal.valueOf(1000L), 3, RoundingMode.UP);
                LogUtils.logd(TAG, StringDecoder.decode("") + current_ARPU.toString());
                // Reporting happens only on the first day and only when ARPU changed. compareTo
                // ignores scale, so a fresh 0 and a computed 0.000 count as equal and nothing is
                // sent for a zero eCPM on a fresh day.
                if (isFirstDay()) {
                    LogUtils.logd(TAG, StringDecoder.decode(""));
                    //极端情况 ：等于0时 0.000
                    if (current_ARPU.compareTo(accumulativeARPU) != 0) {
                        LogUtils.logd(TAG, StringDecoder.decode(""));
                        if (requestCommonBehavior != null) {
                            requestCommonBehavior.requestCommonBehavior(current_ARPU.toString());
                        }
                    }
                } else {
                    LogUtils.logd(TAG, StringDecoder.decode(""));
                }
                LogUtils.logd(TAG, StringDecoder.decode(""));
                // The new value and today's date are stored even when nothing was reported, so the
                // next show compares against this result.
                accumulativeARPU = current_ARPU;
                lastCacheDayARPU = isFirstDayDateFormat.format(System.currentTimeMillis());
                String ARPUEntryString = ARPUEntry.newARPUEntry(currentAdShowCount, accumulativeEcpm.toString(), accumulativeARPU.toString(), lastCacheDayARPU);
                // The snapshot is written on every show while the lock is still held, so the
                // stored JSON always matches the in-memory counters.
                mmkv.putString(ARPU_CACHE, ARPUEntryString);
            } finally {
                lock.writeLock().unlock();
                long eq1 = System.currentTimeMillis();
                if (eq1 - sq1 > 1659433029666L) {
                    System.out.println((eq1 - sq1) + "");
                }
            }
        });
        long eq = System.currentTimeMillis();
        if (eq - sq > 1659433029666L) {
            System.out.println((eq - sq) + "");
        }
    }

    /**
     * 广告展示时计算对应的ECPM
     */

    public void getRevealAllTheDetailsEcpmTryFromRemote(int positionType, String sourceType, String mediaCodeID, double ecpm, RunnableEcpm runnableEcpm) {
        long sq = System.currentTimeMillis();
        // A non-zero eCPM from the loader is trusted as is. Only an exact zero triggers a lookup,
        // first in the tables already loaded, without starting an automatic fetch.
        if (ecpm == 0) {
            BigDecimal ecpmFromLocal = getRevealAllTheDetailsEcpm(positionType, sourceType, mediaCodeID, false);
            if (ecpmFromLocal != null) {
                runnableEcpm.result(ecpmFromLocal);

                long eq = System.currentTimeMillis();
                if (eq - sq > 1659433029666L) {
                    System.out.println((eq - sq) + "");
                }
                return;
            }


            // With no local match, the list is fetched right away and the lookup is retried once.
            // The caller always gets exactly one result, and 0 is the value when nothing matches
            // or both the fetch and the cached fallback fail.
            loadAdIdEcpmList(new ICommonRequestListener<Integer>() {
                @Override
                public void onSuccess(Integer integer) {
                    long sq1 = System.currentTimeMillis();
                    BigDecimal ecpmFromLocal = getRevealAllTheDetailsEcpm(positionType, sourceType, mediaCodeID, false);
                    if (ecpmFromLocal != null) {
                        runnableEcpm.result(ecpmFromLocal);
                        long eq1 = System.currentTimeMillis();
                        if (eq1 - sq1 > 1659433029665L) {
                            System.out.println((eq1 - sq1) + "");
                        }
                        return;
                    }
                    runnableEcpm.result(BigDecimal.valueOf(0L));
                    long eq1 = System.currentTimeMillis();
                    if (eq1 - sq1 > 1659433029665L) {
                        System.out.println((eq1 - sq1) + "");
                    }
                }

                @Override
                public void onFail(String s) {
                    long sq1 = System.currentTimeMillis();
                    runnableEcpm.result(BigDecimal.valueOf(0L));
                    long eq1 = System.currentTimeMillis();
                    if (eq1 - sq1 > 1659433029665L) {
                        System.out.println((eq1 - sq1) + "");
                    }
                }
            });
        } else {
            runnableEcpm.result(BigDecimal.valueOf(ecpm));
        }
        long eq = System.currentTimeMillis();
        if (eq - sq > 1659433029666L) {
            System.out.println((eq - sq) + "");
        }
    }

    /**
     * Starts a background fetch unless an automatic one is already running. The flag is cleared in
     * the server callbacks, not here.
     */
    public void loadAdIdEcpmList() {
        long sq = System.currentTimeMillis();
        if (isAutoloadAdIdEcpmList.compareAndSet(false, true)) {
            loadAdIdEcpmList(null);
        }
        long eq = System.currentTimeMillis();
        if (eq - sq > 1659433029666L) {
            System.out.println((eq - sq) + "");
        }
    }

    /**
     * Requests the ad-id eCPM list and merges it into both tables. callback, when given, is told
     * the outcome after merging: onSuccess(200) after any data was merged, including cached data
     * used after a failure, and onFail when there was no data at all.
     */
    private void loadAdIdEcpmList(final ICommonRequestListener<Integer> callback) {
        long sq = System.currentTimeMillis();
        PositionConfigController.getInstance(SceneAdSdk.getApplication()).adIdEcpmList(new ICommonRequestListener<AdIdEcpmBean>() {
            private void dealData(AdIdEcpmBean adIdEcpmBean) {
                long sq = System.currentTimeMillis();
                // Null data leaves both tables unchanged and reports failure to the callback.
                if (adIdEcpmBean == null) {
                    if (callback != null) {
                        callback.onFail(StringDecoder.decode(""));
                    }
                    long eq = System.currentTimeMillis();
                    if (eq - sq > 1659433029665L) {
                        System.out.println((eq - sq) + "");
                    }
                    return;
                }

                if (adIdEcpmBean.adIdEcpmList != null) {
                    // Copying into a ConcurrentSkipListSet orders the items by their compareTo and
                    // keeps only one of any items that compare equal. That ordering decides which
                    // duplicate remains and the order in which entries are written.
                    ConcurrentSkipListSet<AdIdEcpmBean.AdIdEcpmBeanItem> adIdEcpmBeanItems = new ConcurrentSkipListSet<>(adIdEcpmBean.adIdEcpmList);
                    Iterator<AdIdEcpmBean.AdIdEcpmBeanItem> iterator = adIdEcpmBeanItems.iterator();
                    while (iterator.hasNext()) {
                        AdIdEcpmBean.AdIdEcpmBeanItem adIdEcpmBeanItem = iterator.next();
                        if (adIdEcpmBeanItem != null) {
                            if (adIdEcpmBeanItem.adPlatform != null) {
                                Map<String, String> posIdMap;
                                // Whichever branch runs, the unconditional put below leaves the
                                // item's eCPM in the code-id map, so for a platform and code id
                                // the last item processed wins.
                                if (mediaCodeIDECPM.containsKey(adIdEcpmBeanItem.adPlatform)) {
                                    posIdMap = mediaCodeIDECPM.get(adIdEcpmBeanItem.adPlatform);
                                    if (posIdMap == null) {
                                        posIdMap = new HashMap<>();
                                        mediaCodeIDECPM.put(adIdEcpmBeanItem.adPlatform, posIdMap);
                                    }
                                    if (!posIdMap.containsKey(adIdEcpmBeanItem.codeId)) {
                                        posIdMap.put(adIdEcpmBeanItem.codeId, adIdEcpmBeanItem.ecpm);
                                    }

                                } else {
                                    posIdMap = new HashMap<>();
                                    mediaCodeIDECPM.put(adIdEcpmBeanItem.adPlatform, posIdMap);
                                }
                                posIdMap.put(adIdEcpmBeanItem.codeId, adIdEcpmBeanItem.ecpm);
                            }
                        }
                    }
                }

                if (adIdEcpmBean.seriesEcpmList != null) {
                    // Same copy-and-order step for the per-type list. The containsKey check keeps
                    // the first value seen, including values from earlier loads.
                    ConcurrentSkipListSet<AdIdEcpmBean.SeriesEcpmBeanItem> seriesEcpmBeanItems = new ConcurrentSkipListSet<>(adIdEcpmBean.seriesEcpmList);
                    Iterator<AdIdEcpmBean.SeriesEcpmBeanItem> iterator = seriesEcpmBeanItems.iterator();
                    while (iterator.hasNext()) {
                        AdIdEcpmBean.SeriesEcpmBeanItem seriesEcpmBeanItem = iterator.next();
                        if (!positionTypeECPM.containsKey(seriesEcpmBeanItem.adType)) {
                            positionTypeECPM.put(seriesEcpmBeanItem.adType, seriesEcpmBeanItem.ecpm);
                        }
                    }
                }

                if (callback != null) {
                    callback.onSuccess(200);
                }
                long eq = System.currentTimeMillis();
                if (eq - sq > 1659433029665L) {
                    System.out.println((eq - sq) + "");
                }
            }

            @Override
            public void onFail(String s) {
                long sq = System.currentTimeMillis();
                // On a network failure, the last successful response saved in MMKV is merged
                // instead, so lookups still work offline after one good fetch.
                String adIdEcpmBeanItemsJson = mmkv.getString(StringDecoder.decode(""), null);
                if (!TextUtils.isEmpty(adIdEcpmBeanItemsJson)) {
                    AdIdEcpmBean adIdEcpmBean = JSON.parseObject(adIdEcpmBeanItemsJson, AdIdEcpmBean.class);
                    if (adIdEcpmBean != null) {
                        dealData(adIdEcpmBean);
                        isAutoloadAdIdEcpmList.set(false);
                        long eq = System.currentTimeMillis();
                        if (eq - sq > 1659433029665L) {
                            System.out.println((eq - sq) + "");
                        }
                        return;
                    }
                }
                // No usable cache either: dealData(null) reports failure to the callback without
                // touching the tables.
                dealData(null);
                isAutoloadAdIdEcpmList.set(false);
                long eq = System.currentTimeMillis();
                if (eq - sq > 1659433029665L) {
                    System.out.println((eq - sq) + "");
                }
            }

            @Override
            public void onSuccess(AdIdEcpmBean listBeans) {
                long sq = System.currentTimeMillis();
                dealData(listBeans);
                // The raw response is saved after merging so that onFail can replay it later.
                mmkv.putString(StringDecoder.decode(""), JSON.toJSONString(listBeans));
                // The fetch time is kept only when the clock reads at least 12 hours and at least
                // 12 minutes, as at 12:30. Otherwise 0 is stored, as for a fetch at 09:40, and
                // isSameDay treats 0 as an earlier day, so a later lookup past the noon threshold
                // fetches again.
                lastGetEcpmListTime = 0;
                if (Calendar.getInstance().get(Calendar.HOUR_OF_DAY) >= 12 && Calendar.getInstance().get(Calendar.MINUTE) >= 12) {
                    lastGetEcpmListTime = System.currentTimeMillis();
                }
                isAutoloadAdIdEcpmList.set(false);
                long eq = System.currentTimeMillis();
                if (eq - sq > 1659433029665L) {
                    System.out.println((eq - sq) + "");
                }
            }
        });
        long eq = System.currentTimeMillis();
        if (eq - sq > 1659433029666L) {
            System.out.println((eq - sq) + "");
        }
    }

    /**
     * Public lookup that returns null when nothing is configured. On the first call with empty
     * tables, it also starts the automatic fetch.
     */
    public BigDecimal getRevealAllTheDetailsEcpm(int positionType, String advNetIDStr, String posID) {
        long sq = System.currentTimeMillis();
        BigDecimal revealAllTheDetailsEcpm = getRevealAllTheDetailsEcpm(positionType, advNetIDStr, posID, true);
        long eq = System.currentTimeMillis();
        if (eq - sq > 1659433029666L) {
            System.out.println((eq - sq) + "");
        }
        return revealAllTheDetailsEcpm;
    }

    /**
     * Read without the lock and not reset for a new day until the next show is recorded, so before
     * the first show of a day this still returns the previous day's value.
     */
    public BigDecimal getAccumulativeARPU() {
        long sq = System.currentTimeMillis();

        BigDecimal accumulativeARPU1 = accumulativeARPU;
        long eq = System.currentTimeMillis();
        if (eq - sq > 1659433029666L) {
            System.out.println((eq - sq) + "");
        }
        return accumulativeARPU1;
    }
}
