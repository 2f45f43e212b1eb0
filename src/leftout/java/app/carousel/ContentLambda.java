/*
 * A composable wrapper that captures the carousel's arguments and, when invoked with a composer,
 * hands them to h together with flags from ComposerKt.updateChangedFlags.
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

public final class ContentLambda implements Function2 {
    public final FlingBehavior fling;
    public final float offset;
    public final PaddingValues style;
    public final CarouselState state;
    public final ComposableLambda modifier;
    public final float spacing;
    public final boolean enabled;
    public final Modifier3 scrollState;

    public ContentLambda(CarouselState carouselState, float spacing, Modifier3 modifier, float offset, FlingBehavior flingBehavior, boolean enabled, PaddingValues paddingValues, ComposableLambda composableLambda, int changed) {
        this.state = carouselState;
        this.spacing = spacing;
        this.scrollState = modifier;
        this.offset = offset;
        this.fling = flingBehavior;
        this.enabled = enabled;
        this.style = paddingValues;
        this.modifier = composableLambda;
    }

    @Override
    public final Object invoke(Object object, Object object2) {
        Composer2 composer = (Composer2) object;
        ((Integer) object2).getClass();
        // The second argument is cast to Integer and getClass is called on it, so anything but a
        // non-null Integer throws, and its value is not otherwise read. The flag word is computed
        // from a fixed constant on every call, and Unit.INSTANCE is returned to satisfy Function2.
        int s = ComposerKt.updateChangedFlags(12582921);
        com.google.android.gms.internal.auth.h_2.h(this.state, this.spacing, this.scrollState, this.offset, this.fling, this.enabled, this.style, this.modifier, composer, s);
        return Unit.INSTANCE;
    }
}
