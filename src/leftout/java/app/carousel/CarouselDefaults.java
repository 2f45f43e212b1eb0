/*
 * Holds the carousel's default sizes and the composables that remember fling behaviours.
 * rememberFlingBehavior uses two slots in order: a ZeroOffsetFunction created once, and a
 * FlingBehavior rebuilt when density or the interaction source changes. rememberSnapFlingBehavior
 * builds a snapping behaviour for the carousel's scroll state through rememberAnimatedOffset.
 */
package app.carousel;

import animation.TextLayoutConfig;
import app.animationspec.AnimationHelpers;
import app.animationspec.AnimationSpec;
import app.animationspec.InteractionSource;
import app.callbacks.HeaderImageKeys;
import app.density.Density;
import app.pager.SnapLayoutInfo;
import app.runtime.Composer2;
import app.runtime.ComposerConstants;
import app.runtime.ComposerEmptyKey;
import app.runtime.ComposerImpl;
import app.snapping.FlingBehavior;
import app.snapping.FloatDefaults;
import app.util.MiscUtils;

public abstract class CarouselDefaults {
    public static final float itemSpacing;
    public static final float largeItemSize;
    public static final float smallItemSize;

    static {
        // These sizes are in unscaled units, and ItemSizeCalculator converts itemSpacing with toPx
        // before using it.
        smallItemSize = 40;
        largeItemSize = 56;
        itemSpacing = 10;
    }

    public static FlingBehavior rememberFlingBehavior(Composer2 composer) {
        ComposerImpl composer2 = (ComposerImpl) composer;
        Object state = composer2.rememberedValue();
        ComposerEmptyKey empty = ComposerConstants.EMPTY;
        if (state == empty) {
            state = new ZeroOffsetFunction();
            composer2.updateRememberedValue(state);
        }
        ZeroOffsetFunction scrollSimulator = (ZeroOffsetFunction) state;
        float defaultValue = FloatDefaults.DEFAULT;
        Density density = (Density) composer2.consume(HeaderImageKeys.localDensity);
        InteractionSource interactionSource = TextLayoutConfig.rememberSpec(composer);
        boolean sourceChanged = composer2.changed(interactionSource);
        // Both changed calls always run because | does not short-circuit, so the composer sees the
        // same sequence of checks on every pass.
        boolean state2 = composer2.changed(density) | sourceChanged;
        Object applier = composer2.rememberedValue();
        if (state2 || applier == empty) {
            AnimationSpec animationSpec = AnimationHelpers.spring(0.0f, 400.0f, null, 5);
            applier = new FlingBehavior(scrollSimulator, interactionSource, animationSpec);
            composer2.updateRememberedValue(applier);
        }
        return (FlingBehavior) applier;
    }

    public static FlingBehavior rememberSnapFlingBehavior(CarouselState carouselState, Composer2 composer, int changed) {
        AnimationSpec a2 = AnimationHelpers.spring(0.0f, 400.0f, null, 5);
        // Shifting changed left by 6 and masking with 7168 moves its bits 4 to 6 into bits 10 to
        // 12 and drops the rest, so changed 16 becomes 1024. A new spring spec is created on every
        // call.
        return MiscUtils.rememberAnimatedOffset(carouselState.scrollState, new SnapLayoutInfo(), a2, composer, (changed << 6) & 7168, 20);
    }
}
