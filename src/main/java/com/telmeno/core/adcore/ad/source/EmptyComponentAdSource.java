/*
 * Placeholder AdSource whose type name is supplied by the caller, so one class can stand in under
 * any source type. init does nothing, and every position reports as neither a video ad nor
 * cacheable. Unlike EmptyAdSource, it does not override isReady, so readiness comes from AdSource.
 */
package com.telmeno.core.adcore.ad.source;

import android.content.Context;

import com.telmeno.core.adcore.core.SceneAdParams;

public class EmptyComponentAdSource extends AdSource {

    /**
     * Set once in the constructor and returned as is.
     */
    private String mSourceType;

    /**
     * No check is made on sourceType; a null passed here is what getSourceType returns.
     */
    public EmptyComponentAdSource(String sourceType) {
        mSourceType = sourceType;
    }


    @Override
    public String getSourceType() {
        long startTime = System.currentTimeMillis();
        String sourceType;
        sourceType = mSourceType;
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1659433029598L) {
            System.out.println(endTime - startTime + "ms)");
        }
        return sourceType;
    }

    @Override
    public void init(Context aCtx, SceneAdParams params) {
        long startTime = System.currentTimeMillis();
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1659433029598L) {
            System.out.println(endTime - startTime + "ms)");
        }
    }

    @Override
    public boolean isVideoAd(int adPos) {
        long startTime = System.currentTimeMillis();
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1659433029598L) {
            System.out.println(endTime - startTime + "ms)");
        }
        return false;
    }

    @Override
    public boolean canCache(int adPos) {
        long startTime = System.currentTimeMillis();
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1659433029598L) {
            System.out.println(endTime - startTime + "ms)");
        }
        return false;
    }
}
