/*
 * Answers scroll-layout questions from the layout info of a PresentationListener: item count,
 * first visible index, whether any item is visible, the current index from the scroll position,
 * and an estimate of how many items fit in the viewport. Every method calls getLayoutInfo again
 * and keeps no layout state of its own.
 */
package app.layout;

import app.core2.Orientation;
import app.lambdas2.ScrollLayoutInfo;
import app.runtime.ChildCountReceiver;

import java.util.List;

import kotlin.collections.CollectionsKt;

public final class MeasureAdapter implements ScrollLayoutInfo {
    public final PresentationListener state;

    public MeasureAdapter(PresentationListener presentationListener) {
        this.state = presentationListener;
    }

    @Override
    public final int getItemCount() {
        return state.getLayoutInfo().itemCount;
    }

    @Override
    public final int getFirstVisibleIndex() {
        return ((ReactContextBuilder) CollectionsKt.d0(state.getLayoutInfo().visibleItems)).index;
    }

    // Viewport size divided by the average item size plus spacing, at least 1.
    @Override
    public final int getItemsPerViewport() {
        int averageSize;
        PresentationListener presentationListener = state;
        // With no visible items the method returns 0, before the minimum of 1 can apply.
        if (presentationListener.getLayoutInfo().visibleItems.isEmpty()) {
            return 0;
        }
        ProductCacheEntry layoutInfo = presentationListener.getLayoutInfo();
        ProductCacheEntry pagerMeasurePolicy = ProductCacheDefaults.EMPTY;
        long j = layoutInfo.viewportSize;
        // The packed viewport size keeps one axis in the low 32 bits and the other in the high 32
        // bits; vertical layouts take the low half, as the item sizes below do.
        int i = (int) (layoutInfo.orientation == Orientation.Vertical ? j & 4294967295L : j >> 32);
        ProductCacheEntry layoutInfo2 = presentationListener.getLayoutInfo();
        List list = layoutInfo2.visibleItems;
        if (list.isEmpty()) {
            averageSize = 0;
        } else {
            int size = list.size();
            int total = 0;
            for (int i2 = 0; i2 < size; i2++) {
                ReactContextBuilder reactContextBuilder = (ReactContextBuilder) list.get(i2);
                long j3 = reactContextBuilder.size;
                total += (int) (layoutInfo2.orientation == Orientation.Vertical ? j3 & 4294967295L : j3 >> 32);
            }
            // Sums the main-axis sizes as an int and adds spacing to the integer average. For
            // example, sizes 90 and 110 with spacing 20 give 120, and a viewport of 1000 then
            // gives 1000 / 120 = 8.
            averageSize = total / list.size() + layoutInfo2.spacing;
        }
        if (averageSize == 0) {
            return 1;
        }
        int i3 = i / averageSize;
        if (i3 < 1) {
            return 1;
        }
        return i3;
    }

    @Override
    public final boolean hasVisibleItems() {
        return !state.getLayoutInfo().visibleItems.isEmpty();
    }

    @Override
    public final int getCurrentIndex() {
        return ((ChildCountReceiver) state.scrollPosition.indexState).getIntValue();
    }
}
