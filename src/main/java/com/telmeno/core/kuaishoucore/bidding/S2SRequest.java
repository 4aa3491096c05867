/*
 * The body of a Kuaishou server-to-server bid request: the bid token and one entry per position.
 */
package com.telmeno.core.kuaishoucore.bidding;

import java.util.List;

/**
 * 快手服务端竞价请求：SDK 给的竞价 token 和要竞价的代码位
 */
public class S2SRequest {
    public String s2sToken;
    public List<AdImpInfo> adImpInfo;

    public static class AdImpInfo {
        public String posId;
    }
}
