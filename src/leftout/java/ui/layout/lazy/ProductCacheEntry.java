/*
 * Measure result for a lazy layout. It wraps a u0_2 placeable and forwards the u0_2 interface to
 * it. It also carries the visible items, viewport bounds, orientation, spacing and hooks produced
 * by a measure pass. scrollBy tries to absorb a scroll without a new pass by shifting the
 * already-placed items. It returns null whenever the items cannot be shifted, and otherwise
 * returns a new entry. The item list is passed along rather than copied, so the old and new
 * entries share the same LazyItem objects and their shifted positions.
 */
package ui.layout.lazy;

import app.lambdas2.PresentationState;

import kotlinx.coroutines.CoroutineScope;

import app.density.c_2;

import app.core2.i2_2;

import g3.u0_2;

import java.util.List;
import java.util.Map;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;

import layoututil.ItemPositions;

public final class ProductCacheEntry implements u0_2 {
    public final int beforeContentPadding;
    public final int mainAxisSpacing;
    public final ReactContextBuilder itemsProvider;
    public final int firstItemIndex;
    public final boolean reverseLayout;
    public final float density;
    public final boolean vertical;
    public final u0_2 placeable;
    public final float offset;
    public final CoroutineScope scope;
    public final c_2 constraints;
    public final int spacing;
    public final Function1 onPlacedHook;
    public final Function1 onLayoutHook;
    public final int viewportStart;
    public final int viewportEnd;
    public final int crossAxisSize;
    public final i2_2 orientation;

    /**
     * Visible items; scrollBy mutates their positions in place and hands the same list to the
     * entry it creates.
     */
    public final List items;

    /**
     * scrollBy passes its int scroll offset into the float density parameter, so on derived
     * entries that field holds the last scroll delta.
     */
    public ProductCacheEntry(ReactContextBuilder reactContextBuilder, int firstItemIndex, boolean reverseLayout,
                             float density, u0_2 measureResult, float offset, boolean vertical,
                             CoroutineScope coroutineScope, c_2 density2, int spacing,
                             Function1 onPlacedHook, Function1 onLayoutHook, List items,
                             int viewportStart, int viewportEnd, int crossAxisSize, i2_2 orientation,
                             int beforeContentPadding, int mainAxisSpacing) {
        this.itemsProvider = reactContextBuilder;
        this.firstItemIndex = firstItemIndex;
        this.reverseLayout = reverseLayout;
        this.density = density;
        this.placeable = measureResult;
        this.offset = offset;
        this.vertical = vertical;
        this.scope = coroutineScope;
        this.constraints = density2;
        this.spacing = spacing;
        this.onPlacedHook = onPlacedHook;
        this.onLayoutHook = onLayoutHook;
        this.items = items;
        this.viewportStart = viewportStart;
        this.viewportEnd = viewportEnd;
        this.crossAxisSize = crossAxisSize;
        this.orientation = orientation;
        this.beforeContentPadding = beforeContentPadding;
        this.mainAxisSpacing = mainAxisSpacing;
    }

    /**
     * The u0_2 members here delegate straight to the wrapped placeable.
     */
    @Override
    public final Map a() {
        return placeable.a();
    }

    @Override
    public final int getHeight() {
        return placeable.getHeight();
    }

    @Override
    public final int getWidth() {
        return placeable.getWidth();
    }

    @Override
    public final void b() {
        placeable.b();
    }

    @Override
    public final Function1 c() {
        return placeable.c();
    }

    // Width in the high 32 bits, height in the low 32 bits.
    public final long getPackedSize() {
        u0_2 placeable = this.placeable;
        // Height is masked to 32 bits so a negative value cannot sign-extend into the width half;
        // width 1080 and height 2000 pack as 1080 << 32 | 2000.
        return (long) placeable.getWidth() << 32 | placeable.getHeight() & 4294967295L;
    }

