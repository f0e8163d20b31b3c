/*
 * Interpolator built on a piecewise exponential curve in which input is scaled by 8. The static
 * constants rescale the curve so that input 1 maps to 1. OFFSET absorbs float rounding in that
 * product and is added only to positive results, so 0 still maps to 0.
 */
package util.graphics;

import android.view.animation.Interpolator;


public class SpringInterpolator implements Interpolator {

    public static final float ONE_OVER_NORM;
    public static final float OFFSET;

    static {
        ONE_OVER_NORM = 1.0f / springCurve(1.0f);
        OFFSET = 1.0f - ONE_OVER_NORM * springCurve(1.0f);
    }

    public static float springCurve(float input) {
        float dx = input * 8.0f;
        return dx < 1.0f
                ? dx - (1.0f - (float) Math.exp(-dx))
                : 0.36787945f + (1.0f - (float) Math.exp(1.0f - dx)) * 0.63212055f;
    }

    @Override
    public float getInterpolation(float input) {
        float result = ONE_OVER_NORM * springCurve(input);
        return (result > 0) ? result + OFFSET : result;
    }
}
