/*
 * Turns touch events into click callbacks: each ACTION_UP calls onThrottledClick. When a subclass
 * makes shouldThrottle return true, ups within 500 ms of the last accepted click are dropped, and
 * onInterceptTouch lets a subclass consume events before any of this.
 */
package unnamed;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

public abstract class ClickThrottleListener implements View.OnTouchListener {
    private long minIntervalMs = 500;
    private long lastClickTime = 0;

    public boolean onInterceptTouch(View v, MotionEvent event) {
        return false;
    }

    public boolean shouldThrottle() {
        return false;
    }

    public abstract void onThrottledClick(View view);

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (onInterceptTouch(v, event)) {
            return true;
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (shouldThrottle()) {
                // Elapsed realtime is used, so changes to the wall clock do not shift the
                // interval.
                long last = SystemClock.elapsedRealtime() - lastClickTime;
                if (last > minIntervalMs) {
                    lastClickTime = SystemClock.elapsedRealtime();
                    onThrottledClick(v);
                }
            } else {
                lastClickTime = SystemClock.elapsedRealtime();
                onThrottledClick(v);
            }
        }
        // Every event is reported as consumed, including ones that trigger no callback.
        return true;
    }
}
