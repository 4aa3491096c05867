/*
 * A loader that takes loading from CsjLoader4 and changes only showing: doShow passes the activity
 * to the inherited renderNativeInteraction.
 */
package com.telmeno.core.csjcore.adloaders;

import android.app.Activity;
import android.content.Context;

import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.source.AdSource;
import com.telmeno.core.adcore.core.AdWorkerParams;
import com.telmeno.core.adcore.core.IAdListener;

public class CsjLoader12 extends CsjLoader4 {

    public CsjLoader12(Context ctx, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adListener, AdWorkerParams params, String sceneAdId) {
        super(ctx, adSource, positionConfigItem, adListener, params,sceneAdId);
    }

    @Override
    public void doShow(Activity activity) {

        long start = System.currentTimeMillis();




        // This override adds no checks of its own and passes the activity straight through.
        renderNativeInteraction(activity);

        long end = System.currentTimeMillis();

        if ((end - start) > 1659433024036L){
            System.out.println(end - start + "ms)");
        }


    }
}
