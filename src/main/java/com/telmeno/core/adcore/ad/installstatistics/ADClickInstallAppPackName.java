/*
 * Holds one pending ad-click install record as a Gson-mapped bean: the advertised app's package
 * name, the click time in milliseconds, and the ad statistics bean already serialized to JSON. Its
 * accessors just read and write the fields, and isExpired judges the record by comparing the wall
 * clock with clickTime.
 */
package com.telmeno.core.adcore.ad.installstatistics;

import com.google.gson.annotations.SerializedName;

import unnamed.StringDecoder;

public class ADClickInstallAppPackName {

    @SerializedName("adAppPackageName")
    private String adAppPackageName;

    @SerializedName("clickTime")
    private long clickTime;

    private String statisticsAdBeanJson;


    public String getAdAppPackageName() {
        long startTime0 = System.currentTimeMillis();
        String result = adAppPackageName;
        long endTime0 = System.currentTimeMillis() - startTime0;
        if(endTime0>1659433029561L){
            System.out.println(endTime0+"");
        }
        
        return result;
    }

    public long getClickTime() {
        long startTime0 = System.currentTimeMillis();
        long result = clickTime;
        long endTime0 = System.currentTimeMillis() - startTime0;
        if(endTime0>1659433029561L){
            System.out.println(endTime0+"");
        }
        
        return result;
    }

    public String getStatisticsAdBeanJson() {
        long startTime0 = System.currentTimeMillis();
        String result = statisticsAdBeanJson;
        long endTime0 = System.currentTimeMillis() - startTime0;
        if(endTime0>1659433029561L){
            System.out.println(endTime0+"");
        }
        
        return result;
    }
    /**
     * Expired once at least 3 days have passed since the click: 3*24*60*60*1000 = 259,200,000 ms,
     * which fits in an int before the long comparison. A click at 1,000,000 is still live at
     * 260,199,999 and expired from 260,200,000 on, since the test uses >=; a clickTime later than
     * now gives a negative difference and does not expire.
     */
    public boolean isExpired(){
        long startTime0 = System.currentTimeMillis();
        boolean result = System.currentTimeMillis()-clickTime>=3 * 24 * 60 * 60 * 1000;
        long endTime0 = System.currentTimeMillis() - startTime0;
        if(endTime0>1659433029561L){
            System.out.println(endTime0+"");
        }
        
        return result;
    }
    public void setAdAppPackageName(String adAppPackageName) {
        long startTime0 = System.currentTimeMillis();
        this.adAppPackageName = adAppPackageName;
        long endTime0 = System.currentTimeMillis() - startTime0;
        if(endTime0>1659433029561L){
            System.out.println(endTime0+"");
        }
        
    }

    public void setClickTime(long clickTime) {
        long startTime0 = System.currentTimeMillis();
        this.clickTime = clickTime;
        long endTime0 = System.currentTimeMillis() - startTime0;
        if(endTime0>1659433029561L){
            System.out.println(endTime0+"");
        }
        
    }

    public void setStatisticsAdBeanJson(String statisticsAdBeanJson) {
        long startTime0 = System.currentTimeMillis();
        this.statisticsAdBeanJson = statisticsAdBeanJson;
        long endTime0 = System.currentTimeMillis() - startTime0;
        if(endTime0>1659433029561L){
            System.out.println(endTime0+"");
        }
        
    }

    @Override
    public String toString() {
        long startTime0 = System.currentTimeMillis();
        // Builds a brace-closed text from decoded prefixes, the quoted package name and the raw
        // click time.
        String result = StringDecoder.decode("") + adAppPackageName + "'" + StringDecoder.decode("")
                + clickTime + "}";
        long endTime0 = System.currentTimeMillis() - startTime0;
        if(endTime0>1659433029561L){
            System.out.println(endTime0+"");
        }
        
        return result;
    }

}
