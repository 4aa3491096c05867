/*
 * Loads a rewarded video ad through the SDK's RewardVideoAD and passes its lifecycle callbacks on
 * to the shared IAdListener. loadAfterInitNormalOrS2S builds the SDK listener, creates the ad with
 * the s2s token and starts loading. onADLoad records the eCPM and reports success once, while
 * onError reports either a show failure or a load failure, depending on whether a load was already
 * reported. doShow and isShow combine the mHasAdShow flag with the SDK's own hasShown state so
 * this loader shows an ad at most once. Bidding results go back through the same ad object, so
 * those calls do nothing until a load has created it.
 */
package com.telmeno.core.gdtcore.adloaders;

import android.app.Activity;
import android.content.Context;

import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.source.AdSource;
import com.telmeno.core.adcore.core.AdWorkerParams;
import com.telmeno.core.adcore.core.IAdListener;
import com.telmeno.core.base.utils.log.LogUtils;
import com.telmeno.core.utils.FieldHelp;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.comm.util.AdError;

import java.util.Map;

import org.json.JSONObject;

import unnamed.StringDecoder;

public class GdtLoader6 extends BaseGdtLoader {
    /**
     * Assigned in loadAfterInitNormalOrS2S and null before that, which isShow, doShow and both
     * bidding methods check for; getAdvertisersInformation_2 does not check it.
     */
    private RewardVideoAD mRewardVideoAD;
    /**
     * Set by the first onADLoad, and never cleared in this class. It stops a repeated load
     * callback from being reported twice, and in onError it separates failures after a load
     * (treated as show failures) from load failures.
     */
    private boolean mHasCallAdLoaded = false;
    /**
     * Set in doShow just before showAD. Once true, isShow returns true and further doShow calls
     * only log a warning, whatever the SDK reports.
     */
    private boolean mHasAdShow = false;

    public GdtLoader6(Context context,
                      AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem,
                      IAdListener listener, AdWorkerParams adWorkerParams, String s2sToken) {
        super(context, adSource, positionConfigItem, listener, adWorkerParams, s2sToken);
    }

