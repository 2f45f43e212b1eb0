/*
 * One Function1 class stands in for six different callbacks, chosen by kind. Each callback reads
 * two captured objects and a captured boolean. invoke casts first, second and its argument to the
 * types that its case expects. A kind paired with the wrong payload therefore fails with
 * ClassCastException only when the callback runs, not when it is built. The Function2 constructor
 * fixes kind 0, while the other two constructors let the caller pick any kind.
 */
package app.compose.util;

import app.conversation.ui.ConversationListState;
import app.conversation.ui.ListItem;
import java.util.List;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class EffectLambda implements Function1 {

    /**
     * Values 0 to 4 have their own cases; any other value, negative or larger, runs the default
     * branch.
     */
    public final int kind;

    public final Object first;
    public final Object second;
    public final boolean flag;

    /**
     * This constructor and the boolean-first one store the same fields the same way: obj goes into
     * first and obj2 into second. Only the parameter order differs.
     */
    public EffectLambda(Object obj, boolean z, Object obj2, int kind) {
        this.kind = kind;
        this.first = obj;
        this.flag = z;
        this.second = obj2;
    }

    public EffectLambda(Function2 function2, ConversationListState listState, boolean z) {
        this.kind = 0;
        this.first = function2;
        this.second = listState;
        this.flag = z;
    }

    public EffectLambda(boolean z, Object obj, Object obj2, int kind) {
        this.kind = kind;
        this.flag = z;
        this.first = obj;
        this.second = obj2;
    }

    @Override
    public final Object invoke(Object argument) {
        int kind = this.kind;
        boolean flag = this.flag;
        Object first = this.first;
        Object second = this.second;
        switch (kind) {
            // Passes the ListItem value held in second, or the string argument when second is not
            // a ListItem, together with flag, to the Function2 held in first.
            case 0: {
                String proposedName = (String) argument;
                Object value = second instanceof ListItem ? ((ListItem) second).value : proposedName;
                ((Function2) first).invoke(value, flag);
                return Unit.INSTANCE;
            }
            case 1: {
                ek0.b0_2 scope = (ek0.b0_2) first;
                l1.pc state = (l1.pc) second;
                m2.d0_2 focusState = (m2.d0_2) argument;
                // Calls ek0.e0_2.y with the scope and a new l1.yb_2 built from the state only when
                // b() on the argument is true and flag is set. Otherwise the callback has no
                // effect.
                if (((m2.e0_2) focusState).b() && flag) {
                    ek0.e0_2.y(scope, null, null, new l1.yb_2(state, null, 2), 3);
                }
                return Unit.INSTANCE;
            }
            case 2: {
                r1.q2_2 valueState = (r1.q2_2) first;
                g3.k1_2 placeable = (g3.k1_2) second;
                g3.j1_2 placementScope = (g3.j1_2) argument;
                // The fourth value is the state's float plus 5 when flag is set. For example, a
                // state of 2.0 gives 7.0 with the flag and 2.0 without it.
                placementScope.f(placeable, 0, 0, ((Number) valueState.getValue()).floatValue() + (flag ? 5.0f : 0f));
                return Unit.INSTANCE;
            }
            case 3: {
                String desc = (String) first;
                l1.bf_2 data = (l1.bf_2) second;
                q3.c0_2 receiver = (q3.c0_2) argument;

                // j(receiver, 0) runs only when flag is set, and always before the q3.o.v entry
                // and the description are added.
                if (flag) {
                    q3.z_2.j(receiver, 0);
                }
                l1.ze_2 invoker = new l1.ze_2(data, 0);
                kh0.w_2[] properties = q3.z_2.a;

                receiver.c(q3.o.v, new q3.a_2(null, invoker));
                q3.z_2.k(receiver, desc);
                return Unit.INSTANCE;
            }
            case 4: {
                n9.j_2 host = (n9.j_2) first;
                List disposables = (List) second;
                r1.b0_2 effectScope = (r1.b0_2) argument;

                // The new impl is registered on host.S.l. It is then wrapped with host in the
                // f.g_2 that is returned, so this case hands back that object instead of Unit.
                o9.k_2 impl = new o9.k_2(flag, disposables, host);

                ((androidx.lifecycle.a0_2) host.S.l).a(impl);

                return new f.g_2(host, 8, impl);
            }
            default: {
                q0.z_2 scrollState = (q0.z_2) first;
                ek0.b0_2 scope = (ek0.b0_2) second;
                q3.c0_2 receiver = (q3.c0_2) argument;

                // flag picks which pair of q3.o keys gets actions: y and A with q0.m_2 modes 0 and
                // 1, or else z and B with modes 2 and 3.
                if (flag) {
                    q0.m_2 action = new q0.m_2(scrollState, scope, 0);
                    kh0.w_2[] properties = q3.z_2.a;
                    receiver.c(q3.o.y, new q3.a_2(null, action));
                    q0.m_2 secondAction = new q0.m_2(scrollState, scope, 1);
                    receiver.c(q3.o.A, new q3.a_2(null, secondAction));
                } else {
                    q0.m_2 action = new q0.m_2(scrollState, scope, 2);
                    kh0.w_2[] properties = q3.z_2.a;
                    receiver.c(q3.o.z, new q3.a_2(null, action));
                    q0.m_2 secondAction = new q0.m_2(scrollState, scope, 3);
                    receiver.c(q3.o.B, new q3.a_2(null, secondAction));
                }
                return Unit.INSTANCE;
            }
        }
    }
}
