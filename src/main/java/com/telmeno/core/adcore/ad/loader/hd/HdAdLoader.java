/*
 * Loader that yields no ad: each load clears the shared reward flag, calls loadFailStat with a
 * reason and passes the request on through loadNext, and each show reports a show failure to the
 * listener.
 */
package com.telmeno.core.adcore.ad.loader.hd;

import android.app.Activity;
import android.content.Context;

import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.loader.AdLoader;
import com.telmeno.core.adcore.ad.source.AdSource;
import com.telmeno.core.adcore.core.AdWorkerParams;
import com.telmeno.core.adcore.core.IAdListener;

/**
 * 互动广告（网页互动）的加载器。互动广告的数据和页面属于互动广告源模块（adsources/hudong_ad），
 * 本工程中还没有这个模块：加载时按“无广告”失败并交给下一个代码位。
 */
public class HdAdLoader extends AdLoader {

    /** 互动页面通知已得到奖励（见 TuiAHdWebInterface） */
    public static volatile boolean sRewardFinish;

    public HdAdLoader(Context context, AdSource source, PositionConfigBean.PositionConfigItem positionConfigItem,
                      IAdListener adListener, AdWorkerParams params, String sceneAdId) {
        super(context, source, positionConfigItem, adListener, params, sceneAdId);
    }

    @Override
    public void loadAfterInit() {
        // Static and volatile, so one flag is shared by all instances and seen across threads; a
        // reward signaled earlier is cleared here.
        sRewardFinish = false;
        loadFailStat("interactive ad module not available");
        loadNext();
    }

    @Override
    public void doShow(Activity activity) {
        adListener.onAdShowFailed();
    }
}
