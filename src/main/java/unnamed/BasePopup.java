/*
 * Base for popups that animate a target view and track whether an animation is currently running.
 * Subclasses supply show, dismiss and initialize. They pass their animators through the two track
 * methods, which set the animating flag to true on start and back to false on end. Callers can
 * read that flag to avoid starting a new transition while one is still running.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewPropertyAnimator;

import com.lxj.xpopup.enums.PopupAnimation;

public abstract class BasePopup {
    public View targetView;
    /**
     * Changed only by the listeners attached in the track methods, so it stays false for
     * animations that were never passed through them.
     */
    public boolean animating = false;
    public int animationDuration = 0;
    public PopupAnimation popupAnimation;

    public int getAnimationDuration() {
        return animationDuration;
    }

    public BasePopup(){}

    public BasePopup(View targetView, int animationDuration) {
        this(targetView, animationDuration, null);
    }

    /**
     * popupAnimation may be null; the two-argument constructor passes null for it.
     */
    public BasePopup(View targetView, int animationDuration, PopupAnimation popupAnimation) {
        this.targetView = targetView;
        this.animationDuration = animationDuration;
        this.popupAnimation = popupAnimation;
    }

    public abstract void show();

    public abstract void dismiss();

    public abstract void initialize();

    /**
     * The listener is added alongside any existing ones, and the same animator is returned so the
     * call can be chained before start.
     */
    public ValueAnimator trackAnimator(ValueAnimator animator) {
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                animating = false;
            }

            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                animating = true;
            }
        });
        return animator;
    }

    /**
     * ViewPropertyAnimator holds just one listener, so setListener replaces any listener set
     * earlier on this animator.
     */
    public ViewPropertyAnimator trackViewAnimator(ViewPropertyAnimator animator) {
        animator.setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                animating = false;
            }

            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                animating = true;
            }
        });
        return animator;
    }
}
