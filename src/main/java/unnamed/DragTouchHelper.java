/*
 * Lets a view be dragged by touch while keeping it inside the bounds of another view.
 * attachDragListener builds a DragTouchListener using the system touch slop and installs it on the
 * dragged view. During a gesture the listener moves the view directly with layout(), clamped to
 * the anchor view's edges. On release it writes the final position into FrameLayout margins so the
 * position survives the next layout pass. Every event is also passed on to the optional callback.
 */
package unnamed;

import android.content.Context;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * 拖动助手
 */
public class DragTouchHelper {

    /**
     * The scaled touch slop is the distance in pixels a finger must travel before the gesture
     * counts as a drag, so small jitters during a tap do not move the view.
     */
    public static void attachDragListener(View dragView, View constraintView, TouchCallbacks.TouchCallback callback) {
        Context context = dragView.getContext();

        DragTouchListener touchListener = new DragTouchListener(constraintView, ViewConfiguration.get(context).getScaledTouchSlop());
        touchListener.setCallback(callback);
        dragView.setOnTouchListener(touchListener);
    }

    /**
     * left, top, right and bottom hold the last clamped position computed on ACTION_MOVE, and
     * ACTION_UP reuses them. dragged records whether any move in the current gesture passed the
     * slop.
     */
    public static class DragTouchListener implements View.OnTouchListener {
        private View anchorView;
        private float downX = 0, downY = 0;
        private int left, top, right, bottom;
        private boolean dragged;
        private int touchSlop;
        private TouchCallbacks.TouchCallback callback;

        public DragTouchListener(View view, int touchSlop) {
            anchorView = view;
            this.touchSlop = touchSlop;
        }

        public void setCallback(TouchCallbacks.TouchCallback callback) {
            this.callback = callback;
        }

        @Override
        public boolean onTouch(View view, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // getX and getY are relative to the touched view. After each layout() call the
                    // view sits under the finger again, so dx measures movement from the original
                    // grab point. For example, if the finger grabs at x=20 and then moves 30px
                    // right, getX is 50 and dx is 30; the view shifts 30px, and the finger is
                    // again at x=20 inside the view.
                    downX = event.getX();
                    downY = event.getY();
                    dragged = false;
                    break;

                case MotionEvent.ACTION_MOVE:
                    float dx = event.getX() - downX;
                    float dy = event.getY() - downY;
                    if (Math.abs(dx) >= touchSlop || Math.abs(dy) >= touchSlop) {
                        left = (int) (view.getLeft() + dx);
                        top = (int) (view.getTop() + dy);
                        right = left + view.getWidth();
                        bottom = top + view.getHeight();

                        // The anchor's edges come from its own parent, and they are compared
                        // directly with the dragged view's parent coordinates. The clamp therefore
                        // matches only when both views share the same parent coordinate space.
                        int anchorLeft = anchorView.getLeft();
                        int anchorRight = anchorView.getRight();
                        int anchorTop = anchorView.getTop();
                        int anchorBottom = anchorView.getBottom();

                        // The horizontal checks run in order, so if the view is wider than the
                        // anchor, the right-edge rule applies last and wins. Example: anchor spans
                        // 0..100, view width 40, computed left -10 gives left 0 and right 40.
                        if (left < anchorLeft) {
                            left = anchorLeft;
                            right = anchorLeft + view.getWidth();

                        }

                        if (right > anchorRight) {
                            right = anchorRight;
                            left = right - view.getWidth();

                        }

                        if (top < anchorTop) {
                            top = anchorTop;
                            bottom = top + view.getHeight();
                        }

                        if (bottom > anchorBottom) {
                            bottom = anchorBottom;
                            top = bottom - view.getHeight();
                        }

                        // layout() repositions the view for this frame only; a later layout pass
                        // would recompute it from LayoutParams, which is why ACTION_UP stores the
                        // position as margins.
                        view.layout(left, top, right, bottom);

                        dragged = true;
                    }
                    break;

                case MotionEvent.ACTION_UP:
                    if (dragged) {
                        // The cast requires the dragged view's parent to supply
                        // FrameLayout.LayoutParams. START gravity with zeroed right and bottom
                        // margins makes leftMargin and topMargin alone decide the position.
                        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) view.getLayoutParams();
                        layoutParams.leftMargin = left;
                        layoutParams.topMargin = top;
                        layoutParams.gravity = Gravity.START;
                        layoutParams.rightMargin = 0;
                        layoutParams.bottomMargin = 0;

                        view.setLayoutParams(layoutParams);
                    }
                    break;

                default:
                    break;
            }

            if (callback != null) {
                callback.onTouchEvent(event);
            }

            // Returning false before a drag lets the view's own touch handling, such as clicks,
            // still run. Once a drag starts, returning true consumes the remaining events, so the
            // release is not treated as a click.
            return dragged;
        }
    }
}
