/*
 * Tracks eCPM earned from ad shows in the first 24 hours after user attribution and reports a
 * derived ARPU value when it changes. Each show goes through effectiveECPM, which asks ARPUCenter
 * for a value. In its callback, under a write lock, it adds that value to a running total,
 * recomputes the ARPU, passes a changed value to the caller's RequestCommonBehavior, and saves
 * count, total and ARPU as JSON in an MMKV store. The constructor restores stored state, so totals
 * carry on across restarts.
 */
package com.telmeno.core.adcore.core.behavior;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.annotation.JSONField;
import com.telmeno.core.adcore.ad.loader.AdLoader;
import com.telmeno.core.adcore.core.aurp.ARPUCenter;
import com.telmeno.core.base.services.IUserService;
import com.telmeno.core.base.services.ModuleService;
import com.telmeno.core.base.utils.MMKVUtils;
import com.telmeno.core.base.utils.log.LogUtils;
import com.tencent.mmkv.MMKV;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import unnamed.StringDecoder;

public class ARPU24HBehavior implements IAchieveBehavior {

    private static final String TAG = StringDecoder.decode("");
    private static final String ARPU_24H_CACHE = StringDecoder.decode("");
    /**
     * Guards currentAdShowCount, accumulativeEcpm and accumulativeARPU. Every update to them in
     * the ARPUCenter callback, and the save that follows, happens while the write lock is held.
     */
    private final ReadWriteLock lock = new ReentrantReadWriteLock();
    private final MMKV mmkv = MMKVUtils.mmkvWithID(StringDecoder.decode(""));
    private int currentAdShowCount = 0;
    /**
     * Running sum of the values ARPUCenter hands to the callback; never null once the constructor
     * has finished.
     */
    private BigDecimal accumulativeEcpm;
    /**
     * Last ARPU derived from accumulativeEcpm, kept so that an unchanged value is not reported a
     * second time.
     */
    private BigDecimal accumulativeARPU;

    /**
     * When no content is stored, both totals start at zero and the show count at 0.
     */
    public ARPU24HBehavior() {
        String content = mmkv.decodeString(StringDecoder.decode(""), null);
        if (!TextUtils.isEmpty(content)) {
            ARPUEntry arpuEntry = JSON.parseObject(content, ARPUEntry.class);
            if (arpuEntry != null) {
                currentAdShowCount = arpuEntry.currentAdShowCount;
                accumulativeEcpm = new BigDecimal(arpuEntry.accumulativeEcpm);
                accumulativeARPU = new BigDecimal(arpuEntry.accumulativeARPU);
            }
        }
        if (accumulativeEcpm == null) {
            accumulativeEcpm = new BigDecimal(0);
        }
        if (accumulativeARPU == null) {
            accumulativeARPU = new BigDecimal(0);
        }
    }

