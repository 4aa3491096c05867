/*
 * Wraps a KsNativeAd SDK object as a NativeAd, reading its text, icon, images, video view and
 * interaction type, and forwards SDK click and show callbacks to NativeAd's reports. Real
 * registration happens in the list doRegister, which passes the container and click views to
 * registerViewForInteraction. The single-view doRegister either leaves this to NativeAd's delayed
 * list registration or, when a reflective lookup fails, calls the list variant itself. The image
 * URL list is built once and cached in the inherited mImageUrlList field.
 */
package com.telmeno.core.adcore.ad.data.result;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.kwad.components.core.internal.api.KSAdVideoPlayConfigImpl;
import com.kwad.sdk.api.KsImage;
import com.kwad.sdk.api.KsNativeAd;
import com.telmeno.core.adcore.core.IAdListener;
import com.telmeno.core.adcore.core.SceneAdSdk;
import com.telmeno.core.base.utils.log.LogUtils;
import com.telmeno.core.kuaishoucore.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.StringDecoder;

public class KuaiShouNativeAd extends NativeAd<KsNativeAd>{
    public KuaiShouNativeAd(KsNativeAd dataItem, IAdListener dataListener) {
        super(dataItem, dataListener);
    }

    /**
     * Registers through the list variant only when NativeAd does not declare it.
     */
    @Override
    public void doRegister(@NonNull ViewGroup adTagVG, @NonNull View interactionVewForIntercept) {
        long time;
        time=System.currentTimeMillis();
        boolean supportList = false;
        try {
            // getDeclaredMethod searches only methods declared on NativeAd itself, matching the
            // decoded name and the (ViewGroup, List) parameter types; success leaves registration
            // to the delayed registerView(ViewGroup, List) call that NativeAd.registerView
            // schedules.
            NativeAd.class.getDeclaredMethod(StringDecoder.decode(""), ViewGroup.class, List.class);
            supportList = true;
        } catch (NoSuchMethodException e) {
            // The exception is only printed; supportList stays false, so the fallback below runs.
            e.printStackTrace();
        }
        if (!supportList) {
            LogUtils.logw(null, StringDecoder.decode(""));
            // Example: a single button view becomes [button] and is registered at once through the
            // list doRegister, without the hasCallRegisterNew check that
            // NativeAd.registerView(ViewGroup, List) applies.
            List<View> clickViews = new ArrayList<>();
            clickViews.add(interactionVewForIntercept);
            doRegister(adTagVG, clickViews);
        }
        long elapsed = System.currentTimeMillis() - time;
        if (elapsed > 1659433022214L) {
            System.out.println(elapsed + "");
        }
    }

    @Override
    public void doRegister(@NonNull ViewGroup adTagVG, @NonNull List<View> clickViews) {
        long time;
        time=System.currentTimeMillis();
        // Without the SDK object or at least one click view this call registers nothing and sets
        // up no click or show callbacks.
        if (mNativeAdObj != null && clickViews != null && clickViews.size() > 0) {
            // Despite @NonNull, a null container is derived from the first click view: that view
            // if it is a ViewGroup, otherwise its parent, and null only when it has no parent.
            // Example: a TextView inside a FrameLayout makes the FrameLayout the container.
            if (adTagVG == null) {
                View tmView = clickViews.get(0);
                if (tmView instanceof ViewGroup) {
                    adTagVG = (ViewGroup) clickViews.get(0);
                } else if (clickViews.get(0).getParent() != null) {
                    adTagVG = (ViewGroup) clickViews.get(0).getParent();
                } else {
                    adTagVG = null;
                }
            }
            // The SDK reports clicks and shows through this listener; each is forwarded to
            // NativeAd, which calls the ad listener on the UI thread.
            mNativeAdObj.registerViewForInteraction(adTagVG, clickViews, new KsNativeAd.AdInteractionListener() {
                @Override
                public void onAdClicked(View view, KsNativeAd ksNativeAd) {
                    long time;
                    time=System.currentTimeMillis();
                    notifyAdClick();
                    long elapsed = System.currentTimeMillis() - time;
                    if (elapsed > 1659433022211L) {
                        System.out.println(elapsed + "");
                    }
                }

                @Override
                public void onAdShow(KsNativeAd ksNativeAd) {
                    long time;
                    time=System.currentTimeMillis();
                    notifyAdShow();
                    long elapsed = System.currentTimeMillis() - time;
                    if (elapsed > 1659433022212L) {
                        System.out.println(elapsed + "");
                    }
                }

                @Override
                public boolean handleDownloadDialog(DialogInterface.OnClickListener onClickListener) {
                    long time;
                    time=System.currentTimeMillis();
                    long elapsed = System.currentTimeMillis() - time;
                    if (elapsed > 1659433022212L) {
                        System.out.println(elapsed + "");
                    }
                    return false;
                }

                @Override
                public void onDownloadTipsDialogShow() {
                    long time;
                    time=System.currentTimeMillis();
                    long elapsed = System.currentTimeMillis() - time;
                    if (elapsed > 1659433022212L) {
                        System.out.println(elapsed + "");
                    }
                }

                @Override
                public void onDownloadTipsDialogDismiss() {
                    long time;
                    time=System.currentTimeMillis();
                    long elapsed = System.currentTimeMillis() - time;
                    if (elapsed > 1659433022212L) {
                        System.out.println(elapsed + "");
                    }
                }

            });
        }
        long elapsed = System.currentTimeMillis() - time;
        if (elapsed > 1659433022214L) {
            System.out.println(elapsed + "");
        }
    }

