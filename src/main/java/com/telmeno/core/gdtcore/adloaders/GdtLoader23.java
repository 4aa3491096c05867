/*
 * Loads and shows a full-screen interstitial video ad through the GDT SDK (com.qq.e) and forwards
 * its lifecycle to the shared IAdListener. loadAfterInitNormalOrS2S builds the SDK ad object with
 * an anonymous listener, applies mute options and starts loading. The listener's callbacks then
 * record eCPM and mark success, or hand off to loadNext on failure. The single interstitialAD2
 * field is shared by every later call: showing, destroying, bidding win/loss reports and the
 * reflective advertiser lookup all act on the instance the latest load created. So a load must
 * reach construction before those calls have any effect.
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
import com.telmeno.core.adcore.global.AdSourceType;
import com.telmeno.core.base.utils.log.LogUtils;
import com.telmeno.core.utils.FieldHelp;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.ads.interstitial2.UnifiedInterstitialMediaListener;
import com.qq.e.comm.util.AdError;

import org.json.JSONObject;

import unnamed.StringDecoder;

/**
 * The base class sees this loader as a reward-video, video-capable source that supports eCPM, even
 * though the SDK object is an interstitial. getAdSourceType, isVideo and isSupportCalculateECPM
 * below hard-code those answers.
 */
public class GdtLoader23 extends BaseGdtLoader {
    /**
     * Replaced on every load that gets past the Activity check, and null until then. doShow,
     * destroy and the bidding methods guard against null, so before a load they quietly do
     * nothing.
     */
    private UnifiedInterstitialAD interstitialAD2;

    public GdtLoader23(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adListener, AdWorkerParams adWorkerParams, String adSdkSourceType) {
        super(context, adSource, positionConfigItem, adListener, adWorkerParams, adSdkSourceType);
    }


    /**
     * Reads the inherited mutedConfig: 0 leaves the SDK's video defaults untouched, 1 mutes both
     * autoplay and the detail page, and any other nonzero value unmutes both. For example,
     * mutedConfig = 2 gives isAutoPlayMuted = false for both settings. It has to run after the ad
     * object exists and before loading starts, which is the order the load method uses.
     */
    private void configMuted() {
        long num = System.currentTimeMillis();
        if(interstitialAD2 !=null) {
            if(mutedConfig!=0) {
                boolean isAutoPlayMuted = mutedConfig == 1;
                VideoOption setting = new VideoOption.Builder()
                        .setAutoPlayMuted(isAutoPlayMuted)
                        .setDetailPageMuted(isAutoPlayMuted)
                        .build();
                interstitialAD2.setVideoOption(setting);
            }
        }
        long useTime = System.currentTimeMillis() - num;
        if (useTime > 1659433023952L) {
            System.out.println(useTime + "");
        }

    }

