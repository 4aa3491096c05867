// Stand-in for XPopup (com.lxj.xpopup, not served by Maven Central): a popup at the top of the window, not dimmed.
package com.lxj.xpopup.core;

import android.content.Context;
import android.view.Gravity;

import androidx.annotation.NonNull;

public class AttachPopupView extends BasePopupView {

    public AttachPopupView(@NonNull Context context) {
        super(context);
    }

    @Override
    protected void initPopupContent() {
        addImplView(Gravity.TOP, true, false);
    }
}
