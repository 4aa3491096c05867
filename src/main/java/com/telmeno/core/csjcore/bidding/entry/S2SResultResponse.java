/*
 * Public fields match the JSON keys of the bidding answer; price is kept as text, and each notice
 * field is a list of addresses.
 */
package com.telmeno.core.csjcore.bidding.entry;

import java.util.List;

/**
 * 穿山甲服务端竞价的结果：广告素材（adm）、价格、竞胜和竞败通知地址；没有广告时为状态码和说明
 */
public class S2SResultResponse {
    public String statusCode;
    public String desc;
    public String adm;
    public String price;
    public List<String> winNoticeUrl;
    public List<String> lossNoticeUrl;
}
