/*
 * Entry points for behavior recording: one is called when an ad is shown and one on heartbeat.
 */
package com.telmeno.core.adcore.core.behavior;

import com.telmeno.core.adcore.ad.loader.AdLoader;

/**
 * 用户行为记录的入口：广告展示时、心跳时
 */
public interface IBehavior {

    void behaviorRecordOnAdShowed(AdLoader adLoader);

    void behaviorRecordOnHeartbeat();
}
