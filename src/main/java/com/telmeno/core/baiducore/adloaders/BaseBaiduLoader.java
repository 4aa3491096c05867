/*
 * Base of Baidu ad loaders for client-side bidding. It reports ECPM support only in bidding mode
 * and converts Baidu's price level from fen to yuan. When a bid is lost it keeps the winning
 * loader, so that the winner's price in fen can be sent back as the loss message. Show failures
 * are forwarded to the listener in whichever form it accepts.
 */
package com.telmeno.core.baiducore.adloaders;

import android.content.Context;
import android.widget.Toast;

import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.loader.AdLoader;
import com.telmeno.core.adcore.ad.source.AdSource;
import com.telmeno.core.adcore.core.AdWorkerParams;
import com.telmeno.core.adcore.core.IAdListener;
import com.telmeno.core.adcore.core.IAdListener2;
import com.telmeno.core.adcore.core.SceneAdSdk;
import com.telmeno.core.adcore.core.SceneAdParams;
import com.telmeno.core.adcore.core.bean.ErrorInfo;
import com.telmeno.core.base.utils.log.LogUtils;

/**
 * 百度广告加载器的父类：客户端竞价时把百度的价格等级换成 ecpm，竞败时告诉百度胜者的价格
 */
public abstract class BaseBaiduLoader extends AdLoader {

    private AdLoader winEcpmAdLoader;

    public BaseBaiduLoader(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem,
                           IAdListener adListener, AdWorkerParams params, String sceneAdId) {
        super(context, adSource, positionConfigItem, adListener, params, sceneAdId);
    }

    /**
     * 是否在竞价分层里（要向百度要价格）
     */
    public boolean isBidding() {
        return isBiddingMode();
    }

    @Override
    public boolean isSupportCalculateECPM() {
        return isBidding();
    }

    @Override
    public void biddingECPMLoss(AdLoader winEcpmAdLoader) {
        super.biddingECPMLoss(winEcpmAdLoader);
        // The winner is stored after the superclass has handled the loss; formatLossMessage reads
        // it later and gives "0" until it is set.
        this.winEcpmAdLoader = winEcpmAdLoader;
    }

    /**
     * 百度的价格等级（分）换成 ecpm（元）；不是数字时为 0
     */
    public double formatECPM(String ecpmLevel) {
        try {
            // Dividing by 100 turns "1250" into 12.5 yuan; null or non-numeric text gives 0
            // instead of throwing.
            return Double.parseDouble(ecpmLevel) / 100.0;
        } catch (NumberFormatException | NullPointerException e) {
            return 0;
        }
    }

    /**
     * 竞败时告诉百度的说明：胜出广告的价格（分）
     */
    public String formatLossMessage() {
        AdLoader winner = winEcpmAdLoader;
        // The winner's ecpm goes back to fen, rounded: 3.456 yuan becomes 345.6, which rounds to
        // 346 and is sent as "346".
        int winEcpmFen = winner != null ? (int) Math.round(winner.getEcpm() * 100) : 0;
        return String.valueOf(winEcpmFen);
    }

    /**
     * 展示失败：记下错误并告诉使用方
     */
    public void onAdShowFailed(int code, String message) {
        // IAdListener2 listeners receive the code and message in an ErrorInfo; other listeners get
        // only the bare callback, and with no listener nothing happens.
        if (adListener instanceof IAdListener2) {
            ((IAdListener2) adListener).onAdShowFailed(new ErrorInfo(code, message));
        } else if (adListener != null) {
            adListener.onAdShowFailed();
        }
    }

    /**
     * 调试包里把问题提示出来
     */
    public void debugToast(String message) {
        LogUtils.logw(AD_LOG_TAG, positionId + " " + message);
        SceneAdParams sdkParams = SceneAdSdk.getParams();
        // The message is always logged with the position id; a toast appears only when SDK params
        // exist, debug is on and a context is present.
        if (sdkParams != null && sdkParams.isDebug() && context != null) {
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
        }
    }
}
