/*
 * Adapts a composable that takes a Boolean to the two-argument form by passing the captured value,
 * boxed, with a flag of 0.
 */
package app.blocks;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final /* synthetic */ class BooleanLambda implements Function2 {
    public final /* synthetic */ b2.i_2 content;
    public final /* synthetic */ boolean value;

    public /* synthetic */ BooleanLambda(b2.i_2 composableLambda, boolean value) {
        this.content = composableLambda;
        this.value = value;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        r1.m_2 composer2 = (r1.m_2) obj;
        r1.h0_2 composer;
        // When the low two flag bits equal 2 and E() is true, the content is not called and V()
        // runs instead.
        if ((((Number) obj2).intValue() & 3) != 2 || !(composer = (r1.h0_2) composer2).E()) {
            this.content.e(Boolean.valueOf(this.value), composer2, Integer.valueOf(0));
        } else {
            composer.V();
        }
        return Unit.INSTANCE;
    }
}
