/*
 * Places the three slots of a bar in one pass. The navigation slot goes at the start, and the
 * trailing slot sits against the end, inset by endPadding. The leading slot is positioned between
 * them and then pushed right or left so it does not overlap either. Its vertical position comes
 * from the bar config, while the other two slots are always centred vertically.
 */
package app.ui2;

import app.layout.PlacedSlot;
import app.layout.SlotPlacer;
import app.spacing.VerticalPlacement;
import app.spacing.VerticalPlacements;
import app.support.LayoutSupport;
import app.units.Direction;
import app.units.Limits;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class PlacementBlock implements Function1 {

    public final PlacedSlot navigation;

    public final int startPadding;

    public final int height;

    public final PlacedSlot leading;

    public final PlacedSlot trailing;

    public final long constraints;

    public final int endPadding;

    public final BarConfig config;

    public PlacementBlock(PlacedSlot navigation, int startPadding, int height, PlacedSlot leading, PlacedSlot trailing,
            long constraints, int endPadding, BarConfig config, int unusedFirst, int unusedSecond) {
        this.navigation = navigation;
        this.startPadding = startPadding;
        this.height = height;
        this.leading = leading;
        this.trailing = trailing;
        this.constraints = constraints;
        this.endPadding = endPadding;
        this.config = config;
    }

    @Override
    public final Object invoke(Object object) {
        SlotPlacer placer = (SlotPlacer) object;
        PlacedSlot navigation = this.navigation;
        int navigationHeight = navigation.height;
        int height = this.height;
        // Centres the slot vertically. For example, a height of 64 and a slot of 48 give y 8.
        int navigationY = (height - navigationHeight) / 2;
        int startPadding = this.startPadding;
        SlotPlacer.place(placer, navigation, startPadding, navigationY);
        // The leading slot may not start before the navigation width or the minimum title start,
        // whichever is larger.
        int minX = Math.max(placer.roundToPx(BarDimensions.titleMinStart), navigation.width);
        PlacedSlot trailing = this.trailing;
        int trailingWidth = trailing.width;
        PlacedSlot leading = this.leading;
        int leadingWidth = leading.width;
        long constraints = this.constraints;
        int maxWidth = Limits.maxWidth(constraints);
        Direction layoutDirection = Direction.Ltr;
        Direction alignDirection = Direction.Ltr;
        int x = LayoutSupport.align(1, -1.0F, (maxWidth - leadingWidth) / 2.0F);
        int shift;
        // Keep the slot clear of the navigation slot and the trailing slot
        if (x < minX) {
            shift = minX - x;
            // This sets x to minX plus startPadding.
            x += shift + startPadding;
        } else if (leading.width + x > Limits.maxWidth(constraints) - trailingWidth) {
            // The shift is negative here. For example, with maxWidth 400, a trailing width of 48,
            // a leading width of 320 and x 40, the shift is -8 and x becomes 32.
            shift = Limits.maxWidth(constraints) - trailingWidth - (leading.width + x);
            x += shift;
        }
        // Center centres the slot and Bottom aligns it to the bottom. Any other placement puts it
        // at the top.
        VerticalPlacement placement = config.verticalPlacement;
        SlotPlacer.place(placer, leading, x,
                Intrinsics.areEqual(placement, VerticalPlacements.Center) ? (height - leading.height) / 2
                        : Intrinsics.areEqual(placement, VerticalPlacements.Bottom) ? height - leading.height : 0);
        SlotPlacer.place(placer, trailing, Limits.maxWidth(constraints) - trailing.width - endPadding,
                (height - trailing.height) / 2);
        return Unit.INSTANCE;
    }
}
