/*
 * Loads a splash ad through the SplashAD SDK in fetch-only mode and shows it later in the banner
 * container held by params. loadAfterInitNormalOrS2S builds a listener that passes SDK events on
 * to adListener, stores the eCPM when the ad loads and sets hasLoaded. onNoAD reads that flag to
 * choose between a show failure and a load failure; a load failure reports a bidding loss and
 * moves on to the next loader. doShow must run after loading, because it draws into the SplashAD
 * instance created there. Bidding results are sent back to the SDK, and advertiser details are
 * read from SDK fields by reflection.
 */
package com.telmeno.core.gdtcore.adloaders;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.source.AdSource;
import com.telmeno.core.adcore.core.AdWorkerParams;
import com.telmeno.core.adcore.core.IAdListener;
import com.telmeno.core.base.utils.log.LogUtils;
import com.telmeno.core.utils.FieldHelp;
import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;

import org.json.JSONObject;

import unnamed.StringDecoder;

public class GdtLoader8 extends BaseGdtLoader {
    /**
     * Stays null until loadAfterInitNormalOrS2S runs. The bidding methods check for null, but
     * checkAndShowAd and getAdvertisersInformation_2 use it directly, so they need loading to have
     * started first.
     */
    private SplashAD mSplashAD;
    /**
     * Set only in onADLoaded. After that, onNoAD treats an error as a show failure rather than a
     * load failure.
     */
    private boolean hasLoaded = false;

    public GdtLoader8(Context context, AdSource sourceConfig, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener selfAdListener, AdWorkerParams adWorkerParams, String s2sSdkToken) {
        super(context, sourceConfig, positionConfigItem, selfAdListener, adWorkerParams, s2sSdkToken);

    }

    /**
     * Builds the SDK listener and the SplashAD, then starts a fetch. Results arrive later through
     * the listener callbacks, not through this method's return.
     */
    @Override
    public void loadAfterInitNormalOrS2S() {
        long startTime = System.currentTimeMillis();

        SplashADListener splashADListener = new SplashADListener() {
            @Override
            public void onADClicked() {
                long startTime = System.currentTimeMillis();
                LogUtils.logi(GdtLoader8.this.AD_LOG_TAG, StringDecoder.decode(""));
                if (GdtLoader8.this.adListener != null) {
                    GdtLoader8.this.adListener.onAdClicked();
                }
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1659433023957L) {
                    System.out.println(elapsed);
                }
            }

            @Override
            public void onADDismissed() {
                long startTime = System.currentTimeMillis();
                LogUtils.logi(GdtLoader8.this.AD_LOG_TAG, StringDecoder.decode(""));
                if (GdtLoader8.this.adListener != null) {
                    GdtLoader8.this.adListener.onAdClosed();
                }
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1659433023956L) {
                    System.out.println(elapsed);
                }
            }

