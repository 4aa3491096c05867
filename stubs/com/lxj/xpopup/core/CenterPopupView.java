// Stand-in for XPopup (com.lxj.xpopup, not served by Maven Central): a popup centred over a dimmed window.
package com.lxj.xpopup.core;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

public class CenterPopupView extends BasePopupView {
    protected FrameLayout centerContainer;
    protected View contentView;

    public CenterPopupView(@NonNull Context context) {
        super(context);
    }

    @Override
    protected void initPopupContent() {
        setBackgroundColor(0x80000000);
        contentView = addImplView(Gravity.CENTER, false, false);
        centerContainer = (FrameLayout) getChildAt(0);
    }
}
