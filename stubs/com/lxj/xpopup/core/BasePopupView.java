// Stand-in for XPopup (com.lxj.xpopup, not served by Maven Central): a popup is a full-window overlay added to
// its activity's decor view; its impl layout is inflated once, onCreate runs on the first show, dismiss removes it.
package com.lxj.xpopup.core;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

public abstract class BasePopupView extends FrameLayout {
    public PopupInfo popupInfo = new PopupInfo();
    private boolean created;
    private View implView;

    public BasePopupView(@NonNull Context context) {
        super(context);
        setFocusableInTouchMode(true);
    }

    protected int getImplLayoutId() {
        return 0;
    }

    protected int getMaxWidth() {
        return 0;
    }

    protected int getPopupWidth() {
        return 0;
    }

    protected int getPopupHeight() {
        return 0;
    }

    /** Adds the popup's content to this overlay; runs once, before the first show. */
    protected abstract void initPopupContent();

    /**
     * Inflates the impl layout into a box placed by gravity: popup width/height if set, else as wide as the
     * layout asks (the whole width if matchWidth), capped by the max width.
     */
    protected View addImplView(int gravity, boolean matchWidth, boolean matchHeight) {
        FrameLayout box = new FrameLayout(getContext()) {
            @Override
            protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
                int maxWidth = getMaxWidth();
                if (maxWidth > 0 && MeasureSpec.getSize(widthMeasureSpec) > maxWidth) {
                    widthMeasureSpec = MeasureSpec.makeMeasureSpec(maxWidth, MeasureSpec.getMode(widthMeasureSpec));
                }
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            }
        };
        int width = getPopupWidth() > 0 ? getPopupWidth() : matchWidth ? LayoutParams.MATCH_PARENT : LayoutParams.WRAP_CONTENT;
        int height = getPopupHeight() > 0 ? getPopupHeight() : matchHeight ? LayoutParams.MATCH_PARENT : LayoutParams.WRAP_CONTENT;
        addView(box, new LayoutParams(width, height, gravity));
        implView = LayoutInflater.from(getContext()).inflate(getImplLayoutId(), box, false);
        box.addView(implView);
        return implView;
    }

    /** The inflated impl layout. */
    protected View getPopupImplView() {
        return implView;
    }

    public BasePopupView show() {
        if (isShow()) {
            return this;
        }
        if (!created) {
            initPopupContent();
        }
        Activity activity = findActivity(getContext());
        ((ViewGroup) activity.getWindow().getDecorView()).addView(this,
                new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        requestFocus();
        if (!created) {
            created = true;
            onCreate();
        }
        ބ();
        onShow();
        return this;
    }

    public void dismiss() {
        if (!isShow()) {
            return;
        }
        ((ViewGroup) getParent()).removeView(this);
        onDismiss();
        ന();
    }

    public boolean isShow() {
        return getParent() != null;
    }

    protected void onCreate() {
    }

    protected void onShow() {
    }

    protected void onDismiss() {
    }

    /** Runs on every show, after onCreate the first time. */
    protected void ބ() {
    }

    /** Runs on every dismiss, after onDismiss. */
    protected void ന() {
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (event.getAction() == KeyEvent.ACTION_UP && popupInfo.isDismissOnBackPressed) {
                dismiss();
            }
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    /** Touches reaching the overlay itself do not pass to the activity; a tap outside the content dismisses. */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && popupInfo.isDismissOnTouchOutside) {
            View content = getChildAt(0);
            if (content == null || event.getX() < content.getLeft() || event.getX() >= content.getRight()
                    || event.getY() < content.getTop() || event.getY() >= content.getBottom()) {
                dismiss();
            }
        }
        return true;
    }

    private static Activity findActivity(Context context) {
        while (!(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return (Activity) context;
    }
}
