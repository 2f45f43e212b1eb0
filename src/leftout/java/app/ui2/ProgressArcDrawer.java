/*
 * Draws a circular progress indicator from a progress supplier. The progress fraction becomes a
 * sweep in degrees, and a gap angle is derived from the canvas width in dp. Two arcs are then
 * drawn through ProgressBar2.drawArc: first the remaining track, then the progress arc. Both are
 * placed relative to the 270-degree start.
 */
package app.ui2;

import drawing.DrawScope;
import drawing.StrokeStyle;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class ProgressArcDrawer implements Function1 {
    public final Function0 progress;
    public final int mode;
    public final float baseAngle;
    public final float extraAngle;
    public final long trackColor;
    public final StrokeStyle strokeStyle;
    public final long backgroundColor;

    public ProgressArcDrawer(Function0 progress, int mode, float baseAngle, float extraAngle, long trackColor, StrokeStyle strokeStyle, long backgroundColor) {
        this.progress = progress;
        this.mode = mode;
        this.baseAngle = baseAngle;
        this.extraAngle = extraAngle;
        this.trackColor = trackColor;
        this.strokeStyle = strokeStyle;
        this.backgroundColor = backgroundColor;
    }

    @Override
    public final Object invoke(Object value) {

        DrawScope drawScope = (DrawScope) value;
        // The supplier is read on every draw and scaled to degrees, so a value of 0.25 becomes a
        // 90-degree sweep.
        float progressAngle = ((Number) this.progress.invoke()).floatValue() * 360.0f;
        // size packs the width in the high and the height in the low 32 bits
        float gap = (this.mode == 0 || Float.intBitsToFloat((int) (drawScope.getSize() & 0xffffffffL)) > Float.intBitsToFloat((int) (drawScope.getSize() >> 32))) ? this.baseAngle : this.baseAngle + this.extraAngle;
        // The gap is taken as a length along a circle whose diameter is the width in dp. For a 100
        // dp width and a gap of 4, that is 4 / 314.16 * 360 ≈ 4.58 degrees.
        float gapAngle = (gap / (float) (drawScope.toDp(Float.intBitsToFloat((int) (drawScope.getSize() >> 32))) * 3.141592653589793)) * 360.0f;
        // Capping the gap at progressAngle makes it shrink to nothing at zero progress, so the
        // track then starts at 270 and sweeps a full 360.
        float trackStart = progressAngle + 270.0f + Math.min(progressAngle, gapAngle);
        // One gap is left on each side of the track. With progress 90 and gap 4.58 the track
        // starts at 364.58 and sweeps 360 − 90 − 9.16 = 260.84 degrees.
        float trackSweep = 360.0f - progressAngle - Math.min(progressAngle, gapAngle) * 2;
        long color = this.trackColor;
        StrokeStyle stroke = this.strokeStyle;
        ProgressBar2.drawArc(drawScope, trackStart, trackSweep, color, stroke);
        // The progress arc is drawn second with the same stroke, starting at 270 and sweeping
        // progressAngle.
        ProgressBar2.drawArc(drawScope, 270.0f, progressAngle, this.backgroundColor, stroke);

        return Unit.INSTANCE;
    }
}
