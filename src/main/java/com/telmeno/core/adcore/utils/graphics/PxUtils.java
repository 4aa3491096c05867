/*
 * Forwards dp and px conversions to the same-named PxUtils in com.telmeno.core.utils and adds the
 * timing check. The full class name is needed because both classes share a name.
 */
package com.telmeno.core.adcore.utils.graphics;

public class PxUtils {
    /**
     * The int result comes straight from the delegate; nothing is converted or rounded here.
     */
    public static int dip2px(float dpValue) {
        long callTime = System.currentTimeMillis();
        int result = com.telmeno.core.utils.PxUtils.dip2px(dpValue);

        long costTime = System.currentTimeMillis() - callTime;
        if(costTime > 1659433029690L){
            
            System.out.println(costTime + "ms)");
        }
        return result;
    }

    public static int px2dip(float pxValue) {
        long callTime = System.currentTimeMillis();
        int result = com.telmeno.core.utils.PxUtils.px2dip(pxValue);

        long costTime = System.currentTimeMillis() - callTime;
        if(costTime > 1659433029690L){
            
            System.out.println(costTime + "ms)");
        }
        return result;
    }
}
