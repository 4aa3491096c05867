/*
 * Loads and shows reward video ads for a code id through the ad SDK and relays each ad event to up
 * to two optional listeners. The first is the caller's AdLoadCallback and
 * IExcitingVideoAdCallback; the second is the AbsExcitingAdEventCallback from RedPackageManager's
 * package functions. onVideoRequest builds a slot and starts the load. On success the ad is stored
 * in rewardVideoAd and bindVideoAdListeners attaches the interaction listeners, and
 * onRewardRequest later shows that stored ad. Calls must therefore go load first, then show, and
 * each successful load replaces the stored ad.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.bytedance.common.utility.Logger;
import com.bytedance.pangrowthsdk.luckycat.api.basic.AbsExcitingAdEventCallback;
import com.bytedance.pangrowthsdk.luckycat.impl.RedPackageManager;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.bytedance.ug.sdk.luckycat.api.callback.IExcitingVideoAdCallback;

public class RewardVideoLoader extends PangrowthRewardTask {
    /**
     * Created at construction from the host context; every load in this class goes through it.
     */
    public TTAdNative adNative = TTAdSdk.getAdManager().createAdNative(HostEnv.getContext());
    /**
     * Set by onRewardVideoAdLoad and never cleared here, so it stays null until a load succeeds,
     * and repeated shows reuse the same ad object.
     */
    public TTRewardVideoAd rewardVideoAd;

    public RewardVideoLoader(String str) {
        super(str);
    }

    @Override
    public void onRewardRequest(String str, Context context) {
        Logger.d("openRedReward", "show");
        // The ad is shown only when context is an Activity and a load has finished; otherwise the
        // method only logs. The code id str appears only in the error log.
        if (context instanceof Activity) {
            if (this.rewardVideoAd != null) {
                this.rewardVideoAd.showRewardVideoAd((Activity) context);
                return;
            } else {
                Logger.e("openRedReward", "show mTTRewardVideoAd==null");
                return;
            }
        }
        Logger.e("openRedReward", "context is not activity or null ; show rit:" + str + " Error");
    }

    @Override
    public void onVideoRequest(String str, final AdLoadCallback adLoadCallback, final IExcitingVideoAdCallback iExcitingVideoAdCallback) {
        Logger.d("openRedReward", "load " + str + " loadCallback==null?" + (adLoadCallback == null) + " verifyCallback==null?" + (iExcitingVideoAdCallback == null));
        // The slot requests deep-link support, sends the user's external-uid JSON as user data,
        // sets the express size from the screen width and height passed through px2dp, and sets
        // orientation 1.
        AdSlot build = new AdSlot.Builder().setCodeId(str).setSupportDeepLink(true).setUserData(buildExternalUidJson(HostEnv.getInstance().getUserId())).setExpressViewAcceptedSize(ScreenUtils2.px2dp(HostEnv.getContext(), ScreenUtils2.getScreenWidth(HostEnv.getContext())), ScreenUtils2.px2dp(HostEnv.getContext(), ScreenUtils2.getScreenHeight(HostEnv.getContext()))).setOrientation(1).build();
        // Looked up once, so every load callback below reports to the same listener; it is null
        // when RedPackageManager has no package functions. onClickShowAd fires before the load
        // even starts.
        final AbsExcitingAdEventCallback excitingAdEventCallbackProvider = RedPackageManager.getInstance().getPackageFunc() == null ? null : RedPackageManager.getInstance().getPackageFunc().excitingAdEventCallbackProvider();
        if (excitingAdEventCallbackProvider != null) {
            excitingAdEventCallbackProvider.onClickShowAd(str);
        }
        final String str2 = str;
        this.adNative.loadRewardVideoAd(build, new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int i, String str3) {
                Logger.e("openRedReward", "onError:" + i + " message:" + str3);
                AdLoadCallback adLoadCallback2 = adLoadCallback;
                if (adLoadCallback2 != null) {
                    // The caller always sees fixed code 90041 with the SDK message, while the
                    // event listener receives the SDK's own code i.
                    adLoadCallback2.onFail(90041, str3);
                }
                AbsExcitingAdEventCallback absExcitingAdEventCallback = excitingAdEventCallbackProvider;
                if (absExcitingAdEventCallback != null) {
                    absExcitingAdEventCallback.onError(i, str3);
                }
            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd tTRewardVideoAd) {
                Logger.d("openRedReward", "onRewardVideoAdLoad");
                // The ad is stored before binding because bindVideoAdListeners attaches only to
                // rewardVideoAd and skips binding while it is null. The caller's onSuccess
                // therefore comes after the listeners are in place.
                RewardVideoLoader.this.rewardVideoAd = tTRewardVideoAd;
                RewardVideoLoader.this.bindVideoAdListeners(iExcitingVideoAdCallback, adLoadCallback, str2);
                AdLoadCallback adLoadCallback2 = adLoadCallback;
                if (adLoadCallback2 != null) {
                    adLoadCallback2.onSuccess();
                }
                AbsExcitingAdEventCallback absExcitingAdEventCallback = excitingAdEventCallbackProvider;
                if (absExcitingAdEventCallback != null) {
                    absExcitingAdEventCallback.onRewardVideoAdLoad(str2);
                }
            }

            @Override
            public void onRewardVideoCached() {
                Logger.d("openRedReward", "onRewardVideoCached");
            }

            @Override
            public void onRewardVideoCached(TTRewardVideoAd tTRewardVideoAd) {
                Logger.d("openRedReward", "onRewardVideoCached(TTRewardVideoAd)");
                AbsExcitingAdEventCallback absExcitingAdEventCallback = excitingAdEventCallbackProvider;
                if (absExcitingAdEventCallback != null) {
                    absExcitingAdEventCallback.onRewardVideoCached(str2);
                }
            }
        });
    }

    /**
     * Attaches one interaction listener to the stored ad. It forwards show, close, bar click,
     * skip, completion, error and reward-verify events, tagged with code id str. When
     * RedPackageManager has no package functions it returns before binding, so no ad events at all
     * are forwarded, including reward results. The event listener is looked up again here rather
     * than taken from onVideoRequest.
     */
    public final void bindVideoAdListeners(final IExcitingVideoAdCallback iExcitingVideoAdCallback, final AdLoadCallback adLoadCallback, final String str) {
        Logger.d("openRedReward", "bindVideoAdListeners");
        if (RedPackageManager.getInstance().getPackageFunc() == null) {
            Logger.e("openRedReward", "open packageFunc == null");
            return;
        }
        final AbsExcitingAdEventCallback excitingAdEventCallbackProvider = RedPackageManager.getInstance().getPackageFunc().excitingAdEventCallbackProvider();
        TTRewardVideoAd.RewardAdInteractionListener rewardAdInteractionListener = new TTRewardVideoAd.RewardAdInteractionListener() {
            @Override
            public void onAdClose() {
                Logger.d("openRedReward", "onAdClose");
                AbsExcitingAdEventCallback absExcitingAdEventCallback = excitingAdEventCallbackProvider;
                if (absExcitingAdEventCallback != null) {
                    absExcitingAdEventCallback.onAdClose(str);
                }
            }

            @Override
            public void onAdShow() {
                Logger.d("openRedReward", "onAdShow");
                AbsExcitingAdEventCallback absExcitingAdEventCallback = excitingAdEventCallbackProvider;
                if (absExcitingAdEventCallback != null) {
                    absExcitingAdEventCallback.onAdShow(str);
                }
            }

            @Override
            public void onAdVideoBarClick() {
                Logger.d("openRedReward", "onAdVideoBarClick");
                AbsExcitingAdEventCallback absExcitingAdEventCallback = excitingAdEventCallbackProvider;
                if (absExcitingAdEventCallback != null) {
                    absExcitingAdEventCallback.onAdVideoBarClick(str);
                }
            }

            @Override
            public void onSkippedVideo() {
                Logger.d("openRedReward", "onSkippedVideo");
                AbsExcitingAdEventCallback absExcitingAdEventCallback = excitingAdEventCallbackProvider;
                if (absExcitingAdEventCallback != null) {
                    absExcitingAdEventCallback.onSkippedVideo(str);
                }
                AdLoadCallback adLoadCallback2 = adLoadCallback;
                if (adLoadCallback2 != null) {
                    // A skip is reported to the caller as failure 90042. The same AdLoadCallback
                    // can therefore get onSuccess at load time and onFail later.
                    adLoadCallback2.onFail(90042, "onSkippedVideo");
                }
            }

            @Override
            public void onVideoComplete() {
                Logger.d("openRedReward", "onVideoComplete");
                AbsExcitingAdEventCallback absExcitingAdEventCallback = excitingAdEventCallbackProvider;
                if (absExcitingAdEventCallback != null) {
                    absExcitingAdEventCallback.onVideoComplete(str);
                }
            }

            @Override
            public void onVideoError() {
                Logger.d("openRedReward", "onVideoError");
                AbsExcitingAdEventCallback absExcitingAdEventCallback = excitingAdEventCallbackProvider;
                if (absExcitingAdEventCallback != null) {
                    absExcitingAdEventCallback.onVideoError(str);
                }
                AdLoadCallback adLoadCallback2 = adLoadCallback;
                if (adLoadCallback2 != null) {
                    // Playback errors reuse code 90041, the same code as load errors, so only the
                    // message string tells them apart.
                    adLoadCallback2.onFail(90041, "onVideoError");
                }
            }

            // Both onRewardVerify overloads forward in the same way: the event listener gets z, i,
            // str2 and the code id, while the caller's verify callback gets only the flag z.
            public void onRewardVerify(boolean z, int i, String str2) {
                Logger.d("openRedReward", "rewardVerify:" + z);
                AbsExcitingAdEventCallback absExcitingAdEventCallback = excitingAdEventCallbackProvider;
                if (absExcitingAdEventCallback != null) {
                    absExcitingAdEventCallback.onRewardVerify(z, i, str2, str);
                }
                IExcitingVideoAdCallback iExcitingVideoAdCallback2 = iExcitingVideoAdCallback;
                if (iExcitingVideoAdCallback2 != null) {
                    iExcitingVideoAdCallback2.onSuccess(z);
                }
            }

            @Override
            public void onRewardVerify(boolean z, int i, String str2, int i2, String str3) {
                Logger.d("openRedReward", "rewardVerify:" + z);
                AbsExcitingAdEventCallback absExcitingAdEventCallback = excitingAdEventCallbackProvider;
                if (absExcitingAdEventCallback != null) {
                    absExcitingAdEventCallback.onRewardVerify(z, i, str2, str);
                }
                IExcitingVideoAdCallback iExcitingVideoAdCallback2 = iExcitingVideoAdCallback;
                if (iExcitingVideoAdCallback2 != null) {
                    iExcitingVideoAdCallback2.onSuccess(z);
                }
            }
        };
        // Binding happens only when an ad is stored, so the log inside always prints false.
        if (this.rewardVideoAd != null) {
            Logger.d("openRedReward", "mTTRewardVideoAd==null?" + (this.rewardVideoAd == null));
            this.rewardVideoAd.setRewardAdInteractionListener(rewardAdInteractionListener);
        }
    }
}