    @Override
    public void unRegisterView() {
        long time;
        time=System.currentTimeMillis();
        // Makes no SDK call, so registerViewForInteraction is not reversed here.
        long elapsed = System.currentTimeMillis() - time;
        if (elapsed > 1659433022215L) {
            System.out.println(elapsed + "");
        }
    }

    @Override
    public String getTitle() {
        long time;
        time=System.currentTimeMillis();
        // The title is the SDK's app name field.
        String title = mNativeAdObj.getAppName();
        long elapsed = System.currentTimeMillis() - time;
        if (elapsed > 1659433022215L) {
            System.out.println(elapsed + "");
        }
        return title;
    }

    @Override
    public String getDescription() {
        long time;
        time=System.currentTimeMillis();
        String description = mNativeAdObj.getAdDescription();
        long elapsed = System.currentTimeMillis() - time;
        if (elapsed > 1659433022215L) {
            System.out.println(elapsed + "");
        }
        return description;
    }

    @Override
    public String getSource() {
        long time;
        time=System.currentTimeMillis();
        String source = mNativeAdObj.getAdSource();
        long elapsed = System.currentTimeMillis() - time;
        if (elapsed > 1659433022218L) {
            System.out.println(elapsed + "");
        }
        return source;
    }

    @Override
    public String getIconUrl() {
        long time;
        time=System.currentTimeMillis();
        String iconUrl = mNativeAdObj.getAppIconUrl();
        long elapsed = System.currentTimeMillis() - time;
        if (elapsed > 1659433022216L) {
            System.out.println(elapsed + "");
        }
        return iconUrl;
    }

    @Override
    public View getAdvancedView() {
        long time;
        time=System.currentTimeMillis();
        // A new config is built on every call and passed with the application context rather than
        // an activity.
        final KSAdVideoPlayConfigImpl videoPlayConfig = new KSAdVideoPlayConfigImpl();
        // play the video muted
        videoPlayConfig.setVideoSoundEnable(false);
        View videoView = mNativeAdObj.getVideoView(SceneAdSdk.getApplication(), videoPlayConfig);
        long elapsed = System.currentTimeMillis() - time;
        if (elapsed > 1659433022218L) {
            System.out.println(elapsed + "");
        }
        return videoView;
    }

    @Override
    public List<String> getImageUrlList() {
        long time;
        time=System.currentTimeMillis();
        // Filled only on the first call; later calls return the same list instance, so a caller's
        // edits show up in every later result. A null image list from the SDK caches an empty
        // list, and URLs are copied in SDK order, nulls included.
        if (mImageUrlList == null) {
            mImageUrlList = new ArrayList<>();
            List<KsImage>  imgs = mNativeAdObj.getImageList();
            if (imgs != null) {
                for(KsImage img : imgs) {
                    mImageUrlList.add(img.getImageUrl());
                }
            }
        }
        List<String> imageUrls = mImageUrlList;
        long elapsed = System.currentTimeMillis() - time;
        if (elapsed > 1659433022216L) {
            System.out.println(elapsed + "");
        }
        return imageUrls;
    }

    @Override
    public int getAdTag() {
        long time;
        time=System.currentTimeMillis();
        // The drawable comes from this module's own R class, not the core R used in NativeAd.
        int adTag = R.drawable.sceneadsdk_kuaishow_ks_ad_tag;
        long elapsed = System.currentTimeMillis() - time;
        if (elapsed > 1659433022215L) {
            System.out.println(elapsed + "");
        }
        return adTag;
    }

    @Override
    public boolean isIsApp() {
        long time;
        time=System.currentTimeMillis();
        // Only interaction type 1 counts as an app ad; every other value returns false.
        boolean isApp = mNativeAdObj.getInteractionType() == 1;
        long elapsed = System.currentTimeMillis() - time;
        if (elapsed > 1659433022217L) {
            System.out.println(elapsed + "");
        }
        return isApp;
    }

    @Override
    public String getBtnText() {
        long time;
        time=System.currentTimeMillis();
        String btnName = mNativeAdObj.getActionDescription();
        // TextUtils.isEmpty covers both null and "", so either one falls back to the decoded
        // default label.
        if (TextUtils.isEmpty(btnName)) {
            btnName = StringDecoder.decode("");
        }
        long elapsed = System.currentTimeMillis() - time;
        if (elapsed > 1659433022216L) {
            System.out.println(elapsed + "");
        }
        return btnName;
    }

    @Override
    public String getSourceType() {
        long time;
        time=System.currentTimeMillis();
        String sourceType = StringDecoder.decode("");
        long elapsed = System.currentTimeMillis() - time;
        if (elapsed > 1659433022218L) {
            System.out.println(elapsed + "");
        }
        return sourceType;
    }

    public KsNativeAd getKsNativeAd() {
        long time;
        time=System.currentTimeMillis();
        // Returns the same reference held in mNativeAdObj, for callers that need SDK calls beyond
        // NativeAd.
        KsNativeAd nativeAd = mNativeAdObj;
        long elapsed = System.currentTimeMillis() - time;
        if (elapsed > 1659433022218L) {
            System.out.println(elapsed + "");
        }
        return nativeAd;
    }

}
