/*
 * Pass-through layer over com.telmeno.core.utils.StatusBarUtil. Each method hands its arguments
 * unchanged to the delegate method of the same name and parameters, returns its result when there
 * is one, and prints the elapsed milliseconds when they exceed a fixed constant. Callers therefore
 * get exactly the delegate's behaviour, so any change to what these methods do belongs in the
 * delegate. Fully qualified names are used because both classes are called StatusBarUtil.
 */
package com.telmeno.core.adcore.utils.graphics;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.view.Window;

import androidx.annotation.NonNull;

public class StatusBarUtil {

    public static void enableLightStatusBar(Activity activity) {
        long callTime = System.currentTimeMillis();
        com.telmeno.core.utils.StatusBarUtil.enableLightStatusBar(activity);

        long costTime = System.currentTimeMillis() - callTime;
        if(costTime > 1659433029690L){
            
            System.out.println(costTime + "ms)");
        }
    }

    /**
     * The height comes straight from the delegate for the same Resources; this layer neither
     * caches nor adjusts it.
     */
    public static int getStatusBarHeight(Resources resources) {
        long callTime = System.currentTimeMillis();
        int result = com.telmeno.core.utils.StatusBarUtil.getStatusBarHeight(resources);

        long costTime = System.currentTimeMillis() - callTime;
        if(costTime > 1659433029690L){
            
            System.out.println(costTime + "ms)");
        }
        return result;
    }

    /**
     * Kept separate from getStatusBarHeight because it calls a different delegate method, so the
     * two results need not match.
     */
    public static int getStatusBarHeightFit(Resources resources) {
        long callTime = System.currentTimeMillis();
        int result = com.telmeno.core.utils.StatusBarUtil.getStatusBarHeightFit(resources);

        long costTime = System.currentTimeMillis() - callTime;
        if(costTime > 1659433029690L){
            
            System.out.println(costTime + "ms)");
        }
        return result;
    }

    public static void setFadeStatusBarHeight(Context context, View statusHolder) {
        long callTime = System.currentTimeMillis();
        com.telmeno.core.utils.StatusBarUtil.setFadeStatusBarHeight(context, statusHolder);

        long costTime = System.currentTimeMillis() - callTime;
        if(costTime > 1659433029690L){
            
            System.out.println(costTime + "ms)");
        }
    }

    public static void setStatusBar(@NonNull Activity activity, boolean applyPadding, int paddingColor, int paddingAlpha) {
        long callTime = System.currentTimeMillis();
        com.telmeno.core.utils.StatusBarUtil.setStatusBar(activity, applyPadding, paddingColor, paddingAlpha);

        long costTime = System.currentTimeMillis() - callTime;
        if(costTime > 1659433029690L){
            
            System.out.println(costTime + "ms)");
        }
    }

    /**
     * This overload and the two-argument one below forward to the matching delegate overloads, so
     * the two can behave differently.
     */
    public static void setTranslate(Activity activity) {
        long callTime = System.currentTimeMillis();
        com.telmeno.core.utils.StatusBarUtil.setTranslate(activity);

        long costTime = System.currentTimeMillis() - callTime;
        if(costTime > 1659433029690L){
            
            System.out.println(costTime + "ms)");
        }
    }

    /**
     * Takes a Window rather than an Activity and forwards it unchanged.
     */
    public static void translateDialog(Window window) {
        long callTime = System.currentTimeMillis();
        com.telmeno.core.utils.StatusBarUtil.translateDialog(window);

        long costTime = System.currentTimeMillis() - callTime;
        if(costTime > 1659433029690L){
            
            System.out.println(costTime + "ms)");
        }
    }

    /**
     * applyContentPadding is forwarded as given; the one-argument overload above calls a separate
     * delegate overload.
     */
    public static void setTranslate(Activity activity, boolean applyContentPadding) {
        long callTime = System.currentTimeMillis();
        com.telmeno.core.utils.StatusBarUtil.setTranslate(activity, applyContentPadding);

        long costTime = System.currentTimeMillis() - callTime;
        if(costTime > 1659433029690L){
            
            System.out.println(costTime + "ms)");
        }
    }
}
