/*
 * Plain record of one ad fetch's position, strategy, price and result fields, read through
 * getters; its only computed value is the elapsed time from take().
 */
package com.telmeno.core.adcore.ad.statistics.bean;

/**
 * 取广告（准备、取出、展示）一次的统计数据
 */
public class ADPrepareGetStatisticsBean {

    /**
     * Every field starts at its Java default (null, 0 or false); the class declares getters but no
     * setters.
     */
    private String adPosId;
    private String adPosName;
    private String adScene;
    private String sessionId;
    private String vAdPosId;
    private String vadPosName;
    private int adPosType;
    private String adPosTypeName;
    private String crowdId;
    private String stgId;
    private String stgName;
    private boolean isCache;
    private double adEcpm;
    private double adEcpmReveal;
    private int resultCode;
    private String resultInfo;
    private boolean fill;
    private boolean success;
    private long startTime;
    private long finishTime;

    public String getAdPosId() {
        return adPosId;
    }

    public String getAdPosName() {
        return adPosName;
    }

    public String getAdScene() {
        return adScene;
    }

    public String getSessionId() {
        return sessionId;
    }

    public String getVAdPosId() {
        return vAdPosId;
    }

    public String getVadPosName() {
        return vadPosName;
    }

    public int getAdPosType() {
        return adPosType;
    }

    public String getAdPosTypeName() {
        return adPosTypeName;
    }

    public String getCrowdId() {
        return crowdId;
    }

    public String getStgId() {
        return stgId;
    }

    public String getStgName() {
        return stgName;
    }

    public boolean getIsCache() {
        return isCache;
    }

    public double getAdEcpm() {
        return adEcpm;
    }

    public double getAdEcpmReveal() {
        return adEcpmReveal;
    }

    public int getResultCode() {
        return resultCode;
    }

    public String getResultInfo() {
        return resultInfo;
    }

    public boolean isFill() {
        return fill;
    }

    public boolean isSuccess() {
        return success;
    }

    /**
     * 这一次所用的时间，毫秒
     */
    public long take() {
        // Plain subtraction with no checks: startTime 1000 and finishTime 1250 give 250, both
        // unset give 0, and a finishTime left at 0 after a start gives a negative value.
        return finishTime - startTime;
    }
}
