/*
 * Wraps one float in a one-argument callback whose variant either returns that float or turns it
 * into a ratio applied to an r0_2.
 */
package app.ui.bridge;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import app.ui2.vd_2;
import o2.r0_2;

public final class ScaleLambda implements Function1 {
    public final int variant;
    public final float value;

    public ScaleLambda(float value, int variant) {
        this.variant = variant;
        this.value = value;
    }

    @Override
    public final Object invoke(Object obj) {
        int variant = this.variant;
        float f = this.value;
        switch (variant) {
            case 0:
                ((Float) obj).floatValue();
                return f;
            default:
                r0_2 scope = (r0_2) obj;
                // Given dividend 6 and divisor 3, r receives 2.
                float dividend = vd_2.d(scope, f);
                float divisor = vd_2.e(scope, f);
                // A zero divisor falls back to a ratio of 1.
                scope.r(divisor == 0.0f ? 1.0f : dividend / divisor);
                scope.y(vd_2.d);
                return Unit.INSTANCE;
        }
    }
}
