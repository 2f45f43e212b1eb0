/*
 * Adapts many unrelated two-argument callbacks to one Function2 type. Each instance captures two
 * values and an integer kind, and invoke casts those values and both call arguments to the types
 * that kind expects before forwarding them. Most kinds take a composer and an Int and pass them to
 * a UI function, some only after a skip check. Kinds 14 and 15 update a shared float holder, 16
 * and 18 gather selection data for a menu call, 19 handles a menu item, and 20 builds a second
 * instance of this class with kind 21. A kind must be paired with captured values of matching
 * types, or invoke fails at its first cast.
 */
package app.dispatch2

import app.dispatch2.a0_2
import app.dispatch2.i0_2
import app.dispatch2.v_2
import app.dispatch2.z_2
import android.content.Context
import android.graphics.drawable.Drawable
import android.view.MenuItem
import app.background.jobs.d1_2
import velrarel.layout.m0_2
import com.facebook.react.bridge.ReactContext
import com.facebook.react.uimanager.events.EventDispatcher
import com.facebook.react.uimanager.t0_2
import app.loader2.v1_2
import g3.x1_2
import io.intercom.android.sdk.blocks.lib.models.Block
import io.intercom.android.sdk.blocks.lib.models.BlockAttachment
import io.intercom.android.sdk.m5.home.data.HomeCards
import io.intercom.android.sdk.models.OpenMessengerResponse
import ui.text.x0_2
import app.dispatch8.d2_2
import app.dispatch8.f2_2
import app.dispatch8.h2_2
import app.dispatch8.j2_2
import app.dispatch8.u0_2
import app.dispatch8.u1_2
import app.ui2.ca_2
import app.ui2.e7_2
import app.ui2.f7_2
import app.ui2.n7_2
import app.ui2.p2_2
import app.ui2.rg_2
import app.ui2.v4_2
import app.ui2.w4_2
import app.ui2.x4_2
import app.ui2.y4_2
import r1.n1_2
import r1.q2_2
import app.bridge4.q0_2

// Runs one of several captured two-argument bodies, chosen by [kind].
class DispatchingFunction2 : Function2<Any?, Any?, Any?> {
    /**
     * Chooses the branch of invoke. Values 0 to 28 each have their own branch, and every other
     * value, negatives included, falls to the last one.
     */
    @JvmField
    val kind: Int

    /**
     * First captured value. Its required type depends on kind: for example, c1.d_2 for kind 0 and
     * the float holder for kind 15.
     */
    @JvmField
    val first: Any?

    @JvmField
    val second: Any?

    constructor(first: Any?, kind: Int, second: Any?) {
        // Takes kind between the two captured values, while the next constructor takes it last, so
        // a caller must match the argument order of the one it uses.
        this.kind = kind
        this.first = first
        this.second = second
    }

    /**
     * Builds the same state as the constructor above, with kind passed as the last argument.
     */
    constructor(first: Any?, second: Any?, extra: Int, kind: Int) {
        this.kind = kind
        this.first = first
        this.second = second
    }

    /**
     * Always selects kind 1, whose branch casts second to y0.g_2 and first to y0.c_2, the same
     * types this constructor takes.
     */
    constructor(second: y0.g_2, first: y0.c_2, extra: Int) {
        this.kind = 1
        this.second = second
        this.first = first
    }

