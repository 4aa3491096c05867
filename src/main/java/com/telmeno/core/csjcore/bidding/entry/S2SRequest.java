package com.telmeno.core.csjcore.bidding.entry;

import java.util.List;

/**
 * 穿山甲服务端竞价请求：SDK 给的竞价 token 和要竞价的代码位
 */
public class S2SRequest {
    public String sdkToken;
    public List<String> adsLots;
}
