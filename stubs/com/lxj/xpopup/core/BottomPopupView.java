// Stand-in for XPopup (com.lxj.xpopup, not served by Maven Central): a full-width popup at the bottom of a dimmed window.
package com.lxj.xpopup.core;

import android.content.Context;
import android.view.Gravity;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

public class BottomPopupView extends BasePopupView {
    protected FrameLayout bottomContainer;

    public BottomPopupView(@NonNull Context context) {
        super(context);
    }

    @Override
    protected void initPopupContent() {
        setBackgroundColor(0x80000000);
        addImplView(Gravity.BOTTOM, true, false);
        bottomContainer = (FrameLayout) getChildAt(0);
    }
}
