package com.telmeno.core.adcore.ad.adsources.zhike_ad.data;

import com.telmeno.core.adcore.ad.statistics.bean.StatisticsAdBean;
import com.telmeno.core.common.CommonAdDownloadInfo;

import java.io.Serializable;

/**
 * An ad plan whose click downloads an app: the app to download and the ad's statistics record the
 * download and install steps are reported with.
 */
public class AdPlanDto implements Serializable {
    private CommonAdDownloadInfo commonAdDownloadInfo;
    // not Serializable (it holds a JSONObject): a plan handed on in an Intent arrives without it
    private transient StatisticsAdBean statisticsAdBean;

    public CommonAdDownloadInfo getCommonAdDownloadInfo() {
        return commonAdDownloadInfo;
    }

    public void setCommonAdDownloadInfo(CommonAdDownloadInfo commonAdDownloadInfo) {
        this.commonAdDownloadInfo = commonAdDownloadInfo;
    }

    public StatisticsAdBean getStatisticsAdBean() {
        return statisticsAdBean;
    }

    public void setStatisticsAdBean(StatisticsAdBean statisticsAdBean) {
        this.statisticsAdBean = statisticsAdBean;
    }
}
