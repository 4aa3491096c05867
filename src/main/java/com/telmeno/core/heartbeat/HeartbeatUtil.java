/*
 * Runs the behavior heartbeat record once a minute on the global work thread. The first beat fires
 * a minute after the first start. Later starts return at once because of the static flag, and
 * nothing in this class clears that flag.
 */
package com.telmeno.core.heartbeat;

import com.telmeno.core.adcore.core.behavior.BehaviorManage;
import com.telmeno.core.base.utils.thread.ThreadUtils;

/**
 * 心跳：每分钟一次，交给用户行为记录（{@link BehaviorManage#behaviorRecordOnHeartbeat()}）
 */
public class HeartbeatUtil {

    private static final long HEARTBEAT_INTERVAL = 60_000L;
    private static volatile boolean sStarted;

    public static void startHeartbeat() {
        if (sStarted) {
            return;
        }
        sStarted = true;
        ThreadUtils.runInGlobalWorkThreadDelay(HeartbeatUtil::beat, HEARTBEAT_INTERVAL);
    }

    private static void beat() {
        BehaviorManage.getInstance().behaviorRecordOnHeartbeat();
        // Each beat schedules the next one after recording, so the chain keeps running for as long
        // as the process lives.
        ThreadUtils.runInGlobalWorkThreadDelay(HeartbeatUtil::beat, HEARTBEAT_INTERVAL);
    }
}
