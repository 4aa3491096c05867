/*
 * Contract for one tracked user behavior: implementations record on ad display or on heartbeat,
 * and report through the given RequestCommonBehavior callback with a cost-per-mille string.
 */
package com.telmeno.core.adcore.core.behavior;

import com.telmeno.core.adcore.ad.loader.AdLoader;

/**
 * 一种用户行为的记录：广告展示或心跳时计算，达到条件时经 RequestCommonBehavior 上报
 */
public interface IAchieveBehavior {

    /**
     * 上报的行为编号
     */
    int BEHAVIOR_CODE();

    void behaviorRecord(AdLoader adLoader, RequestCommonBehavior behavior);

    void behaviorRecordOnHeartbeat(RequestCommonBehavior behavior);

    /**
     * 上报一次行为，参数为千次展示收益
     */
    interface RequestCommonBehavior {
        void requestCommonBehavior(String costPerMille);
    }
}
