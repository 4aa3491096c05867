/*
 * Reuses all loading, showing and bidding behaviour inherited from GdtLoader6 and changes only the
 * reported ad source type, which is always REWARD_VIDEO.
 */
package com.telmeno.core.gdtcore.adloaders;

import android.content.Context;

import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.source.AdSource;
import com.telmeno.core.adcore.core.AdWorkerParams;
import com.telmeno.core.adcore.core.IAdListener;
import com.telmeno.core.adcore.global.AdSourceType;

public class GdtLoader13 extends GdtLoader6 {
    public GdtLoader13(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener iAdListener, AdWorkerParams adWorkerParams, String str) {
        super(context, adSource, positionConfigItem, iAdListener, adWorkerParams, str);
    }

    @Override
    public AdSourceType getAdSourceType() {
        long currentTimeMillis = System.currentTimeMillis();
        // A constant result; the elapsed-time print below never changes the returned value.
        AdSourceType adSourceType = AdSourceType.REWARD_VIDEO;
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1659433023951L) {
            System.out.println(currentTimeMillis2 + "ms)");
        }
        return adSourceType;
    }
}
