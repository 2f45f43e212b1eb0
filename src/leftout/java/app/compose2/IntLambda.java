/*
 * A Function2 that re-invokes a composable with a captured index, click callback, i_2 style and
 * changed mask. Kind 0 calls a0_2.d, and any other kind calls wd0.o.e.
 */
package app.compose2;

import ab.a0_2;
import app.dispatch3.i_2;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import r1.m_2;

public final class IntLambda implements Function2 {
    public final int kind;
    public final int index;
    public final Function0 onClick;
    public final i_2 style;
    public final int changed;

    public IntLambda(int index, Function0 onClick, i_2 style, int changed, int i) {
        this.kind = i;
        this.index = index;
        this.onClick = onClick;
        this.style = style;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        int kind = this.kind;
        m_2 composer2 = (m_2) composer;
        ((Number) changed).getClass();
        switch (kind) {
            case 0:
                // The stored mask is used instead, with its low bit forced to 1 before H: 6
                // becomes 7, and 7 stays 7.
                int updateChangedFlags = r1.g_2.H(this.changed | 1);
                a0_2.d(index, onClick, style, composer2, updateChangedFlags);
                return Unit.INSTANCE;
            default:
                int updateChangedFlags2 = r1.g_2.H(this.changed | 1);
                wd0.o.e(index, onClick, style, composer2, updateChangedFlags2);
                return Unit.INSTANCE;
        }
    }
}
