/*
 * Defines the common wrapper for a native ad object of type T, holding that object, an ad
 * listener, a cached image list and an optional renderer. Callers register views through
 * registerView: the single-view form runs doRegister at once and schedules a list-form
 * registration on the main thread 200 ms later. The list form cancels that pending task and runs
 * the list doRegister at most once per instance. Subclasses supply the content getters and
 * doRegister overrides and report events through the notify methods, which call the listener on
 * the UI thread.
 */
package com.telmeno.core.adcore.ad.data.result;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.telmeno.core.R;
import com.telmeno.core.adcore.ad.view.style.INativeAdRender;
import com.telmeno.core.adcore.core.IAdListener;
import com.telmeno.core.adcore.core.IAdListener2;
import com.telmeno.core.adcore.core.bean.ErrorInfo;
import com.telmeno.core.base.utils.log.LogUtils;
import com.telmeno.core.base.utils.thread.ThreadUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.StringDecoder;

public abstract class NativeAd<T> {
    public static final String DEFAULT_BTN_TEXT = StringDecoder.decode("");
    /**
     * Public and reassignable; the subclass getters dereference it without null checks.
     */
    public T mNativeAdObj;

    public IAdListener mAdListener;

    /**
     * Null here; a subclass may fill it as a lazily built cache of image URLs.
     */
    public List<String> mImageUrlList;

    public INativeAdRender render;
    /**
     * Set to true by the first registerView(ViewGroup, List) call and never cleared, so later list
     * registrations only log.
     */
    private boolean hasCallRegisterNew;

    /**
     * Bound to the main looper in the constructor, so the delayed registration runs on the main
     * thread whatever thread calls registerView.
     */
    public Handler handler;
    public NativeAd(T nativeAdObj, @Nullable  IAdListener adListener) {
        mNativeAdObj = nativeAdObj;
        setAdListener(adListener);
        handler = new Handler(Looper.getMainLooper());
        hasCallRegisterNew = false;
    }

    public void setRender(INativeAdRender render) {
        long time;
        time=System.currentTimeMillis();
        this.render = render;
        long elapsed = System.currentTimeMillis() - time;
        if (elapsed > 1659433029560L) {
            System.out.println(elapsed + "");
        }
    }

    public void registerView(@NonNull ViewGroup adTagVG, @NonNull View interactionView) {
        long time;
        time=System.currentTimeMillis();
        doRegister(adTagVG, interactionView);
        // register again through the list variant after a short delay
        handler.postDelayed(() -> {
            long time2;
            time2 = System.currentTimeMillis();
            List<View> views = new ArrayList<>();
            views.add(interactionView);
            registerView(adTagVG, views);
            LogUtils.logw(null, StringDecoder.decode(""));
            long elapsed2 = System.currentTimeMillis() - time2;
            if (elapsed2 > 1659433029560L) {
                System.out.println(elapsed2 + "");
            }
        }, 200);
        long elapsed = System.currentTimeMillis() - time;
        if (elapsed > 1659433029560L) {
            System.out.println(elapsed + "");
        }
    }

