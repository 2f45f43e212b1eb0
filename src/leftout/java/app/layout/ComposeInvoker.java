/*
 * Captures the arguments of a composable layout call and replays them when invoked with a
 * composer, returning Unit. The ten stored values are passed to f_2.a in the order the constructor
 * received them, followed by the composer and changed flags derived from a fixed constant.
 */
package app.layout;

import app.background.jobs.BillingClientManager;
import app.core2.ItemAlignment;
import app.dispatch8.ContainerConstraints;
import app.dispatch8.ItemArrangement;
import app.runtime.Composer2;
import app.runtime.ComposerKt;
import ui.compose2.Modifier3;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ComposeInvoker implements Function2 {
    public final ItemArrangement arrangement;
    public final ItemAlignment alignment;
    public final ItemMeasurePolicy measure;
    public final Modifier3 density;
    public final PresentationListener layoutState;
    public final float spacing;
    public final ContainerConstraints scope;
    public final boolean reverse;
    public final BillingClientManager header;
    public final Function1 content;

    /**
     * Each field takes the argument in the same position, even where its name differs from the
     * parameter's; for example, header takes keyBuilder and content takes typeBuilder.
     */
    public ComposeInvoker(ItemMeasurePolicy measurePolicy, Modifier3 density, PresentationListener state, ContainerConstraints containerConstraints, float itemSpacing, ItemArrangement itemPlacement, ItemAlignment itemAlignment, boolean reverseLayout, BillingClientManager keyBuilder, Function1 typeBuilder, int i) {
        this.measure = measurePolicy;
        this.density = density;
        this.layoutState = state;
        this.scope = containerConstraints;
        this.spacing = itemSpacing;
        this.arrangement = itemPlacement;
        this.alignment = itemAlignment;
        this.reverse = reverseLayout;
        this.header = keyBuilder;
        this.content = typeBuilder;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer2 composer2 = (Composer2) obj;
        ((Integer) obj2).intValue();
        // The invocation's int argument is only unboxed. The flags passed on always come from the
        // constant 1772545.
        com.bumptech.glide.f_2.a(measure, density, layoutState, scope, spacing, arrangement, alignment, reverse, header, content, composer2, ComposerKt.changedFlags(1772545));
        return Unit.INSTANCE;
    }
}