    public final ProductCacheEntry scrollBy(int offset, boolean updateMajorVersion) {
        // Only entries that are not vertical, have visible items and have a non-null itemsProvider
        // are shifted in place; every other case returns null.
        if (!this.vertical && !this.items.isEmpty() && this.itemsProvider != null) {
            int itemCount = this.itemsProvider.itemCount;
            // A positive offset moves the first index back, so first index 5 with offset 2 gives
            // 3; the result must stay within 0 to itemCount - 1.
            int newFirstIndex = this.firstItemIndex - offset;

            if (newFirstIndex >= 0 && newFirstIndex < itemCount) {
                List visibleItems = this.items;

                // The items picked by CollectionsKt.W and CollectionsKt.d0 bound the check below;
                // if either one is marked skipped, null is returned.
                LazyItem firstItem = (LazyItem) CollectionsKt.W(visibleItems);
                LazyItem firstOrNull = (LazyItem) CollectionsKt.d0(visibleItems);
                if (!firstItem.skipped && !firstOrNull.skipped) {
                    // graphicsLayer holds viewportEnd here.
                    int graphicsLayer = this.viewportEnd;
                    int viewportStart = this.viewportStart;
                    i2_2 orientation = this.orientation;

                    if (offset < 0) {
                        // For a negative offset, endSpace is the smaller distance from an edge
                        // item's far side to viewportStart or viewportEnd; for example, offsets 0
                        // and 900, sizes 100, and viewport 0 to 1000 give min(100, 0) = 0, so any
                        // negative offset returns null.
                        int endSpace = Math.min(
                                ItemPositions.mainAxisOffset(firstItem, orientation) + firstItem.size - viewportStart,
                                ItemPositions.mainAxisOffset(firstOrNull, orientation) + firstOrNull.size - graphicsLayer);

                        if (endSpace <= -offset) {
                            return null;
                        }
                    } else {
                        // An offset of 0 also takes this branch; with distances 30 and 50, offset
                        // 20 passes, while offset 30 returns null because the space must strictly
                        // exceed the offset.
                        int startSpace = Math.min(
                                viewportStart - ItemPositions.mainAxisOffset(firstItem, orientation),
                                graphicsLayer - ItemPositions.mainAxisOffset(firstOrNull, orientation));

                        if (startSpace <= offset) {
                            return null;
                        }
                    }

                    int itemsSize = this.items.size();

                    for (int index = 0; index < itemsSize; ++index) {
                        LazyItem item = (LazyItem) this.items.get(index);
                        // Skipped items keep their old positions.
                        if (item.skipped) {
                            item = null;
                        }

                        if (item != null) {
                            // Shift the main-axis half by the scroll delta: the low half (y)
                            // when vertical, the high half (x) otherwise.
                            long offsets = item.position;
                            // The low half is added as an int and then re-masked, so it wraps
                            // within 32 bits without carrying into the high half; a low value of
                            // 100 with offset -30 becomes 70.
                            offsets = orientation == i2_2.Vertical ? (long) (int) (offsets >> 32) << 32
                                    | (int) (offsets & 4294967295L) + offset & 4294967295L
                                    : (long) ((int) (offsets >> 32) + offset) << 32 | offsets & 4294967295L;
                            item.position = offsets;

                            // With updateMajorVersion set, each placeable's presentation state
                            // gets the same main-axis shift so it stays aligned with its item;
                            // placeables with no state are left alone.
                            if (updateMajorVersion) {
                                int placeableCount = item.placeables.size();

                                for (int placeableIndex = 0; placeableIndex < placeableCount; ++placeableIndex) {
                                    PresentationState presentationState =
                                            item.presentationProvider.getPresentationState(placeableIndex, item.key);
                                    if (presentationState != null) {
                                        long stateOffset = presentationState.offset;
                                        stateOffset = orientation == i2_2.Vertical ? (long) (int) (stateOffset >> 32) << 32
                                                | (int) (stateOffset & 4294967295L) + offset & 4294967295L
                                                : (long) ((int) (stateOffset >> 32) + offset) << 32 | stateOffset & 4294967295L;
                                        presentationState.offset = stateOffset;
                                    }
                                }
                            }
                        }
                    }

                    // reverseLayout turns true once any positive offset is applied and then stays
                    // true, because it is ORed with the previous value; the viewport bounds,
                    // orientation and spacing carry over unchanged.
                    return new ProductCacheEntry(this.itemsProvider, newFirstIndex, reverseLayout || offset > 0,
                            offset, this.placeable, this.offset, this.vertical, this.scope, this.constraints,
                            this.spacing, this.onPlacedHook,
                            this.onLayoutHook, this.items, viewportStart, graphicsLayer, this.crossAxisSize, orientation,
                            this.beforeContentPadding, this.mainAxisSpacing);
                } else {
                    return null;
                }
            } else {
                return null;
            }
        } else {
            return null;
        }
    }
}
