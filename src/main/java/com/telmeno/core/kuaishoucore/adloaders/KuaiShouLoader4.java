/*
 * Loads one Kuaishou config feed ad through the SDK load manager once the base loader's check
 * passes, and keeps it with a bridging interaction listener in fields. The loader forwards load,
 * show, click and dislike events to the shared ad listener. On an error or empty result it moves
 * on with loadNext and records the failure. doShow must follow a successful load, because it puts
 * the SDK's feed view into the banner container from the worker params.
 */
package com.telmeno.core.kuaishoucore.adloaders;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import androidx.annotation.Nullable;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsFeedAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.core.response.model.AdInfo;
import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.source.AdSource;
import com.telmeno.core.adcore.core.AdWorkerParams;
import com.telmeno.core.adcore.core.IAdListener;
import com.telmeno.core.base.utils.log.LogUtils;

import java.lang.reflect.Field;
import java.util.List;

import unnamed.StringDecoder;

public class KuaiShouLoader4 extends BaseKsLoader {

    /**
     * Set only in onFeedAdLoad and null until then, so doShow does nothing and
     * getAdvertisersInformation throws a NullPointerException before a load succeeds.
     */
    private KsFeedAd feedAd;
    private KsFeedAd.AdInteractionListener adInteractionListener;

    public KuaiShouLoader4(Context ctx, AdSource adSource, PositionConfigBean.PositionConfigItem adPosItem, IAdListener adListener, AdWorkerParams params, String typeName) {
        super(ctx, adSource, adPosItem, adListener, params, typeName);
    }


    @Override
    public boolean isSupportCalculateECPM() {
        return true;
    }

    @Override
    public Object getAdvertisersInformation() throws Throwable {
        // Read the ad info held privately by the SDK's feed ad object
        Field classicField = feedAd.getClass().getDeclaredField(StringDecoder.decrypt(""));
        // getDeclaredField finds the field on the runtime class whatever its visibility, and
        // setAccessible lets get read it even when it is not public; a missing field or a value
        // that is not AdInfo surfaces as a Throwable to the caller.
        classicField.setAccessible(true);
        return (AdInfo) classicField.get(feedAd);
    }

    @Override
    public void loadAfterInitNormalOrS2S() {
        KsScene.Builder scene = createScene();
        scene.adNum(1);
        // Width is set only when a container exists and reports a non-zero width; a container not
        // yet laid out gives 0, so the SDK's default width is kept.
        if (params != null && params.getBannerContainer() != null) {
            int width = params.getBannerContainer().getWidth();
            if (width != 0) {
                scene.width(width);
            }
        }
        // The scene is built and the request sent only when the base class runs this callback.
        checkKsLoadManagerLoadAD(() -> {
            KsAdSDK.getLoadManager().loadConfigFeedAd(scene.build(), new KsLoadManager.FeedAdListener() {
                @Override
                public void onError(int code, String msg) {
                    // 请求失败回调及错误信息错误码和对应描述
                    LogUtils.loge(AD_LOG_TAG, StringDecoder.decrypt("") + code + StringDecoder.decrypt("") + msg);
                    // On both failure paths loadNext runs before loadFailStat, so the fallback
                    // starts before the failure is recorded.
                    loadNext();
                    loadFailStat(code + StringDecoder.decrypt("") + msg);
                }

                @Override
                public void onFeedAdLoad(@Nullable List<KsFeedAd> list) {
                    LogUtils.loge(AD_LOG_TAG, StringDecoder.decrypt(""));
                    // A null or empty list, or a null first entry, is handled the same way as
                    // onError.
                    if (list == null || list.size() <= 0 || list.get(0) == null) {
                        loadNext();
                        loadFailStat(StringDecoder.decrypt(""));
                        return;
                    }
                    feedAd = list.get(0);
                    // Sound is muted before the ad can be displayed.
                    feedAd.setVideoSoundEnable(false);
                    // Kept in a field so doShow can attach it again before showing.
                    adInteractionListener = new KsFeedAd.AdInteractionListener() {

                        @Override
                        public void onAdClicked() {
                            LogUtils.logi(AD_LOG_TAG, StringDecoder.decrypt(""));
                            if (adListener != null) {
                                adListener.onAdClicked();
                            }
                        }

                        @Override
                        public void onAdShow() {
                            LogUtils.logi(AD_LOG_TAG, StringDecoder.decrypt(""));
                            if (adListener != null) {
                                adListener.onAdShowed();
                            }
                        }

                        @Override
                        public void onDislikeClicked() {
                            LogUtils.logi(AD_LOG_TAG, StringDecoder.decrypt(""));
                            if (adListener != null) {
                                adListener.onAdClosed();
                            }
                        }

                        @Override
                        public void onDownloadTipsDialogShow() {
                        }

                        @Override
                        public void onDownloadTipsDialogDismiss() {
                        }
                    };
                    feedAd.setAdInteractionListener(adInteractionListener);
                    if (adListener != null) {
                        adListener.onAdLoaded();
                    }
                }
            });
        });
    }

    @Override
    public void doShow(Activity activity) {
        // Showing is skipped when the feed view for this activity already has a parent, since
        // addView on a view that has a parent throws IllegalStateException.
        if (feedAd != null && activity != null && feedAd.getFeedView(activity).getParent() == null) {
            if (params == null || params.getBannerContainer() == null) {
                return;
            }
            // The stored listener is set again so events from this displayed view reach
            // adListener.
            feedAd.setAdInteractionListener(adInteractionListener);
            View feedView = feedAd.getFeedView(activity);
            params.getBannerContainer().addView(feedView);
        }
    }
}
