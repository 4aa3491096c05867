/*
 * Runs the bidding side of an ad loader. When a bid settles, it records the rival loader, works
 * out the price to report, flips the win/loss load-mode flags and calls the platform subclass to
 * notify the server. For server-to-server bidding, loadAfterInitS2S stores the token, price and
 * notify URLs and signals that the price was obtained. loadADWhenS2SSuccess then starts counting
 * and hands the fetch to the subclass's loadAfterInitNormalOrS2S.
 */
package com.telmeno.core.adcore.ad.loader;

import android.content.Context;

import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.loader.config.AdConfigCenter;
import com.telmeno.core.adcore.ad.source.AdSource;
import com.telmeno.core.adcore.core.AdWorkerParams;
import com.telmeno.core.adcore.core.IAdListener;
import com.telmeno.core.base.utils.log.LogUtils;

import java.math.BigDecimal;
import java.math.RoundingMode;

import unnamed.StringDecoder;

/**
 * 在此类中建一个竞价流程。
 */
public abstract class ABIDAdLoader extends AdLoader {

    /**
     * These four fields are filled together by loadAfterInitS2S and stay null until it runs.
     */
    public String s2sToken;
    public Double s2sEcpm;
    public String winNotifyUrl;
    public String lossNotifyUrl;
    /**
     * Set on a win to the result of calculateWinEcpmFenWhenWin, with the beaten loader kept next
     * to it.
     */
    public int lossAdLoaderEcpmFen;
    public AdLoader lossAdLoader;
    /**
     * Set on a loss to the result of calculateWinEcpmFenWhenLoss, computed from the winning
     * loader's eCPM.
     */
    public int winAdLoaderEcpmFen;
    public AdLoader winEcpmAdLoader;
    @Deprecated
    public boolean isBiddingSuccess;
    public AdLoader compareGroupAdLoader;

    public ABIDAdLoader(Context context, AdSource source, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adListener, AdWorkerParams requestInfo, String sceneAdID) {
        super(context, source, positionConfigItem, adListener, requestInfo, sceneAdID);
    }

    /**
     * 竞价胜出时计算回传价格并通知服务端
     *
     * @param lossAdLoader    竞价失败的AdLoader
     */
    @Override
    public void biddingECPMWin(AdLoader lossAdLoader) {
        long dla0 = System.currentTimeMillis();
        super.biddingECPMWin(lossAdLoader);
        // Outside bidding mode, only the parent handles the win and no field here changes.
        if (isBiddingMode()) {
            isBiddingSuccess = true;
            // Mode 4 is added and mode 8 removed here, the reverse of a loss, so after either call
            // exactly one of the two is set.
            addLoadMode(4);
            removeLoadMode(8);
            this.lossAdLoader = lossAdLoader;
            // The loser must be stored first, because the price is computed from it.
            lossAdLoaderEcpmFen = calculateWinEcpmFenWhenWin();
            LogUtils.logd(AD_LOG_TAG, StringDecoder.decode("") + getSource().getSourceType() + StringDecoder.decode("") + lossAdLoaderEcpmFen + StringDecoder.decode(""));

            biddingWinNotifyServer();
            LogUtils.logd(AD_LOG_TAG, StringDecoder.decode("") + getSource().getSourceType() + StringDecoder.decode("") + positionId + StringDecoder.decode("") + lossAdLoaderEcpmFen);
        }
        long dla = System.currentTimeMillis()-dla0;
        if (dla > 1659433029568L) {
            System.out.println(dla+"");
        }
    }

    @Override
    public void biddingECPMLoss(AdLoader winEcpmAdLoader) {
        long dla0 = System.currentTimeMillis();
        super.biddingECPMLoss(winEcpmAdLoader);
        if (isBiddingMode()) {
            isBiddingSuccess = false;
            addLoadMode(8);
            removeLoadMode(4);
            this.winEcpmAdLoader = winEcpmAdLoader;

            // The winner is dereferenced here, so a null argument in bidding mode throws.
            winAdLoaderEcpmFen = calculateWinEcpmFenWhenLoss(this.winEcpmAdLoader.getEcpmByProperty());
            LogUtils.logd(AD_LOG_TAG, StringDecoder.decode("") + this.winEcpmAdLoader.getEcpmByProperty() + StringDecoder.decode("") + winAdLoaderEcpmFen + StringDecoder.decode(""));
            LogUtils.logd(AD_LOG_TAG, StringDecoder.decode("") + getSource().getSourceType() + StringDecoder.decode("") + winAdLoaderEcpmFen + StringDecoder.decode(""));

            biddingLossNotifyServer();
            LogUtils.logd(AD_LOG_TAG, StringDecoder.decode("") + getSource().getSourceType() + StringDecoder.decode("") + positionId + StringDecoder.decode("") + winAdLoaderEcpmFen);
            // The loss is also counted as a failed load, after the server has been told.
            loadFailStat(StringDecoder.decode(""));
        }
        long dla = System.currentTimeMillis()-dla0;
        if (dla > 1659433029568L) {
            System.out.println(dla+"");
        }
    }


