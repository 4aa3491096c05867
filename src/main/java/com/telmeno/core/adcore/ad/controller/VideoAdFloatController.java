/*
 * Shows at most one text banner across the top of the current top activity's window while a video
 * ad plays, and removes it again. showTip first clears any previous banner, then adds a
 * white-on-translucent-black TextView directly to the window's decor view. hideTip removes
 * whatever banner tipView still references. The shared instance holds that reference between the
 * two calls, so both calls must go through the same instance.
 */
package com.telmeno.core.adcore.ad.controller;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ActivityUtils;

/**
 * 视频广告播放时浮在顶部的提示语：showTip 把提示放到最上面的页面上，hideTip 拿掉
 */
public class VideoAdFloatController {

    private static volatile VideoAdFloatController sIns;

    /**
     * The banner now on screen, or null. It is cleared before removal, so a second hideTip does
     * nothing.
     */
    private TextView tipView;

    public static VideoAdFloatController getIns(Context context) {
        if (sIns == null) {
            synchronized (VideoAdFloatController.class) {
                if (sIns == null) {
                    sIns = new VideoAdFloatController();
                }
            }
        }
        return sIns;
    }

    public void showTip(String tip) {
        hideTip();
        if (TextUtils.isEmpty(tip)) {
            return;
        }
        Activity activity = ActivityUtils.getTopActivity();
        if (activity == null) {
            return;
        }
        TextView view = new TextView(activity);
        view.setText(tip);
        view.setTextColor(Color.WHITE);
        // Alpha 0x99 out of 0xFF gives a black backdrop that is about 60% opaque.
        view.setBackgroundColor(0x99000000);
        view.setGravity(Gravity.CENTER);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP);
        ((ViewGroup) activity.getWindow().getDecorView()).addView(view, lp);
        tipView = view;
    }

    public void hideTip() {
        TextView view = tipView;
        tipView = null;
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }
}
