/*
 * Builds row or column child modifiers: a positive weight, clamped to `Float.MAX_VALUE`, is
 * chained as a `LayoutWeight`, and `align` wraps the density value in an `InspectableModifier`.
 */
package app.ui2;

import checks.Preconditions;
import app.dispatch8.ButtonScope;
import layout.InspectableModifier;
import layout.LayoutWeight;
import app.density.Density;
import ui.compose2.Modifier3;

public final class RowColumnWeightScope implements ButtonScope {
    @Override
    public final Modifier3 weight(Modifier3 modifier, float weight, boolean fill) {
        // Written as `!(weight > 0)` so NaN also fails the check, along with zero and negatives.
        if (!(weight > 0.0)) {
            Preconditions.fail("invalid weight; must be greater than zero");
        }
        // Infinite weights are clamped; for example, `Float.POSITIVE_INFINITY` becomes
        // `Float.MAX_VALUE`.
        LayoutWeight layoutWeight = new LayoutWeight(fill, weight > Float.MAX_VALUE ? Float.MAX_VALUE : weight);
        return modifier.then(layoutWeight);
    }

    @Override
    public final Modifier3 align(Density info) {
        return new InspectableModifier(info);
    }
}
