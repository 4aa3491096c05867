/*
 * Turns raw MotionEvents into drag, fling and pinch-scale callbacks on a FloatPointListener.
 * onTouchEvent passes events with more than one pointer to a ScaleGestureDetector, which reports
 * scale through onPoint3. Every event then goes to processTouchEvent, which follows a single
 * active pointer: movement past the touch slop becomes onPoint deltas, and a fast enough release
 * becomes onPoint4 with negated velocity. The last position, the active pointer, the dragging flag
 * and the velocity tracker carry over between events, so events must arrive in order from one
 * stream.
 */
package unnamed;

import android.content.Context;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;

/**
 * Detector for drag, fling and two-pointer scale gestures
 */
public class TouchGestureDetector {
    // The ‘active pointer’ is the one currently moving our object.
    private int activePointerId = INVALID_POINTER_ID;
    /**
     * Marks that no pointer is active after up or cancel; the index lookup at the end of
     * processTouchEvent then falls back to pointer id 0.
     */
    private static final int INVALID_POINTER_ID = -1;
    private final ScaleGestureDetector scaleDetector;
    private float lastTouchX;
    private float lastTouchY;
    /**
     * Both this distance and minFlingVelocity come from ViewConfiguration, scaled for screen
     * density.
     */
    private final float touchSlop;
    private final float minFlingVelocity;
    private boolean isDragging;
    /**
     * Recomputed from activePointerId at the end of every event, so the next event reads the
     * pointer this one chose.
     */
    private int activePointerIndex = 0;
    private VelocityTracker velocityTracker;
    private FloatPointListener listener;