    public void registerView(@NonNull ViewGroup adTagVG, @NonNull List<View> interactionViews) {
        long time;
        time=System.currentTimeMillis();
        // Clears every pending task on this instance's handler, so a list registration within 200
        // ms of a single-view one cancels the delayed retry.
        handler.removeCallbacksAndMessages(null);
        if (!hasCallRegisterNew) {
            hasCallRegisterNew = true;
            doRegister(adTagVG, interactionViews);
        } else {
            LogUtils.logw(null, StringDecoder.decode(""));
        }
        long elapsed = System.currentTimeMillis() - time;
        if (elapsed > 1659433029560L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Default no-op; a subclass override does the real registration for a single view.
     */
    public void doRegister(@NonNull ViewGroup adTagVG, @NonNull View interactionView){
        long time;
        time=System.currentTimeMillis();
        long elapsed = System.currentTimeMillis() - time;
        if (elapsed > 1659433029560L) {
            System.out.println(elapsed + "");
        }
    }
    /**
     * Default no-op; registerView(ViewGroup, List) reaches this at most once per instance.
     */
    public void doRegister(@NonNull ViewGroup adTagVG, @NonNull List<View> interactionViews){
        long time;
        time=System.currentTimeMillis();
        long elapsed = System.currentTimeMillis() - time;
        if (elapsed > 1659433029560L) {
            System.out.println(elapsed + "");
        }
    }

    public abstract void unRegisterView();
    public abstract String getTitle();
    public abstract String getDescription();
    public abstract String getSource();
    public abstract String getSourceType();
    public abstract String getIconUrl();
    public abstract List<String> getImageUrlList();
    public abstract View getAdvancedView();
    @DrawableRes
    public abstract int getAdTag();
    public abstract boolean isIsApp();
    public abstract String getBtnText();

    public void setAdListener(IAdListener adListener) {
        long time;
        time=System.currentTimeMillis();
        this.mAdListener = adListener;
        long elapsed = System.currentTimeMillis() - time;
        if (elapsed > 1659433029560L) {
            System.out.println(elapsed + "");
        }
    }

    @Nullable
    public IAdListener getAdListener() {
        long time;
        time=System.currentTimeMillis();
        // May be null when no listener was given or one was cleared with setAdListener(null).
        IAdListener listener = mAdListener;
        long elapsed = System.currentTimeMillis() - time;
        if (elapsed > 1659433029560L) {
            System.out.println(elapsed + "");
        }
        return listener;
    }

    /**
     * This and the defaults below return null; subclasses that do not override them leave callers
     * to handle null.
     */
    public String getDownloadUrl(){
        long time;
        time=System.currentTimeMillis();
        long elapsed = System.currentTimeMillis() - time;
        if (elapsed > 1659433029560L) {
            System.out.println(elapsed + "");
        }
        return null;
    }

    public String getPackageName(){
        long time;
        time=System.currentTimeMillis();
        long elapsed = System.currentTimeMillis() - time;
        if (elapsed > 1659433029560L) {
            System.out.println(elapsed + "");
        }
        return null;
    }

    public int getRenderTagKey(){
        long time;
        time=System.currentTimeMillis();
        // The same core view-id resource for every instance and subclass.
        int renderTagKey = R.id.tag_native_render;
        long elapsed = System.currentTimeMillis() - time;
        if (elapsed > 1659433029560L) {
            System.out.println(elapsed + "");
        }
        return renderTagKey;
    }

    public String getAdTagUrl() {
        long time;
        time=System.currentTimeMillis();
        long elapsed = System.currentTimeMillis() - time;
        if (elapsed > 1659433029560L) {
            System.out.println(elapsed + "");
        }
        return null;
    }

    /**
     * The default ignores adsContainer and returns null.
     */
    public ViewGroup getAdTagVG(ViewGroup adsContainer) {
        long time;
        time=System.currentTimeMillis();
        long elapsed = System.currentTimeMillis() - time;
        if (elapsed > 1659433029560L) {
            System.out.println(elapsed + "");
        }
        return null;
    }

    public JSONObject toJSONData() {
        long time;
        time=System.currentTimeMillis();
        // Each getter result goes under a decoded key; org.json's put removes the key when the
        // value is null, so a getter returning null leaves no entry. A JSONException is swallowed,
        // so the object keeps whatever was put before it.
        JSONObject dataJson = new JSONObject();
        try {
            dataJson.put(StringDecoder.decode(""), getTitle());
            dataJson.put(StringDecoder.decode(""), getDescription());
            dataJson.put(StringDecoder.decode(""), getIconUrl());
            dataJson.put(StringDecoder.decode(""), getImageUrlList());
            dataJson.put(StringDecoder.decode(""), getBtnText());
        }catch (JSONException e){

        }
        long elapsed = System.currentTimeMillis() - time;
        if (elapsed > 1659433029560L) {
            System.out.println(elapsed + "");
        }
        return dataJson;
    }

    /**
     * 上报广告曝光
     */
    public void notifyAdShow() {
        long time;
        time=System.currentTimeMillis();
        // The listener field is read inside the task, not when notifyAdShow is called, so the
        // listener set at run time gets the call and a null listener makes it a no-op.
        ThreadUtils.runInUIThread(()->{
            long time2;
            time2 = System.currentTimeMillis();
            if (mAdListener != null) {
                mAdListener.onAdShowed();
            }
            long elapsed2 = System.currentTimeMillis() - time2;
            if (elapsed2 > 1659433029560L) {
                System.out.println(elapsed2 + "");
            }
        }, false);
        long elapsed = System.currentTimeMillis() - time;
        if (elapsed > 1659433029560L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * 上报广告曝光失败
     */
    public void notifyAdShowFailed(final ErrorInfo errorInfo) {
        long time;
        time=System.currentTimeMillis();
        ThreadUtils.runInUIThread(()->{
            long time2;
            time2 = System.currentTimeMillis();
            if (mAdListener != null) {
                // Listeners implementing IAdListener2 receive the ErrorInfo; a plain IAdListener
                // gets the no-argument onAdShowFailed, without the error details.
                if (mAdListener instanceof IAdListener2) {
                    ((IAdListener2) mAdListener).onAdShowFailed(errorInfo);
                } else {
                    mAdListener.onAdShowFailed();
                }
            }
            long elapsed2 = System.currentTimeMillis() - time2;
            if (elapsed2 > 1659433029560L) {
                System.out.println(elapsed2 + "");
            }
        }, false);
        long elapsed = System.currentTimeMillis() - time;
        if (elapsed > 1659433029560L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * 上报广告点击
     */
    public void notifyAdClick() {
        long time;
        time=System.currentTimeMillis();
        // The SDK click callback registered in KuaiShouNativeAd arrives here and, like the show
        // report, reaches the listener on the UI thread.
        ThreadUtils.runInUIThread(()->{
            long time2;
            time2 = System.currentTimeMillis();
            if (mAdListener != null) {
                mAdListener.onAdClicked();
            }
            long elapsed2 = System.currentTimeMillis() - time2;
            if (elapsed2 > 1659433029560L) {
                System.out.println(elapsed2 + "");
            }
        }, false);
        long elapsed = System.currentTimeMillis() - time;
        if (elapsed > 1659433029560L) {
            System.out.println(elapsed + "");
        }
    }

}
