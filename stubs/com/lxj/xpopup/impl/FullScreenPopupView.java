// Stand-in for XPopup (com.lxj.xpopup, not served by Maven Central): a popup filling the window.
package com.lxj.xpopup.impl;

import android.content.Context;
import android.view.Gravity;

import androidx.annotation.NonNull;

import com.lxj.xpopup.core.BasePopupView;

public class FullScreenPopupView extends BasePopupView {

    public FullScreenPopupView(@NonNull Context context) {
        super(context);
    }

    @Override
    protected void initPopupContent() {
        setBackgroundColor(0x80000000);
        addImplView(Gravity.CENTER, true, true);
    }
}
