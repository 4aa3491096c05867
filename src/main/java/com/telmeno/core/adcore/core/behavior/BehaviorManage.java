/*
 * Fans each ad show and each heartbeat out to a fixed list of six behaviors. For each behavior it
 * submits one task through CommonCachedExecutors.runInThread. With that task it passes a
 * RequestCommonBehavior callback that forwards the reported value, tagged with that behavior's
 * BEHAVIOR_CODE, to DeviceActivateManagement. The single instance comes from a holder class, so
 * the list is built on the first getInstance call.
 */
package com.telmeno.core.adcore.core.behavior;

import com.telmeno.core.adcore.ad.loader.AdLoader;
import com.telmeno.core.adcore.core.aurp.ARPUCenter;
import com.telmeno.core.base.utils.thread.CommonCachedExecutors;
import com.telmeno.core.deviceActivate.DeviceActivateManagement;

import java.util.ArrayList;
import java.util.List;

public class BehaviorManage implements IBehavior {
    /**
     * Only the private constructor adds to this list, so the two record methods iterate a list
     * that no longer changes after construction.
     */
    private final List<IAchieveBehavior> iAchieveBehaviors = new ArrayList<>();

    /**
     * The JVM initializes this holder on first access to BEHAVIOR_MANAGE, which creates the
     * instance lazily and only once without explicit locking.
     */
    private static class InnerBehaviorManage {
        private static final BehaviorManage BEHAVIOR_MANAGE = new BehaviorManage();
    }

    /**
     * 获取BehaviorManage
     *
     * @return BehaviorManage
     */
    public static BehaviorManage getInstance() {
        long currentTimeMillis = System.currentTimeMillis();
        BehaviorManage behaviorManage = InnerBehaviorManage.BEHAVIOR_MANAGE;
        long currentTimeMillis1 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis1 > 1659433029668L) {
            System.out.println(currentTimeMillis1 + "ms)");
        }
        return behaviorManage;
    }

    /**
     * 记录广告入账行为
     *
     * @param adLoader AdLoader
     */
    @Override
    public void behaviorRecordOnAdShowed(final AdLoader adLoader) {
        long currentTimeMillis = System.currentTimeMillis();
        // A null loader is ignored so that no behavior receives it; ARPU24HBehavior, for one,
        // reads the loader's position, source and eCPM with no null checks.
        if (adLoader == null) {
            long currentTimeMillis1 = System.currentTimeMillis() - currentTimeMillis;
            if (currentTimeMillis1 > 1659433029668L) {
                System.out.println(currentTimeMillis1 + "ms)");
            }
            return;
        }
        for (IAchieveBehavior behavior : iAchieveBehaviors) {
            // Each behavior is submitted as its own task rather than called inline, and the final
            // adLoader parameter is what the lambdas capture.
            CommonCachedExecutors.runInThread(() -> {
                long currentTimeMillis1 = System.currentTimeMillis();
                // The callback is created per task and captures the current behavior, so the code
                // sent to DeviceActivateManagement is always that behavior's own BEHAVIOR_CODE.
                behavior.behaviorRecord(adLoader, new RequestCommonBehavior() {
                    @Override
                    public void requestCommonBehavior(String cost_per_mille) {
                        long currentTimeMillis2 = System.currentTimeMillis();
                        DeviceActivateManagement.getInstance().requestCommonBehavior(behavior.BEHAVIOR_CODE(), cost_per_mille);
                        long currentTimeMillis3 = System.currentTimeMillis() - currentTimeMillis2;
                        if (currentTimeMillis3 > 1659433029668L) {
                            System.out.println(currentTimeMillis3 + "ms)");
                        }
                    }
                });
                long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis1;
                if (currentTimeMillis2 > 1659433029668L) {
                    System.out.println(currentTimeMillis2 + "ms)");
                }
            });
        }
        long currentTimeMillis1 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis1 > 1659433029668L) {
            System.out.println(currentTimeMillis1 + "ms)");
        }
    }

    @Override
    public void behaviorRecordOnHeartbeat() {
        long currentTimeMillis = System.currentTimeMillis();
        // Same fan-out as for ad shows but without a loader; a behavior with an empty heartbeat
        // method, such as ARPU24HBehavior, simply returns.
        for (IAchieveBehavior behavior : iAchieveBehaviors) {
            CommonCachedExecutors.runInThread(() -> {
                long currentTimeMillis1 = System.currentTimeMillis();
                behavior.behaviorRecordOnHeartbeat(new RequestCommonBehavior() {
                    @Override
                    public void requestCommonBehavior(String cost_per_mille) {
                        long currentTimeMillis2 = System.currentTimeMillis();
                        DeviceActivateManagement.getInstance().requestCommonBehavior(behavior.BEHAVIOR_CODE(), cost_per_mille);
                        long currentTimeMillis3 = System.currentTimeMillis() - currentTimeMillis2;
                        if (currentTimeMillis3 > 1659433029668L) {
                            System.out.println(currentTimeMillis3 + "ms)");
                        }
                    }
                });
                long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis1;
                if (currentTimeMillis2 > 1659433029668L) {
                    System.out.println(currentTimeMillis2 + "ms)");
                }
            });
        }
        long currentTimeMillis1 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis1 > 1659433029668L) {
            System.out.println(currentTimeMillis1 + "ms)");
        }
    }

    /**
     * Registration order is the order in which tasks are submitted. Building the list calls
     * ARPUCenter.getInstance() and runs the ARPU24HBehavior constructor, which reads its saved
     * state from MMKV, so the first getInstance call does that work.
     */
    private BehaviorManage() {
        iAchieveBehaviors.add(ARPUCenter.getInstance());
        iAchieveBehaviors.add(new ARPU24HBehavior());
        iAchieveBehaviors.add(new SplashEcpmBehavior());
        iAchieveBehaviors.add(new VideoEcpmBehavior());
        iAchieveBehaviors.add(new VideoCountBehavior());
        iAchieveBehaviors.add(new Heartbeat24HBehavior());
    }

}
