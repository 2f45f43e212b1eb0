/*
 * Measures items for a lane-based layout. measureItem turns a packed lane range into a fixed
 * cross-axis size, using the provider's lane sizes and lane offsets, and builds child constraints
 * from it. It then wraps the cached measurement list in a ReactContextBuilder. createSegment does
 * the same with an offset, size and constraints given by the caller, and both take the key and
 * content type from the ItemKeyLookup.
 */
package app.layout;

import app.density.ConstraintChecks;
import app.density.ConstraintsFactory;
import app.lambdas2.MeasuredItem;
import app.lambdas2.SelectionMode;
import app.player.StateHolder;

import billing.PurchaseCacheHandler;

import java.util.List;

public final class PagedMeasureResult extends StateHolder {
    public final MeasuredItemParams config;
    public final ItemKeyLookup items;
    public final SelectionMode offsets;
    public final boolean reverse;
    public final PurchaseCacheHandler sizes;
    public PagedMeasureResult(MeasuredItemParams itemParams, boolean reverseLayout, ItemKeyLookup keyLookup, SelectionMode keyedItemFactory, PurchaseCacheHandler itemProvider) {
        super(14);
        this.config = itemParams;
        this.reverse = reverseLayout;
        this.items = keyLookup;
        this.offsets = keyedItemFactory;
        this.sizes = itemProvider;
    }

    public final ReactContextBuilder measureItem(int index, long constraints) {
        PurchaseCacheHandler itemProvider = this.sizes;
        ItemKeyLookup lookup = this.items;
        Object key = lookup.getKey(index);
        Object contentType = lookup.content.getContentType(index);
        int[] array = (int[]) itemProvider.json;
        int length = array.length;
        // The high 32 bits hold the first lane and the low 32 bits the end lane, packed the way
        // getSpanRange packs them. The start is clamped to the last lane.
        int start = (int) (constraints >> 32);
        int lastLane = length - 1;
        int i = start;
        if (i > lastLane) {
            i = lastLane;
        }
        // The span is the end minus the unclamped start, then limited to the lanes left after the
        // clamped start.
        int i2 = ((int) (constraints & 4294967295L)) - start;
        int i3 = length - i;
        if (i2 > i3) {
            i2 = i3;
        }
        // A single lane uses its own size. Several lanes run from the first lane's offset to the
        // end of the last lane; for example, sizes 100,100,100 with offsets 0,110,220 and lanes 1
        // to 3 give 220 + 100 - 110 = 210.
        int i4 = i2 != 1 ? ((int[]) itemProvider.sharedPreferences)[(i2 + i) - 1] + array[(i2 + i) - 1] - ((int[]) itemProvider.sharedPreferences)[i] : array[i];
        long childConstraints;
        // reverse selects which axis is fixed to that size: with reverse set it is the axis the
        // check calls width, otherwise the one it calls height. The other axis ranges from 0 to
        // Integer.MAX_VALUE.
        if (this.reverse) {
            if (i4 < 0) {
                ConstraintChecks.invalid("width must be >= 0");
            }
            childConstraints = ConstraintsFactory.create(i4, i4, 0, Integer.MAX_VALUE);
        } else {
            if (i4 < 0) {
                ConstraintChecks.invalid("height must be >= 0");
            }
            childConstraints = ConstraintsFactory.create(0, Integer.MAX_VALUE, i4, i4);
        }
        List list = getCachedList(this.offsets, index, childConstraints);
        MeasuredItemParams itemParams = this.config;
        return new ReactContextBuilder(index, key, list, itemParams.reverseLayout, itemParams.itemCount, i, i2, itemParams.lane, itemParams.laneCount, contentType, itemParams.owner.itemAnimator, childConstraints);
    }

    @Override
    public final MeasuredItem createSegment(int index, int itemOffset, int itemSize, long constraints) {
        ItemKeyLookup keyLookup = this.items;
        Object key = keyLookup.getKey(index);
        Object contentType = keyLookup.content.getContentType(index);
        List list = this.getCachedList(this.offsets, index, constraints);
        MeasuredItemParams itemParams = this.config;
        return new ReactContextBuilder(index, key, list, itemParams.reverseLayout, itemParams.itemCount, itemOffset, itemSize, itemParams.lane, itemParams.laneCount, contentType, itemParams.owner.itemAnimator, constraints);
    }
}
