/*
 * Places three measured children in the given g3.j1_2 scope: a start indicator, a thumb and an end
 * indicator. The x position comes from offsetState's side and the margin, clamped into the values
 * from LayoutMetrics.bounds(thumbState). The y position comes from the signed gap between the b
 * values of offsetState and anchorState. Both are passed through U with fraction and then with
 * thumbState.progress(). The thumb and the end indicator are stacked below the start indicator,
 * and both states are read again on every invocation.
 */
package app.ui2;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class SliderThumbLayout implements Function1 {
    public final r1.z0_2 offsetState;
    public final float fraction;
    public final ThumbState thumbState;
    public final int width;
    public final g3.k1_2 startIndicator;
    public final g3.k1_2 thumb;
    public final int padding;
    public final g3.k1_2 endIndicator;
    public final int gap;
    public final long extent;
    public final int inset;
    public final r1.z0_2 anchorState;
    public final int startPadding;
    public final int endPadding;

    public SliderThumbLayout(r1.z0_2 mutableState2, float f, ThumbState thumbState, int i, g3.k1_2 startPlaceable, g3.k1_2 thumbPlaceable, int i2, g3.k1_2 endPlaceable, int i3, long j, int i4, r1.z0_2 mutableState22, int i5, int i6) {
        this.offsetState = mutableState2;
        this.fraction = f;
        this.thumbState = thumbState;
        this.width = i;
        this.startIndicator = startPlaceable;
        this.thumb = thumbPlaceable;
        this.padding = i2;
        this.endIndicator = endPlaceable;
        this.gap = i3;
        this.extent = j;
        this.inset = i4;
        this.anchorState = mutableState22;
        this.startPadding = i5;
        this.endPadding = i6;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        g3.j1_2 scope = (g3.j1_2) obj;
        n1.l_2 value = (n1.l_2) this.offsetState.getValue();
        int i = 0;
        if (value != null) {
            // With side Left, the raw value is i(extent) minus the margin in pixels minus inset;
            // any other side uses just the margin. If offsetState holds null, the value stays 0
            // and the clamps are skipped.
            i = value.d == n1.f2_2.Left ? (f4.a_2.i(this.extent) - scope.F0(LayoutMetrics.margin)) - this.inset : scope.F0(LayoutMetrics.margin);
            int i2 = LayoutMetrics.bounds(this.thumbState).c - this.inset;
            // Clamps into the range from bounds.c minus inset up to bounds.a. The lower bound is
            // applied first, so if it exceeds bounds.a, the upper bound wins.
            if (i < i2) {
                i = i2;
            }
            int i3 = LayoutMetrics.bounds(this.thumbState).a;
            if (i > i3) {
                i = i3;
            }
        }
        // targetX is U of fraction over 0 and the clamped value. x is then U of progress() over
        // bounds.a and targetX.
        int targetX = xk0.j_2.U(this.fraction, 0, i);
        int i4 = LayoutMetrics.bounds(this.thumbState).a;
        int x = xk0.j_2.U(this.thumbState.progress(), i4, targetX);
        // Uses the upper 32 bits of bounds(...).a(), x plus half of width, and the current
        // animation value read as a float.
        float centerX = xk0.j_2.T((int) (LayoutMetrics.bounds(this.thumbState).a() >> 32), (this.width / 2.0f) + x, ((Number) this.thumbState.animation.d()).floatValue());
        n1.l_2 value2 = (n1.l_2) this.offsetState.getValue();
        int i5 = 0;
        if (value2 != null) {
            float f = value2.b;
            n1.l_2 value3 = (n1.l_2) this.anchorState.getValue();
            if (value3 != null) {
                float f2 = f - value3.b;
                // The ratio is the absolute gap divided by h(extent), and its sign is applied
                // separately below.
                float abs = Math.abs(f2) / f4.a_2.h(this.extent);
                // The limit is half of h(extent) minus startPadding, minus the margin, floored at
                // 0 and capped by maxOffset in pixels. For example, h 400, startPadding 40 and a
                // margin of 16 px give 180 minus 16, which is 164.
                int h = ((f4.a_2.h(this.extent) - this.startPadding) / 2) - scope.F0(LayoutMetrics.margin);
                if (h < 0) {
                    h = 0;
                }
                int offset = xk0.j_2.U(abs, 0, Math.min(h, scope.F0(LayoutMetrics.maxOffset)));
                int signum = (int) Math.signum(f2);
                // The result is endPadding shifted by the signed offset and capped at bounds.b
                // from above; no lower cap is applied. It stays 0 when either state holds null.
                i5 = this.endPadding + (offset * signum);
                int i6 = LayoutMetrics.bounds(this.thumbState).b;
                if (i5 > i6) {
                    i5 = i6;
                }
            }
        }
        int targetY = xk0.j_2.U(this.fraction, 0, i5);
        int i7 = LayoutMetrics.bounds(this.thumbState).b;
        int y = xk0.j_2.U(this.thumbState.progress(), i7, targetY);
        g3.j1_2.t(scope, this.startIndicator, x, y, new MergedLambda(this.thumbState), 4);
        // The thumb is centred on centerX by subtracting half of its d, with the result converted
        // to int by fh0.c_2.b. It sits padding below y.
        float f3 = centerX - (this.thumb.d / 2.0f);
        int thumbX = fh0.c_2.b(f3);
        int thumbY = y + this.padding;
        g3.k1_2 thumbPlaceable = this.thumb;
        scope.f(thumbPlaceable, thumbX, thumbY, 0.0f);
        // The end indicator goes at x, with its y equal to thumbY plus the thumb's e plus gap.
        g3.j1_2.t(scope, this.endIndicator, x, thumbY + thumbPlaceable.e + this.gap, new PlacementLambda(this.thumbState, 1), 4);
        return Unit.INSTANCE;
    }
}
