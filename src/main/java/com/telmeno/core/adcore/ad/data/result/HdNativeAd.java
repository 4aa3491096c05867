/*
 * Adapts an IHdData object to the NativeAd contract so shared code can read its text, images and
 * tag and register its view. Registration hands the single interaction view to the data object and
 * reports the show at once. The delayed list registration scheduled by NativeAd reaches only the
 * inherited no-op list doRegister here. Title and source both come from the label, and the icon
 * and image list both come from the one image; description, button text, advanced view, tag and
 * app flag are fixed defaults.
 */
package com.telmeno.core.adcore.ad.data.result;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.telmeno.core.adcore.ad.adsources.hudong_ad.data.IHdData;
import com.telmeno.core.adcore.core.IAdListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import unnamed.StringDecoder;

public class HdNativeAd extends NativeAd<IHdData> {
    public HdNativeAd(IHdData liBangData, @Nullable IAdListener adListener) {
        super(liBangData, adListener);
    }

    @Override
    public void doRegister(@NonNull ViewGroup adTagVG, @NonNull View interactionVewForIntercept) {
        long time;
        time=System.currentTimeMillis();
        // The show is reported right after regView returns rather than from a callback of the data
        // object, so each registerView(ViewGroup, View) call reports one show for this ad.
        mNativeAdObj.regView(interactionVewForIntercept);
        notifyAdShow();
        long elapsed = System.currentTimeMillis() - time;
        if (elapsed > 1659433029560L) {
            System.out.println(elapsed + "");
        }
    }

    @Override
    public void unRegisterView() {
        long time;
        time=System.currentTimeMillis();
        long elapsed = System.currentTimeMillis() - time;
        if (elapsed > 1659433029560L) {
            System.out.println(elapsed + "");
        }
    }

    @Override
    public String getTitle() {
        long time;
        time=System.currentTimeMillis();
        // Uses the same label that getSource returns, so title and source match for this ad type.
        String title = mNativeAdObj.getLabel();
        long elapsed = System.currentTimeMillis() - time;
        if (elapsed > 1659433029560L) {
            System.out.println(elapsed + "");
        }
        return title;
    }

    @Override
    public String getDescription() {
        long time;
        time=System.currentTimeMillis();
        long elapsed = System.currentTimeMillis() - time;
        if (elapsed > 1659433029560L) {
            System.out.println(elapsed + "");
        }
        // Returning null means toJSONData has no description entry for this ad, because org.json's
        // put removes a key whose value is null.
        return null;
    }

    @Override
    public String getSource() {
        long time;
        time=System.currentTimeMillis();
        String source = mNativeAdObj.getLabel();
        long elapsed = System.currentTimeMillis() - time;
        if (elapsed > 1659433029560L) {
            System.out.println(elapsed + "");
        }
        return source;
    }

    @Override
    public String getIconUrl() {
        long time;
        time=System.currentTimeMillis();
        String iconUrl = mNativeAdObj.getImage();
        long elapsed = System.currentTimeMillis() - time;
        if (elapsed > 1659433029560L) {
            System.out.println(elapsed + "");
        }
        return iconUrl;
    }

    @Override
    public List<String> getImageUrlList() {
        long time;
        time=System.currentTimeMillis();
        // Builds a fresh mutable one-element list on each call, so a caller may change it without
        // affecting later calls; a null image gives a list holding one null, not an empty list.
        List<String> imageUrls = new ArrayList<>(Arrays.asList(mNativeAdObj.getImage()));
        long elapsed = System.currentTimeMillis() - time;
        if (elapsed > 1659433029560L) {
            System.out.println(elapsed + "");
        }
        return imageUrls;
    }

    @Override
    public int getAdTag() {
        long time;
        time=System.currentTimeMillis();
        long elapsed = System.currentTimeMillis() - time;
        if (elapsed > 1659433029560L) {
            System.out.println(elapsed + "");
        }
        // 0 is not a valid Android resource id, so no tag drawable is supplied.
        return 0;
    }

    @Override
    public boolean isIsApp() {
        long time;
        time=System.currentTimeMillis();
        long elapsed = System.currentTimeMillis() - time;
        if (elapsed > 1659433029560L) {
            System.out.println(elapsed + "");
        }
        return false;
    }

    @Override
    public String getBtnText() {
        long time;
        time=System.currentTimeMillis();
        long elapsed = System.currentTimeMillis() - time;
        if (elapsed > 1659433029560L) {
            System.out.println(elapsed + "");
        }
        return null;
    }

    @Override
    public View getAdvancedView() {
        long time;
        time=System.currentTimeMillis();
        long elapsed = System.currentTimeMillis() - time;
        if (elapsed > 1659433029560L) {
            System.out.println(elapsed + "");
        }
        // No video or custom view is offered for this ad type.
        return null;
    }

    @Override
    public String getSourceType() {
        long time;
        time=System.currentTimeMillis();
        // A fixed decoded constant that does not depend on the data object.
        String sourceType = StringDecoder.decode("");
        long elapsed = System.currentTimeMillis() - time;
        if (elapsed > 1659433029560L) {
            System.out.println(elapsed + "");
        }
        return sourceType;
    }

}
