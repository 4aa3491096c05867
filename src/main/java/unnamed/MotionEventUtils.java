package unnamed;

import android.view.MotionEvent;

/** The pointer index that a MotionEvent action code carries, as TouchGestureDetector reads it. */
public final class MotionEventUtils {
    private MotionEventUtils() {
    }

    public static int getActionIndex(int action) {
        return (action & MotionEvent.ACTION_POINTER_INDEX_MASK) >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
    }
}
