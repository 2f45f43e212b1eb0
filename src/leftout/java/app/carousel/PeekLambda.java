/*
 * A composable wrapper with two constructors that capture the same carousel arguments in different
 * parameter orders. The constructor used sets mode, and invoke then forwards the captured values
 * to f for mode 0 or to g for mode 1, in the same argument order.
 */
package app.carousel;

import app.dispatch3.ComposableLambda;
import app.dispatch8.PaddingValues;
import app.runtime.Composer2;
import app.runtime.ComposerKt;
import app.snapping.FlingBehavior;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import ui.compose2.Modifier3;

public final class PeekLambda implements Function2 {
    public final float endPadding;
    public final FlingBehavior fling;
    public final int mode;
    public final float offset;
    public final PaddingValues style;
    public final CarouselState state;
    public final float startPadding;
    public final ComposableLambda modifier;
    public final float fraction;
    public final boolean reverse;
    public final Modifier3 scrollState;

    public PeekLambda(CarouselState carouselState, Modifier3 modifier, float offset, float fraction, FlingBehavior flingBehavior, boolean reverse, float startPadding, float endPadding, PaddingValues paddingValues, ComposableLambda composableLambda, int changed) {
        // This constructor takes modifier before offset and selects mode 0, which is the f path.
        this.mode = 0;
        this.state = carouselState;
        this.scrollState = modifier;
        this.offset = offset;
        this.fraction = fraction;
        this.fling = flingBehavior;
        this.reverse = reverse;
        this.startPadding = startPadding;
        this.endPadding = endPadding;
        this.style = paddingValues;
        this.modifier = composableLambda;
    }

    public PeekLambda(CarouselState carouselState, float offset, Modifier3 modifier, float fraction, FlingBehavior flingBehavior, boolean reverse, float startPadding, float endPadding, PaddingValues paddingValues, ComposableLambda composableLambda, int changed) {
        // This constructor takes offset before modifier and selects mode 1, which is the g path;
        // every other field is assigned the same way as in the first constructor.
        this.mode = 1;
        this.state = carouselState;
        this.offset = offset;
        this.scrollState = modifier;
        this.fraction = fraction;
        this.fling = flingBehavior;
        this.reverse = reverse;
        this.startPadding = startPadding;
        this.endPadding = endPadding;
        this.style = paddingValues;
        this.modifier = composableLambda;
    }

    @Override
    public final Object invoke(Object object, Object object2) {
        switch (this.mode) {
            case 0:
                Composer2 composer = (Composer2) object;
                ((Integer) object2).getClass();
                // As in ContentLambda, the second argument must be a non-null Integer because
                // getClass is called on the cast value, and the flag word comes from
                // updateChangedFlags applied to a fixed constant.
                int s = ComposerKt.updateChangedFlags(805306377);
                // The four floats and the flags lead the argument list, followed by the content
                // lambda, fling, modifier, padding, state, composer and reverse.
                com.google.android.gms.internal.auth.h_2.f(this.offset, this.fraction, this.startPadding, this.endPadding, s, this.modifier, this.fling, this.scrollState, this.style, this.state, composer, this.reverse);
                break;
            default:
                Composer2 composer2 = (Composer2) object;
                ((Integer) object2).getClass();
                int s2 = ComposerKt.updateChangedFlags(805306377);
                com.google.android.gms.internal.auth.h_2.g(this.offset, this.fraction, this.startPadding, this.endPadding, s2, this.modifier, this.fling, this.scrollState, this.style, this.state, composer2, this.reverse);
                break;
        }
        // Both paths return Unit.INSTANCE once the forwarded call completes.
        return Unit.INSTANCE;
    }
}