    public TouchGestureDetector(Context context, FloatPointListener listener) {
        final ViewConfiguration configuration = ViewConfiguration.get(context);
        minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        touchSlop = configuration.getScaledTouchSlop();
        this.listener = listener;
        ScaleGestureDetector.OnScaleGestureListener scaleGestureListener = new ScaleGestureDetector.OnScaleGestureListener() {

            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float scaleFactor = detector.getScaleFactor();
                // Returning false for a NaN or infinite factor tells ScaleGestureDetector that the
                // event was not handled, so it keeps accumulating span instead of reporting the
                // bad value.
                if (Float.isNaN(scaleFactor) || Float.isInfinite(scaleFactor))
                    return false;
                // A negative factor is not forwarded but still counts as handled.
                if (scaleFactor >= 0) {
                   listener.onPoint3(scaleFactor, detector.getFocusX(), detector.getFocusY());
                }
                return true;
            }

            @Override
            public boolean onScaleBegin(ScaleGestureDetector detector) {
                // Returning true lets the detector go on to deliver onScale.
                return true;
            }

            @Override
            public void onScaleEnd(ScaleGestureDetector detector) {

            }
        };
        scaleDetector = new ScaleGestureDetector(context, scaleGestureListener);
    }

    /**
     * If reading by the stored index throws, for example when that pointer has already left, the
     * event's first pointer is used instead.
     */
    private float getActiveX(final MotionEvent ev) {
        try {
            return ev.getX(activePointerIndex);
        } catch (Exception e) {
            return ev.getX();
        }
    }

    private float getActiveY(final MotionEvent ev) {
        try {
            return ev.getY(activePointerIndex);
        } catch (Exception e) {
            return ev.getY();
        }
    }

    public boolean isDragging() {
        return isDragging;
    }

    public boolean isScaling() {
        return scaleDetector.isInProgress();
    }

    public boolean onTouchEvent(MotionEvent event) {
        try {
            final boolean returnValue;

            // The scale detector sees only events with two or more pointers; every event,
            // single-pointer or not, still goes to processTouchEvent.
            if (event.getPointerCount() > 1) {
                scaleDetector.onTouchEvent(event);
            }
            // Handle mMultiple Touch Case
            returnValue = processTouchEvent(event);
            return returnValue;
        } catch (final IllegalArgumentException e) {
            return true;
        }
    }

    private boolean processTouchEvent(final MotionEvent ev) {
        final int action = ev.getAction();
        // Masking removes the pointer-index bits, so pointer-specific actions match on their base
        // action.
        switch (action & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                // Each down makes the first pointer active, starts a new velocity tracker and
                // clears the dragging flag.
                activePointerId = ev.getPointerId(0);
                velocityTracker = VelocityTracker.obtain();
                if (velocityTracker != null) {
                    velocityTracker.addMovement(ev);
                }
                lastTouchX = getActiveX(ev);
                lastTouchY = getActiveY(ev);
                isDragging = false;
                break;

            case MotionEvent.ACTION_MOVE: {
                final float x = getActiveX(ev);
                final float y = getActiveY(ev);
                // Deltas are measured from the point of the last reported drag, or from the down
                // point before dragging starts.
                final float dx = x - lastTouchX, dy = y - lastTouchY;

                if (!isDragging) {
                    // Example: with a slop of 8, dx 6 and dy 6 give a distance of about 8.49, so
                    // dragging starts and the whole 6, 6 delta goes to onPoint. The flag then
                    // stays true until the next down.
                    isDragging = Math.sqrt((dx * dx) + (dy * dy)) >= touchSlop;
                }

                if (isDragging) {
                    listener.onPoint(dx, dy);
                    // The last position moves only while dragging, so small moves below the slop
                    // add up from the down point.
                    lastTouchX = x;
                    lastTouchY = y;
                    if (velocityTracker != null)
                        velocityTracker.addMovement(ev);
                }
                break;
            }

            // Cancel drops the tracker without a fling and leaves isDragging as it is until the
            // next down.
            case MotionEvent.ACTION_CANCEL: {
                activePointerId = INVALID_POINTER_ID;
                // Recycle velocity tracker
                if (velocityTracker != null) {
                    // Return velocity tracker back to be reused
                    velocityTracker.recycle();
                    velocityTracker = null;
                }
                break;
            }

            case MotionEvent.ACTION_UP: {
                activePointerId = INVALID_POINTER_ID;
                if (isDragging) {
                    if (velocityTracker != null) {
                        // The release point becomes the start point passed to onPoint4.
                        lastTouchX = getActiveX(ev);
                        lastTouchY = getActiveY(ev);

                        // Compute mVelocity within the last 1000ms
                        velocityTracker.addMovement(ev);
                        // A unit of 1000 gives velocity in pixels per second, the same unit as
                        // minFlingVelocity.
                        velocityTracker.computeCurrentVelocity(1000);

                        final float vX = velocityTracker.getXVelocity(), vY = velocityTracker.getYVelocity();

                        // If the mVelocity is greater than minVelocity, perform a fling
                        if (Math.max(Math.abs(vX), Math.abs(vY)) >= minFlingVelocity) {
                            listener.onPoint4(lastTouchX, lastTouchY, -vX, -vY);
                        }
                    }
                }

                // Recycle velocity tracker
                if (velocityTracker != null) {
                    // Return velocity tracker back to be reused
                    velocityTracker.recycle();
                    velocityTracker = null;
                }
                break;
            }

            // 6 is the masked value of MotionEvent.ACTION_POINTER_UP, sent when a pointer other
            // than the last one lifts.
            case 6: {
                final int pointerIndex = MotionEventUtils.getActionIndex(ev.getAction());
                final int pointerId = ev.getPointerId(pointerIndex);
                if (pointerId == activePointerId) {
                    // This was our active pointer going up. Choose a new
                    // active pointer and adjust accordingly.
                    final int newPointerIndex = pointerIndex == 0 ? 1 : 0;
                    activePointerId = ev.getPointerId(newPointerIndex);
                    lastTouchX = ev.getX(newPointerIndex);
                    lastTouchY = ev.getY(newPointerIndex);
                }
                break;
            }
        }

        // If the id is no longer in the event, findPointerIndex gives -1, and getActiveX and
        // getActiveY then fall back to the first pointer.
        activePointerIndex = ev.findPointerIndex(activePointerId != INVALID_POINTER_ID ? activePointerId : 0);

        // Every event is reported as consumed, even ones this switch ignores.
        return true;
    }
}
