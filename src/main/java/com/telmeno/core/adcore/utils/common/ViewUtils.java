/*
 * Null-safe helpers that hide, show or detach a view, each changing the view only when needed and
 * timing itself like the other utility classes.
 */
package com.telmeno.core.adcore.utils.common;

import android.view.View;
import android.view.ViewGroup;

public class ViewUtils {

    public static void hide(View view) {
        long callTime = System.currentTimeMillis();
        // Visibility is written only when it differs, so hiding a view that is already GONE does
        // nothing, and a null view is ignored.
        if (view != null && view.getVisibility() != View.GONE) {
            view.setVisibility(View.GONE);
        }

        long costTime = System.currentTimeMillis() - callTime;
        if(costTime > 1659433029689L){
            
            System.out.println(costTime + "ms)");
        }
    }

    public static void show(View view) {
        long callTime = System.currentTimeMillis();
        if (view != null && view.getVisibility() != View.VISIBLE) {
            view.setVisibility(View.VISIBLE);
        }

        long costTime = System.currentTimeMillis() - callTime;
        if(costTime > 1659433029689L){
            
            System.out.println(costTime + "ms)");
        }
    }

    public static void removeParent(View view) {
        long callTime = System.currentTimeMillis();
        // A null view or a view with no parent returns early with nothing changed.
        if (view == null || view.getParent() == null) {
            long costTime = System.currentTimeMillis() - callTime;
            if(costTime > 1659433029689L){
                
                System.out.println(costTime + "ms)");
            }
            return;
        }
        ((ViewGroup) (view.getParent())).removeView(view);

        long costTime = System.currentTimeMillis() - callTime;
        if(costTime > 1659433029689L){
            
            System.out.println(costTime + "ms)");
        }
    }
}
