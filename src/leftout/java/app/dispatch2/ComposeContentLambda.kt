/*
 * Carries a kind and five untyped slots, and on invoke casts the slots to the kind's types and
 * forwards them, with the two call arguments, to one target call. Most kinds treat the arguments
 * as a composer and an Int of changed flags. Kind 5 takes a message and a list instead, and kind 6
 * takes two lists. Each constructor fixes the kind or takes it as a parameter, and the marker and
 * mask parameters are stored nowhere. Every branch returns Unit.
 */
package app.dispatch2

import app.common.a2_2
import io.intercom.android.sdk.helpcenter.search.IntercomArticleSearchActivity
import io.intercom.android.sdk.models.Part
import app.callbacks.q1_2
import app.callbacks.q2_2
import conversation.state.z1_2
import kotlin.jvm.functions.Function0
import kotlin.jvm.functions.Function1
import kotlin.jvm.functions.Function2
import app.ui2.z3_2
import r1.z0_2

@Suppress("UNCHECKED_CAST")
class ComposeContentLambda : Function2<Any?, Any?, Any?> {

    /**
     * Values 0 to 11 have their own branch; 12, set by the first constructor, and any other value
     * use the final branch.
     */
    @JvmField
    val kind: Int

    /**
     * Slot names refer to the stored fields, not to argument positions. Each constructor takes
     * them in its own order, so callers must follow that constructor's parameter names. A slot
     * type that does not match the kind fails only when invoke casts it.
     */
    @JvmField
    val first: Any?

    @JvmField
    val second: Any?

    @JvmField
    val third: Any?

    @JvmField
    val fourth: Any?

    @JvmField
    val fifth: Any?

    constructor(
        first: h2.s_2,
        second: wf0.c_2,
        third: String,
        fourth: Int?,
        fifth: Function0<*>,
        marker: Int
    ) {
        // Fixed to 12, which invoke handles in its final branch, so the slots hold a modifier, a
        // wf0.c_2 state, text, a nullable Int and a click callback.
        kind = 12
        this.first = first
        this.second = second
        this.third = third
        this.fourth = fourth
        this.fifth = fifth
    }

    constructor(
        first: hf0.k_2,
        fifth: Function0<*>,
        second: Function0<*>,
        third: Function0<*>,
        fourth: Function0<*>,
        marker: Int
    ) {
        // The second argument lands in fifth and the next three fill second to fourth, matching
        // what branch 4 reads.
        kind = 4
        this.first = first
        this.fifth = fifth
        this.second = second
        this.third = third
        this.fourth = fourth
    }

    constructor(
        second: Any?,
        third: Any?,
        fourth: Any?,
        fifth: Any?,
        first: h2.s_2,
        mask: Int,
        kind: Int
    ) {
        // Kind comes from the caller and mask is dropped; the h2.s_2 passed last goes into first.
        this.kind = kind
        this.second = second
        this.third = third
        this.fourth = fourth
        this.fifth = fifth
        this.first = first
    }

    constructor(
        first: Any?,
        second: Any?,
        fifth: Function0<*>,
        third: pg0.g_2,
        fourth: pg0.g_2,
        mask: Int,
        kind: Int
    ) {
        // Kind comes from the caller; the Function0 goes to fifth and the two pg0.g_2 values to
        // third and fourth.
        this.kind = kind
        this.first = first
        this.second = second
        this.fifth = fifth
        this.third = third
        this.fourth = fourth
    }

    constructor(
        first: Any?,
        second: Any?,
        third: Function2<*, *, *>,
        fourth: Any?,
        fifth: Any?,
        kind: Int
    ) {
        // Stores all five in order with a caller-chosen kind; branch 5 reads third as its send
        // callback.
        this.kind = kind
        this.first = first
        this.second = second
        this.third = third
        this.fourth = fourth
        this.fifth = fifth
    }

    constructor(
        second: List<*>,
        third: t0.h_2,
        first: h2.s_2,
        fourth: Function1<*, *>,
        fifth: Function1<*, *>,
        marker: Int
    ) {
        // Fixed to 10; branch 10 reads the list from second and the t0.h_2 from third.
        kind = 10
        this.second = second
        this.third = third
        this.first = first
        this.fourth = fourth
        this.fifth = fifth
    }

    constructor(
        second: z1_2,
        fifth: Function0<*>,
        third: Function1<*, *>,
        fourth: Function1<*, *>,
        first: h2.s_2,
        marker: Int
    ) {
        // Fixed to 8; branch 8 reads its dismiss callback from fifth.
        kind = 8
        this.second = second
        this.fifth = fifth
        this.third = third
        this.fourth = fourth
        this.first = first
    }

