package com.telmeno.core.adcore.ad.adsources.hudong_ad.data;

import android.view.View;

/**
 * Data of one interactive (hudong) ad, as HdNativeAd shows it.
 */
public interface IHdData {

    String getLabel();

    String getImage();

    /** Registers the view whose clicks open the interactive ad. */
    void regView(View view);
}
