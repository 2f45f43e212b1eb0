/*
 * Captures the arguments of a composable layout call and replays them when invoked with a
 * composer, returning Unit. The stored values are passed to b_2.a in constructor order, followed
 * by the composer and two changed-flag values computed from the stored flags and defaultFlags.
 */
package app.layout;

import app.background.jobs.BillingClientManager;
import app.core2.ItemAlignment;
import app.core2.Orientation;
import app.dispatch8.ContainerConstraints;
import app.runtime.Composer2;
import app.runtime.ComposerKt;
import ui.compose2.Modifier3;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ComposeLayoutInvoker implements Function2 {
    public final ItemDirection direction;
    public final PresentationListener measure;
    public final ItemAlignment layoutState;
    public final Modifier3 density;
    public final ContainerConstraints scope;
    public final boolean reverse;
    public final BillingClientManager header;
    public final float spacing;
    public final float secondarySpacing;
    public final Function1 content;
    public final int flags;
    public final int defaultFlags;

    /**
     * Each field keeps the argument from the same position, whatever its name. measure holds the
     * PresentationListener, layoutState holds the ItemAlignment passed as containerXPadding, and
     * secondarySpacing holds the float passed as containerYPadding.
     */
    public ComposeLayoutInvoker(PresentationListener measurePolicy, ItemDirection orientation, Modifier3 density, ContainerConstraints containerConstraints, ItemAlignment containerXPadding, boolean reverseLayout, BillingClientManager keyBuilder, float itemSpacing, float containerYPadding, Function1 typeBuilder, int i, int j) {
        Orientation vertical = Orientation.Vertical;
        this.measure = measurePolicy;
        this.direction = orientation;
        this.density = density;
        this.scope = containerConstraints;
        this.layoutState = containerXPadding;
        this.reverse = reverseLayout;
        this.header = keyBuilder;
        this.spacing = itemSpacing;
        this.secondarySpacing = containerYPadding;
        this.content = typeBuilder;
        this.flags = i;
        this.defaultFlags = j;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Orientation vertical = Orientation.Vertical;
        Composer2 composer2 = (Composer2) obj;
        ((Integer) obj2).intValue();
        PresentationListener measurePolicy = this.measure;
        // The invocation's own int argument is only unboxed. The low bit of flags is always set
        // before conversion, so flags 4 is passed as changedFlags(5); defaultFlags is passed on
        // unchanged.
        com.facebook.imagepipeline.nativecode.b_2.a(measurePolicy, this.direction, this.density, this.scope, this.layoutState, this.reverse, this.header, this.spacing, this.secondarySpacing, this.content, composer2, ComposerKt.changedFlags(this.flags | 1), ComposerKt.changedFlags(this.defaultFlags));
        return Unit.INSTANCE;
    }
}
