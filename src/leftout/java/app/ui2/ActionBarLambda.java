/*
 * One class replays two different composable calls, and kind selects which one. The
 * Function0-first constructor sets kind 0 and replays ComposableBlocks.ActionBar. The
 * modifier-first constructor sets kind 1 and replays wf0.j_2.a. The untyped fields primary and
 * secondary hold different types for each kind and are cast back in invoke, so a constructor and
 * its switch branch must always agree on what goes where.
 */
package app.ui2;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ActionBarLambda implements Function2 {

    /**
     * Fixed by which constructor ran, not by the last constructor parameter. Any value other than
     * 0 would take the default branch.
     */
    public final int kind;
    public final h2.s_2 modifier;
    /**
     * Holds an o2.u0_2 for kind 0 or a wf0.i_2 for kind 1. The branch casts it back, so a mix-up
     * surfaces as a ClassCastException inside invoke.
     */
    public final Object primary;
    public final Object secondary;
    public final long color;
    public final long contentColor;
    public final Function0 onClick;

    public ActionBarLambda(h2.s_2 modifier3, wf0.i_2 state, h2.c_2 alignment, long j, long j2, Function0 function0, int kind) {
        this.kind = 1;
        this.modifier = modifier3;
        this.primary = state;
        this.secondary = alignment;
        this.color = j;
        this.contentColor = j2;
        this.onClick = function0;
    }

    public ActionBarLambda(Function0 function0, h2.s_2 modifier3, long j, long j2, o2.u0_2 painterModifier, List list, int kind) {
        this.kind = 0;
        this.onClick = function0;
        this.modifier = modifier3;
        this.color = j;
        this.contentColor = j2;
        this.primary = painterModifier;
        this.secondary = list;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Both branches require a non-null Integer as the second argument but never use its value.
        // Each passes H(1) as the final argument.
        switch (this.kind) {
            case 0:
                o2.u0_2 painterModifier = (o2.u0_2) this.primary;
                List list = (List) this.secondary;
                r1.m_2 composer = (r1.m_2) obj;
                ((Integer) obj2).getClass();
                int changed = r1.g_2.H(1);
                ComposableBlocks.ActionBar(this.onClick, this.modifier, this.color, this.contentColor, painterModifier, list, composer, changed);
                return Unit.INSTANCE;
            default:
                wf0.i_2 state = (wf0.i_2) this.primary;
                h2.c_2 alignment = (h2.c_2) this.secondary;
                // This assigns the local declared in case 0, because all cases of a switch share
                // one scope. Renaming it in one branch only breaks the other.
                composer = (r1.m_2) obj;
                ((Integer) obj2).getClass();
                int changed2 = r1.g_2.H(1);
                wf0.j_2.a(this.modifier, state, alignment, this.color, this.contentColor, this.onClick, composer, changed2);
                return Unit.INSTANCE;
        }
    }
}