    @Override
    public void loadAfterInitNormalOrS2S() {
        long num = System.currentTimeMillis();
        // The SDK constructor needs an Activity, so without one the load fails at once. The reason
        // is logged, loadNext passes the request on to the next source, and loadFailStat records
        // the failure. The toast appears only when the SDK params report debug mode, and the early
        // return keeps any SDK object from being created.
        if (loadActivity == null) {
            String reason = StringDecoder.decode("");
            LogUtils.logi(AD_LOG_TAG, reason);
            loadNext();
            loadFailStat(reason);
            if (SceneAdSdk.getParams().isDebug()) {
                Toast.makeText(context, StringDecoder.decode("") + sceneAdId + " " + reason, Toast.LENGTH_SHORT).show();
            }
            long useTime = System.currentTimeMillis() - num;
            if (useTime > 1659433023952L) {
                System.out.println(useTime + "");
            }
            return;
        }

        // One listener instance handles every ad-level event for this load. Its callbacks run on
        // the SDK's schedule, after loadFullScreenAD has been called below.
        UnifiedInterstitialADListener interstitialListener = new UnifiedInterstitialADListener() {
            @Override
            public void onADReceive() {
                long num = System.currentTimeMillis();
                LogUtils.logi(null, StringDecoder.decode(""));
                // The eCPM and its level are stored before onAdLoaded fires, so whatever reacts to
                // the loaded event can already read this source's price. loadSucceed is set here
                // and nowhere else in this class.
                setGDTCurADSourceEcpmPrice(interstitialAD2.getECPM(), interstitialAD2.getECPMLevel());
                loadSucceed = true;
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
                // The media listener is attached only once an ad has been received, so video
                // events are forwarded only for a loaded ad. Most of its callbacks only log;
                // onVideoComplete is the one that reaches the outer listener.
                interstitialAD2.setMediaListener(new UnifiedInterstitialMediaListener() {

                    @Override
                    public void onVideoStart() {
                        long num = System.currentTimeMillis();
                        LogUtils.logi(null, StringDecoder.decode(""));
                        long useTime = System.currentTimeMillis() - num;
                        if (useTime > 1659433023951L) {
                            System.out.println(useTime + "");
                        }

                    }

                    @Override
                    public void onVideoPageOpen() {
                        long num = System.currentTimeMillis();
                        LogUtils.logi(null, StringDecoder.decode(""));
                        long useTime = System.currentTimeMillis() - num;
                        if (useTime > 1659433023952L) {
                            System.out.println(useTime + "");
                        }

                    }

                    @Override
                    public void onVideoInit() {
                        long num = System.currentTimeMillis();
                        LogUtils.logi(null, StringDecoder.decode(""));
                        long useTime = System.currentTimeMillis() - num;
                        if (useTime > 1659433023951L) {
                            System.out.println(useTime + "");
                        }

                    }

                    @Override
                    public void onVideoLoading() {
                        long num = System.currentTimeMillis();
                        LogUtils.logi(null, StringDecoder.decode(""));
                        long useTime = System.currentTimeMillis() - num;
                        if (useTime > 1659433023951L) {
                            System.out.println(useTime + "");
                        }

                    }

                    @Override
                    public void onVideoError(AdError adError) {
                        long num = System.currentTimeMillis();
                        // adError is checked for null before its message and code are added to the
                        // log. A video error only logs: it neither triggers loadNext nor notifies
                        // the outer listener.
                        LogUtils.logi(null, StringDecoder.decode("") + (adError != null ? StringDecoder.decode("") + adError.getErrorMsg() + StringDecoder.decode("") + adError.getErrorCode() : ""));
                        long useTime = System.currentTimeMillis() - num;
                        if (useTime > 1659433023952L) {
                            System.out.println(useTime + "");
                        }

                    }

                    @Override
                    public void onVideoPause() {
                        long num = System.currentTimeMillis();
                        LogUtils.logi(null, StringDecoder.decode(""));
                        long useTime = System.currentTimeMillis() - num;
                        if (useTime > 1659433023951L) {
                            System.out.println(useTime + "");
                        }

                    }

                    @Override
                    public void onVideoComplete() {
                        long num = System.currentTimeMillis();
                        LogUtils.logi(null, StringDecoder.decode(""));
                        // Video completion is passed on as onVideoFinish. Closing the ad is
                        // reported separately in onADClosed.
                        if(adListener!=null) {
                            adListener.onVideoFinish();
                        }
                        long useTime = System.currentTimeMillis() - num;
                        if (useTime > 1659433023951L) {
                            System.out.println(useTime + "");
                        }

                    }

                    @Override
                    public void onVideoPageClose() {
                        long num = System.currentTimeMillis();
                        LogUtils.logi(null, StringDecoder.decode(""));
                        long useTime = System.currentTimeMillis() - num;
                        if (useTime > 1659433023952L) {
                            System.out.println(useTime + "");
                        }

                    }

                    @Override
                    public void onVideoReady(long videoDuration) {
                        long num = System.currentTimeMillis();
                        LogUtils.logi(null, StringDecoder.decode("") + videoDuration);
                        long useTime = System.currentTimeMillis() - num;
                        if (useTime > 1659433023951L) {
                            System.out.println(useTime + "");
                        }

                    }
                });
                long useTime = System.currentTimeMillis() - num;
                if (useTime > 1659433023952L) {
                    System.out.println(useTime + "");
                }
            }

            @Override
            public void onNoAD(AdError adError) {
                long num = System.currentTimeMillis();
                // A failed fill is first reported to the SDK as a bidding loss with an empty
                // winner id, price 0 and reason code 3, before the fallback runs.
                biddingLossNotifyGdtServer("", 0, 3);
                LogUtils.logi(null, StringDecoder.decode("") + adError.getErrorMsg());
                // loadNext hands the request on to the next source before the failure is recorded.
                // The recorded reason joins the SDK error code and message.
                loadNext();
                loadFailStat(adError.getErrorCode() + StringDecoder.decode("") + adError.getErrorMsg());
                long useTime = System.currentTimeMillis() - num;
                if (useTime > 1659433023952L) {
                    System.out.println(useTime + "");
                }
            }

            @Override
            public void onADOpened() {
                long num = System.currentTimeMillis();
                LogUtils.logi(null, StringDecoder.decode(""));
                long useTime = System.currentTimeMillis() - num;
                if (useTime > 1659433023952L) {
                    System.out.println(useTime + "");
                }

            }

            @Override
            public void onADExposure() {
                long num = System.currentTimeMillis();
                LogUtils.logi(null, StringDecoder.decode(""));
                // Exposure, not onADOpened, is what counts as the ad being shown for the outer
                // listener.
                if (adListener != null) {
                    adListener.onAdShowed();
                }
                long useTime = System.currentTimeMillis() - num;
                if (useTime > 1659433023952L) {
                    System.out.println(useTime + "");
                }
            }

            @Override
            public void onADClicked() {
                long num = System.currentTimeMillis();
                LogUtils.logi(null, StringDecoder.decode(""));
                if (adListener != null) {
                    adListener.onAdClicked();
                }
                long useTime = System.currentTimeMillis() - num;
                if (useTime > 1659433023952L) {
                    System.out.println(useTime + "");
                }
            }

            @Override
            public void onADLeftApplication() {
                long num = System.currentTimeMillis();
                long useTime = System.currentTimeMillis() - num;
                if (useTime > 1659433023952L) {
                    System.out.println(useTime + "");
                }
            }

            @Override
            public void onADClosed() {
                long num = System.currentTimeMillis();
                LogUtils.logi(null, StringDecoder.decode(""));
                // Closing reports onRewardFinish before onAdClosed, so for the reward-video flow
                // this source type implies, a closed interstitial counts as a finished reward.
                if (adListener != null) {
                    adListener.onRewardFinish();
                    adListener.onAdClosed();
                }
                long useTime = System.currentTimeMillis() - num;
                if (useTime > 1659433023952L) {
                    System.out.println(useTime + "");
                }
            }

            @Override
            public void onRenderSuccess() {
                long num = System.currentTimeMillis();
                long useTime = System.currentTimeMillis() - num;
                if (useTime > 1659433023952L) {
                    System.out.println(useTime + "");
                }
            }

            @Override
            public void onRenderFail() {
                long num = System.currentTimeMillis();
                long useTime = System.currentTimeMillis() - num;
                if (useTime > 1659433023952L) {
                    System.out.println(useTime + "");
                }
            }

            @Override
            public void onVideoCached() {
                long num = System.currentTimeMillis();
                LogUtils.logi(null, StringDecoder.decode(""));
                long useTime = System.currentTimeMillis() - num;
                if (useTime > 1659433023952L) {
                    System.out.println(useTime + "");
                }
            }
        };
        // TextUtils.isEmpty is true for both null and "". Only a non-empty s2sToken selects the
        // five-argument constructor, which passes null and the token for server-to-server bidding.
        if (TextUtils.isEmpty(s2sToken)) {
            interstitialAD2 = new UnifiedInterstitialAD(loadActivity, positionId, interstitialListener);
        } else {
            interstitialAD2 = new UnifiedInterstitialAD(loadActivity, positionId, interstitialListener, null, s2sToken);
        }
        // Mute options must be applied between construction and loadFullScreenAD. configMuted
        // relies on interstitialAD2 already being assigned.
        configMuted();
        interstitialAD2.loadFullScreenAD();
        long useTime = System.currentTimeMillis() - num;
        if (useTime > 1659433023952L) {
            System.out.println(useTime + "");
        }
    }

