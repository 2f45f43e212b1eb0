/*
 * Places the placeables of each measured item into a DrawScope. For every placeable it starts from
 * the item's offset, applies any item animation found by placeable index and key, and mirrors the
 * main axis for reverse layouts. It then adds a fixed placement offset and places the placeable,
 * using the animation's layer when there is one. Offsets are packed longs with x in the high 32
 * bits and y in the low 32 bits.
 */
package app.layout;

import app.checks.StateChecks;
import app.density.PackedOffset;
import app.graphics.Painter;
import app.lambdas2.ItemAnimation;
import app.lambdas2.SelectionMode;
import app.placement.Constraints;
import app.placement.DrawScope;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ListMeasureCallback implements Function1 {
    public final ArrayList items;
    public final boolean reverseLayout;
    public final long placementOffset;
    public final SelectionMode scope;

    public ListMeasureCallback(ArrayList arrayList, boolean z, long j, SelectionMode selectionMode) {
        this.items = arrayList;
        this.reverseLayout = z;
        this.placementOffset = j;
        this.scope = selectionMode;
    }

    @Override
    public final Object invoke(Object obj) {
        DrawScope drawScope = (DrawScope) obj;
        ArrayList arrayList = this.items;
        int size = arrayList.size();
        for (int i = 0; i < size; i++) {
            ReactContextBuilder reactContextBuilder = (ReactContextBuilder) arrayList.get(i);
            // Read once per item. When true, animations only record the current offset and do not
            // move the placeable.
            boolean reverseAnimate = this.scope.host.skipsAnimation();
            boolean z = reactContextBuilder.isVertical;
            // An item still at Integer.MIN_VALUE has no layout size, and the reverse mirroring
            // below depends on that size.
            if (reactContextBuilder.mainAxisLayoutSize == Integer.MIN_VALUE) {
                StateChecks.fail("position() should be called first");
            }
            List containers = reactContextBuilder.placeables;
            int size2 = containers.size();
            for (int i2 = 0; i2 < size2; i2++) {
                Constraints constraints = (Constraints) containers.get(i2);
                // The lower bound is moved back by the placeable's main-axis size, so a placeable
                // counts as outside only once it ends at or before minMainAxisOffset.
                int size3 = reactContextBuilder.minMainAxisOffset - (z ? constraints.height : constraints.width);
                int size4 = reactContextBuilder.maxMainAxisOffset;
                long offset = reactContextBuilder.offset;
                ItemAnimation explicitAnimation = reactContextBuilder.itemAnimator.getAnimation(i2, reactContextBuilder.key);
                Painter painter = null;
                if (explicitAnimation != null) {
                    if (reverseAnimate) {
                        explicitAnimation.rawOffset = offset;
                    } else {
                        // Starts from the recorded rawOffset unless it is UNSET, then adds the
                        // current placementDelta.
                        long baseOffset = !PackedOffset.equalsValue(explicitAnimation.rawOffset, ItemAnimation.UNSET) ? explicitAnimation.rawOffset : offset;
                        long placeableAnimOffset = PackedOffset.plus(baseOffset, ((PackedOffset) explicitAnimation.placementDelta.getValue()).packed);
                        // Both positions lie on the same side outside the visible bounds.
                        if (reactContextBuilder.mainAxis(offset) <= size3 && reactContextBuilder.mainAxis(placeableAnimOffset) <= size3 || reactContextBuilder.mainAxis(offset) >= size4 && reactContextBuilder.mainAxis(placeableAnimOffset) >= size4) {
                            explicitAnimation.cancelPlacement();
                        }
                        // The animated offset replaces the item offset for the rest of this
                        // placeable's placement.
                        offset = placeableAnimOffset;
                    }
                    painter = explicitAnimation.layer;
                }
                if (this.reverseLayout) {
                    // Vertical layouts flip y to mainAxisLayoutSize - y - height and keep x;
                    // horizontal layouts flip x using the width and keep y. For example, size
                    // 1000, y 100 and height 50 give y 850.
                    int x = z ? (int) (offset >> 32) : reactContextBuilder.mainAxisLayoutSize - (int) (offset >> 32) - (z ? constraints.height : constraints.width);
                    offset = (z ? reactContextBuilder.mainAxisLayoutSize - (int) (offset & 4294967295L) - (z ? constraints.height : constraints.width) : (int) (offset & 4294967295L)) & 4294967295L | (long) x << 32;
                }
                long placedOffset = PackedOffset.plus(offset, this.placementOffset);
                // finalOffset records the offset after mirroring and after placementOffset is
                // added, while the skip path records rawOffset before either step.
                if (!reverseAnimate && explicitAnimation != null) {
                    explicitAnimation.finalOffset = placedOffset;
                }
                if (painter != null) {
                    DrawScope.placeWithLayer(drawScope, constraints, placedOffset, painter);
                } else {
                    DrawScope.place(drawScope, constraints, placedOffset);
                }
            }
        }
        return Unit.INSTANCE;
    }
}
