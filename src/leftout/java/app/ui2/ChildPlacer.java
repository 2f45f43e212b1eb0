/*
 * Places exactly two measured children and a spacer inside a layout scope, either side by side or
 * stacked, when invoked as a placement callback. The mode fixed at construction picks the axis,
 * and each call reads the shared children list, so that list must hold at least two entries by the
 * time placement runs.
 */
package app.ui2;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ChildPlacer implements Function1 {
    public final int mode;
    /**
     * Only indexes 0 and 1 are read: fewer than two entries throws IndexOutOfBoundsException, and
     * any further entries are never placed.
     */
    public final ArrayList children;
    public final layout.Constraints spacer;

    public ChildPlacer(ArrayList arrayList, layout.Constraints spacer, int mode) {
        this.mode = mode;
        this.children = arrayList;
        this.spacer = spacer;
    }

    @Override
    public final Object invoke(Object obj) {
        // Mode 0 lays the second child out to the right of the first, any other mode below it;
        // the spacer is centred on the boundary between them.
        switch (this.mode) {
            case 0:
                layout.DrawScope horizontalScope = (layout.DrawScope) obj;
                ArrayList arrayList = this.children;
                layout.DrawScope.place(horizontalScope, (layout.Constraints) arrayList.get(0), 0, 0);
                layout.Constraints second = (layout.Constraints) arrayList.get(1);
                int firstWidth = ((layout.Constraints) arrayList.get(0)).width;
                // The second child starts where the first ends, so a first child 120 wide puts it
                // at x = 120.
                horizontalScope.placeAt(second, firstWidth, 0, 0.0f);
                int boundaryX = ((layout.Constraints) arrayList.get(0)).width;
                layout.Constraints horizontalSpacer = this.spacer;
                // Half the spacer width uses integer division, so a spacer 10 wide over a 120-wide
                // first child sits at x = 115 and spans 115 to 125, while an odd width of 7 gives
                // 120 - 3 = 117.
                horizontalScope.placeAt(horizontalSpacer, boundaryX - (horizontalSpacer.width / 2), 0, 0.0f);
                return Unit.INSTANCE;
            default:
                layout.DrawScope verticalScope = (layout.DrawScope) obj;
                ArrayList arrayList2 = this.children;
                layout.DrawScope.place(verticalScope, (layout.Constraints) arrayList2.get(0), 0, 0);
                layout.Constraints below = (layout.Constraints) arrayList2.get(1);
                int firstHeight = ((layout.Constraints) arrayList2.get(0)).height;
                verticalScope.placeAt(below, 0, firstHeight, 0.0f);
                int boundaryY = ((layout.Constraints) arrayList2.get(0)).height;
                layout.Constraints verticalSpacer = this.spacer;
                // This is the same centring on the horizontal boundary: a first height of 40 and a
                // spacer height of 6 give y = 37.
                verticalScope.placeAt(verticalSpacer, 0, boundaryY - (verticalSpacer.height / 2), 0.0f);
                return Unit.INSTANCE;
        }
    }
}