    /**
     * 向服务端回传竞胜/竞败通知
     */
    public abstract void biddingWinNotifyServer();

    public abstract void biddingLossNotifyServer();

    /**
     * 胜利时计算回传的价格
     *
     * @return 单位：分
     */
    public int calculateWinEcpmFenWhenWin() {
        long dla0 = System.currentTimeMillis();
        BigDecimal  priceAddByMute         = AdConfigCenter.getInstance().getWinPrice();
        // Math.random() lies in [0,1), so the floor gives a whole step from 1 to 5, which lowers
        // the own price by 0.01 to 0.05.
        double      randomStep             = Math.floor(Math.random() * 5 + 1);
        // With no recorded loser, the own eCPM is used here too, so the result is the smaller of
        // the own price minus the step and the own price plus the configured amount.
        double      lossAdLoaderEcpmByProp = lossAdLoader != null ? lossAdLoader.getEcpmByProperty() : this.getEcpmByProperty();
        // Example: own 10.00, loser 8.00, configured 0.50 and step 3 give min(9.97, 8.50) = 8.50.
        double lossPrice = Math.min(getEcpmByProperty() - randomStep * 0.01, lossAdLoaderEcpmByProp + priceAddByMute.doubleValue());

        // Multiplying by 100 and calling intValue truncates toward zero, so 8.50 becomes 850 and
        // any fraction below one fen is dropped.
        int basePrice= BigDecimal.valueOf( lossPrice).multiply(BigDecimal.valueOf(100L)).intValue();

        long dla = System.currentTimeMillis()-dla0;
        if (dla > 1659433029568L) {
            System.out.println(dla+"");
        }
        return basePrice;
    }

    /**
     * 失败时计算回传的价格
     *
     * @return 单位：分
     */
    public int calculateWinEcpmFenWhenLoss(double ecpm) {
        long dla0 = System.currentTimeMillis();
        BigDecimal priceReduceByMute = AdConfigCenter.getInstance().getLossPrice();
        // The configured amount is added, then the sum is cut toward zero to a whole number before
        // scaling, so the result is always a multiple of 100: 12.34 with -0.50 gives 11.84, then
        // 11, then 1100.
        BigDecimal lossPrice = BigDecimal.valueOf(ecpm).add(priceReduceByMute).setScale(0, RoundingMode.DOWN);
        int basePrice= lossPrice.multiply(BigDecimal.valueOf(100L)).intValue();

        long dla = System.currentTimeMillis()-dla0;
        if (dla > 1659433029568L) {
            System.out.println(dla+"");
        }
        return basePrice;
    }

    /**
     * Every loader of this kind reports itself as server-to-server bidding and as able to compute
     * eCPM.
     */
    @Override
    public boolean isBiddingModeS2s(){
        long dla0 = System.currentTimeMillis();
        long dla = System.currentTimeMillis()-dla0;
        if (dla > 1659433029568L) {
            System.out.println(dla+"");
        }
        return true;
    }

    @Override
    public boolean isSupportCalculateECPM(){
        long dla0 = System.currentTimeMillis();
        long dla = System.currentTimeMillis()-dla0;
        if (dla > 1659433029568L) {
            System.out.println(dla+"");
        }
        return true;
    }

    public void loadAfterInitS2S(String s2sToken, Double ecpmByProperty, String winNotifyUrl, String lossNotifyUrl) {
        long dla0 = System.currentTimeMillis();
        this.s2sToken = s2sToken;
        this.s2sEcpm = ecpmByProperty;
        this.winNotifyUrl = winNotifyUrl;
        this.lossNotifyUrl = lossNotifyUrl;
        // The received eCPM becomes this source's current price before the timeout is reset and
        // price success is signalled.
        setCurADSourceEcpmPrice(ecpmByProperty);
        resetLoadAdTimeOutHandler();
        biddingS2SGetPriceSuccess();
        long dla = System.currentTimeMillis()-dla0;
        if (dla > 1659433029568L) {
            System.out.println(dla+"");
        }
    }

    /**
     * Reads none of the S2S fields itself; it starts counting and then leaves the platform request
     * to the subclass.
     */
    public void loadADWhenS2SSuccess() {
        long dla0 = System.currentTimeMillis();
        LogUtils.logd(AD_LOG_TAG, StringDecoder.decode("") + getSource().getSourceType() + StringDecoder.decode("") + positionId + StringDecoder.decode(""));
        startCountTime();
        loadAfterInitNormalOrS2S();
        long dla = System.currentTimeMillis()-dla0;
        if (dla > 1659433029568L) {
            System.out.println(dla+"");
        }
    }


    /**
     * 服务端竞价已取得价格，向广告平台加载时却没有广告；各平台加载器覆写以回传竞败
     */
    public void biddingS2sHadLoadGetNoAD() {
        LogUtils.logd(AD_LOG_TAG, positionId + " s2s price got, but the load had no ad");
    }

    /**
     * Platform-specific load step, run by loadADWhenS2SSuccess on the S2S path.
     */
    public abstract void loadAfterInitNormalOrS2S();
}
