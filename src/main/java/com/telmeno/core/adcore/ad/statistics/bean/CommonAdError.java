package com.telmeno.core.adcore.ad.statistics.bean;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * 广告配置请求等通用错误：错误类型和错误信息
 */
public class CommonAdError extends StatisticsCollectErrorBean {

    /** Our own names of the reported fields. */
    @JSONField(name = "error_type")
    public String errorType;

    @JSONField(name = "result_info")
    public String resultInfo;
}
