/*
 * Function2 adapter that captures the arguments of a lazy-content composable call together with
 * two change masks. When it is invoked with a Composer2, it forwards everything to a90.e_2.d along
 * with the composer. Unlike an adapter that uses a constant, it derives both flag values from the
 * masks stored at construction, so each wrapper passes its own flags.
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

public final class LazyContentWrapper implements Function2 {
    public final Modifier3 scrollState;
    public final MeasureStateHolder itemProvider;
    public final MeasureState state;
    public final u1_2 measureScope;
    public final LayoutConstraints constraints;
    public final boolean reverse;
    public final ContentPaddingValues contentPadding;
    public final KeyMapper keyMapper;
    public final PlacementPolicy placement;
    public final Function1 onResult;
    public final int changed;
    public final int extraChanged;


    public LazyContentWrapper(Modifier3 scrollState, MeasureStateHolder itemProvider, MeasureState state,
                              u1_2 measureScope, LayoutConstraints constraints, boolean reverse,
                              ContentPaddingValues contentPadding, KeyMapper keyMapper, PlacementPolicy placement,
                              Function1 onResult, int changed, int extraChanged) {
        this.scrollState = scrollState;
        this.itemProvider = itemProvider;
        this.state = state;
        this.measureScope = measureScope;
        this.constraints = constraints;
        this.reverse = reverse;
        this.contentPadding = contentPadding;
        this.keyMapper = keyMapper;
        this.placement = placement;
        this.onResult = onResult;
        this.changed = changed;
        this.extraChanged = extraChanged;
    }

    @Override
    public final Object invoke(Object o1, Object o2) {
        Composer2 composer = (Composer2) o1;
        // Bit 0 is forced on in the main mask before r1.g_2.H, so changed 6 becomes 7, while
        // extraChanged goes through H as given.
        int changedFlags = r1.g_2.H(this.changed | 1);
        int extraChangedFlags = r1.g_2.H(this.extraChanged);
        // Captured fields are forwarded in constructor order, then the composer and the two flag
        // ints; the target's parameter order must match this sequence.
        a90.e_2.d(this.scrollState, this.itemProvider, this.state, this.measureScope,
                this.constraints, this.reverse, this.contentPadding, this.keyMapper, this.placement,
                this.onResult, composer, changedFlags, extraChangedFlags);
        // The result is always Unit.INSTANCE.
        return Unit.INSTANCE;
    }
}
