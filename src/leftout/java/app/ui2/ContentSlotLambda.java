/*
 * Packages the arguments of one ComposableBlocks.ContentSlot call so that the call can be replayed
 * later as a two-argument function. invoke forwards every stored field unchanged, together with
 * the r1.m_2 it receives and an int computed from a fixed constant.
 */
package app.ui2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ContentSlotLambda implements Function2 {
    public final Function0 action;
    public final h2.s_2 modifier;
    public final boolean enabled;
    public final o2.u0_2 colors;
    public final BlockState state;
    public final b0.x_2 shape;
    public final b2.i_2 content;

    /**
     * The trailing int parameter is not stored; only the seven values passed on to ContentSlot are
     * kept.
     */
    public ContentSlotLambda(Function0 function0, h2.s_2 modifier3, boolean z, o2.u0_2 painterModifier, BlockState blockState, b0.x_2 shape, b2.i_2 composableLambda, int i2) {
        this.action = function0;
        this.modifier = modifier3;
        this.enabled = z;
        this.colors = painterModifier;
        this.state = blockState;
        this.shape = shape;
        this.content = composableLambda;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The first argument must be an r1.m_2 or the cast throws. The second must be a non-null
        // Integer, because getClass on null throws before ContentSlot runs. Its value is never
        // read.
        r1.m_2 composer = (r1.m_2) obj;
        ((Integer) obj2).getClass();
        int changed = r1.g_2.H(12582913);
        ComposableBlocks.ContentSlot(this.action, this.modifier, this.enabled, this.colors, this.state, this.shape, this.content, composer, changed);
        return Unit.INSTANCE;
    }
}
