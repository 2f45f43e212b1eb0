/*
 * Holds two stateless Function2 bodies, selected by kind and shared through the zeroInstance and
 * oneInstance singletons. Both cast the first argument to m_2 and test the low two bits of the
 * second. When those bits equal 2 and E() returns true, they call V() instead of their content.
 * Kind 0 renders a90.e_2.a with false, and any other kind renders n7_2.a with the result of
 * d10.a_2.q0 for R.drawable.intercom_ic_edit.
 */
package app.compose2;

import com.lorreria.lorreria.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import app.ui2.n7_2;

import r1.h0_2;
import r1.m_2;

public final class ComposeLambda implements Function2 {
    public static final ComposeLambda zeroInstance = new ComposeLambda(0);
    public static final ComposeLambda oneInstance = new ComposeLambda(1);
    /**
     * Only 0 and "anything else" are told apart, so 1 takes the default branch.
     */
    public final int kind;

    public ComposeLambda(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        switch (kind) {
            case 0:
                m_2 composer2 = (m_2) composer;
                h0_2 composerImpl;
                // Skip when nothing changed and the composer allows skipping
                if ((((Number) changed).intValue() & 3) == 2 && (composerImpl = (h0_2) composer2).E()) {
                    composerImpl.V();
                } else {
                    a90.e_2.a(false, composer2, 0);
                }
                return Unit.INSTANCE;
            default:
                m_2 composer3 = (m_2) composer;
                h0_2 composerImpl2;
                if ((((Number) changed).intValue() & 3) == 2 && (composerImpl2 = (h0_2) composer3).E()) {
                    composerImpl2.V();
                } else {
                    n7_2.a(d10.a_2.q0(R.drawable.intercom_ic_edit, composer3, 0), null, null, 0L, composer3, 56, 12);
                }
                return Unit.INSTANCE;
        }
    }
}