    /**
     * The 24-hour check runs twice: here, to skip the remote lookup entirely, and again in the
     * callback, because time passes before the callback runs. If no IUserService is registered,
     * neither check applies and the callback never reports, but totals still accumulate and are
     * saved.
     */
    private void effectiveECPM(int positionType,
                               String sourceType,
                               String positionId,
                               double ecpm,
                               RequestCommonBehavior requestCommonBehavior) {
        long currentTimeMillis = System.currentTimeMillis();
        IUserService iUserService = ModuleService.getService(IUserService.class);
        if (iUserService != null) {
            long userAttributionTime = iUserService.getUserAttributionTime();
            /* 超过24小时，不做回传操作 */
            if (System.currentTimeMillis() - userAttributionTime > 24 * 60 * 60 * 1000L) {
                LogUtils.logd(TAG, StringDecoder.decode(""));
                long currentTimeMillis1 = System.currentTimeMillis() - currentTimeMillis;
                if (currentTimeMillis1 > 1659433029668L) {
                    System.out.println(currentTimeMillis1 + "");
                }
                return;
            }
        }

        // The lambda receives a BigDecimal that is added to the running total; when and on which
        // thread it runs is decided by ARPUCenter.
        ARPUCenter.getInstance().getRevealAllTheDetailsEcpmTryFromRemote(positionType,
                sourceType,
                positionId,
                ecpm,
                product -> {
                    long currentTimeMillis1 = System.currentTimeMillis();
                    lock.writeLock().lock();
                    try {
                        LogUtils.logd(TAG, StringDecoder.decode("") + positionId);
                        LogUtils.logd(TAG, StringDecoder.decode("") + product);
                        LogUtils.logd(TAG, StringDecoder.decode("") + currentAdShowCount);
                        LogUtils.logd(TAG, StringDecoder.decode("") + accumulativeEcpm.toString());
                        LogUtils.logd(TAG, StringDecoder.decode("") + accumulativeARPU.toString());
                        // Count and total grow on every callback, also after the 24-hour window,
                        // since only the report is gated by time.
                        currentAdShowCount += 1;
                        accumulativeEcpm = accumulativeEcpm.add(product);
                        LogUtils.logd(TAG, StringDecoder.decode("") + currentAdShowCount);
                        LogUtils.logd(TAG, StringDecoder.decode("") + accumulativeEcpm.toString());
                        // ARPU is total*100/1000 rounded up to three decimals. For example, a
                        // total of 12.3456 gives 1234.56/1000 = 1.23456, which rounds up to 1.235.
                        BigDecimal temp = accumulativeEcpm.multiply(BigDecimal.valueOf(100)).divide(BigDecimal.valueOf(1000), 3, RoundingMode.UP);
                        LogUtils.logd(TAG, StringDecoder.decode("") + temp.toString());

                        if (iUserService != null) {
                            long userAttributionTime = iUserService.getUserAttributionTime();
                            /* 超过24小时，不做回传操作 */
                            if (System.currentTimeMillis() - userAttributionTime > 24 * 60 * 60 * 1000L) {
                                LogUtils.logd(TAG, StringDecoder.decode(""));
                            } else {
                                // compareTo ignores scale, so 1.2 and 1.200 count as equal and are
                                // not reported again.
                                if (temp.compareTo(accumulativeARPU) == 0) {
                                    /* ARPU不变，无需回传 */
                                } else {
                                    LogUtils.logd(TAG, StringDecoder.decode(""));
                                    if (requestCommonBehavior != null) {
                                        requestCommonBehavior.requestCommonBehavior(temp.toString());
                                    }
                                }
                            }
                        }

                        LogUtils.logd(TAG, StringDecoder.decode(""));
                        // The new ARPU is stored and saved whether or not it was reported, so a
                        // value computed after the window closes is never reported later.
                        accumulativeARPU = temp;
                        String encode = ARPUEntry.newARPUEntry(currentAdShowCount, accumulativeEcpm.toString(), accumulativeARPU.toString());
                        mmkv.encode(ARPU_24H_CACHE, encode);
                    } finally {
                        lock.writeLock().unlock();
                        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis1;
                        if (currentTimeMillis2 > 1659433029668L) {
                            System.out.println(currentTimeMillis2 + "");
                        }
                    }
                });
        long currentTimeMillis1 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis1 > 1659433029668L) {
            System.out.println(currentTimeMillis1 + "");
        }
    }

    /**
     * Code sent with every report from this behavior, passed by BehaviorManage to
     * DeviceActivateManagement.
     */
    @Override
    public int BEHAVIOR_CODE() {
        long currentTimeMillis = System.currentTimeMillis();
        long currentTimeMillis1 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis1 > 1659433029668L) {
            System.out.println(currentTimeMillis1 + "");
        }
        return 10029;
    }

    @Override
    public void behaviorRecord(AdLoader adLoader, RequestCommonBehavior requestCommonBehavior) {
        long currentTimeMillis = System.currentTimeMillis();
        effectiveECPM(adLoader.getPositionType(), adLoader.getSource().getSourceType(), adLoader.getPositionId(),
                adLoader.getEcpm(),
                requestCommonBehavior);
        long currentTimeMillis1 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis1 > 1659433029668L) {
            System.out.println(currentTimeMillis1 + "");
        }
    }

    /**
     * Does nothing on heartbeat; this behavior reports only from ad shows.
     */
    @Override
    public void behaviorRecordOnHeartbeat(RequestCommonBehavior requestCommonBehavior) {
        long currentTimeMillis = System.currentTimeMillis();
        long currentTimeMillis1 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis1 > 1659433029668L) {
            System.out.println(currentTimeMillis1 + "");
        }
    }

    /**
     * JSON shape of the saved state. The fixed field names tie it to what the constructor parses,
     * and the totals are kept as strings so the BigDecimal values are rebuilt exactly from their
     * toString text.
     */
    public static class ARPUEntry {
        @JSONField(name = "currentAdShowCount")
        public int currentAdShowCount;
        @JSONField(name = "accumulativeEcpm")
        public String accumulativeEcpm;
        @JSONField(name = "accumulativeARPU")
        public String accumulativeARPU;

        private ARPUEntry() {
        }

        /**
         * Returns the JSON text rather than the entry, ready to pass to mmkv.encode.
         */
        public static String newARPUEntry(int currentAdShowCount, String accumulativeEcpm, String accumulativeARPU) {
            long currentTimeMillis = System.currentTimeMillis();
            ARPUEntry entry = new ARPUEntry();
            entry.currentAdShowCount = currentAdShowCount;
            entry.accumulativeEcpm = accumulativeEcpm;
            entry.accumulativeARPU = accumulativeARPU;
            String jsonString = JSON.toJSONString(entry);
            long currentTimeMillis1 = System.currentTimeMillis() - currentTimeMillis;
            if (currentTimeMillis1 > 1659433029667L) {
                System.out.println(currentTimeMillis1 + "");
            }
            return jsonString;
        }
    }

}