    /**
     * Calls the SDK show method whenever an ad object exists. It does not consult loadSucceed, so
     * calling it before onADReceive is left to the SDK to handle.
     */
    @Override
    public void doShow(Activity activity) {
        long num = System.currentTimeMillis();
        if (interstitialAD2 != null) {
            interstitialAD2.showFullScreenAD(activity);
        }
        long useTime = System.currentTimeMillis() - num;
        if (useTime > 1659433023952L) {
            System.out.println(useTime + "");
        }
    }

    @Override
    public void destroy() {
        long num = System.currentTimeMillis();
        // The base class is torn down first, then the SDK object is destroyed. The field keeps its
        // reference afterwards.
        super.destroy();
        if (interstitialAD2 != null) {
            interstitialAD2.destroy();
        }
        long useTime = System.currentTimeMillis() - num;
        if (useTime > 1659433023952L) {
            System.out.println(useTime + "");
        }
    }

    @Override
    public AdSourceType getAdSourceType() {
        long num = System.currentTimeMillis();
        // Fixed as REWARD_VIDEO regardless of the interstitial SDK type. This matches isVideo
        // returning true and onADClosed reporting onRewardFinish.
        AdSourceType sourcet = AdSourceType.REWARD_VIDEO;
        long useTime = System.currentTimeMillis() - num;
        if (useTime > 1659433023952L) {
            System.out.println(useTime + "");
        }
        return sourcet;
    }

