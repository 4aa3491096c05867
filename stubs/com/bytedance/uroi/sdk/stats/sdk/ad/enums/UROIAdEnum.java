// Stand-in for the enums of the Pangle (CSJ) UROI statistics SDK (com.bytedance.uroi), which Maven Central does not serve.
package com.bytedance.uroi.sdk.stats.sdk.ad.enums;

public class UROIAdEnum {
    public enum ADN {
        bytedance_pangle, gdt, baidu, other
    }

    public enum Operate {
        ad_show, ad_click
    }

    public enum UnionType {
        unknown_price, waterfall_target
    }
}