    /**
     * Always true; the price itself is supplied in onADLoad via setGDTCurADSourceEcpmPrice, using
     * the SDK's eCPM and eCPM level.
     */
    @Override
    public boolean isSupportCalculateECPM() {
        long startTime = System.currentTimeMillis();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1659433023954L) {
            System.out.println(elapsed + "");
        }
        return true;
    }

    /**
     * Always true for this rewarded video loader.
     */
    @Override
    public boolean isVideo() {
        long startTime = System.currentTimeMillis();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1659433023954L) {
            System.out.println(elapsed + "");
        }
        return true;
    }

    @Override
    public void loadAfterInitNormalOrS2S() {
        long startTime = System.currentTimeMillis();
        // The listener is built first because createRewardVideoAD takes it as an argument; its
        // callbacks read mRewardVideoAD, which is assigned before loadAD starts the request.
        RewardVideoADListener rewardVideoADListener = new RewardVideoADListener() {
            @Override
            public void onADLoad() {
                long startTime = System.currentTimeMillis();
                LogUtils.logd(AD_LOG_TAG, GdtLoader6.this.toString() + StringDecoder.decode("")
                        + GdtLoader6.this.sceneAdId + StringDecoder.decode("")
                        + GdtLoader6.this.positionId);
                // A second onADLoad returns here, so the price is not set again and onAdLoaded
                // does not fire twice.
                if(mHasCallAdLoaded) {
                    long elapsed = System.currentTimeMillis() - startTime;
                    if (elapsed > 1659433023954L) {
                        System.out.println(elapsed + "");
                    }
                    return;
                }
                mHasCallAdLoaded = true;
                // mRewardVideoAD is already set when this runs, because it is assigned before
                // loadAD is called.
                setGDTCurADSourceEcpmPrice(mRewardVideoAD.getECPM(), mRewardVideoAD.getECPMLevel());
                // loadSucceed is set before the listener is told, so code reacting to onAdLoaded
                // already sees the loader as loaded.
                loadSucceed = true;
                if(adListener != null) {
                    adListener.onAdLoaded();
                }
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1659433023954L) {
                    System.out.println(elapsed + "");
                }
            }

            @Override
            public void onVideoCached() {
                long startTime = System.currentTimeMillis();
                LogUtils.logd(AD_LOG_TAG, GdtLoader6.this.toString() + StringDecoder.decode(""));
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1659433023954L) {
                    System.out.println(elapsed + "");
                }
            }

            @Override
            public void onADShow() {
                long startTime = System.currentTimeMillis();
                LogUtils.logd(AD_LOG_TAG, GdtLoader6.this.toString() + StringDecoder.decode("")
                        + GdtLoader6.this.sceneAdId + StringDecoder.decode("")
                        + GdtLoader6.this.positionId);
                // Only onADShow forwards to onAdShowed; onADExpose below just logs.
                if(adListener != null) {
                    adListener.onAdShowed();
                }
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1659433023954L) {
                    System.out.println(elapsed + "");
                }
            }

            @Override
            public void onADExpose() {
                long startTime = System.currentTimeMillis();
                LogUtils.logd(AD_LOG_TAG, GdtLoader6.this.toString() + StringDecoder.decode("")
                        + GdtLoader6.this.sceneAdId + StringDecoder.decode("")
                        + GdtLoader6.this.positionId);
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1659433023954L) {
                    System.out.println(elapsed + "");
                }
            }

            @Override
            public void onReward(Map<String, Object> map) {
                long startTime = System.currentTimeMillis();
                LogUtils.logd(AD_LOG_TAG, GdtLoader6.this.toString() + StringDecoder.decode(""));
                // The value read from the reward map is only logged. A missing key yields null,
                // which the concatenation prints as "null"; onStimulateSuccess fires either way.
                Object rewardData = map.get(StringDecoder.decode(""));
                LogUtils.logd(AD_LOG_TAG, GdtLoader6.this.toString() + rewardData);
                if (adListener != null) {
                    adListener.onStimulateSuccess();
                }
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1659433023954L) {
                    System.out.println(elapsed + "");
                }
            }

            @Override
            public void onADClick() {
                long startTime = System.currentTimeMillis();
                LogUtils.logd(AD_LOG_TAG, StringDecoder.decode(""));
                if (adListener != null) {
                    adListener.onAdClicked();
                }
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1659433023954L) {
                    System.out.println(elapsed + "");
                }
            }

            @Override
            public void onVideoComplete() {
                long startTime = System.currentTimeMillis();
                LogUtils.logd(AD_LOG_TAG, GdtLoader6.this.toString() + StringDecoder.decode(""));
                if(adListener != null) {
                    adListener.onVideoFinish();
                }
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1659433023954L) {
                    System.out.println(elapsed + "");
                }
            }

            @Override
            public void onADClose() {
                long startTime = System.currentTimeMillis();
                LogUtils.logd(AD_LOG_TAG, GdtLoader6.this.toString() + StringDecoder.decode(""));
                // Reward finish is reported before close, so listeners that tie reward handling to
                // the close see it first.
                if (adListener != null) {
                    adListener.onRewardFinish();
                    adListener.onAdClosed();
                }
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1659433023954L) {
                        System.out.println(elapsed + "");
                    }
            }

            @Override
            public void onError(AdError error) {
                long startTime = System.currentTimeMillis();
                LogUtils.logd(AD_LOG_TAG, GdtLoader6.this.toString() + StringDecoder.decode("")
                        + GdtLoader6.this.sceneAdId + StringDecoder.decode("")
                        + GdtLoader6.this.positionId + StringDecoder.decode("")
                        + (null!= error ? error.getErrorMsg() : ""));
                // A null error is only logged: no stat is recorded, the listener is not called and
                // loadNext does not run.
                if(null != error) {
                    // Once a load was reported, an error counts as a show failure, recorded with
                    // the error code and message and then reported as onAdShowFailed.
                    if (mHasCallAdLoaded) {
                        showFailStat(error.getErrorCode() + StringDecoder.decode("") + error.getErrorMsg());
                        if(adListener != null) {
                            adListener.onAdShowFailed();
                        }
                    } else {
                        // Before any load, the loader reports a bidding loss with the fixed
                        // arguments "", 0 and 3, records a load failure from the code and message,
                        // and calls loadNext to hand the slot to the next source.
                        biddingLossNotifyGdtServer("", 0, 3);
                        loadFailStat(error.getErrorCode() + StringDecoder.decode("") + error.getErrorMsg());
                        loadNext();
                    }
                }
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1659433023954L) {
                    System.out.println(elapsed + "");
                }
            }
        };
        // application, positionId and s2sToken are fields of the base loader; storing the ad
        // before loadAD lets the callbacks and bidding methods reach it.
        mRewardVideoAD = createRewardVideoAD(application, positionId, rewardVideoADListener, s2sToken);
        mRewardVideoAD.loadAD();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1659433023954L) {
            System.out.println(elapsed + "");
        }
    }

    @Override
    public boolean isShow() {
        long startTime = System.currentTimeMillis();
        boolean shown = false;
        if (mHasAdShow) {
            shown = true;
        }else{
            shown = false;
            if(mRewardVideoAD != null) {
                shown = mRewardVideoAD.hasShown();
            }
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1659433023954L) {
            System.out.println(elapsed + "");
        }
        return shown;
    }

    @Override
    public void doShow(Activity activity) {
        long startTime = System.currentTimeMillis();
        if (mHasAdShow) {
            LogUtils.logw(null, StringDecoder.decode(""));
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1659433023954L) {
                System.out.println(elapsed + "");
            }
            return;
        }
        if(mRewardVideoAD != null) {
            if (!mRewardVideoAD.hasShown()) {
                mHasAdShow = true;
                mRewardVideoAD.showAD();
            } else {
                LogUtils.logw(null, StringDecoder.decode(""));
            }
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1659433023954L) {
            System.out.println(elapsed + "");
        }
    }

    @Override
    public void gdtBiddingECPMWin() {
        long startTime = System.currentTimeMillis();
        if (mRewardVideoAD != null) {
            mRewardVideoAD.sendWinNotification(lossAdLoaderEcpmFen);
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1659433023954L) {
            System.out.println(elapsed + "");
        }
    }

    @Override
    public void gdtBiddingECPMLoss(String lossInfo, int lossFen) {
        long startTime = System.currentTimeMillis();
        if (mRewardVideoAD != null) {
            LogUtils.logd(AD_LOG_TAG, StringDecoder.decode("") +this.getSource().getSourceType()
                    + StringDecoder.decode("") +  this.positionId
                    + StringDecoder.decode("") +lossInfo
                    + StringDecoder.decode("") + lossFen);
            mRewardVideoAD.sendLossNotification(lossFen, 1, lossInfo);
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1659433023954L) {
            System.out.println(elapsed + "");
        }
    }

    @Override
    public Object getAdvertisersInformation() throws Throwable {
        long startTime = System.currentTimeMillis();
        JSONObject advertisersInformation = getAdvertisersInformation_2();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1659433023954L) {
            System.out.println(elapsed + "");
        }
        return advertisersInformation;
    }

    /**
     * Reads the ad's JSON data out of the SDK objects by reflection.
     */
    public JSONObject getAdvertisersInformation_2() throws Throwable {
        long startTime = System.currentTimeMillis();
        // Walks three object levels inside the SDK by reflection. At each step the field is looked
        // up on a specific class in that object's hierarchy: first the grandparent class of
        // mRewardVideoAD, then the object's own class, then its parent class. A change in that
        // hierarchy makes a lookup fail or reach a different object, and a null mRewardVideoAD
        // fails at once.
        Object outer = FieldHelp.getField(mRewardVideoAD, mRewardVideoAD.getClass().getSuperclass().getSuperclass(), StringDecoder.decode(""));
        Object middle = FieldHelp.getField(outer, outer.getClass(), StringDecoder.decode(""));
        Object inner = FieldHelp.getField(middle, middle.getClass().getSuperclass(), StringDecoder.decode(""));
        // The fourth field is read from the parent class of the third object and cast; a value
        // that is not a JSONObject throws ClassCastException, which propagates to the caller.
        JSONObject adJson = (JSONObject) FieldHelp.getField(inner, inner.getClass().getSuperclass(), StringDecoder.decode(""));
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1659433023954L) {
            System.out.println(elapsed + "");
        }
        return adJson;
    }
}