    @Override
    public boolean isVideo() {
        long num = System.currentTimeMillis();
        long useTime = System.currentTimeMillis() - num;
        if (useTime > 1659433023952L) {
            System.out.println(useTime + "");
        }
        return true;
    }

    @Override
    public boolean isSupportCalculateECPM() {
        long num = System.currentTimeMillis();
        long useTime = System.currentTimeMillis() - num;
        if (useTime > 1659433023952L) {
            System.out.println(useTime + "");
        }
        return true;
    }

    @Override
    public Object getAdvertisersInformation() throws Throwable {
        long num = System.currentTimeMillis();
        // Delegates to the reflective lookup, so any failure along that field chain is thrown to
        // the caller as a Throwable.
        Object object = getAdvertisersInformation_2();
        long useTime = System.currentTimeMillis() - num;
        if (useTime > 1659433023952L) {
            System.out.println(useTime + "");
        }
        return object;
    }

    @Override
    public void gdtBiddingECPMLoss(String winnerAdnId, int second_price) {
        long num = System.currentTimeMillis();
        // Without an ad object there is nothing to notify, so the loss report is dropped.
        // Otherwise the source type, position, winner and price are logged first.
        if (interstitialAD2 != null) {
            LogUtils.logd(AD_LOG_TAG, StringDecoder.decode("") + getSource().getSourceType() + StringDecoder.decode("") + positionId + StringDecoder.decode("") + winnerAdnId + StringDecoder.decode("") + second_price);
            // second_price is sent as the winning price, with a fixed reason code of 1 and the
            // caller's winnerAdnId as the winner.
            interstitialAD2.sendLossNotification(second_price, 1, winnerAdnId);
        }
        long useTime = System.currentTimeMillis() - num;
        if (useTime > 1659433023952L) {
            System.out.println(useTime + "");
        }
    }

    @Override
    public void gdtBiddingECPMWin() {
        long num = System.currentTimeMillis();
        if (interstitialAD2 != null) {
            // The win notice sends the inherited lossAdLoaderEcpmFen as the price. That value has
            // to be set before this is called for the SDK to receive a meaningful price.
            interstitialAD2.sendWinNotification(lossAdLoaderEcpmFen);
        }
        long useTime = System.currentTimeMillis() - num;
        if (useTime > 1659433023952L) {
            System.out.println(useTime + "");
        }
    }

    // Reads the advertiser info JSON through the SDK's internal fields via reflection.
    public JSONObject getAdvertisersInformation_2() throws Throwable {
        long num = System.currentTimeMillis();
        // The walk starts two superclasses above interstitialAD2's runtime class. interstitialAD2
        // must therefore be non-null, meaning a load has constructed it, or this line throws.
        Object adBase = FieldHelp.getField(interstitialAD2, interstitialAD2.getClass().getSuperclass().getSuperclass(), StringDecoder.decode(""));
        // Each later step looks the field up on the runtime class of the previous result. A null
        // at any step throws before the JSON is reached.
        Object unifiedInterstitialADAdapterI = FieldHelp.getField(adBase, adBase.getClass(), StringDecoder.decode(""));
        Object baseProxy = FieldHelp.getField(unifiedInterstitialADAdapterI, unifiedInterstitialADAdapterI.getClass(), StringDecoder.decode(""));
        Object unifiedInterstitialADAdapter = FieldHelp.getField(baseProxy, baseProxy.getClass(), StringDecoder.decode(""));
        // The last hop reads from the superclass of the adapter's runtime class, and the result is
        // cast straight to JSONObject. If that field holds another type, a ClassCastException is
        // thrown.
        JSONObject advInfo = (JSONObject) FieldHelp.getField(unifiedInterstitialADAdapter, unifiedInterstitialADAdapter.getClass().getSuperclass(), StringDecoder.decode(""));
        long useTime = System.currentTimeMillis() - num;
        if (useTime > 1659433023952L) {
            System.out.println(useTime + "");
        }
        return advInfo;
    }
}
