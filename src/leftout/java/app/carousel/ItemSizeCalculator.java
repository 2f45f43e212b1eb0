/*
 * Computes a carousel's keyline strategy from the available width and height, which arrive as two
 * Floats. Both modes convert the preferred, minimum and maximum sizes to pixels and read the item
 * count from the state's pageCountState function. They then derive the large and small sizes, list
 * candidate counts, ask n for an arrangement and wrap it with KeylineStrategies.createStrategy.
 * Zero width or a null arrangement yields ItemSizeResult.EMPTY. Mode 0 treats a NaN preferred size
 * as unset and uses no medium items, while mode 1 requires a preferred size, adds medium items and
 * trims the arrangement to the item count.
 */
package app.carousel;

import app.density.Density;
import app.keylines.KeylineStrategies;
import app.ranges.MathUtils;
import com.facebook.react.uimanager.b0_2;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ItemSizeCalculator implements Function2 {
    public final int mode;
    public final float max;
    public final float min;
    public final float offset;
    public final Density density;
    public final CarouselState state;

    public ItemSizeCalculator(
            Density density,
            float offset,
            CarouselState state,
            float min,
            float max,
            int mode) {
        this.mode = mode;
        this.density = density;
        this.offset = offset;
        this.state = state;
        this.min = min;
        this.max = max;
    }

    @Override
    public final Object invoke(Object object, Object object2) {
        switch (this.mode) {
            case 0: {
                float availableWidth = (Float) object;
                float availableHeight = (Float) object2;
                float offset = this.offset;
                // A NaN offset means there is no preferred size, and largeSize then falls back to
                // the full available width.
                boolean naN = Float.isNaN(offset);
                Density localDensity = this.density;
                Float preferredSize;
                if (!naN) {
                    preferredSize = localDensity.toPx(offset);
                } else {
                    preferredSize = null;
                }
                int maxCount = ((Number) ((Function0) this.state.scrollState.pageCountState.getValue()).invoke()).intValue();
                float minSmallSize = localDensity.toPx(this.min);
                float maxSmallSize = localDensity.toPx(this.max);
                ItemSizeResult result;
                if (availableWidth == 0.0f) {
                    result = ItemSizeResult.EMPTY;
                } else {
                    int allowLarge;
                    // Three or more items allow the alternative strategy below. The item count
                    // also sets how many small items are tried: none for 0 or 1 items, one for
                    // exactly 2, and two for 3 or more.
                    if (maxCount >= 3) {
                        allowLarge = 1;
                    } else {
                        allowLarge = 0;
                    }
                    int[] smallCounts;
                    if (maxCount <= 1) {
                        smallCounts = new int[]{0};
                    } else if (allowLarge == 1) {
                        smallCounts = new int[]{2};
                    } else {
                        smallCounts = new int[]{1};
                    }
                    float largeSize = Math.min(preferredSize != null ? preferredSize.floatValue() : availableWidth, availableWidth);
                    // Small items are a third of the large size, kept within the pixel minimum and
                    // maximum: large 150 with bounds 40 to 60 gives 50, and large 90 gives 40.
                    float smallSize = MathUtils.clamp(largeSize / 3.0f, minSmallSize, maxSmallSize);
                    // Drop small items when they would not fit
                    if (availableWidth < 1.25f * minSmallSize + kotlin.collections.y_2.R(smallCounts) * minSmallSize) {
                        smallCounts = new int[]{0};
                    }
                    // Large counts run from ceil(width / large) down to the floor of the width
                    // left after small items, with a floor of 1; width 300, large 100 and 80
                    // reserved for small items give {3, 2}.
                    int minLargeCount = Math.max(1,
                            (int) (float) Math.floor((availableWidth - kotlin.collections.y_2.R(smallCounts) * minSmallSize) / largeSize));
                    int maxLargeCount = (int) (float) Math.ceil(availableWidth / largeSize);
                    int range = maxLargeCount - minLargeCount + 1;
                    int[] largeCounts = new int[range];
                    for (int i = 0; i < range; i++) {
                        largeCounts[i] = maxLargeCount - i;
                    }
                    float spacing = localDensity.toPx(CarouselDefaults.itemSpacing);
                    ItemArrangement arrangement = b0_2.n(availableWidth, availableHeight, smallSize, minSmallSize, maxSmallSize,
                            smallCounts, 0.0f, new int[]{0}, largeSize, largeCounts);
                    // A null result from n gives EMPTY. Argument 0 with builder flag 1 is chosen
                    // only when at least three items exist and the arrangement needs no more items
                    // than exist; otherwise argument -1 with flag 0 is used.
                    result = arrangement == null ? ItemSizeResult.EMPTY
                            : allowLarge != 0 && maxCount >= arrangement.largeCount + arrangement.mediumCount + arrangement.smallCount
                            ? KeylineStrategies.createStrategy(availableWidth, availableHeight, 0, new KeylineBuilder(spacing, arrangement, spacing, 1))
                            : KeylineStrategies.createStrategy(availableWidth, availableHeight, -1, new KeylineBuilder(spacing, arrangement, spacing, 0));
                }
                return result;
            }
            default: {
                float availableWidth = (Float) object;
                float availableHeight = (Float) object2;
                Density localDensity = this.density;
                float preferredSize = localDensity.toPx(this.offset);
                int maxCount = ((Number) ((Function0) this.state.scrollState.pageCountState.getValue()).invoke()).intValue();
                float minSmallSize = localDensity.toPx(this.min);
                float maxSmallSize = localDensity.toPx(this.max);
                ItemSizeResult result;
                // Mode 1 also returns EMPTY for a zero preferred size, which would otherwise
                // divide by zero when the large counts are computed.
                if (availableWidth == 0.0f || preferredSize == 0.0f) {
                    result = ItemSizeResult.EMPTY;
                } else {
                    int[] smallCounts = {1};
                    // One medium item is tried first, then none, and the medium size is the mean
                    // of the large and small sizes, so 120 and 40 give 80.
                    int[] mediumCounts = {1, 0};
                    float largeSize = Math.min(preferredSize, availableWidth);
                    float smallSize = MathUtils.clamp(largeSize / 3.0f, minSmallSize, maxSmallSize);
                    float mediumSize = (largeSize + smallSize) / 2.0f;
                    // The single small item is dropped when the width is below twice the minimum
                    // small size.
                    if (availableWidth < 2 * minSmallSize) {
                        smallCounts = new int[]{0};
                    }
                    int minLargeCount = Math.max(1,
                            (int) (float) Math.floor((availableWidth - kotlin.collections.y_2.R(mediumCounts) * mediumSize
                            - kotlin.collections.y_2.R(smallCounts) * maxSmallSize) / largeSize));
                    int maxLargeCount = (int) (float) Math.ceil(availableWidth / largeSize);
                    int range = maxLargeCount - minLargeCount + 1;
                    int[] largeCounts = new int[range];
                    for (int i = 0; i < range; i++) {
                        largeCounts[i] = maxLargeCount - i;
                    }
                    float spacing = localDensity.toPx(CarouselDefaults.itemSpacing);
                    ItemArrangement arrangement = b0_2.n(availableWidth, availableHeight, smallSize, minSmallSize, maxSmallSize,
                            smallCounts, mediumSize, mediumCounts, largeSize, largeCounts);
                    if (arrangement != null) {
                        int largeCount = arrangement.largeCount;
                        int mediumCount = arrangement.mediumCount;
                        int smallCount = arrangement.smallCount;
                        // Each excess item removes a small one, or else a medium one while more
                        // than one remains. Medium never drops below 1 this way, so the total can
                        // still exceed the item count. Example: 3 large, 1 medium and 1 small with
                        // 4 items drops the small one and retries with {0} small and {1} medium.
                        if (largeCount + mediumCount + smallCount > maxCount) {
                            // Remove small items first, then medium ones, until the total fits
                            for (int excess = largeCount + mediumCount + smallCount - maxCount; excess > 0; excess--) {
                                if (smallCount > 0) {
                                    smallCount--;
                                } else if (mediumCount > 1) {
                                    mediumCount--;
                                }
                            }
                            // The retry reuses the original largeCounts, and a null retry result
                            // also ends in EMPTY.
                            arrangement = b0_2.n(availableWidth, availableHeight, smallSize, minSmallSize, maxSmallSize,
                                    new int[]{smallCount}, mediumSize, new int[]{mediumCount}, largeSize, largeCounts);
                        }
                    }
                    // Mode 1 always uses argument -1 with builder flag 0.
                    result = arrangement == null ? ItemSizeResult.EMPTY
                            : KeylineStrategies.createStrategy(availableWidth, availableHeight, -1, new KeylineBuilder(spacing, arrangement, spacing, 0));
                }
                return result;
            }
        }
    }
}