            @Override
            public void onADExposure() {
                long startTime = System.currentTimeMillis();
                LogUtils.logi(GdtLoader8.this.AD_LOG_TAG, StringDecoder.decode(""));
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1659433023957L) {
                    System.out.println(elapsed);
                }
            }

            // The eCPM and its level are stored through the base class before onAdLoaded fires, so
            // the price is recorded before any listener is told.
            @Override
            public void onADLoaded(long expireTimestamp) {
                long startTime = System.currentTimeMillis();
                setGDTCurADSourceEcpmPrice(mSplashAD.getECPM(), mSplashAD.getECPMLevel());
                GdtLoader8.this.hasLoaded = true;
                if (GdtLoader8.this.adListener != null) {
                    GdtLoader8.this.adListener.onAdLoaded();
                }
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1659433023957L) {
                    System.out.println(elapsed);
                }
            }

            @Override
            public void onADPresent() {
                long startTime = System.currentTimeMillis();
                LogUtils.logi(GdtLoader8.this.AD_LOG_TAG, StringDecoder.decode(""));
                if (GdtLoader8.this.adListener != null) {
                    GdtLoader8.this.adListener.onAdShowed();
                }
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1659433023957L) {
                    System.out.println(elapsed);
                }
            }

            // Called repeatedly during the splash countdown. It is used to report the video as
            // finished shortly before the countdown ends.
            @Override
            public void onADTick(long millisUntilFinished) {
                long startTime = System.currentTimeMillis();
                // Fires once, on the first tick at 900 ms or less. For ticks of 1500, 1000 and
                // 850, only 850 triggers the call. The flag then blocks later ticks such as 700.
                if (millisUntilFinished <= 900 && GdtLoader8.this.adListener != null && !GdtLoader8.this.hadNotifySplashTimeout) {
                    LogUtils.logi(GdtLoader8.this.AD_LOG_TAG, StringDecoder.decode("") + millisUntilFinished);
                    GdtLoader8.this.adListener.onVideoFinish();
                    GdtLoader8.this.hadNotifySplashTimeout = true;
                }
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1659433023957L) {
                    System.out.println(elapsed);
                }
            }

            // Handles both a failed fetch and a failed display, depending on whether onADLoaded
            // has already run.
            @Override
            public void onNoAD(AdError adError) {
                long startTime = System.currentTimeMillis();
                // These are the fallback values when the SDK passes a null error: code 500 and an
                // empty message.
                int errorCode = 500;
                String errorMsg = "";
                if (adError != null) {
                    errorCode = adError.getErrorCode();
                    errorMsg = adError.getErrorMsg();
                }
                LogUtils.loge(GdtLoader8.this.AD_LOG_TAG, StringDecoder.decode("") + errorCode + StringDecoder.decode("") + errorMsg);
                GdtLoader8.this.loadSucceed = false;
                // Once loaded, the failure is counted as a show failure and loading does not move
                // on. Before loading, the code sends a loss notice with arguments "", 0 and 3,
                // records the load failure, and hands off to the next loader through loadNext.
                if (GdtLoader8.this.hasLoaded) {
                    if (GdtLoader8.this.adListener != null) {
                        GdtLoader8.this.adListener.onAdShowFailed();
                    }
                    GdtLoader8.this.showFailStat(errorCode + StringDecoder.decode("") + errorMsg);
                } else {
                    GdtLoader8.this.biddingLossNotifyGdtServer("", 0, 3);
                    GdtLoader8.this.loadFailStat(errorCode + StringDecoder.decode("") + errorMsg);
                    GdtLoader8.this.loadNext();
                }
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1659433023957L) {
                    System.out.println(elapsed);
                }
            }
        };

        // An empty s2sToken selects the plain constructor. Otherwise the token is passed for a
        // server-to-server request. 5000 is the SDK's fetch delay in milliseconds.
        if (TextUtils.isEmpty(s2sToken)) {
            mSplashAD = new SplashAD(context, getPositionId(), splashADListener, 5000);
        } else {
            mSplashAD = new SplashAD(context, getPositionId(), splashADListener, 5000, s2sToken);
        }
        // Fetches without displaying. The ad is drawn only when doShow reaches showAd with a
        // container.
        mSplashAD.fetchAdOnly();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1659433023957L) {
            System.out.println(elapsed);
        }
    }

    /**
     * Defaults to false and is never reset in this class, so onVideoFinish is sent at most once
     * per loader instance.
     */
    private boolean hadNotifySplashTimeout;


    /**
     * Shows the fetched ad only if the container exists and is attached to a window, and the
     * activity is non-null and not finishing.
     */
    private void checkAndShowAd(Activity activity) {
        long startTime = System.currentTimeMillis();
        // The params null check comes first so that getBannerContainer is never called on null.
        // Short-circuiting in checkResult keeps isAttachedToWindow from running on a missing
        // container.
        boolean isContainerAvaiable = params != null && params.getBannerContainer() != null;
        boolean isActivityAvaiable = activity != null && !activity.isFinishing();
        boolean checkResult = isContainerAvaiable && params.getBannerContainer().isAttachedToWindow() && isActivityAvaiable;
        LogUtils.logi(AD_LOG_TAG, StringDecoder.decode("") + checkResult);
        if (checkResult) {
            mSplashAD.showAd(params.getBannerContainer());
        } else {
            LogUtils.loge(null, StringDecoder.decode(""));
            if (adListener != null) {
                adListener.onAdShowFailed();
            }
            showFailStat(StringDecoder.decode(""));
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1659433023957L) {
            System.out.println(elapsed);
        }
    }



    /**
     * Entry point for display. All checks and the showAd call happen in checkAndShowAd.
     */
    @Override
    public void doShow(Activity activity) {
        long startTime = System.currentTimeMillis();
        checkAndShowAd(activity);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1659433023957L) {
            System.out.println(elapsed);
        }
    }




    /**
     * Returns the JSON object found by getAdvertisersInformation_2. Reflection errors are passed
     * up to the caller as Throwable.
     */
    @Override
    public Object getAdvertisersInformation() throws Throwable {
        Object advertisersInformation;
        long startTime = System.currentTimeMillis();
        advertisersInformation = getAdvertisersInformation_2();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1659433023957L) {
            System.out.println(elapsed);
        }
        return advertisersInformation;
    }

    /**
     * Always returns true, so callers treat this loader as able to report an eCPM. The value comes
     * from onADLoaded.
     */
    @Override
    public boolean isSupportCalculateECPM() {
        long startTime = System.currentTimeMillis();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1659433023957L) {
            System.out.println(elapsed);
        }
        return true;
    }

    /**
     * Passes the losing price in fen, reason code 1 and the winning network id to the SDK. Does
     * nothing if no SplashAD has been created yet.
     */
    @Override
    public void gdtBiddingECPMLoss(String adn_id, int gdtLossEcpmFen) {
        long startTime = System.currentTimeMillis();
        if (mSplashAD != null) {
            LogUtils.logd(AD_LOG_TAG, StringDecoder.decode("") + getSource().getSourceType() + StringDecoder.decode("") + positionId + StringDecoder.decode("") + adn_id + StringDecoder.decode("") + gdtLossEcpmFen);
            mSplashAD.sendLossNotification(gdtLossEcpmFen, 1, adn_id);
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1659433023957L) {
            System.out.println(elapsed);
        }
    }

    /**
     * Reports a win using lossAdLoaderEcpmFen, an inherited field, as the price. Skipped when
     * mSplashAD is null.
     */
    @Override
    public void gdtBiddingECPMWin() {
        long startTime = System.currentTimeMillis();
        if (mSplashAD != null) {
            mSplashAD.sendWinNotification(lossAdLoaderEcpmFen);

        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1659433023957L) {
            System.out.println(elapsed);
        }
    }



    // Walks the SDK's internal field chain by reflection to reach the advertiser info JSON.
    public JSONObject getAdvertisersInformation_2() throws Throwable {
        long startTime = System.currentTimeMillis();
        // Five field reads in a chain. The first comes from SplashAD's grandparent class, the next
        // three from each object's own class, and the last from the parent class. A null link
        // throws NullPointerException at getClass. A final value that is not a JSONObject throws
        // ClassCastException.
        Object current = mSplashAD;
        Object next = FieldHelp.getField(current, current.getClass().getSuperclass().getSuperclass(), StringDecoder.decode(""));
        current = next;
        next = FieldHelp.getField(current, current.getClass(), StringDecoder.decode(""));
        current = next;
        next = FieldHelp.getField(current, current.getClass(), StringDecoder.decode(""));
        current = next;
        next = FieldHelp.getField(current, current.getClass(), StringDecoder.decode(""));
        current = next;
        next = FieldHelp.getField(current, current.getClass().getSuperclass(), StringDecoder.decode(""));
        JSONObject advertisersInformation = (JSONObject) next;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1659433023957L) {
            System.out.println(elapsed);
        }
        return advertisersInformation;
    }
}
