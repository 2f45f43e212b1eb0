/*
 * The placement step for one measured carousel item. Each invocation builds a fresh ItemPlacement
 * from the captured state, item info, index, orientation, shared sizes, modifier source and
 * direction. It then places the measured child at 0, 0 through placeWithLayer with that config.
 */
package app.carousel;

import app.graphics.PainterModifier;
import app.layout.Constraints;
import app.layout.DrawScope;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class PlacementLambda implements Function1 {
    public final int index;
    public final boolean rtl;
    public final boolean vertical;
    public final float offset;
    public final CarouselState state;
    public final CarouselItemInfo item;
    public final CarouselItemState holder;
    public final Constraints placeable;
    public final PainterModifier scopeModifier;

    public PlacementLambda(Constraints placeable, float fraction, CarouselState carouselState, CarouselItemInfo carouselItemInfo, int index, boolean vertical, CarouselItemState carouselItemState, PainterModifier scopeModifier, boolean rtl) {
        this.placeable = placeable;
        this.offset = fraction;
        this.state = carouselState;
        this.item = carouselItemInfo;
        this.index = index;
        this.vertical = vertical;
        this.holder = carouselItemState;
        this.scopeModifier = scopeModifier;
        this.rtl = rtl;
    }

    @Override
    public final Object invoke(Object object) {
        DrawScope receiver = (DrawScope) object;
        ItemPlacement config = new ItemPlacement(this.state, this.item, this.index, this.vertical, this.holder, this.scopeModifier, this.rtl);
        // The fraction computed in CarouselMeasurePolicy is passed unchanged as the float
        // argument.
        receiver.placeWithLayer(this.placeable, 0, 0, this.offset, config);
        return Unit.INSTANCE;
    }
}
