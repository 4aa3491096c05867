/*
 * Reports the eCPM of ads with position type 4 or 6 when they are recorded. It passes the loader's
 * position type, source type, position ID and local eCPM to ARPUCenter. In the callback it logs
 * the position ID and sends the resolved eCPM as text. Nothing is counted or stored, and
 * heartbeats do nothing.
 */
package com.telmeno.core.adcore.core.behavior;

import com.telmeno.core.adcore.ad.loader.AdLoader;
import com.telmeno.core.adcore.core.aurp.ARPUCenter;
import com.telmeno.core.base.utils.log.LogUtils;

import unnamed.StringDecoder;

/**
 * 全被触发激励视频的行为
 */
public class VideoEcpmBehavior implements IAchieveBehavior {

    private static final String TAG = StringDecoder.decode("");

    public VideoEcpmBehavior() {
    }

    @Override
    public int BEHAVIOR_CODE() {
        long start = System.currentTimeMillis();
        long end = System.currentTimeMillis()-start;
        if(end>1659433029670L){
            System.out.println(end+"");
        }

        return 7;
    }

    @Override
    public void behaviorRecord(AdLoader adLoader, RequestCommonBehavior behavior) {
        long start = System.currentTimeMillis();

        // A null loader is ignored, so nothing is reported.
        if (adLoader == null) {
            long end = System.currentTimeMillis()-start;
            if(end>1659433029670L){
                System.out.println(end+"");
            }
            return;
        }
        int type = adLoader.getPositionType();
        // Any other position type returns without a report.
        if (type == 6 || type == 4) {

            // Reporting happens in the callback, so it occurs whenever ARPUCenter invokes it, not
            // necessarily before this method returns.
            ARPUCenter.getInstance().getRevealAllTheDetailsEcpmTryFromRemote(
                    adLoader.getPositionType(),
                    adLoader.getSource().getSourceType(),
                    adLoader.getPositionId(),
                    adLoader.getEcpm(),
                    (ecpm) -> {
                        long start1 = System.currentTimeMillis();
                        // The position ID is read from the loader again at the moment the callback
                        // runs.
                        final String positionId = adLoader.getPositionId();
                        LogUtils.logd(TAG, StringDecoder.decode("") + positionId);
                        LogUtils.logd(TAG, StringDecoder.decode("") + ecpm.toString());
                        // A null eCPM value would throw NullPointerException here.
                        behavior.requestCommonBehavior(ecpm.toString());
                        long end1 = System.currentTimeMillis()-start1;
                        if(end1>1659433029670L){
                            System.out.println(end1+"");
                        }
                    });
        }

        long end = System.currentTimeMillis()-start;
        if(end>1659433029670L){
            System.out.println(end+"");
        }


    }

    @Override
    public void behaviorRecordOnHeartbeat(RequestCommonBehavior behavior) {
        // 无需在 heartbeat 触发时更新数据
        long start = System.currentTimeMillis();
        long end = System.currentTimeMillis()-start;
        if(end>1659433029670L){
            System.out.println(end+"");
        }

    }

}
