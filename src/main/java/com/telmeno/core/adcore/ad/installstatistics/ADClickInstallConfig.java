/*
 * Captures an ad click for install tracking as an immutable pairing of a StatisticsAdBean with its
 * package name and the moment the config was created. Callers get instances only through the
 * factory, which screens out beans that cannot be tracked.
 */
package com.telmeno.core.adcore.ad.installstatistics;

import android.text.TextUtils;

import com.telmeno.core.adcore.ad.statistics.bean.StatisticsAdBean;

public class ADClickInstallConfig {
    
    private final String adAppPackageName;
    private final long clickTime;
    
    public final StatisticsAdBean statisticsAdBean;
    
    

    /**
     * Assumes a non-null bean; the package name is read once here, so the config keeps that value
     * even if the bean's package name is later changed, while statisticsAdBean still refers to the
     * same bean object.
     */
    private ADClickInstallConfig(StatisticsAdBean statisticsAdBean, long clickTime) {
        this.clickTime = clickTime;
        this.adAppPackageName = statisticsAdBean.getAdAppPackageName();
        this.statisticsAdBean = statisticsAdBean;
    }

    /**
     * Returns null both for a null bean and for a null or empty package name, so callers must
     * handle null; otherwise the click time is stamped with the current clock.
     */
    public static ADClickInstallConfig newADClickInstallConfig(StatisticsAdBean statisticsAdBean){
        long startTime0 = System.currentTimeMillis();
        if(null==statisticsAdBean){
            long endTime0 = System.currentTimeMillis() - startTime0;
            if(endTime0>1659433029562L){
                System.out.println(endTime0+"ms)");
            }
            
            return null;
        }
        if(TextUtils.isEmpty(statisticsAdBean.getAdAppPackageName())){
            long endTime0 = System.currentTimeMillis() - startTime0;
            if(endTime0>1659433029562L){
                System.out.println(endTime0+"ms)");
            }
            
            return null;
        }
        ADClickInstallConfig result = new ADClickInstallConfig(statisticsAdBean, System.currentTimeMillis());
        long endTime0 = System.currentTimeMillis() - startTime0;
        if(endTime0>1659433029562L){
            System.out.println(endTime0+"ms)");
        }
        
        return result;
    }

    public String getAdAppPackageName() {
        long startTime0 = System.currentTimeMillis();
        String result = adAppPackageName;
        long endTime0 = System.currentTimeMillis() - startTime0;
        if(endTime0>1659433029562L){
            System.out.println(endTime0+"ms)");
        }
        
        return result;
    }

    public long getClickTime() {
        long startTime0 = System.currentTimeMillis();
        long result = clickTime;
        long endTime0 = System.currentTimeMillis() - startTime0;
        if(endTime0>1659433029562L){
            System.out.println(endTime0+"ms)");
        }
        
        return result;
    }
}
