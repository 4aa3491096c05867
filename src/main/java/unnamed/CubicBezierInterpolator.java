package unnamed;

import android.graphics.PointF;
import android.view.animation.Interpolator;

public class CubicBezierInterpolator implements Interpolator {

    public PointF startPoint;
    public PointF endPoint;

    public PointF coeff1 = new PointF(); // cubic coeff
    public PointF coeff2 = new PointF(); // quadratic coeff
    public PointF coeff3 = new PointF(); // linear coeff

    /**
     * @param startX [0, 1]范围内的一个数，表示曲线的一个控制点横坐标
     * @param startY 实数范围内的一个数，表示曲线的一个控制点纵坐标
     * @param endX [0, 1]范围内的一个数，表示曲线的一个控制点横坐标
     * @param endY 实数范围内的一个数，表示曲线的一个控制点纵坐标
     * @throws IllegalArgumentException 如果参数不在规定范围内将抛出此异常
     */
    public CubicBezierInterpolator(final float startX,
                                   final float startY,
                                   final float endX,
                                   final float endY)
    {
        this(new PointF(startX, startY), new PointF(endX, endY));
    }

    public CubicBezierInterpolator(final double startX,
                                   final double startY,
                                   final double endX,
                                   final double endY)
    {
        this((float) startX, (float) startY, (float) endX, (float) endY);
    }

    /**
     * @param startPoint 曲线的第一个控制点，横坐标须在[0, 1]范围内
     * @param endPoint 曲线的第二个控制点，横坐标须在[0, 1]范围内
     * @throws IllegalArgumentException 如果横坐标不在规定范围内将抛出此异常
     */
    public CubicBezierInterpolator(final PointF startPoint, final PointF endPoint) throws IllegalArgumentException
    {
        if (startPoint.x < 0 || startPoint.x > 1)
            throw new IllegalArgumentException("startX value must be in the range [0, 1]");
        if (endPoint.x < 0 || endPoint.x > 1)
            throw new IllegalArgumentException("endX value must be in the range [0, 1]");
        this.startPoint = startPoint;
        this.endPoint   = endPoint;
    }

    /**
     * x(t) = a * t ^ 3 + b * t ^ 2 + c * t
     * a = 1 - 3 * w2.x + 3 * w1.x
     * b = 3 * w2.x - 6 * w1.x
     * c = 3 * w1.x
     *
     * @param t cubic interpolation param
     * @return value of x(t)
     */
    private float sampleCurveX(float t)
    {
        // `ax t^3 + bx t^2 + cx t' expanded using Horner's rule.
        coeff3.x = (startPoint.x) * 3;
        coeff2.x = (endPoint.x - startPoint.x) * 3 - coeff3.x;
        coeff1.x = 1.0f - coeff3.x - coeff2.x;

        return ((coeff1.x * t + coeff2.x) * t + coeff3.x) * t;
    }

    /**
     * y(t) = a * t ^ 3 + b * t ^ 2 + c * t
     * a = 1 - 3 * w2.y + 3 * w1.y
     * b = 3 * w2.y - 6 * w1.y
     * c = 3 * w1.y
     *
     * @param t cubic interpolation param
     * @return value of y(t)
     */
    public float sampleCurveY(float t)
    {
        // `ay t^3 + by t^2 + cy t' expanded using Horner's rule.
        coeff3.y = (startPoint.y) * 3;
        coeff2.y = (endPoint.y - startPoint.y) * 3 - coeff3.y;
        coeff1.y = 1.0f - coeff3.y - coeff2.y;
        float y  = ((coeff1.y * t + coeff2.y) * t + coeff3.y) * t;
        return y;
    }

    /**
     * calc quadratic derivative of x(t)
     * @param t cubic interpolation param
     * @return quadratic derivative value
     */
    private float sampleCurveDerivativeX(float t)
    {
        return (3.0f * coeff1.x * t + 2.0f * coeff2.x) * t + coeff3.x;
    }

    /**
     * @param x cubic bezier curve x
     * @return cubic interpolation param
     */
    public float solveCurveX(float x)
    {
        float t2 = x;
        float derivative;
        float x2;

        // Newton raphson iteration
        for (int i = 1; i < 14; i++)
        {
            x2 = sampleCurveX(t2) - x;
            if (Math.abs(x2) < 0.001) break;
            derivative = sampleCurveDerivativeX(t2);
            t2 -= x2 / derivative;
        }

        return t2;
    }

    @Override
    public float getInterpolation(float input)
    {
        // calculate t from x
        float t = solveCurveX(input);

        // now calculate y of bezier curve using t
        float y = sampleCurveY(t);

        return y;
    }
}
