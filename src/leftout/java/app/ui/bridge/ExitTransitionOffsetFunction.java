/*
 * Maps a pixel size to an exit offset by multiplying it by the record's target X value on axis 0,
 * or its target Y value on any other axis, and truncating to int; for example, 200 with a factor
 * of -0.25 gives -50.
 */
package app.ui.bridge;

import expo.modules.ui.ExitTransitionRecord;

import kotlin.jvm.functions.Function1;

public final class ExitTransitionOffsetFunction implements Function1 {
    public final ExitTransitionRecord record;
    public final int axis;

    public ExitTransitionOffsetFunction(ExitTransitionRecord record, int axis) {
        this.axis = axis;
        this.record = record;
    }

    public final Object invoke(Object offsetPx) {
        switch (this.axis) {
            default: {
                int px = ((Integer) offsetPx).intValue();
                // The int cast truncates toward zero, so 101 times 0.5, which is 50.5, returns 50.
                return (int)(px * this.record.getTargetOffsetY());
            }
            case 0: {
                int px = ((Integer) offsetPx).intValue();
                return (int)(px * this.record.getTargetOffsetX());
            }
        }
    }
}
