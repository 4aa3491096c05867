/*
 * Computes per-frame bounds and alpha for a drawable moving along a parabola from a start point,
 * for a time value running from 0 to 1. The constructor turns the target rectangle and angle into
 * velocities and gravity. getBoundsAt and getAlphaAt then depend only on those values and the
 * time.
 */
package unnamed;

import android.graphics.Rect;
import android.graphics.drawable.Drawable;

public class ParabolicDrawable {
    // 初始坐标X
    private int startX;
    private int startY;

    private double initialVelocityY;
    private double velocityX;
    private double gravity;

    private Drawable drawable;

    public ParabolicDrawable(Drawable drawable, int startX, int startY, Rect targetRect, double radio) {
        this.drawable = drawable;
        this.startX = startX;
        this.startY = startY;

        double height = targetRect.height();
        // Example with tan(radio)=1, height 100, startX 50 and right 500: deltaX =
        // min(max(0,150),500) - 50 = 100 and deltaY = startY - 100, so vertical velocity is -200
        // and gravity 200. At t=1 the center reaches (150, startY - 100), the top of the arc.
        double deltaX = Math.min(Math.max(0, startX + height / Math.tan(radio)), targetRect.right) - startX;
        double deltaY = startY - Math.tan(radio) * deltaX;
        velocityX = deltaX;
        initialVelocityY = 2 * (deltaY - startY);
        gravity = -initialVelocityY;
    }

    public Rect getBoundsAt(float currentTime) {
        double scale = currentTime < 0.2 ? currentTime * 5 : 1;
        double width = drawable.getIntrinsicWidth() * scale;
        double height = drawable.getIntrinsicHeight() * scale;

        Rect result;

        double startX = (float) velocityX * currentTime + this.startX - width / 2;
        double startY = (float) (initialVelocityY * currentTime + currentTime * currentTime * gravity / 2 + this.startY) - height / 2;
        result = new Rect((int) (startX), (int) (startY), (int) (startX + width), (int) (startY + height));

        return result;
    }

    public Drawable getDrawable() {
        return drawable;
    }

    public int getAlphaAt(float currentTime) {
        double scale = 1f;

        if (currentTime < 0.1) {
            scale = 0f;
        } else if (currentTime < 0.8) {
            scale = 1f;
        } else {
            // At t=0.8 alpha becomes (int)(255*sqrt(0.2)) = 114, and it falls to 0 at t=1.
            scale = Math.pow(1 - currentTime, 0.5);
        }

        return (int) (255 * scale);
    }
}
