/*
 * Slides a popup view in from a screen edge while fading it in, and back out while fading it away.
 * initialize must run first, because it records the shown and hidden translations that show and
 * dismiss animate between, at alpha 1 and 0, over the inherited duration.
 */
package unnamed;

import android.view.View;

import androidx.interpolator.view.animation.FastOutSlowInInterpolator;

import com.lxj.xpopup.enums.PopupAnimation;

/**
 * Description: 带透明度变化的位移动画器
 */
public class TranslateAlphaAnimator extends BasePopup {

    private float showX;
    private float showY;
    private float hiddenX;
    private float hiddenY;

    public TranslateAlphaAnimator(View target, int duration, PopupAnimation popupAnimation) {
        super(target, duration, popupAnimation);
    }

    /**
     * Sets the translation outright rather than adding to it. With a measured width of 300,
     * TranslateAlphaFromLeft gives translationX -300 even if the shown X was 20. Any other
     * PopupAnimation value leaves the view where it is, and a view not yet measured reports 0, so
     * it does not move.
     */
    private void translateOffscreen() {
        switch (popupAnimation) {
            case TranslateAlphaFromLeft:
                targetView.setTranslationX(-targetView.getMeasuredWidth());
                break;

            case TranslateAlphaFromTop:
                targetView.setTranslationY(-targetView.getMeasuredHeight());
                break;

            case TranslateAlphaFromRight:
                targetView.setTranslationX(targetView.getMeasuredWidth());
                break;

            case TranslateAlphaFromBottom:
                targetView.setTranslationY(targetView.getMeasuredHeight());
                break;
        }
    }

    @Override
    public void initialize() {
        showX = targetView.getTranslationX();
        showY = targetView.getTranslationY();

        // The view starts invisible and off to the chosen edge, so the first show fades and slides
        // it into place.
        targetView.setAlpha(0);
        translateOffscreen();

        hiddenX = targetView.getTranslationX();
        hiddenY = targetView.getTranslationY();
    }

    /**
     * 显示的动画以及透明度变化
     */
    @Override
    public void show() {
        if (animating) {
            return;
        }
        trackViewAnimator(targetView.animate().translationX(showX).translationY(showY).alpha(1f).setInterpolator(new FastOutSlowInInterpolator())
                .setDuration(animationDuration).withLayer()).start();
    }

    /**
     * 消失的动画,以及透明度变化
     */
    @Override
    public void dismiss() {
        targetView.animate().translationX(hiddenX).translationY(hiddenY).alpha(0f).setInterpolator(new FastOutSlowInInterpolator())
                .setDuration(animationDuration).withLayer().start();
    }
}
