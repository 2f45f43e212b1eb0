/*
 * A Function2 that re-invokes one of two a0_2 composables with the same six captured arguments:
 * kind 0 calls a0_2.e, and any other kind calls a0_2.a. The changed argument is only checked
 * through getClass(), which throws on null. Each call gets r1.g_2.H(1) as its flags instead. The
 * captured int flags is passed as an ordinary argument ahead of the composer, not merged into
 * those flags.
 */
package app.compose2;

import ab.a0_2;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import r1.m_2;

public final class ContentLambda2 implements Function2 {
    public final int kind;
    public final fe0.i_2 state;
    public final Function0 onClick;
    public final Function0 onDismiss;
    public final Function0 onAction;
    public final Function1 onSelect;
    public final int flags;

    /**
     * Kind is taken from the last int; the second-last int is not stored.
     */
    public ContentLambda2(fe0.i_2 state, Function0 onClick, Function0 onDismiss, Function0 onAction, Function1 onSelect, int flags, int i, int i2) {
        this.kind = i2;
        this.state = state;
        this.onClick = onClick;
        this.onDismiss = onDismiss;
        this.onAction = onAction;
        this.onSelect = onSelect;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        switch (kind) {
            case 0:
                m_2 composer2 = (m_2) composer;
                ((Number) changed).getClass();
                int updateChangedFlags = r1.g_2.H(1);
                a0_2.e(state, onClick, onDismiss, onAction, onSelect, flags, composer2, updateChangedFlags);
                return Unit.INSTANCE;
            default:
                m_2 composer3 = (m_2) composer;
                ((Number) changed).getClass();
                int updateChangedFlags2 = r1.g_2.H(1);
                a0_2.a(state, onClick, onDismiss, onAction, onSelect, flags, composer3, updateChangedFlags2);
                return Unit.INSTANCE;
        }
    }

}
