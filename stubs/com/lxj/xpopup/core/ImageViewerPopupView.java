// Stand-in for XPopup (com.lxj.xpopup, not served by Maven Central): the full-screen image viewer, which the
// app names only as a type.
package com.lxj.xpopup.core;

import android.content.Context;

import androidx.annotation.NonNull;

public class ImageViewerPopupView extends BasePopupView {

    public ImageViewerPopupView(@NonNull Context context) {
        super(context);
    }

    @Override
    protected void initPopupContent() {
        setBackgroundColor(0xFF000000);
    }
}
