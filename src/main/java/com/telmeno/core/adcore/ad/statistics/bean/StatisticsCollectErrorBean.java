package com.telmeno.core.adcore.ad.statistics.bean;

/**
 * 上报的错误事件的基类：子类用 {@code @JSONField(name = ...)} 标出要上报的字段（见 CollectErrorPropertyPreFilter）
 */
public class StatisticsCollectErrorBean {
}