    /**
     * Every branch returns Unit except kind 20, which returns whatever measurePolicy.e produces.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? = when (kind) {
        0 -> run {
            val textContextMenuData: c1.d_2 = first as c1.d_2
            val textContextMenuStyle: y0.g_2 = second as y0.g_2
            val composer: r1.m_2 = p1 as r1.m_2
            val intValue: Int = p2 as Int
            val composerImpl: r1.h0_2 = composer as r1.h0_2
            // S receives the Int's lowest bit and whether its low two bits differ from 2. For p2 =
            // 2 that is 0 and false; for p2 = 3 it is 1 and true. When S returns false the body is
            // skipped and V is called instead.
            if (composerImpl.S(intValue and 1, intValue and 3 != 2)) {
                val changed: Boolean = composerImpl.f(textContextMenuData)
                var rememberedValue: Any? = composerImpl.P()
                // The wrapper is built again only when f reports the data as changed or the slot
                // still holds the sentinel r1.l_2.a. Otherwise the stored one is reused, and m0
                // stores a freshly built one.
                if (changed || rememberedValue === r1.l_2.a) {
                    rememberedValue = r1.g_2.q(
                        z_2(
                            0, textContextMenuData, c1.d_2::class.java, "data",
                            "data()Landroidx/compose/foundation/text/contextmenu/data/TextContextMenuData;", 0,
                            0
                        )
                    )
                    composerImpl.m0(rememberedValue)
                }
                // The value is read through getValue on every call, so the style is paired with
                // the current value even when the wrapper was reused.
                a0_2.a(textContextMenuStyle, (rememberedValue as q2_2<*>).getValue() as y0.c_2, composer, 0)
            } else {
                composerImpl.V()
            }
            Unit
        }
        1 -> run {
            val textContextMenuStyle: y0.g_2 = second as y0.g_2
            val textContextMenuValue: y0.c_2 = first as y0.c_2
            val composer: r1.m_2 = p1 as r1.m_2
            p2 as Int
            // Unlike kind 0, this branch has no skip check. p2 is only cast, and the value from
            // H(1) is forwarded in its place.
            a0_2.a(textContextMenuStyle, textContextMenuValue, composer, r1.g_2.H(1))
            Unit
        }
        2 -> run {
            val iconDisplayHolder: i0_2 = first as i0_2
            val drawable: Drawable = second as Drawable
            val composer: r1.m_2 = p1 as r1.m_2
            p2 as Int
            // The captured holder itself receives the call, with the drawable and a fixed value
            // from H rather than the incoming Int.
            iconDisplayHolder.a(drawable, composer, r1.g_2.H(49))
            Unit
        }
        3 -> run {
            val appConfig: sc0.a_2 = first as sc0.a_2
            val content: b2.i_2 = second as b2.i_2
            val composer: r1.m_2 = p1 as r1.m_2
            p2 as Int
            // Same direct-forward shape as kind 2, but calling a static function with both
            // captured values.
            ul0.d_2.a(appConfig, content, composer, r1.g_2.H(49))
            Unit
        }
        4 -> run {
            val homeCard: OpenMessengerResponse.NewConversationData.HomeCard = first as OpenMessengerResponse.NewConversationData.HomeCard
            val function0: Function0<Unit> = second as Function0<Unit>
            val composer: r1.m_2 = p1 as r1.m_2
            p2 as Int
            // Forwards the card and callback unchanged, so whether function0 is ever called is
            // decided by ce0.n.c.
            ce0.n.c(homeCard, function0, composer, r1.g_2.H(1))
            Unit
        }
        5 -> run {
            val homeSpacesData: HomeCards.HomeSpacesData = first as HomeCards.HomeSpacesData
            val function1: Function1<Any?, Unit> = second as Function1<Any?, Unit>
            val composer: r1.m_2 = p1 as r1.m_2
            p2 as Int
            ce0.q_2.a(homeSpacesData, function1, composer, r1.g_2.H(1))
            Unit
        }
        6 -> run {
            val modifier: h2.s_2 = first as h2.s_2
            val arrayList: ArrayList<*> = second as ArrayList<*>
            val composer: r1.m_2 = p1 as r1.m_2
            p2 as Int
            // The list is passed as the raw ArrayList, with no element types checked here.
            ox.a_2.h(modifier, arrayList, composer, r1.g_2.H(1))
            Unit
        }
        7 -> run {
            val modifier: h2.s_2 = first as h2.s_2
            val ticketStatusHeaderArgs: dd0.i0_2 = second as dd0.i0_2
            val composer: r1.m_2 = p1 as r1.m_2
            p2 as Int
            tg.b_2.j(modifier, ticketStatusHeaderArgs, composer, r1.g_2.H(1))
            Unit
        }
        8 -> run {
            val modifier: h2.s_2 = first as h2.s_2
            val contentHeader: ae0.n = second as ae0.n
            val composer: r1.m_2 = p1 as r1.m_2
            p2 as Int
            // Same modifier-first forwarding as kinds 6, 7 and 9, each differing only in the
            // second value's type and the target.
            w4.d_2.c(modifier, contentHeader, composer, r1.g_2.H(1))
            Unit
        }
        9 -> run {
            val modifier: h2.s_2 = first as h2.s_2
            val blockAttachment: BlockAttachment = second as BlockAttachment
            val composer: r1.m_2 = p1 as r1.m_2
            p2 as Int
            w6.e_2.j(modifier, blockAttachment, composer, r1.g_2.H(1))
            Unit
        }
        10 -> run {
            val block: Block = first as Block
            val function0: Function0<Unit> = second as Function0<Unit>
            val composer: r1.m_2 = p1 as r1.m_2
            p2 as Int
            // The block and callback are forwarded together; nothing in this branch calls
            // function0.
            df0.c0_2.d(block, function0, composer, r1.g_2.H(1))
            Unit
        }
        11 -> run {
            val iconDisplayHolder: f0.e_2 = first as f0.e_2
            val iconDisplayState: f0.c_2 = second as f0.c_2
            val composer: r1.m_2 = p1 as r1.m_2
            p2 as Int
            // The holder receives the state, as in kind 2, instead of both values going to a
            // static function.
            iconDisplayHolder.a(iconDisplayState, composer, r1.g_2.H(1))
            Unit
        }
        12 -> run {
            val surveyData: cf0.n = first as cf0.n
            val modifier: h2.s_2 = second as h2.s_2
            val composer: r1.m_2 = p1 as r1.m_2
            p2 as Int
            // Here the data comes first and the modifier second, the reverse of kinds 6 to 9.
            com.bumptech.glide.e_2.b(surveyData, modifier, composer, r1.g_2.H(1))
            Unit
        }
        13 -> run {
            val surveyProgress: cf0.p_2 = first as cf0.p_2
            val modifier: h2.s_2 = second as h2.s_2
            val composer: r1.m_2 = p1 as r1.m_2
            p2 as Int
            com.bumptech.glide.f_2.d(surveyProgress, modifier, composer, r1.g_2.H(1))
            Unit
        }
        14 -> run {
            val draggableAnchors: g0.o = first as g0.o
            val floatRef: kotlin.jvm.internal.h0_2 = second as kotlin.jvm.internal.h0_2
            val floatValue: Float = p1 as Float
            // Both floats go to draggableAnchors.a first. Only then does floatRef.d take p1,
            // overwriting its previous value.
            draggableAnchors.a(floatValue, p2 as Float)
            floatRef.d = floatValue
            Unit
        }
        15 -> run {
            val floatRef: kotlin.jvm.internal.h0_2 = first as kotlin.jvm.internal.h0_2
            val springSpec: g0.q2_2 = second as g0.q2_2
            val floatValue: Float = p1 as Float
            p2 as Float
            val f: Float = floatRef.d
            // Moves d by springSpec.a applied to the distance from d to p1. With d = 10 and p1 =
            // 14, d becomes a(4) + 10. p2 has no effect on the result.
            floatRef.d = springSpec.a(floatValue - f) + f
            Unit
        }
        16 -> run {
            val selectionState: g1.a0_2 = first as g1.a0_2
            val coroutineScope: ek0.b0_2 = second as ek0.b0_2
            val scope: x0.a_2 = p1 as x0.a_2
            val context: Context = p2 as Context
            // Text and selection come straight from the field state's d(), with no offset mapping,
            // unlike kind 18.
            val enabled: Boolean = selectionState.m()
            val fieldState: v1_2 = selectionState.a_3
            val text: CharSequence = fieldState.d().i
            val selection: Long = fieldState.d().v
            // The last argument is a v_2 built from selectionState, coroutineScope and context,
            // which j1.v_2.a receives alongside the plain values.
            j1.v_2.a(scope, context, enabled, text, q0_2(selection), selectionState.g, v_2(selectionState, coroutineScope, context, 11))
            Unit
        }
        17 -> run {
            val modifier: h2.s_2 = first as h2.s_2
            val composableLambda: b2.i_2 = second as b2.i_2
            val composer: r1.m_2 = p1 as r1.m_2
            p2 as Int
            com.bumptech.glide.f_2.c(modifier, composableLambda, composer, r1.g_2.H(49))
            Unit
        }
        18 -> run {
            val selectionManager: x0_2 = first as x0_2
            val coroutineScope: ek0.b0_2 = second as ek0.b0_2
            val scope: x0.a_2 = p1 as x0.a_2
            val context: Context = p2 as Context
            val enabled: Boolean = selectionManager.j()
            val annotatedText: t3.g_2? = selectionManager.m()
            // Stays null when there is no selection, just as text is null when m() returns null,
            // so j1.v_2.a is handed either null as is.
            var textRange: q0_2? = null
            val text: String? = if (annotatedText != null) annotatedText.e else null
            val selection: q0_2? = selectionManager.w
            if (selection != null) {
                // start is packed in the high 32 bits, end in the low 32 bits
                val packed: Long = selection.a
                val offsetMapping: y3.p_2 = selectionManager.b
                // Each end is mapped through offsetMapping.w separately and recombined by
                // t3.g0_2.b. For packed = (3 shl 32) or 7, the results of w(3) and w(7) are
                // combined.
                val mapped: Long = t3.g0_2.b(offsetMapping.w((packed shr 32).toInt()), offsetMapping.w((packed and 0xffffffffL).toInt()))
                textRange = q0_2(mapped)
            }
            j1.v_2.a(scope, context, enabled, text, textRange, selectionManager.j, v_2(selectionManager, coroutineScope, context, 15))
            Unit
        }
        19 -> run {
            val toolbar: j20.g_2 = first as j20.g_2
            val toolbarHost: j20.c_2 = second as j20.c_2
            val id: String = p1 as String
            val menuItem: MenuItem = p2 as MenuItem
            // Checkable items go through z, which yields an id or null, and A is applied only to a
            // non-null id. Other items emit an event instead.
            if (menuItem.isCheckable) {
                val checkedId: String? = toolbar.z(toolbarHost.getToolbar(), id, null)
                if (checkedId != null) {
                    toolbar.A(toolbarHost.getToolbar(), checkedId)
                }
            } else {
                val listener: k20.h_2? = toolbar.o0
                // With no listener set, a non-checkable item produces no event at all.
                if (listener != null) {
                    val emitterHost: k20.c_2 = listener as k20.c_2
                    // The listener must also be a k20.c_2, or the cast fails. The event built
                    // below carries eventEmitter.a and the id string received in p1.
                    val eventEmitter: m0_2 = emitterHost.`getEventEmitter$react_native_screens_release`()
                    (eventEmitter.c as EventDispatcher).c(ly.d_2(t0_2.i(eventEmitter.b as ReactContext), eventEmitter.a, 1, id))
                }
            }
            Unit
        }
        20 -> run {
            val measurePolicy: g3.t0_2 = first as g3.t0_2
            val composableLambda: b2.i_2 = second as b2.i_2
            val scope: x1_2 = p1 as x1_2
            val constraints: f4.a_2 = p2 as f4.a_2
            // The new scope pairs the measure scope with the incoming constraints, so the content
            // can read them when kind 21 runs it.
            val constraintsScope: k0.y_2 = k0.y_2(scope, constraints.a)
            val unit: Unit = Unit
            // A nested instance with kind 21 carries the content and the scope, matching that
            // branch's casts of first and second.
            val content = DispatchingFunction2(composableLambda, 21, constraintsScope)
            // scope.s gets Unit and the wrapped content, and measurePolicy.e gets the same
            // constraints again. Its result is what this branch returns.
            measurePolicy.e(scope, scope.s(unit, b2.i_2(content, true, -431986394)), constraints.a)
        }
        21 -> run {
            val composableLambda: b2.i_2 = first as b2.i_2
            val constraintsScope: k0.y_2 = second as k0.y_2
            val composer: r1.m_2 = p1 as r1.m_2
            val j: Int = p2 as Int
            val composerImpl: r1.h0_2 = composer as r1.h0_2
            if (composerImpl.S(j and 1, j and 3 != 2)) {
                // After the same skip check as kind 0, the content lambda receives the constraints
                // scope built by kind 20.
                composableLambda.e(constraintsScope, composer, 0)
            } else {
                composerImpl.V()
            }
            Unit
        }
        22 -> run {
            val function: Function2<Any?, Any?, Any?>? = first as Function2<Any?, Any?, Any?>?
            val function2: Function2<Any?, Any?, Any?> = second as Function2<Any?, Any?, Any?>
            val composer: r1.m_2 = p1 as r1.m_2
            val i: Int = p2 as Int
            val composerImpl: r1.h0_2 = composer as r1.h0_2
            if (composerImpl.S(i and 1, i and 3 != 2)) {
                val sized: h2.s_2 = k0.c_2.z(h2.p_2.d, l1.i_2.g)
                // Alignment is X when first is null and Y otherwise, so supplying first changes
                // only the alignment given to u0_2.
                val alignment: h2.h_2 = if (function == null) h2.b_2.X else h2.b_2.Y
                val modifier: h2.s_2 = sized.R(u0_2(alignment))
                val boxMeasurePolicy: g3.t0_2 = k0.t_2.d(h2.b_2.d, false)
                // This hash is stored on the node through i3.g_2.g a few steps below.
                val j: Int = composerImpl.T.hashCode()
                val currentCompositionLocalMap: n1_2 = composerImpl.l()
                val materialized: h2.s_2 = h2.a_2.c(modifier, composer)
                val nodeFactory: i3.f_2 = i3.g_2.b
                // f0 must come before the node is created, or before p0 when composerImpl.S is
                // false. The setter calls that follow use the same order as kind 23: policy, local
                // map, hash, B, modifier.
                composerImpl.f0()
                if (composerImpl.S) {
                    composerImpl.k(nodeFactory)
                } else {
                    composerImpl.p0()
                }
                r1.g_2.F(boxMeasurePolicy, i3.g_2.f, composer)
                r1.g_2.F(currentCompositionLocalMap, i3.g_2.e, composer)
                r1.g_2.F(j, i3.g_2.g, composer)
                r1.g_2.B(composer, i3.g_2.h)
                r1.g_2.F(materialized, i3.g_2.d, composer)
                // function2 is passed here only after the node's fields are set, together with the
                // composer and true.
                jl.f_2.p(0, function2, composer, composerImpl, true)
            } else {
                composerImpl.V()
            }
            Unit
        }
        23 -> run {
            val paddingValues: u1_2 = first as u1_2
            val content: dh0.l_2 = second as dh0.l_2
            val composer: r1.m_2 = p1 as r1.m_2
            val i: Int = p2 as Int
            val composerImpl: r1.h0_2 = composer as r1.h0_2
            if (composerImpl.S(i and 1, i and 3 != 2)) {
                val minWidth: Float = l1.g0_2.e
                val minHeight: Float = l1.g0_2.f
                // The minimum size from l1.g0_2 is applied first and the padding from first after
                // it.
                val modifier: h2.s_2 = k0.c_2.z(j2_2.a(h2.p_2.d, minWidth, minHeight), paddingValues)
                // The row policy gets k0.m_2.e and h2.b_2.V, both fixed, so every call builds the
                // same layout shape.
                val rowMeasurePolicy: f2_2 = d2_2.a(k0.m_2.e, h2.b_2.V, composer, 54)
                val j: Int = composerImpl.T.hashCode()
                val currentCompositionLocalMap: n1_2 = composerImpl.l()
                val materialized: h2.s_2 = h2.a_2.c(modifier, composer)
                val nodeFactory: i3.f_2 = i3.g_2.b
                composerImpl.f0()
                if (composerImpl.S) {
                    composerImpl.k(nodeFactory)
                } else {
                    composerImpl.p0()
                }
                r1.g_2.F(rowMeasurePolicy, i3.g_2.f, composer)
                r1.g_2.F(currentCompositionLocalMap, i3.g_2.e, composer)
                r1.g_2.F(j, i3.g_2.g, composer)
                r1.g_2.B(composer, i3.g_2.h)
                r1.g_2.F(materialized, i3.g_2.d, composer)
                // Content receives h2_2.a as its scope and the value 6. composerImpl.p(true)
                // follows, after the node has been set up.
                content.e(h2_2.a, composer, 6)
                composerImpl.p(true)
            } else {
                composerImpl.V()
            }
            Unit
        }
        24 -> run {
            val text: String = first as String
            val textDisplay: p2_2 = second as p2_2
            val composer: r1.m_2 = p1 as r1.m_2
            val i: Int = p2 as Int
            val composerImpl: r1.h0_2 = composer as r1.h0_2
            if (composerImpl.S(i and 1, i and 3 != 2)) {
                val changed: Boolean = composerImpl.f(text)
                var rememberedValue: Any? = composerImpl.P()
                if (changed || rememberedValue === r1.l_2.a) {
                    // d1_2 is rebuilt only when the text changes or on first use, so calls with
                    // the same text pass the same function object to q3.r_2.b.
                    rememberedValue = d1_2(text, 10)
                    composerImpl.m0(rememberedValue)
                }
                val function: Function1<Any?, Unit> = rememberedValue as Function1<Any?, Unit>
                // Besides the text, the modifier and textDisplay.f, every argument is a zero,
                // false or null passed as is.
                rg_2.b(
                    text, q3.r_2.b(h2.p_2.d, false, function), textDisplay.f, 0L, null, 0L, null, 0L, 0, false, 0, 0,
                    null, null, composer, 0, 0, 262136
                )
            } else {
                composerImpl.V()
            }
            Unit
        }
        25 -> run {
            val blockStyle: v2.f_2 = first as v2.f_2
            val text: String = second as String
            val composer: r1.m_2 = p1 as r1.m_2
            val i: Int = p2 as Int
            val composerImpl: r1.h0_2 = composer as r1.h0_2
            if (composerImpl.S(i and 1, i and 3 != 2)) {
                // n7_2.b is reached only when the skip check passes, with null and 0L filling its
                // optional arguments.
                n7_2.b(blockStyle, text, null, 0L, composer, 0, 12)
            } else {
                composerImpl.V()
            }
            Unit
        }
        26 -> run {
            val iconDisplay: v4_2 = first as v4_2
            val dataHolder: jb.i_2 = second as jb.i_2
            val composer: r1.m_2 = p1 as r1.m_2
            p2 as Int
            // Same holder-receives-data pattern as kinds 2 and 11, with the data holder forwarded
            // untouched.
            iconDisplay.a(dataHolder, composer, r1.g_2.H(1))
            Unit
        }
        27 -> run {
            val textDisplay: w4_2 = first as w4_2
            val datePickerContextData: e7_2 = second as e7_2
            val composer: r1.m_2 = p1 as r1.m_2
            p2 as Int
            // The date picker data goes to the captured display object along with the composer.
            textDisplay.a(datePickerContextData, composer, r1.g_2.H(1))
            Unit
        }
        28 -> run {
            val iconDisplay: x4_2 = first as x4_2
            val listData: f7_2 = second as f7_2
            val composer: r1.m_2 = p1 as r1.m_2
            p2 as Int
            // Like kind 26, but with the captured list data.
            iconDisplay.a(listData, composer, r1.g_2.H(1))
            Unit
        }
        else -> run {
            val modalDisplay: y4_2 = first as y4_2
            val sheetData: ca_2 = second as ca_2
            val composer: r1.m_2 = p1 as r1.m_2
            p2 as Int
            // Reached for any kind outside 0 to 28, so a kind with no branch of its own ends here
            // and fails at the y4_2 cast unless first is one.
            modalDisplay.a(sheetData, composer, r1.g_2.H(1))
            Unit
        }
    }
}
