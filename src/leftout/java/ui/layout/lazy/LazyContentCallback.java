/*
 * Function2 adapter that captures every argument of a lazy-content composable call. When it is
 * invoked with a Composer2, it forwards them to a.a_2.c together with that composer and a flag
 * value. Invoking it does nothing else, and it always returns Unit.
 */
package ui.layout.lazy;

import app.background.jobs.ContentPaddingValues;
import app.core2.LayoutConstraints;
import app.dispatch8.KeyMapper;
import app.dispatch8.PlacementPolicy;

import composition.Composer2;

import app.dispatch8.u1_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import ui.compose2.Modifier3;

public final class LazyContentCallback implements Function2 {
    public final LazyContentParams params;
    public final Modifier3 modifier;
    public final MeasureStateHolder itemProvider;
    public final u1_2 measureScope;
    public final KeyMapper keyMapper;
    public final PlacementPolicy placement;
    public final LayoutConstraints constraints;
    public final boolean reverse;
    public final ContentPaddingValues contentPadding;
    public final Function1 onResult;


    public LazyContentCallback(LazyContentParams params, Modifier3 modifier, MeasureStateHolder itemProvider, u1_2 measureScope, KeyMapper keyMapper, PlacementPolicy placement, LayoutConstraints constraints, boolean reverse, ContentPaddingValues contentPadding, Function1 onResult, int changed) {
        this.params = params;
        this.modifier = modifier;
        this.itemProvider = itemProvider;
        this.measureScope = measureScope;
        this.keyMapper = keyMapper;
        this.placement = placement;
        this.constraints = constraints;
        this.reverse = reverse;
        this.contentPadding = contentPadding;
        this.onResult = onResult;
    }

    @Override
    public final Object invoke(Object o1, Object o2) {
        Composer2 composer = (Composer2) o1;
        // The flags come from a fixed constant passed through r1.g_2.H, so every invocation uses
        // the same value regardless of the construction arguments.
        int changedFlags = r1.g_2.H(1769473);
        // Captured values are forwarded in constructor order, followed by the composer and the
        // flags.
        a.a_2.c(this.params, this.modifier, this.itemProvider, this.measureScope, this.keyMapper, this.placement, this.constraints, this.reverse, this.contentPadding, this.onResult, composer, changedFlags);
        // The second invoke argument is never read.
        return Unit.INSTANCE;
    }
}
