/*
 * Loads a GDT unified interstitial ad, shows it full screen, and reports its lifecycle to the
 * framework's IAdListener. loadAfterInitNormalOrS2S builds an SDK listener, creates the
 * UnifiedInterstitialAD (with or without an S2S token) and starts the load. The SDK then answers
 * through onADReceive or onNoAD, which records the price and success flag or hands over to the
 * next source. interstitialAD2 is the only state this class adds: it stays null until a load
 * starts, so doShow, destroy and the bidding notifications do nothing before that.
 * getAdvertisersInformation must run only after a load, because it reads the ad's JSON by
 * reflection from that object.
 */
package com.telmeno.core.gdtcore.adloaders;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.source.AdSource;
import com.telmeno.core.adcore.core.AdWorkerParams;
import com.telmeno.core.adcore.core.IAdListener;
import com.telmeno.core.adcore.core.SceneAdSdk;
import com.telmeno.core.base.utils.log.LogUtils;
import com.telmeno.core.utils.FieldHelp;
import com.qq.e.ads.LiteAbstractAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.ads.interstitial2.UnifiedInterstitialMediaListener;
import com.qq.e.comm.util.AdError;

import org.json.JSONObject;

import unnamed.StringDecoder;

public class GdtLoader12 extends BaseGdtLoader {
    /**
     * SDK ad object for the current load. Each call to loadAfterInitNormalOrS2S replaces it, and
     * it is null before the first one.
     */
    private UnifiedInterstitialAD interstitialAD2;

    public GdtLoader12(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener iAdListener, AdWorkerParams adWorkerParams, String str) {
        super(context, adSource, positionConfigItem, iAdListener, adWorkerParams, str);
    }

