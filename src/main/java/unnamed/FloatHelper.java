/*
 * Moves a view by translation so it follows the finger's raw screen offset from where the touch
 * went down. A move counts as a drag only once either axis passes the system touch slop; from then
 * on every move follows the finger. An up without a drag calls the stored click listener, and
 * release() detaches the touch listener and drops both references.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * Makes a floating view draggable with a finger; a touch that does not move is a click.
 */
public class FloatHelper {
    private View view;
    private View.OnClickListener onClickListener;
    private float downRawX;
    private float downRawY;
    private float downTranslationX;
    private float downTranslationY;
    private boolean dragging;

    @SuppressLint("ClickableViewAccessibility")
    public FloatHelper(View view) {
        this.view = view;
        // Scaled touch slop in pixels: a finger drifting no more than this on both axes is still a
        // tap.
        final int touchSlop = ViewConfiguration.get(view.getContext()).getScaledTouchSlop();
        view.setOnTouchListener((v, event) -> {
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    // Raw coordinates are relative to the screen, so the offset stays correct
                    // while the view moves under the finger.
                    downRawX = event.getRawX();
                    downRawY = event.getRawY();
                    downTranslationX = v.getTranslationX();
                    downTranslationY = v.getTranslationY();
                    dragging = false;
                    // Consuming DOWN is what lets the view receive the MOVE and UP that follow.
                    return true;
                case MotionEvent.ACTION_MOVE:
                    float dx = event.getRawX() - downRawX;
                    float dy = event.getRawY() - downRawY;
                    // Once a drag has started, small moves follow too: with a slop of 8, dx 10
                    // starts the drag, and a later dx of 3 still moves the view.
                    if (dragging || Math.abs(dx) > touchSlop || Math.abs(dy) > touchSlop) {
                        dragging = true;
                        v.setTranslationX(downTranslationX + dx);
                        v.setTranslationY(downTranslationY + dy);
                    }
                    return true;
                case MotionEvent.ACTION_UP:
                    if (!dragging && onClickListener != null) {
                        onClickListener.onClick(v);
                    }
                    return true;
                default:
                    // Cancel and other actions are consumed with no effect, so a canceled gesture
                    // fires no click.
                    return true;
            }
        });
    }

    public void setOnClickListener(View.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public void release() {
        if (view != null) {
            view.setOnTouchListener(null);
            view = null;
        }
        onClickListener = null;
    }
}
