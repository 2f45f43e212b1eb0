/*
 * Maps a pixel size to an entry offset by multiplying it by the record's initial X value on axis
 * 0, or its initial Y value on any other axis, and truncating to int; for example, 300 with 0.5
 * gives 150.
 */
package app.ui.bridge;

import expo.modules.ui.EnterTransitionRecord;

import kotlin.jvm.functions.Function1;

public final class EnterTransitionOffsetFunction implements Function1 {
    public final EnterTransitionRecord record;
    public final int axis;

    public EnterTransitionOffsetFunction(EnterTransitionRecord record, int axis) {
        this.axis = axis;
        this.record = record;
    }

    public final Object invoke(Object offsetPx) {
        switch (this.axis) {
            default: {
                int px = ((Integer) offsetPx).intValue();
                // The int cast truncates toward zero, so 99 times -0.5, which is -49.5, returns
                // -49.
                return (int)(px * this.record.getInitialOffsetY());
            }
            case 0: {
                int px = ((Integer) offsetPx).intValue();
                return (int)(px * this.record.getInitialOffsetX());
            }
        }
    }
}
