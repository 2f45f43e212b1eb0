/*
 * Bundles the inputs for one measuring pass and derives from them a PagedMeasureResult, the
 * owner's item pool and the lane count. The PagedMeasureResult receives this object as its config.
 * The ReactContextBuilders it creates therefore read reverseLayout, itemCount, lane, laneCount and
 * the owner's item animator from here.
 */
package app.layout;

import app.collection.ItemPool;
import app.coroutines.CoroutineScope;
import app.lambdas2.SelectionMode;
import app.measure.ArrangementSpec;

import billing.PurchaseCacheHandler;

import java.util.List;

public final class MeasuredItemParams {
    public final PresentationListener owner;
    public final List placeables;
    public final ItemKeyLookup keyIndexMap;
    public final PurchaseCacheHandler itemProvider;
    public final long minOffset;
    public final boolean reverseLayout;
    public final SelectionMode keyedItemFactory;
    public final int index;
    public final long size;
    public final int lane;
    public final int laneCount;
    public final int itemCount;
    public final CoroutineScope coroutineScope;
    public final boolean isVertical;
    public final List visualItems;
    public final ArrangementSpec arrangement;
    public final PagedMeasureResult measureResult;
    public final ItemPool pool;
    public final int slotCount;

    public MeasuredItemParams(PresentationListener state, List placeables, ItemKeyLookup keyIndexMap, PurchaseCacheHandler itemProvider, long minOffset, boolean reverseLayout, SelectionMode keyedItemFactory, int index, long size, int lane, int laneCount, int itemsCount, CoroutineScope coroutineScope, boolean isVertical, List visualItems, ArrangementSpec arrangement) {
        this.owner = state;
        this.placeables = placeables;
        this.keyIndexMap = keyIndexMap;
        this.itemProvider = itemProvider;
        this.minOffset = minOffset;
        this.reverseLayout = reverseLayout;
        this.keyedItemFactory = keyedItemFactory;
        this.index = index;
        this.size = size;
        this.lane = lane;
        this.laneCount = laneCount;
        this.itemCount = itemsCount;
        this.coroutineScope = coroutineScope;
        this.isVertical = isVertical;
        this.visualItems = visualItems;
        this.arrangement = arrangement;
        // this is handed out before pool and slotCount are assigned. PagedMeasureResult's
        // constructor only stores it, so neither field is read early.
        this.measureResult = new PagedMeasureResult(this, reverseLayout, keyIndexMap, keyedItemFactory, itemProvider);
        this.pool = state.itemPool;
        // slotCount is the length of the provider's json array, the same array that measureItem
        // indexes by lane.
        this.slotCount = ((int[]) itemProvider.json).length;
    }

    // Packs the lane range [lane, lane + span) into a single long; an item spanning the full lane
    // count packs [0, laneCount).
    public final long getSpanRange(ItemKeyLookup lookup, int itemIndex, int lane) {
        // The packed result depends on lane and the item's span. For example, lane 2 with span 1
        // gives 2 in the high half and 3 in the low half, which measureItem decodes as start lane 2
        // with span 1.
        int span = lookup.content.spanLookup.spanOf(itemIndex);
        int start = span >= laneCount ? 0 : lane;
        int end = span >= laneCount ? laneCount : lane + span;
        return ((long) start) << 32 | ((long) end) & 4294967295L;
    }
}