    constructor(
        first: Function2<*, *, *>?,
        third: q2_2?,
        fourth: ek0.b0_2,
        second: z0_2,
        fifth: z0_2
    ) {
        // Fixed to 6 with no marker parameter; first may be null, and then branch 6 does nothing.
        kind = 6
        this.first = first
        this.third = third
        this.fourth = fourth
        this.second = second
        this.fifth = fifth
    }

    override fun invoke(arg1: Any?, arg2: Any?): Any? {
        when (kind) {
            0 -> {
                val modifier = first as h2.s_2
                val state = second as z0_2
                val content = third as b2.i_2
                val menu = fourth as c1.c_2
                val onDismiss = fifth as Function0<Unit>
                val composer = arg1 as r1.m_2
                val changed = arg2 as Int
                val impl = composer as r1.h0_2
                // The block runs only when impl.S returns true for bit 0 of changed and for
                // whether the low two bits differ from 2. changed = 2 passes false as the second
                // argument, while 0 or 3 passes true. Otherwise impl.V() is called and nothing
                // below runs.
                if (impl.S(changed and 1, (changed and 3) != 2)) {
                    var setter = impl.P()
                    // The setter is built once: when P() returns r1.l_2.a, a StateLambda over
                    // state is created and stored with m0, and later runs get the stored one back
                    // from P().
                    if (setter === r1.l_2.a) {
                        setter = StateLambda(state, 1)
                        impl.m0(setter)
                    }
                    val observed = g3.b0_2.m(modifier, setter as Function1<Any?, Unit>)
                    val measurePolicy = k0.t_2.d(h2.b_2.d, true)
                    val hash = impl.T.hashCode()
                    val locals = impl.l()
                    val materialized = h2.a_2.c(observed, composer)
                    val factory = i3.g_2.b
                    // Between impl.f0() and impl.p(true), the branch picks k(factory) or p0() from
                    // impl.S and writes the measure policy, locals, hash and modifier through
                    // r1.g_2 calls keyed by i3.g_2 fields. Content and then the menu run inside
                    // that span.
                    impl.f0()
                    if (impl.S) {
                        impl.k(factory)
                    } else {
                        impl.p0()
                    }
                    r1.g_2.F(measurePolicy, i3.g_2.f, composer)
                    r1.g_2.F(locals, i3.g_2.e, composer)
                    r1.g_2.F(hash, i3.g_2.g, composer)
                    r1.g_2.B(composer, i3.g_2.h)
                    r1.g_2.F(materialized, i3.g_2.d, composer)
                    content.invoke(composer, 0)
                    menu.b(onDismiss, composer, 6)
                    impl.p(true)
                } else {
                    impl.V()
                }
                return Unit
            }
            1 -> {
                val state = first as cf0.q_2
                val onFirst = second as Function1<Any?, Unit>
                val onDismiss = fifth as Function0<Unit>
                val onSecond = third as Function1<Any?, Unit>
                val onThird = fourth as Function1<Any?, Unit>
                val composer = arg1 as r1.m_2
                // Passes r1.g_2.H(1) as the last argument, as every branch here does except kind
                // 3, which passes H(7).
                ff0.l_2.a(state, onFirst, onDismiss, onSecond, onThird, composer, r1.g_2.H(1))
                return Unit
            }
            2 -> {
                val state = second as cf0.k_2
                val onFirst = third as Function1<Any?, Unit>
                val onSecond = fourth as Function1<Any?, Unit>
                val onThird = fifth as Function1<Any?, Unit>
                val modifier = first as h2.s_2
                val composer = arg1 as r1.m_2
                ff0.l_2.b(state, onFirst, onSecond, onThird, modifier, composer, r1.g_2.H(1))
                return Unit
            }
            3 -> {
                val modifier = first as h2.s_2
                val state = second as kc0.r_2
                val onFirst = fifth as Function0<Unit>
                val onSecond = third as Function0<Unit>
                val onThird = fourth as Function0<Unit>
                val composer = arg1 as r1.m_2
                xk0.l_2.d(modifier, state, onFirst, onSecond, onThird, composer, r1.g_2.H(7))
                return Unit
            }
            4 -> {
                val state = first as hf0.k_2
                val onFirst = fifth as Function0<Unit>
                val onSecond = second as Function0<Unit>
                val onThird = third as Function0<Unit>
                val onFourth = fourth as Function0<Unit>
                val composer = arg1 as r1.m_2
                a2_2.c(state, onFirst, onSecond, onThird, onFourth, composer, r1.g_2.H(1))
                return Unit
            }
            5 -> {
                val focus = first as m2.n
                val keyboard = second as q2_2?
                val onSend = third as Function2<Any?, Any?, Unit>
                val scope = fourth as ek0.b0_2
                val sheetState = fifth as m0.u_2
                val message = arg1 as String
                val mediaUploadItems = arg2 as List<*>
                // m2.n.a runs on the focus object, and a non-null keyboard is cast to q1_2 and its
                // a() called, before onSend gets the message and media list. Afterwards a z3_2
                // over sheetState goes to ek0.e0_2.y with scope.
                m2.n.a(focus)
                if (keyboard != null) {
                    (keyboard as q1_2).a()
                }
                onSend.invoke(message, mediaUploadItems)
                ek0.e0_2.y(scope, null, null, z3_2(sheetState, null, 5), 3)
                return Unit
            }
            6 -> {
                val onSelected = first as Function2<Any?, Any?, Unit>?
                val keyboard = third as q2_2?
                val scope = fourth as ek0.b0_2
                val firstState = second as z0_2
                val secondState = fifth as z0_2
                val selectedSources = arg1 as List<*>
                val sources = arg2 as List<*>
                // With a null onSelected nothing runs, not even md0.u_2.d. Otherwise both lists
                // reach onSelected before md0.u_2.d receives the keyboard, scope and both states.
                if (onSelected != null) {
                    onSelected.invoke(selectedSources, sources)
                    md0.u_2.d(keyboard, scope, firstState, secondState)
                }
                return Unit
            }
            7 -> {
                val activity = first as IntercomArticleSearchActivity
                val state = second as nc0.j_2
                val onDismiss = fifth as Function0<Unit>
                val onFirst = third as Function1<Any?, Unit>
                val onSecond = fourth as Function1<Any?, Unit>
                val composer = arg1 as r1.m_2
                IntercomArticleSearchActivity.q0
                activity.C(state, onDismiss, onFirst, onSecond, composer, r1.g_2.H(1))
                return Unit
            }
            8 -> {
                val state = second as z1_2
                val onDismiss = fifth as Function0<Unit>
                val onFirst = third as Function1<Any?, Unit>
                val onSecond = fourth as Function1<Any?, Unit>
                val modifier = first as h2.s_2
                val composer = arg1 as r1.m_2
                ta.a_2.c(state, onDismiss, onFirst, onSecond, modifier, composer, r1.g_2.H(1))
                return Unit
            }
            9 -> {
                // Reads a Part and two lists from the middle slots and the click callback from
                // fifth, forwarding them with the modifier to pd0.l_2.f.
                val part = second as Part
                val firstList = third as List<*>
                val secondList = fourth as List<*>
                val onClick = fifth as Function1<Any?, Unit>
                val modifier = first as h2.s_2
                val composer = arg1 as r1.m_2
                pd0.l_2.f(part, firstList, secondList, onClick, modifier, composer, r1.g_2.H(1))
                return Unit
            }
            10 -> {
                val items = second as List<*>
                val state = third as t0.h_2
                val modifier = first as h2.s_2
                val onFirst = fourth as Function1<Any?, Unit>
                val onSecond = fifth as Function1<Any?, Unit>
                val composer = arg1 as r1.m_2
                ln.a_2.h(items, state, modifier, onFirst, onSecond, composer, r1.g_2.H(1))
                return Unit
            }
            11 -> {
                val state = second as ud0.f_2
                val controller = third as n9.a0_2
                val text = fourth as String
                val items = fifth as List<*>
                val modifier = first as h2.s_2
                val composer = arg1 as r1.m_2
                wd0.o.d(state, controller, text, items, modifier, composer, r1.g_2.H(1))
                return Unit
            }
            else -> {
                // Handles kind 12 from the first constructor and any unmatched value, so the slots
                // must match that constructor's types.
                val modifier = first as h2.s_2
                val state = second as wf0.c_2
                val text = third as String
                val number = fourth as Int?
                val onClick = fifth as Function0<Unit>
                val composer = arg1 as r1.m_2
                wf0.d_2.a(modifier, state, text, number, onClick, composer, r1.g_2.H(1))
                return Unit
            }
        }
    }
}
