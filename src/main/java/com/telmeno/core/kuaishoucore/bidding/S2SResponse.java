/*
 * The server-to-server bid answer, which wraps the original Kuaishou response. Each bid carries
 * its prices as strings and a win notice URL.
 */
package com.telmeno.core.kuaishoucore.bidding;

import java.util.List;

/**
 * 快手服务端竞价的结果：快手原样返回的竞价应答，含各出价（价格、竞胜通知地址）
 */
public class S2SResponse {
    public KsOriginResponse ksOriginResponse;

    public static class KsOriginResponse {
        public List<AdBids> adBids;

        public static class AdBids {
            public String bidEcpm;
            public String ecpm;
            public String winNoticeUrl;
        }
    }
}
