/*
 * Builds LazyItem instances for positions in a lazy layout. For a given index it looks up the key
 * and content type, takes the placeables returned by getCachedList for the per-call constraints,
 * and derives a main-axis size from those constraints. It then combines these with the lane, span
 * count and constraints captured at construction. createSegment is the MeasuredLazyItem entry
 * point and always supplies startIndex as the cross-axis size.
 */
package ui.layout.lazy;

import app.lambdas2.LazyLayoutScope;
import app.lambdas2.MeasuredLazyItem;
import app.lambdas2.SelectionMode;
import app.player.StateHolder;

import checks.Errors;

import java.util.List;

public final class LazyItemMeasurer extends StateHolder {

    public final SelectionMode layoutState;
    public final MeasureStateHolder itemProvider;
    public final int spanCount;
    public final int lane;
    public final long constraints;
    public final LazyItemProviderImpl itemScope;
    public final SelectionMode layoutState2;
    public final int startIndex;

    public LazyItemMeasurer(LazyItemProviderImpl lazyItemProviderImpl, SelectionMode layoutState, int startIndex,
                            MeasureStateHolder itemProvider, int spanCount, int lane, long constraints) {
        super(14);
        this.layoutState = layoutState;
        this.itemProvider = itemProvider;
        this.spanCount = spanCount;
        this.lane = lane;
        this.constraints = constraints;
        this.itemScope = lazyItemProviderImpl;
        // layoutState2 holds the same object as layoutState; getCachedList reads through this
        // field.
        this.layoutState2 = layoutState;
        this.startIndex = startIndex;
    }

    public final LazyItem createItem(int index, int anchor, int spanCount, int crossAxisSize, long constraints) {
        Object key = itemScope.getKey(index);
        Object contentType = itemScope.itemsSource.getContentType(index);
        List placeables = getCachedList(layoutState2, index, constraints);

        int mainAxisSize;
        // Main-axis size: when f4.a_2.g accepts the constraints, f4.a_2.k supplies the size;
        // otherwise the constraints must pass f4.a_2.f, or else Errors.fail reports a missing
        // fixed height, and f4.a_2.j supplies the size.
        if (f4.a_2.g(constraints)) {
            mainAxisSize = f4.a_2.k(constraints);
        } else {
            if (!f4.a_2.f(constraints)) {
                Errors.fail("does not have fixed height");
            }

            mainAxisSize = f4.a_2.j(constraints);
        }

        f4.m_2 layoutDirection = this.layoutState.density.getLayoutDirection();
        LazyLayoutScope laneCount = this.itemProvider.scope;
        int laneValue = this.lane;
        long constraints2 = this.constraints;
        int spanCount2 = this.spanCount;
        // Two constraint values reach the item, the stored field and the per-call argument, and
        // spanCount likewise appears both as the stored field and as the call's argument.
        return new LazyItem(index, key, mainAxisSize,
                crossAxisSize, layoutDirection, spanCount2, laneValue, placeables, constraints2,
                contentType, laneCount, constraints, anchor, spanCount);
    }

    @Override
    public final MeasuredLazyItem createSegment(int index, int anchor, int spanCount, long constraints) {
        // startIndex fills the crossAxisSize slot, so every segment from this measurer gets the
        // same cross-axis size.
        return this.createItem(index, anchor, spanCount, this.startIndex, constraints);
    }

}
