/*
 * The measure lambda for one carousel item. It asks itemProvider for the item's current info,
 * measures the child with the main axis fixed to the item's size, and returns a layout whose
 * placement is a PlacementLambda. pageIndex, the shared CarouselItemState and the modifier source
 * go on to placement, together with the orientation and layout direction read here.
 */
package app.carousel;

import app.core2.Orientation;
import app.density.LayoutDirection;
import app.functions.ComposableFunction3;
import app.graphics.PainterModifier;
import app.lambdas.SharedLambda;
import app.layout.Constraints;
import app.layout.Measurable;
import app.layout.MeasureContext;
import app.math.FloatRounding;
import app.runtime.ChildCountReceiver;
import kotlin.jvm.functions.Function0;

public final class CarouselMeasurePolicy implements ComposableFunction3 {
    public final int pageIndex;
    public final CarouselItemState sizes;
    public final CarouselState state;
    public final Function0 itemProvider;
    public final PainterModifier modifierSource;

    public CarouselMeasurePolicy(Function0 itemProvider, CarouselState state,
            int pageIndex, CarouselItemState sizes, PainterModifier modifierSource) {
        this.itemProvider = itemProvider;
        this.state = state;
        this.pageIndex = pageIndex;
        this.sizes = sizes;
        this.modifierSource = modifierSource;
    }

    @Override
    public final Object invoke(Object object, Object object2, Object object3) {
        MeasureContext receiver = (MeasureContext) object;
        Measurable receiver2 = (Measurable) object2;
        app.density.Constraints constraints = (app.density.Constraints) object3;
        CarouselItemInfo item = (CarouselItemInfo) this.itemProvider.invoke();
        // An invalid item is laid out at 0 by 0 with a SharedLambda placement, so its child is
        // never measured.
        if (!item.isValid) {
            return MeasureContext.layout(receiver, 0, 0, new SharedLambda(15));
        }
        CarouselState carouselState = this.state;
        // The main axis comes from the pager layout's orientation, not from the incoming
        // constraints.
        boolean isVertical = carouselState.scrollState.getLayoutInfo().orientation == Orientation.Vertical;
        boolean isRtl = receiver.getLayoutDirection() == LayoutDirection.Rtl;
        float b2 = item.itemSize();
        long j = constraints.value;
        // Fix the main axis to the item size, keep the cross axis
        long childConstraints = isVertical
                ? app.density.Constraints.of(
                        app.density.Constraints.getMinWidth(j), app.density.Constraints.getMaxWidth(j),
                        FloatRounding.roundToInt(b2), FloatRounding.roundToInt(b2))
                : app.density.Constraints.of(
                        FloatRounding.roundToInt(b2), FloatRounding.roundToInt(b2),
                        app.density.Constraints.getMinHeight(j), app.density.Constraints.getMaxHeight(j));
        Constraints placeable = receiver2.measure(childConstraints);
        int itemCount = ((ChildCountReceiver) carouselState.scrollState.scrollPosition.currentPage).getIntValue();
        int i3 = this.pageIndex;
        // Equal pageIndex and current page give 1, pageIndex 0 gives 0, and otherwise the result
        // is 1 / pageIndex; pageIndex 4 with current page 2 gives 0.25. The equality test runs
        // first, so pageIndex 0 on page 0 gives 1.
        float fraction = (i3 == itemCount) ? 1.0f : (i3 == 0) ? 0.0f : 1.0f / i3;
        int width = placeable.width;
        int height = placeable.height;
        PlacementLambda action = new PlacementLambda(
                placeable, fraction, carouselState, item, i3, isVertical, this.sizes, this.modifierSource, isRtl);
        return MeasureContext.layout(receiver, width, height, action);
    }
}
