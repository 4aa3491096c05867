package unnamed;

import android.view.MotionEvent;

/** Holds the callback that DragTouchHelper hands each touch event of the dragged view. */
public interface TouchCallbacks {
    interface TouchCallback {
        void onTouchEvent(MotionEvent event);
    }
}
