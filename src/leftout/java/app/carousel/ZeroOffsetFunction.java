/*
 * A float function that ignores its input and always returns 0.
 */
package app.carousel;

import app.snapping.FloatFunction;

public final class ZeroOffsetFunction implements FloatFunction {
    @Override
    public final float transform(float effectFraction) {
        return 0.0f;
    }
}
