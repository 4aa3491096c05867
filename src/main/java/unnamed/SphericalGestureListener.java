package unnamed;

import android.content.Context;
import android.graphics.PointF;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.BinderThread;

public final class SphericalGestureListener extends GestureDetector.SimpleOnGestureListener
    implements View.OnTouchListener, OrientationListener.Listener {

  /**
   * Receives user-driven events relating to changes in the spherical camera parameters.
   */
  public interface TouchCallback {
    /**
     * Called when a single tap is detected on the view.
     *
     * @param event Motion event detected on the view.
     * @return True if the event is consumed, false if the event should continue to propagate.
     */
    boolean onSingleTapUp(MotionEvent event);

    /**
     * Called as the camera offset is changed via input events.
     *
     * @param offset Input offset, in degrees.
     */
    void onOffsetChanged(PointF offset);
  }

  /** Maximum allowed absolute pitch. */
  public static final float PITCH_LIMIT_DEGREES = 45;

  private final TouchCallback callback;
  private final GestureDetector gestureDetector;
  private final float sensitivity;
  private final PointF lastTouchPoint;
  private final PointF offsetPoint;

  /** Current camera roll in radians (rotations about the center of the screen). */
  private volatile float currentRoll;

  public SphericalGestureListener(Context context, TouchCallback callback, float sensitivity) {
    this.lastTouchPoint = new PointF();
    this.offsetPoint = new PointF();
    this.callback = callback;
    this.sensitivity = sensitivity;
    this.gestureDetector = new GestureDetector(context, this);
    this.currentRoll = (float) Math.PI;
  }

  /**
   * Called when new device orientation parameters are received; stores the negated roll.
   *
   * @param currentRotationMatrix New rotation matrix.
   * @param currentRollRadians Current roll of the device from vertical.
   */
  @Override
  @BinderThread
  public void onOrientationChange(float[] currentRotationMatrix, float currentRollRadians) {
    currentRoll = -currentRollRadians;
  }

  @Override
  public boolean onDown(MotionEvent event) {
    lastTouchPoint.set(event.getX(), event.getY());
    return true;
  }

  @Override
  public boolean onScroll(MotionEvent previous, MotionEvent current, float dx, float dy) {
    float deltaX = (current.getX() - lastTouchPoint.x) / sensitivity;
    float deltaY = (current.getY() - lastTouchPoint.y) / sensitivity;
    lastTouchPoint.set(current.getX(), current.getY());

    // Rotate the touch delta by the current roll before applying it to the offset.
    double roll = currentRoll;
    float cosTheta = (float) Math.cos(roll);
    float sinTheta = (float) Math.sin(roll);
    offsetPoint.x -= (cosTheta * deltaX) - (sinTheta * deltaY);
    offsetPoint.y += (sinTheta * deltaX) + (cosTheta * deltaY);

    // Cap pitch between -PITCH_LIMIT_DEGREES and PITCH_LIMIT_DEGREES
    offsetPoint.y = Math.max(-PITCH_LIMIT_DEGREES, Math.min(PITCH_LIMIT_DEGREES, offsetPoint.y));
    callback.onOffsetChanged(offsetPoint);
    return true;
  }

  @Override
  public boolean onSingleTapUp(MotionEvent event) {
    return callback.onSingleTapUp(event);
  }

  // Touch event.

  @Override
  public boolean onTouch(View unusedView, MotionEvent motionEvent) {
    return gestureDetector.onTouchEvent(motionEvent);
  }
}
