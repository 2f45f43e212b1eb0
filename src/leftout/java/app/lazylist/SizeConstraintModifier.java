/*
 * A layout modifier that fixes a child's width and height from two observable values scaled by
 * scale. It keeps the incoming bounds for a value that is null or Integer.MAX_VALUE. minWidthState
 * drives both width bounds and maxWidthState both height bounds, and the node reports the child's
 * measured size and places it through a PaddingSpec.
 */
package app.lazylist;

import app.density.ConstraintsFactory;
import app.layout.Constraints;
import app.layout.Measurable;
import app.layout.MeasureContext;
import app.layout.MeasureResult;
import app.loader2.PaddingSpec;
import app.node.Measurement;
import app.runtime.ComposeState;
import ui.compose2.ModifierNode;

public final class SizeConstraintModifier extends ModifierNode implements Measurement {
    public ComposeState maxWidthState;
    public ComposeState minWidthState;
    public float scale;

    @Override
    public final MeasureResult measure(MeasureContext measure, Measurable receiver, long outerConstraints) {
        ComposeState minWidthStateRef = this.minWidthState;
        int minWidth;
        // The MAX_VALUE test uses the unscaled integer part, so 2.5 at scale 2 becomes
        // Math.round(5.0) = 5.
        if (minWidthStateRef != null && ((Number) minWidthStateRef.getValue()).intValue() != Integer.MAX_VALUE) {
            minWidth = Math.round(((Number) minWidthStateRef.getValue()).floatValue() * this.scale);
        } else {
            minWidth = Integer.MAX_VALUE;
        }
        ComposeState maxWidthStateRef = this.maxWidthState;
        int maxWidth;
        if (maxWidthStateRef != null && ((Number) maxWidthStateRef.getValue()).intValue() != Integer.MAX_VALUE) {
            maxWidth = Math.round(((Number) maxWidthStateRef.getValue()).floatValue() * this.scale);
        } else {
            maxWidth = Integer.MAX_VALUE;
        }
        // Integer.MAX_VALUE means unset: fall back to the incoming constraints
        int resolvedMinWidth = minWidth != Integer.MAX_VALUE ? minWidth : app.density.Constraints.getMinWidth(outerConstraints);
        int resolvedMinHeight = maxWidth != Integer.MAX_VALUE ? maxWidth : app.density.Constraints.getMinHeight(outerConstraints);
        // A set value pins both the minimum and the maximum on its axis: width 100 at scale 2
        // measures the child at exactly 200 wide, whatever the outer constraints allow.
        Constraints place = receiver.measure(ConstraintsFactory.create(
                resolvedMinWidth,
                minWidth == Integer.MAX_VALUE ? app.density.Constraints.getMaxWidth(outerConstraints) : minWidth,
                resolvedMinHeight,
                maxWidth == Integer.MAX_VALUE ? app.density.Constraints.getMaxHeight(outerConstraints) : maxWidth));
        return MeasureContext.layout(measure, place.width, place.height, new PaddingSpec(place, 12));
    }
}
