/*
 * Answers ItemMeasureSource queries by re-reading the measure result from a MeasureStateHolder on
 * every call instead of caching it. Most methods are direct reads of one field of that result.
 * getLaneCount derives an estimate: it groups the measured items into lines, averages the lines'
 * main-axis sizes plus spacing, and divides the viewport's main-axis length by that average.
 */
package ui.layout.lazy;

import ab.a0_2;

import app.lambdas2.ItemMeasureSource;

import app.core2.i2_2;

import java.util.List;

import kotlin.collections.CollectionsKt;

public final class ItemMeasureAdapter implements ItemMeasureSource {
    public final MeasureStateHolder state;

    public ItemMeasureAdapter(MeasureStateHolder measureStateHolder) {
        this.state = measureStateHolder;
    }

    @Override
    public final int getFirstItemOffset() {
        // Returns the index field of the item chosen by CollectionsKt.d0, not a pixel offset.
        return ((LazyItem) CollectionsKt.d0(this.state.getMeasureResult().items)).index;
    }

    @Override
    public final int getViewportSize() {
        // Returns the int held by the scroll position's index state, not a measured pixel size.
        return this.state.scrollPosition.indexState.getIntValue();
    }

    @Override
    public final boolean hasItems() {
        return !this.state.getMeasureResult().items.isEmpty();
    }

    @Override
    public final int getCrossAxisSize() {
        return this.state.getMeasureResult().crossAxisSize;
    }

    @Override
    public final int getLaneCount() {
        MeasureStateHolder state = this.state;
        // An empty result reports 0 lanes before any size or division is computed.
        boolean empty = state.getMeasureResult().items.isEmpty();
        int averageLineSize = 0;
        if (empty) {
            return 0;
        }
        ProductCacheEntry sizeResult = state.getMeasureResult();
        i2_2 orientation = sizeResult.orientation;
        i2_2 vertical = i2_2.Vertical;
        // The main-axis viewport length comes from the packed size: the low 32 bits (height) when
        // vertical, the high 32 bits (width) otherwise; for example, width 1080 and height 2000
        // vertical gives 2000.
        int viewportSize = (int) (orientation == vertical
                ? sizeResult.getPackedSize() & 0xffffffffL
                : sizeResult.getPackedSize() >> 32);
        ProductCacheEntry measureResult = state.getMeasureResult();
        boolean isVertical;
        if (measureResult.orientation == vertical) {
            isVertical = true;
        } else {
            isVertical = false;
        }
        List items = measureResult.items;
        if (!items.isEmpty()) {
            // average main-axis size of the visible lines, plus the spacing between them
            int index = 0;
            int totalLineSize = 0;
            int lineCount = 0;
            while (index < items.size()) {
                // Items for which a0_2.i0 yields -1 belong to no line and are skipped one at a
                // time.
                int line = a0_2.i0(isVertical, measureResult, index);
                if (line == -1) {
                    index++;
                    continue;
                }
                int lineSize = 0;
                // Consumes the run of consecutive items that share this line value; the line's
                // size is its largest item along the main axis, taken from the low half of
                // measuredSize when vertical and the high half otherwise.
                for (; index < items.size() && a0_2.i0(isVertical, measureResult, index) == line; index++) {
                    long itemSize;
                    if (isVertical) {
                        itemSize = ((LazyItem) items.get(index)).measuredSize & 0xffffffffL;
                    } else {
                        itemSize = ((LazyItem) items.get(index)).measuredSize >> 32;
                    }
                    lineSize = Math.max(lineSize, (int) itemSize);
                }
                totalLineSize += lineSize;
                lineCount++;
            }
            // Integer average plus spacing; for example, lines of 100 and 140 with spacing 8 give
            // 240 / 2 + 8 = 128.
            averageLineSize = totalLineSize / lineCount + measureResult.mainAxisSpacing;
        }
        // A zero average would make the division below fail, so a single lane is reported instead.
        if (averageLineSize == 0) {
            return 1;
        }
        // Integer division clamped to at least 1: viewport 2000 / 128 gives 15, while viewport 100
        // / 128 gives 0, which is raised to 1.
        int laneCount = viewportSize / averageLineSize;
        if (laneCount < 1) {
            return 1;
        }
        return laneCount;
    }
}