    @Override
    public void destroy() {
        // The elapsed-time measurement wrapping this and every other method here only prints to
        // stdout past a fixed threshold; it never changes what the method does or returns.
        long currentTimeMillis = System.currentTimeMillis();
        // Base cleanup runs first, then the SDK ad is released if one was created; the field keeps
        // its reference afterwards.
        super.destroy();
        UnifiedInterstitialAD unifiedInterstitialAD = this.interstitialAD2;
        if (unifiedInterstitialAD != null) {
            unifiedInterstitialAD.destroy();
        }
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1659433023950L) {
            System.out.println(currentTimeMillis2 + "");
        }
    }

    @Override
    public void doShow(Activity activity) {
        long currentTimeMillis = System.currentTimeMillis();
        UnifiedInterstitialAD unifiedInterstitialAD = this.interstitialAD2;
        // Before any load the field is null and the show request is silently ignored; there is no
        // check of loadSucceed here.
        if (unifiedInterstitialAD != null) {
            unifiedInterstitialAD.showFullScreenAD(activity);
        }
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1659433023950L) {
            System.out.println(currentTimeMillis2 + "");
        }
    }

    @Override
    public void gdtBiddingECPMLoss(String str, int i) {
        long currentTimeMillis = System.currentTimeMillis();
        // A loss is reported only if an ad object exists, so calls made before loading have no
        // effect.
        UnifiedInterstitialAD unifiedInterstitialAD = this.interstitialAD2;
        if (unifiedInterstitialAD != null) {
            // Logs the source type, position id and both arguments before notifying the SDK.
            LogUtils.logd(this.AD_LOG_TAG, StringDecoder.decode("") + getSource().getSourceType() + StringDecoder.decode("") + this.positionId + StringDecoder.decode("") + str + StringDecoder.decode("") + i);
            // Passes i, the constant 1 and str to sendLossNotification in that argument order.
            unifiedInterstitialAD.sendLossNotification(i, 1, str);
        }
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1659433023950L) {
            System.out.println(currentTimeMillis2 + "");
        }
    }

    @Override
    public void gdtBiddingECPMWin() {
        long currentTimeMillis = System.currentTimeMillis();
        // sendWinNotification is declared on LiteAbstractAD, which explains the wider local type;
        // the price sent is the base-class field lossAdLoaderEcpmFen.
        LiteAbstractAD unifiedInterstitialAD = this.interstitialAD2;
        if (unifiedInterstitialAD != null) {
            unifiedInterstitialAD.sendWinNotification(this.lossAdLoaderEcpmFen);
        }
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1659433023950L) {
            System.out.println(currentTimeMillis2 + "");
        }
    }

    @Override
    public Object getAdvertisersInformation() throws Throwable {
        long currentTimeMillis = System.currentTimeMillis();
        // Any failure in the reflective walk propagates to the caller as the declared Throwable;
        // the JSON is returned as a plain Object.
        JSONObject advertisersInformation_2 = getAdvertisersInformation_2();
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1659433023950L) {
            System.out.println(currentTimeMillis2 + "");
        }
        return advertisersInformation_2;
    }

    @Override
    public boolean isSupportCalculateECPM() {
        long currentTimeMillis = System.currentTimeMillis();
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1659433023950L) {
            System.out.println(currentTimeMillis2 + "");
        }
        // Always true; the price comes from onADReceive, which passes the SDK's eCPM and eCPM
        // level to setGDTCurADSourceEcpmPrice.
        return true;
    }

    @Override
    public boolean isVideo() {
        long currentTimeMillis = System.currentTimeMillis();
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1659433023950L) {
            System.out.println(currentTimeMillis2 + "");
        }
        // Always true, so this interstitial reports itself as video; the media listener attached
        // after a load forwards video completion.
        return true;
    }

    @Override
    public void loadAfterInitNormalOrS2S() {
        long currentTimeMillis = System.currentTimeMillis();
        // The SDK ad is constructed on an Activity, so without loadActivity no ad is created and
        // the method fails over instead.
        if (this.loadActivity == null) {
            String message = StringDecoder.decode("");
            LogUtils.logi(this.AD_LOG_TAG, message);
            // loadNext runs before loadFailStat, the same order onNoAD uses.
            loadNext();
            loadFailStat(message);
            if (SceneAdSdk.getParams().isDebug()) {
                Context context = this.context;
                // A duration of 0 is Toast.LENGTH_SHORT; the toast carries sceneAdId and the
                // failure message and appears only in debug builds.
                Toast.makeText(context, StringDecoder.decode("") + this.sceneAdId + " " + message, 0).show();
            }
            long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
            if (currentTimeMillis2 > 1659433023950L) {
                System.out.println(currentTimeMillis2 + "");
                return;
            }
            return;
        }
        // Translates SDK callbacks into IAdListener calls; every forwarding step checks adListener
        // for null first.
        UnifiedInterstitialADListener interstitialListener = new UnifiedInterstitialADListener() {
            @Override
            public void onADClicked() {
                long currentTimeMillis3 = System.currentTimeMillis();
                LogUtils.logi(null, StringDecoder.decode(""));
                if (GdtLoader12.this.adListener != null) {
                    GdtLoader12.this.adListener.onAdClicked();
                }
                long currentTimeMillis4 = System.currentTimeMillis() - currentTimeMillis3;
                if (currentTimeMillis4 > 1659433023950L) {
                    System.out.println(currentTimeMillis4 + "");
                }
            }

            @Override
            public void onADClosed() {
                long currentTimeMillis3 = System.currentTimeMillis();
                LogUtils.logi(null, StringDecoder.decode(""));
                if (GdtLoader12.this.adListener != null) {
                    // Every close fires onRewardFinish before onAdClosed, independent of whether
                    // onVideoComplete was called.
                    GdtLoader12.this.adListener.onRewardFinish();
                    GdtLoader12.this.adListener.onAdClosed();
                }
                long currentTimeMillis4 = System.currentTimeMillis() - currentTimeMillis3;
                if (currentTimeMillis4 > 1659433023950L) {
                    System.out.println(currentTimeMillis4 + "");
                }
            }

            @Override
            public void onADExposure() {
                long currentTimeMillis3 = System.currentTimeMillis();
                LogUtils.logi(null, StringDecoder.decode(""));
                if (GdtLoader12.this.adListener != null) {
                    // Exposure, not opening, is what maps to onAdShowed; onADOpened below only
                    // logs.
                    GdtLoader12.this.adListener.onAdShowed();
                }
                long currentTimeMillis4 = System.currentTimeMillis() - currentTimeMillis3;
                if (currentTimeMillis4 > 1659433023950L) {
                    System.out.println(currentTimeMillis4 + "");
                }
            }

            @Override
            public void onADLeftApplication() {
                long currentTimeMillis3 = System.currentTimeMillis();
                long currentTimeMillis4 = System.currentTimeMillis() - currentTimeMillis3;
                if (currentTimeMillis4 > 1659433023950L) {
                    System.out.println(currentTimeMillis4 + "");
                }
            }

            @Override
            public void onADOpened() {
                long currentTimeMillis3 = System.currentTimeMillis();
                LogUtils.logi(null, StringDecoder.decode(""));
                long currentTimeMillis4 = System.currentTimeMillis() - currentTimeMillis3;
                if (currentTimeMillis4 > 1659433023950L) {
                    System.out.println(currentTimeMillis4 + "");
                }
            }

            @Override
            public void onADReceive() {
                long currentTimeMillis3 = System.currentTimeMillis();
                LogUtils.logi(null, StringDecoder.decode(""));
                GdtLoader12 gdtLoader12 = GdtLoader12.this;
                // Price and level are stored before loadSucceed is set and onAdLoaded fires, so
                // they are already recorded when listeners react to the load.
                gdtLoader12.setGDTCurADSourceEcpmPrice(gdtLoader12.interstitialAD2.getECPM(), GdtLoader12.this.interstitialAD2.getECPMLevel());
                GdtLoader12.this.loadSucceed = true;
                if (GdtLoader12.this.adListener != null) {
                    GdtLoader12.this.adListener.onAdLoaded();
                }
                // The media listener is attached only after a successful receive; among its
                // callbacks only onVideoComplete forwards anything, to onVideoFinish, while the
                // rest only log.
                GdtLoader12.this.interstitialAD2.setMediaListener(new UnifiedInterstitialMediaListener() {
                    @Override
                    public void onVideoComplete() {
                        long currentTimeMillis5 = System.currentTimeMillis();
                        LogUtils.logi(null, StringDecoder.decode(""));
                        if (GdtLoader12.this.adListener != null) {
                            GdtLoader12.this.adListener.onVideoFinish();
                        }
                        long currentTimeMillis6 = System.currentTimeMillis() - currentTimeMillis5;
                        if (currentTimeMillis6 > 1659433023950L) {
                            System.out.println(currentTimeMillis6 + "");
                        }
                    }

                    @Override
                    public void onVideoError(AdError adError) {
                        long currentTimeMillis5 = System.currentTimeMillis();
                        // Message and code are appended only when adError is non-null; otherwise
                        // an empty string is added.
                        LogUtils.logi(null, StringDecoder.decode("") + (adError != null ? StringDecoder.decode("") + adError.getErrorMsg() + StringDecoder.decode("") + adError.getErrorCode() : ""));
                        long currentTimeMillis6 = System.currentTimeMillis() - currentTimeMillis5;
                        if (currentTimeMillis6 > 1659433023950L) {
                            System.out.println(currentTimeMillis6 + "");
                        }
                    }

                    @Override
                    public void onVideoInit() {
                        long currentTimeMillis5 = System.currentTimeMillis();
                        LogUtils.logi(null, StringDecoder.decode(""));
                        long currentTimeMillis6 = System.currentTimeMillis() - currentTimeMillis5;
                        if (currentTimeMillis6 > 1659433023950L) {
                            System.out.println(currentTimeMillis6 + "");
                        }
                    }

                    @Override
                    public void onVideoLoading() {
                        long currentTimeMillis5 = System.currentTimeMillis();
                        LogUtils.logi(null, StringDecoder.decode(""));
                        long currentTimeMillis6 = System.currentTimeMillis() - currentTimeMillis5;
                        if (currentTimeMillis6 > 1659433023950L) {
                            System.out.println(currentTimeMillis6 + "");
                        }
                    }

                    @Override
                    public void onVideoPageClose() {
                        long currentTimeMillis5 = System.currentTimeMillis();
                        LogUtils.logi(null, StringDecoder.decode(""));
                        long currentTimeMillis6 = System.currentTimeMillis() - currentTimeMillis5;
                        if (currentTimeMillis6 > 1659433023950L) {
                            System.out.println(currentTimeMillis6 + "");
                        }
                    }

                    @Override
                    public void onVideoPageOpen() {
                        long currentTimeMillis5 = System.currentTimeMillis();
                        LogUtils.logi(null, StringDecoder.decode(""));
                        long currentTimeMillis6 = System.currentTimeMillis() - currentTimeMillis5;
                        if (currentTimeMillis6 > 1659433023950L) {
                            System.out.println(currentTimeMillis6 + "");
                        }
                    }

                    @Override
                    public void onVideoPause() {
                        long currentTimeMillis5 = System.currentTimeMillis();
                        LogUtils.logi(null, StringDecoder.decode(""));
                        long currentTimeMillis6 = System.currentTimeMillis() - currentTimeMillis5;
                        if (currentTimeMillis6 > 1659433023950L) {
                            System.out.println(currentTimeMillis6 + "");
                        }
                    }

                    @Override
                    public void onVideoReady(long j) {
                        long currentTimeMillis5 = System.currentTimeMillis();
                        // Logs the value j supplied by the SDK with the ready event.
                        LogUtils.logi(null, StringDecoder.decode("") + j);
                        long currentTimeMillis6 = System.currentTimeMillis() - currentTimeMillis5;
                        if (currentTimeMillis6 > 1659433023950L) {
                            System.out.println(currentTimeMillis6 + "");
                        }
                    }

                    @Override
                    public void onVideoStart() {
                        long currentTimeMillis5 = System.currentTimeMillis();
                        LogUtils.logi(null, StringDecoder.decode(""));
                        long currentTimeMillis6 = System.currentTimeMillis() - currentTimeMillis5;
                        if (currentTimeMillis6 > 1659433023950L) {
                            System.out.println(currentTimeMillis6 + "");
                        }
                    }
                });
                long currentTimeMillis4 = System.currentTimeMillis() - currentTimeMillis3;
                if (currentTimeMillis4 > 1659433023950L) {
                    System.out.println(currentTimeMillis4 + "");
                }
            }

            @Override
            public void onNoAD(AdError adError) {
                long currentTimeMillis3 = System.currentTimeMillis();
                // On no fill, the base class first reports a bidding loss with an empty string, 0
                // and 3. The loader then logs, moves on with loadNext and records the error code
                // and message as a failure stat.
                GdtLoader12.this.biddingLossNotifyGdtServer("", 0, 3);
                // adError is dereferenced here and below without a null check.
                LogUtils.logi(null, StringDecoder.decode("") + adError.getErrorMsg());
                GdtLoader12.this.loadNext();
                GdtLoader12 gdtLoader12 = GdtLoader12.this;
                gdtLoader12.loadFailStat(adError.getErrorCode() + StringDecoder.decode("") + adError.getErrorMsg());
                long currentTimeMillis4 = System.currentTimeMillis() - currentTimeMillis3;
                if (currentTimeMillis4 > 1659433023950L) {
                    System.out.println(currentTimeMillis4 + "");
                }
            }

            @Override
            public void onRenderFail() {
                long currentTimeMillis3 = System.currentTimeMillis();
                // Render success and failure and leaving the application are not forwarded to
                // adListener.
                long currentTimeMillis4 = System.currentTimeMillis() - currentTimeMillis3;
                if (currentTimeMillis4 > 1659433023950L) {
                    System.out.println(currentTimeMillis4 + "");
                }
            }

            @Override
            public void onRenderSuccess() {
                long currentTimeMillis3 = System.currentTimeMillis();
                long currentTimeMillis4 = System.currentTimeMillis() - currentTimeMillis3;
                if (currentTimeMillis4 > 1659433023950L) {
                    System.out.println(currentTimeMillis4 + "");
                }
            }

            @Override
            public void onVideoCached() {
                long currentTimeMillis3 = System.currentTimeMillis();
                LogUtils.logi(null, StringDecoder.decode(""));
                long currentTimeMillis4 = System.currentTimeMillis() - currentTimeMillis3;
                if (currentTimeMillis4 > 1659433023950L) {
                    System.out.println(currentTimeMillis4 + "");
                }
            }
        };
        // With no s2sToken the three-argument constructor makes a normal request. With a token,
        // the five-argument constructor passes null and the token for a server-to-server load.
        if (TextUtils.isEmpty(this.s2sToken)) {
            this.interstitialAD2 = new UnifiedInterstitialAD(this.loadActivity, this.positionId, interstitialListener);
        } else {
            this.interstitialAD2 = new UnifiedInterstitialAD(this.loadActivity, this.positionId, interstitialListener, null, this.s2sToken);
        }
        // Starts the asynchronous load; the outcome arrives only through interstitialListener, not
        // as a return value.
        this.interstitialAD2.loadFullScreenAD();
        long currentTimeMillis3 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis3 > 1659433023950L) {
            System.out.println(currentTimeMillis3 + "");
        }
    }

    // Walks the SDK's private fields by reflection to reach the ad's internal JSON data.
    public JSONObject getAdvertisersInformation_2() throws Throwable {
        // Follows a chain of five private fields. The first lookup uses the grandparent class of
        // UnifiedInterstitialAD, each next one the runtime class of the previous value, and the
        // last one its superclass. A null interstitialAD2 or a null intermediate field makes the
        // next getClass call throw NullPointerException. A final value that is not a JSONObject
        // throws ClassCastException.
        long currentTimeMillis = System.currentTimeMillis();
        UnifiedInterstitialAD unifiedInterstitialAD = this.interstitialAD2;
        Object field = FieldHelp.getField(unifiedInterstitialAD, unifiedInterstitialAD.getClass().getSuperclass().getSuperclass(), StringDecoder.decode(""));
        Object field2 = FieldHelp.getField(field, field.getClass(), StringDecoder.decode(""));
        Object field3 = FieldHelp.getField(field2, field2.getClass(), StringDecoder.decode(""));
        Object field4 = FieldHelp.getField(field3, field3.getClass(), StringDecoder.decode(""));
        JSONObject jSONObject = (JSONObject) FieldHelp.getField(field4, field4.getClass().getSuperclass(), StringDecoder.decode(""));
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1659433023950L) {
            System.out.println(currentTimeMillis2 + "");
        }
        return jSONObject;
    }
}
