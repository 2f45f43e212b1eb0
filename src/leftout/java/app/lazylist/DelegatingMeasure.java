/*
 * Adapts two scroll sources behind one interface: mode 0 reads and drives a ListState, and any
 * other mode a ScrollState of pages. Both are supplied as the same MeasureSource and cast on every
 * call. Value conversion goes to the wrapped AnimatedFloatState in both modes. offsetOf combines
 * getFirstPageIndex, getItemSize and getItemSpacing to turn an item index into a pixel distance,
 * and scrollTo moves the source to an index plus a pixel offset.
 */
package app.lazylist;

import app.core2.AnimatedFloatState;
import app.core2.MeasureSource;
import app.interop.util.InteropUtils;
import app.lazyutil.EntityResult;
import app.math.FloatRounding;
import app.pager.ScrollState;
import app.pager.VisibleItemInfo;
import app.ranges.MathUtils;
import app.runtime.AnimationState;
import app.runtime.ChildCountReceiver;
import java.util.List;
import kotlin.collections.CollectionsKt;

public final class DelegatingMeasure implements AnimatedFloatState {
    /**
     * Selects the branch in every method: 0 treats the source as a list, any other value as a
     * pager.
     */
    public final int mode;
    public final AnimatedFloatState delegate;
    /**
     * Must be a ListState in mode 0 and a ScrollState otherwise, because every method casts it
     * without checking.
     */
    public final MeasureSource source;

    public DelegatingMeasure(AnimatedFloatState delegate, MeasureSource source, int mode) {
        this.mode = mode;
        this.source = source;
        this.delegate = delegate;
    }

    public final int getFirstPageIndex() {
        switch (this.mode) {
            case 0: {
                // Mode 0 falls back to 0 when e0 returns null, while the pager branch casts the d0
                // result without a null check.
                LazyMeasuredItem first = (LazyMeasuredItem) CollectionsKt.e0(((ListState) this.source).getLayoutInfo().visibleItemsInfo);
                return first != null ? first.index : 0;
            }
            default:
                return ((VisibleItemInfo) CollectionsKt.d0(((ScrollState) this.source).getLayoutInfo().visiblePagesInfo)).index;
        }
    }


    public final int getItemSize() {
        switch (this.mode) {
            case 0:
                return ((ListState) this.source).scrollPosition.index.getIntValue();
            default:
                return ((ScrollState) this.source).firstVisiblePage;
        }
    }


    public final int getItemSpacing() {
        switch (this.mode) {
            case 0:
                return ((ListState) this.source).scrollPosition.scrollOffset.getIntValue();
            default:
                return ((ScrollState) this.source).firstVisiblePageOffset;
        }
    }


    public final int offsetOf(int index) {
        switch (this.mode) {
            case 0: {
                LazyMeasureResult result = ((ListState) this.source).getLayoutInfo();
                boolean empty = result.visibleItemsInfo.isEmpty();
                int offset = 0;
                if (!empty) {
                    int itemSize = getItemSize();
                    // The measured offset is used only when index lies between getItemSize() and
                    // getFirstPageIndex(), both ends included.
                    if (index <= getFirstPageIndex() && itemSize <= index) {
                        // The item is visible: use its measured offset
                        List items = result.visibleItemsInfo;
                        int size = items.size();
                        Object match = null;
                        for (int i = 0; i < size; i++) {
                            Object candidate = items.get(i);
                            if (((LazyMeasuredItem) candidate).index == index) {
                                match = candidate;
                                break;
                            }
                        }
                        LazyMeasuredItem lazyMeasuredItem = (LazyMeasuredItem) match;
                        // An index in that range that has no entry in the visible list yields 0.
                        if (lazyMeasuredItem != null) {
                            offset = lazyMeasuredItem.offset;
                        }
                        return offset;
                    }
                    // Otherwise estimate from the average item size
                    int averageSize = EntityResult.averageItemSize(result);
                    // Example: getItemSize() 3, getItemSpacing() 20, average size 50 and index 10
                    // give (10 - 3) * 50 - 20 = 330, and an index before the first gives a
                    // negative value.
                    offset = (index - getItemSize()) * averageSize - getItemSpacing();
                }
                return offset;
            }
            default: {
                ScrollState scrollState = (ScrollState) this.source;
                // Example: page size with spacing 100, current page 2, offset fraction 0.5 and
                // index 4 give 100 * 2 - 0.5 * 100 = 150.
                int relativeIndex = index - ((ChildCountReceiver) scrollState.scrollPosition.currentPage).getIntValue();
                int pageOffset = FloatRounding.roundToInt(scrollState.pageSizeWithSpacing() * relativeIndex
                        - ((AnimationState) scrollState.scrollPosition.currentPageOffsetFraction).getFloatValue()
                        * scrollState.pageSizeWithSpacing() + 0);
                // Adding the current offset, clamping to minScrollOffset..maxScrollOffset and
                // subtracting it again limits the result to the distance the pager can still
                // scroll, which can be 0 at either end.
                return (int) (MathUtils.coerceInRange(InteropUtils.computeOffset(scrollState) + pageOffset,
                        scrollState.minScrollOffset, scrollState.maxScrollOffset) - InteropUtils.computeOffset(scrollState));
            }
        }
    }

    @Override
    public final float convert(float value) {
        // Both modes make the same delegate call.
        switch (this.mode) {
            case 0:
                return this.delegate.convert(value);
            default:
                return this.delegate.convert(value);
        }
    }

    public final void scrollTo(int index, int offset) {
        switch (this.mode) {
            case 0:
                ((ListState) this.source).snapToItem(index, offset);
                return;
            default:
                ScrollState scrollState = (ScrollState) this.source;
                // A pager takes the offset as a fraction of one page plus spacing: offset 50 with
                // spacing 200 requests 0.25, and zero spacing requests 0 instead of dividing by
                // zero.
                float spacing = scrollState.pageSizeWithSpacing();
                float scrollAmount = 0.0f;
                if (spacing != 0.0f) {
                    scrollAmount = offset / spacing;
                }
                scrollState.requestScrollToPage(scrollAmount, index, true);
                return;
        }
    }
}
