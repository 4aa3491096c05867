/*
 * Reports the eCPM of ads with position type 5 when such an ad is recorded. It passes the loader's
 * position type, source type, position ID and local eCPM to ARPUCenter. In the callback it logs
 * and sends the resolved eCPM as text. Heartbeats do nothing.
 */
package com.telmeno.core.adcore.core.behavior;

import com.telmeno.core.adcore.ad.loader.AdLoader;
import com.telmeno.core.adcore.core.aurp.ARPUCenter;
import com.telmeno.core.base.utils.log.LogUtils;

import unnamed.StringDecoder;

public class SplashEcpmBehavior implements IAchieveBehavior {

    private static final String TAG = StringDecoder.decode("");

    public SplashEcpmBehavior() {
    }

    @Override
    public int BEHAVIOR_CODE() {
        long start = System.currentTimeMillis();
        long end = System.currentTimeMillis()-start;
        if(end>1659433029669L){
            System.out.println(end+"");
        }

        return 6;
    }

    @Override
    public void behaviorRecord(AdLoader adLoader, RequestCommonBehavior behavior) {
        long start = System.currentTimeMillis();
        // A null loader is ignored, so nothing is reported.
        if (adLoader == null) {
            long end = System.currentTimeMillis()-start;
            if(end>1659433029669L){
                System.out.println(end+"");
            }
            return;
        }

        // Any other position type returns without a report.
        if (adLoader.getPositionType() == 5 ) {
            // Read once into a final local so the callback can log it.
            final String positionId = adLoader.getPositionId();
            // The report is sent from the callback, so it happens whenever ARPUCenter invokes it,
            // not necessarily before this method returns.
            ARPUCenter.getInstance().getRevealAllTheDetailsEcpmTryFromRemote(
                    adLoader.getPositionType(),
                    adLoader.getSource().getSourceType(),
                    positionId,
                    adLoader.getEcpm(),
                    (ecpm -> {
                        long start1 = System.currentTimeMillis();
                        LogUtils.logd(TAG, StringDecoder.decode("") + positionId);
                        LogUtils.logd(TAG, StringDecoder.decode("") + ecpm.toString());
                        // Sends the eCPM's toString() text; a null value here would throw
                        // NullPointerException.
                        behavior.requestCommonBehavior(ecpm.toString());

                        long end1 = System.currentTimeMillis()-start1;
                        if(end1>1659433029670L){
                            System.out.println(end1+"");
                        }
                    }));
        }

        long end = System.currentTimeMillis()-start;
        if(end>1659433029669L){
            System.out.println(end+"");
        }
    }

    @Override
    public void behaviorRecordOnHeartbeat(RequestCommonBehavior behavior) {
        long start = System.currentTimeMillis();

        long end = System.currentTimeMillis()-start;
        if(end>1659433029669L){
            System.out.println(end+"");
        }
    }

}
