/*
 * Places already-measured children for one layout pass. An optional background goes at the origin,
 * then each item from the list is stepped evenly around a circle, then an optional center item
 * goes last. The circle is centered in the maximum bounds of the packed size constraints, and so
 * is the center item. Returns Unit so it can serve as a Kotlin
 * placement block.
 */
package app.ui2;

import java.util.ArrayList;

import density.SizeLimits;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import layout.PlaceableItem;
import layout.PlacementContext;
import mathutil.Rounding;

public final class RadialItemsLayout implements Function1 {
    public final PlaceableItem background;
    public final ArrayList items;
    public final PlaceableItem center;
    public final long size;
    public final float radius;
    public final float angleStep;

    public RadialItemsLayout(PlaceableItem background, ArrayList items, PlaceableItem center, long size, float radius, float angleStep) {
        this.background = background;
        this.items = items;
        this.center = center;
        this.size = size;
        this.radius = radius;
        this.angleStep = angleStep;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        PlacementContext placement = (PlacementContext) obj;
        PlaceableItem background = this.background;
        int i = 0;
        if (background != null) {
            PlacementContext.place(placement, background, 0, 0);
        }
        ArrayList arrayList = this.items;
        int size = arrayList.size();
        while (true) {
            long j = this.size;
            if (i >= size) {
                PlaceableItem center = this.center;
                if (center != null) {
                    PlacementContext.place(placement, center, (SizeLimits.maxWidth(j) - center.width) / 2, (SizeLimits.maxHeight(j) - center.height) / 2);
                }
                return Unit.INSTANCE;
            }
            PlaceableItem item = (PlaceableItem) arrayList.get(i);
            // These offsets would center this item in the maximum bounds; the circle offset is
            // added to them. For example, with max width and height 200, an item of 20 by 20,
            // radius 50 and index 0, the angle is -pi/2. That gives x = 90 + 0 and y = 90 - 50 =
            // 40, straight above the center.
            int i2 = (SizeLimits.maxWidth(j) / 2) - (item.width / 2);
            int h = (SizeLimits.maxHeight(j) / 2) - (item.height / 2);
            double d = this.radius;
            // Angles start at the top of the circle (-pi/2).
            double d2 = (this.angleStep * i) - 1.5707963267948966d;
            double cos = Math.cos(d2) * d;
            double sin = (Math.sin(d2) * d) + h;
            PlacementContext.place(placement, item, Rounding.roundToInt(cos + i2), Rounding.roundToInt(sin));
            i++;
        }
    }
}
