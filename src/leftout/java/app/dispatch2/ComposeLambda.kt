/*
 * Packs many unrelated UI bodies and event callbacks into one Function2, with the integer kind
 * choosing which branch of invoke runs. Each instance holds three untyped slots, and every branch
 * casts them to the types it needs, so the constructor that filled them and the branch that reads
 * them must agree on slot order. Composable branches take a composer and a changed-flags integer
 * and test the flags. If the body runs, they build and fill nested nodes and call the content they
 * were given; if not, they only call V(). Most other branches forward their slots and the composer
 * to one function, while kinds 5, 6 and 22 read the two invoke arguments as plain values instead.
 */
package app.dispatch2

import app.background.jobs.i2_2
import app.core2.i3_2
import app.core2.k3
import g3.t0_2
import i3.f2_2
import io.intercom.android.sdk.models.Conversation
import io.intercom.android.sdk.models.FileType
import java.util.ArrayList
import app.dispatch8.g1_2
import app.dispatch8.l1_2
import conversation.state.b1_2
import conversation.state.w0_2
import app.ui2.a2_2
import app.ui2.a9_2
import app.ui2.b2_2
import app.ui2.e4_2
import app.ui2.f4_2
import app.ui2.gd_2
import app.ui2.m4_2
import app.ui2.ni_2
import app.ui2.o9_2
import app.ui2.oi_2
import app.ui2.p2_2
import app.ui2.q9_2
import app.ui2.t2_2
import app.ui2.t4_2
import app.ui2.tc_2
import app.ui2.u4_2
import app.ui2.w2_2
import app.ui2.x2_2
import app.ui2.x8_2
import app.nav.p0_2
import q1.f1_2
import r1.r2_2
import r1.z0_2
import app.text.input.l0_2
import z.y0_2

/**
 * Several composable bodies and callbacks sharing one class; [kind] selects the body that [invoke] runs.
 */
class ComposeLambda(
    @JvmField val first: Any?,
    @JvmField val second: Any?,
    @JvmField val third: Any?,
    @JvmField val kind: Int,
) : Function2<Any?, Any?, Unit> {
    /**
     * Drops the leading Int and keeps the slots in the order given (first, second, third), so
     * callers can pass kind ahead of the slots.
     */
    constructor(ignored: Int, kind: Int, first: Any?, second: Any?, third: Any?) : this(
        first,
        second,
        third,
        kind,
    )
    /**
     * Fixes kind at 7 and rotates the slots: innerContent goes to first, wrapContent to second and
     * content to third, which is exactly where branch 7 reads them back.
     */
    constructor(content: b2.i_2, innerContent: b2.i_2, wrapContent: Function2<*, *, *>) : this(
        innerContent,
        wrapContent,
        content,
        7,
    )
    /**
     * Puts the modifier in the first slot, which most branches cast to h2.s_2, and discards the
     * Int before kind; second and third keep their positions.
     */
    constructor(second: Any?, third: Any?, modifier: h2.s_2, ignored: Int, kind: Int) : this(
        modifier,
        second,
        third,
        kind,
    )
    /**
     * Fixes kind at 13 with content in first, nc in second and composable in third, matching the
     * casts at the top of branch 13.
     */
    constructor(content: Function2<*, *, *>, composable: b2.i_2, nc: z.y_2) : this(
        content,
        nc,
        composable,
        13,
    )

    /**
     * What both arguments mean depends on kind. Composable branches cast first to r1.m_2 and
     * second to Int, branches 5 and 22 read first as a Float, and branch 6 reads a c3.u_2 and an
     * n2.b_2. Each as-cast throws when a slot or argument has another type, so a kind paired with
     * the wrong slot layout fails at that branch's first cast.
     */
    override fun invoke(first: Any?, second: Any?) {
        // These four values are read on every call whatever kind is, so any branch can use them.
        // empty is compared by identity (===), never by equals, when deciding whether a remembered
        // value must be built.
        val columnScope = k0.c0_2.a
        val weight = 1.0f
        val empty: r1.d_2 = r1.l_2.a
        val modifierCompanion = h2.p_2.d
        // Kinds 0 to 28 each have their own branch; any other value, negatives included, falls to
        // the else branch at the end.
        when (kind) {
            0 -> {
                val modifier = this.first as h2.s_2
                val z0 = this.second as z0_2
                val content = this.third as b2.i_2
                val composer = first as r1.m_2
                val changedValue = second as Int
                // The flag test, the remembered-value reads and the node calls all go through this
                // r1.h0_2 view, so a composer of any other r1.m_2 type fails here before anything
                // runs.
                val composerImpl = composer as r1.h0_2
                // Runs the body unless the composer may skip it
                if (composerImpl.S(changedValue and 1, (changedValue and 3) != 2)) {
                    // The p_2 built from z0 is stored with m0 only when P() returns the shared
                    // empty marker. Later calls reuse that first value, so a different z0 in the
                    // slot on a later call never reaches it.
                    var rememberedValue = composerImpl.P()
                    if (rememberedValue === empty) {
                        rememberedValue = p_2(z0, 0)
                        composerImpl.m0(rememberedValue)
                    }
                    // The remembered function is attached to the caller's modifier here, so the
                    // node is materialized from the combined modifier rather than from the slot's
                    // modifier alone.
                    val modifier2 = g3.b0_2.m(
                        modifier,
                        rememberedValue as Function1<*, *>,
                    )
                    // Branch 0 passes true as the second argument to k0.t_2.d, while branches 7
                    // and 12 pass false with the same h2.b_2.d alignment.
                    val columnMeasurePolicy =
                        k0.t_2.d(h2.b_2.d, true)
                    // The hash of composerImpl.T, the map from l() and the materialized modifier
                    // are all taken before f0() is called, then written by the F calls in a fixed
                    // order.
                    val localHashCodeValue =
                        java.lang.Long.hashCode(composerImpl.T)
                    val localMap = composerImpl.l()
                    val materialized = h2.a_2.c(modifier2, composer)
                    val factory = i3.g_2.b
                    composerImpl.f0()
                    // This S is a property read, not the two-argument S used for the flag test.
                    // When it is true the node comes from factory through k; otherwise p0() is
                    // called instead.
                    if (composerImpl.S) {
                        composerImpl.k(factory)
                    } else {
                        composerImpl.p0()
                    }
                    // Each F call pairs one value with one i3.g_2 target (f, e, g, then d), and B
                    // gets h with no value; branches 7, 11, 12 and 13 repeat this same sequence
                    // for every node they build.
                    r1.g_2.F(
                        columnMeasurePolicy,
                        i3.g_2.f,
                        composer,
                    )
                    r1.g_2.F(localMap, i3.g_2.e, composer)
                    r1.g_2.F(
                        localHashCodeValue,
                        i3.g_2.g,
                        composer,
                    )
                    r1.g_2.B(composer, i3.g_2.h)
                    r1.g_2.F(materialized, i3.g_2.d, composer)
                    // The caller's content runs only after every F and B call and before p(true),
                    // with 0 as its second argument.
                    content.invoke(composer, 0)
                    composerImpl.p(true)
                } else {
                    // On the skip path V() is the only call; no remembered value is read or stored
                    // and no node calls are made.
                    composerImpl.V()
                }
            }
            1 -> {
                val modifier = this.first as h2.s_2
                val onClick = this.second as Function0<*>
                val iconScope = this.third as kd0.r_2
                val composer = first as r1.m_2
                // Branches like this one do no flag test: they hand the three slots and the
                // composer to a single function, and the second invoke argument is never read.
                kh0.i0_2.c(
                    modifier,
                    onClick,
                    iconScope,
                    composer,
                    r1.g_2.H(1),
                )
            }
            2 -> {
                val text = this.first as String
                val items = this.second as List<*>
                val onOpenChat = this.third as Function0<*>
                val composer = first as r1.m_2
                dd0.r_2.c(
                    text,
                    items,
                    onOpenChat,
                    composer,
                    r1.g_2.H(1),
                )
            }
            3 -> {
                val modifier = this.first as h2.s_2
                val p = this.second as ae0.p_2
                val onSearchClick = this.third as Function0<*>
                val composer = first as r1.m_2
                w4.d_2.d(
                    modifier,
                    p,
                    onSearchClick,
                    composer,
                    r1.g_2.H(1),
                )
            }
            4 -> {
                // The callee takes state, onClick, modifier, so slot two is passed first and the
                // modifier from slot one last; the casts follow the call order, not the slot
                // order.
                val state = this.second as kh0.i0_2
                val onClick = this.third as Function0<*>
                val modifier = this.first as h2.s_2
                val composer = first as r1.m_2
                ff0.o.a(
                    state,
                    onClick,
                    modifier,
                    composer,
                    r1.g_2.H(1),
                )
            }
            5 -> {
                // previous.d keeps a running total between calls, so each call works only on the
                // part of value that has not yet been applied.
                val previous = this.first as kotlin.jvm.internal.h0_2
                val scrollLogic = this.second as k3
                val interactionSources = this.third as i3_2
                val value = first as Float
                // For example, with value 30 and previous.d 10, the difference 20 goes through
                // scrollLogic.d and then h. If scrollLogic.d later turns end back into 20,
                // previous.d becomes 30, and a repeat call with 30 starts from a difference of 0.
                val dragAmount = scrollLogic.h(
                    scrollLogic.d(
                        value -
                            (previous.d),
                    ),
                )
                val logic =
                    interactionSources.a
                // logic.c is called with logic.k, the converted difference and 1. Its result goes
                // through scrollLogic.g and is then turned back by scrollLogic.d.
                val end = scrollLogic.g(
                    logic.c(
                        logic.k,
                        dragAmount,
                        1,
                    ),
                )
                val consumed = scrollLogic.d(end)
                // previous.d grows by what came back, not by dragAmount. Any part the call did not
                // consume therefore stays in the difference on the next call.
                previous.d = (previous.d + consumed)
            }
            6 -> {
                // accumulated and start are shared objects whose d fields outlive this call; this
                // branch writes accumulated.d but never writes start.d.
                val accumulated = this.first as kotlin.jvm.internal.j0_2
                val scrollState = this.second as g1.a0_2
                val start = this.third as kotlin.jvm.internal.j0_2
                val change = first as c3.u_2
                val dragAmount = second as n2.b_2
                // accumulated.d is replaced by n2.b_2.g of itself and dragAmount.a before A is
                // called. Each event therefore builds on the value left by the one before, and A
                // receives start.d combined with that running value rather than with this event's
                // amount alone.
                val total =
                    n2.b_2.g(accumulated.d, dragAmount.a)
                accumulated.d = total
                scrollState.A(
                    l0_2.Cursor,
                    n2.b_2.g(
                        start.d,
                        total,
                    ),
                )
                // change.a() and the haptics call happen only when u returns true for n(); the
                // accumulated update above is already stored either way.
                if (scrollState.u(scrollState.n())) {
                    change.a()
                    val haptics = scrollState.j
                    // scrollState.j may be null, and then only change.a() runs; a non-null value
                    // is cast to x2.c_2 and given the constant 9.
                    if (haptics != null) {
                        (haptics as x2.c_2).a(9)
                    }
                }
            }
            // Builds three nodes: an outer one using contentAlignment, a weighted child that runs
            // content, and a second child that runs p0_2.g. The three f0 calls are matched by
            // three p(true) calls; the first follows content, and the last two follow p0_2.g.
            7 -> {
                val content = this.third as b2.i_2
                val innerContent = this.first as b2.i_2
                val wrapContent = this.second as Function2<*, *, *>
                val composer = first as r1.m_2
                val changedValue = second as Int
                val composerImpl = composer as r1.h0_2
                val applier: f2_2 = composerImpl.a
                // Worked flags: with changedValue 2, S receives 0 and false, because 2 and 3 is 2;
                // with 3 it receives 1 and true. Bits above the lowest two affect neither
                // argument.
                if (composerImpl.S(changedValue and 1, (changedValue and 3) != 2)) {
                    // Passes 6 to k0.z_2.a with k0.m_2.g, while branch 11 passes 0 to the same
                    // call with k0.m_2.c.
                    val contentAlignment =
                        k0.z_2.a(k0.m_2.g, h2.b_2.X, composer, 6)
                    val localHashCodeValue =
                        java.lang.Long.hashCode(composerImpl.T)
                    val localMap = composerImpl.l()
                    val materialized = h2.a_2.c(modifierCompanion, composer)
                    val factory = i3.g_2.b
                    composerImpl.f0()
                    if (composerImpl.S) {
                        composerImpl.k(factory)
                    } else {
                        composerImpl.p0()
                    }
                    // f, e, g, h and d are read once into locals so that both inner nodes use the
                    // same targets as the outer node.
                    val f =
                        i3.g_2.f
                    r1.g_2.F(contentAlignment, f, composer)
                    val e =
                        i3.g_2.e
                    r1.g_2.F(localMap, e, composer)
                    val g =
                        i3.g_2.g
                    r1.g_2.F(
                        localHashCodeValue,
                        g,
                        composer,
                    )
                    val h =
                        i3.g_2.h
                    r1.g_2.B(composer, h)
                    val d =
                        i3.g_2.d
                    r1.g_2.F(materialized, d, composer)
                    // weighted comes from the shared columnScope with 1.0f and false; the same
                    // columnScope is later passed to content.e as its first argument.
                    val weighted = columnScope.b(
                        modifierCompanion,
                        1.0f,
                        false,
                    )
                    // Both inner nodes use h2.b_2.d with false in k0.t_2.d, but each builds its
                    // own policy, hash and map instead of reusing the outer node's values.
                    val alignment = h2.b_2.d
                    val boxMeasurePolicy =
                        k0.t_2.d(alignment, false)
                    val localHashCodeValue1 =
                        java.lang.Long.hashCode(composerImpl.T)
                    val localMap1 = composerImpl.l()
                    val materialized1 = h2.a_2.c(weighted, composer)
                    composerImpl.f0()
                    if (composerImpl.S) {
                        composerImpl.k(factory)
                    } else {
                        composerImpl.p0()
                    }
                    r1.g_2.F(boxMeasurePolicy, f, composer)
                    r1.g_2.F(localMap1, e, composer)
                    // jl.f_2.q receives the hash, g and h and the composer twice, and takes the
                    // place of the separate F-with-g and B-with-h calls that the outer node makes.
                    jl.f_2.q(localHashCodeValue1, composer, g, composer, h)
                    r1.g_2.F(materialized1, d, composer)
                    // content gets columnScope and 6, and runs after the weighted child's setup
                    // but before its p(true).
                    content.e(
                        columnScope,
                        composer,
                        6,
                    )
                    // This p(true) has to come before the second child's f0; moving it later would
                    // put the bottom child's calls between content and this call.
                    composerImpl.p(true)
                    // The bottom child's modifier is first aligned through columnScope.a with
                    // h2.b_2.Z, and k0.c_2.z then adds w2_2.a; branches 8 and 9 use the same
                    // k0.c_2.z with their own values.
                    val bottomModifier = k0.c_2.z(
                        columnScope.a(
                            modifierCompanion,
                            h2.b_2.Z,
                        ),
                        w2_2.a,
                    )
                    val boxMeasurePolicy2 = k0.t_2.d(alignment, false)
                    val localHashCodeValue2 =
                        java.lang.Long.hashCode(composerImpl.T)
                    val localMap2 = composerImpl.l()
                    val materialized2 = h2.a_2.c(bottomModifier, composer)
                    composerImpl.f0()
                    if (composerImpl.S) {
                        composerImpl.k(factory)
                    } else {
                        composerImpl.p0()
                    }
                    r1.g_2.F(boxMeasurePolicy2, f, composer)
                    r1.g_2.F(localMap2, e, composer)
                    jl.f_2.q(localHashCodeValue2, composer, g, composer, h)
                    r1.g_2.F(materialized2, d, composer)
                    // innerContent and wrapContent are captured together in an l1.b_2 with 2. That
                    // is wrapped by b2.j_2.e with a fixed key and passed third, after the results
                    // of b2_2.e and oi_2.a taken from q1.u_2.a and q1.u_2.b.
                    p0_2.g(
                        b2_2.e(q1.u_2.a, composer),
                        oi_2.a(
                            q1.u_2.b,
                            composer,
                        ),
                        b2.j_2.e(
                            -1103927529,
                            l1.b_2(
                                innerContent,
                                wrapContent,
                                2,
                            ),
                            composer,
                        ),
                        composer,
                        384,
                    )
                    // These two p(true) calls follow the single p0_2.g call; the first pairs with
                    // the bottom child's f0 and the second with the outer node's.
                    composerImpl.p(true)
                    composerImpl.p(true)
                } else {
                    composerImpl.V()
                }
            }
            8 -> {
                val f4 = this.first as f4_2
                val topBarColors = this.second as x2_2
                val paddingValues = this.third as p2_2
                val composer = first as r1.m_2
                val changedValue = second as Int
                val composerImpl = composer as r1.h0_2
                // No node is built in this branch, so the flag test only decides between calling
                // t2_2.a.a and calling V().
                if (composerImpl.S(changedValue and 1, (changedValue and 3) != 2)) {
                    // f4.c() and f4.b() are called on every run that gets past the test, and are
                    // passed ahead of the colors, the modifier built from e4_2.f and
                    // paddingValues.c.
                    t2_2.a.a(
                        f4.c(),
                        f4.b(),
                        topBarColors,
                        k0.c_2.z(
                            modifierCompanion,
                            e4_2.f,
                        ),
                        paddingValues.c,
                        composer,
                        199680,
                    )
                } else {
                    composerImpl.V()
                }
            }
            9 -> {
                val u4 = this.first as u4_2
                val topBarColors = this.second as x2_2
                val paddingValues = this.third as p2_2
                val composer = first as r1.m_2
                val changedValue = second as Int
                val composerImpl = composer as r1.h0_2
                if (composerImpl.S(changedValue and 1, (changedValue and 3) != 2)) {
                    // Same shape as branch 8, but with three values from u4 (d, then c, then b)
                    // and t4_2.c in the modifier.
                    m4_2.a.b(
                        u4.d(),
                        u4.c(),
                        u4.b(),
                        topBarColors,
                        k0.c_2.z(
                            modifierCompanion,
                            t4_2.c,
                        ),
                        paddingValues.c,
                        composer,
                        1597440,
                    )
                } else {
                    composerImpl.V()
                }
            }
            10 -> {
                val colors = this.first as a2_2?
                val style = this.second as q9_2?
                val composable = this.third as b2.i_2
                // Only the third slot must be non-null here; the nullable casts let colors and
                // style arrive as null.
                val composer = first as r1.m_2
                val changedValue = second as Int
                val composerImpl = composer as r1.h0_2
                if (composerImpl.S(changedValue and 1, (changedValue and 3) != 2)) {
                    // When colors is null, a default set is built by b2_2.f on every run that
                    // reaches this call, with 0L in most positions and f1_2 values in a few. A
                    // null style falls back to o9_2.a, and new gd_2 and ni_2 objects are created
                    // each time.
                    x8_2.b(
                        colors ?: run {
                            val colorsLocal: r2_2 = b2_2.a
                            b2_2.f(
                                0L,
                                0L,
                                0L,
                                f1_2.G,
                                0L,
                                0L,
                                0L,
                                0L,
                                f1_2.N,
                                0L,
                                0L,
                                0L,
                                f1_2.U,
                                0L,
                                0L,
                                0L,
                                0L,
                                0L,
                                0L,
                                0L,
                                0L,
                                0L,
                                0L,
                                f1_2.d,
                                0L,
                                0L,
                                0L,
                                0L,
                                0L,
                                0L,
                                0L,
                                0L,
                                0L,
                                0L,
                                0L,
                                0L,
                                0L,
                                0L,
                                0L,
                                0L,
                                0L,
                                0L,
                                0L,
                                0L,
                                0L,
                                0L,
                                -33558793,
                                0xFFFF,
                            )
                        },
                        style
                            ?: o9_2.a,
                        gd_2(),
                        ni_2(),
                        composable,
                        composer,
                        0,
                    )
                } else {
                    composerImpl.V()
                }
            }
            11 -> {
                val modifier = this.first as h2.s_2
                val rexProps = this.second as i2_2
                val inputArea = this.third as b2.i_2
                val composer = first as r1.m_2
                val changedValue = second as Int
                val composerImpl = composer as r1.h0_2
                if (composerImpl.S(changedValue and 1, (changedValue and 3) != 2)) {
                    // The modifier is built inside out: k0.c_2.C with 0.0f, a9_2.e and 1, then
                    // k0.c_2.K with g1_2.Max, then b0.p_2.t with rexProps and two trues, each step
                    // taking the previous result as its first argument.
                    val modifier2 = b0.p_2.t(
                        k0.c_2.K(
                            k0.c_2.C(
                                modifier,
                                0.0f,
                                a9_2.e,
                                1,
                            ),
                            g1_2.Max,
                        ),
                        rexProps,
                        true,
                        true,
                    )
                    val contentAlignment =
                        k0.z_2.a(k0.m_2.c, h2.b_2.X, composer, 0)
                    val localHashCodeValue = java.lang.Long.hashCode(composerImpl.T)
                    val localMap = composerImpl.l()
                    val materialized = h2.a_2.c(modifier2, composer)
                    val factory = i3.g_2.b
                    composerImpl.f0()
                    if (composerImpl.S) {
                        composerImpl.k(factory)
                    } else {
                        composerImpl.p0()
                    }
                    r1.g_2.F(
                        contentAlignment,
                        i3.g_2.f,
                        composer,
                    )
                    r1.g_2.F(localMap, i3.g_2.e, composer)
                    r1.g_2.F(
                        localHashCodeValue,
                        i3.g_2.g,
                        composer,
                    )
                    r1.g_2.B(composer, i3.g_2.h)
                    r1.g_2.F(materialized, i3.g_2.d, composer)
                    // inputArea receives the same shared columnScope as branch 7, with 6 as its
                    // last argument.
                    inputArea.e(
                        columnScope,
                        composer,
                        6,
                    )
                    composerImpl.p(true)
                } else {
                    composerImpl.V()
                }
            }
            12 -> {
                val leadingContent = this.first as Function2<*, *, *>?
                val trailingContent = this.second as Function2<*, *, *>?
                val composable = this.third as b2.i_2
                val composer = first as r1.m_2
                val changedValue = second as Int
                // The weight used below is the local 1.0f from the top of invoke, not a slot. For
                // example, with leadingContent set and trailingContent null, k0.c_2.E receives
                // a9_2.c as its first padding and 0.0f for the others.
                val horizontalPadding = a9_2.c
                val composerImpl = composer as r1.h0_2
                if (composerImpl.S(changedValue and 1, (changedValue and 3) != 2)) {
                    if (!(weight > 0.0)) {
                        l0.a_2.a("invalid weight; must be greater than zero")
                    }
                    // Padding only on the sides that have content next to them
                    val modifier2 =
                        k0.c_2.E(
                            l1_2(true, if (weight > Float.MAX_VALUE) Float.MAX_VALUE else weight),
                            if (leadingContent != null) horizontalPadding else 0.0f,
                            0.0f,
                            if (trailingContent == null) 0.0f else horizontalPadding,
                            0.0f,
                            10,
                        )
                    val boxMeasurePolicy = k0.t_2.d(h2.b_2.d, false)
                    val localHashCodeValue = java.lang.Long.hashCode(composerImpl.T)
                    val localMap = composerImpl.l()
                    val materialized = h2.a_2.c(modifier2, composer)
                    val factory = i3.g_2.b
                    composerImpl.f0()
                    if (composerImpl.S) {
                        composerImpl.k(factory)
                    } else {
                        composerImpl.p0()
                    }
                    r1.g_2.F(boxMeasurePolicy, i3.g_2.f, composer)
                    r1.g_2.F(localMap, i3.g_2.e, composer)
                    r1.g_2.F(
                        localHashCodeValue,
                        i3.g_2.g,
                        composer,
                    )
                    r1.g_2.B(composer, i3.g_2.h)
                    r1.g_2.F(materialized, i3.g_2.d, composer)
                    // Only composable is called; leadingContent and trailingContent are
                    // null-checked for padding and never invoked here.
                    composable.invoke(composer, 0)
                    composerImpl.p(true)
                } else {
                    composerImpl.V()
                }
            }
            13 -> {
                val content = this.first as Function2<*, *, *>
                val composable = this.third as b2.i_2
                val nc = this.second as z.y_2
                val composer = first as r1.m_2
                val changedValue = second as Int
                val composerImpl = composer as r1.h0_2
                if (composerImpl.S(changedValue and 1, (changedValue and 3) != 2)) {
                    // Three remembered values are read in the same order on every run: the
                    // coroutine scope, a tc_2 built from it and nc, and a g3.z0_2 built from that
                    // tc_2. Each cast assumes it got the value its own pair stored, so adding or
                    // reordering these reads would hand values to the wrong cast.
                    var rememberedValue = composerImpl.P()
                    if (rememberedValue === empty) {
                        rememberedValue = r1.g_2.o(
                            kotlin.coroutines.g_2.d, composer,
                        )
                        composerImpl.m0(rememberedValue)
                    }
                    val coroutineScope = rememberedValue as ek0.b0_2
                    var rememberedValue1 = composerImpl.P()
                    if (rememberedValue1 === empty) {
                        // nc is read only when the tc_2 is first built, so a different nc on a
                        // later run does not replace the stored holder.
                        rememberedValue1 = tc_2(
                            coroutineScope,
                            nc,
                        )
                        composerImpl.m0(rememberedValue1)
                    }
                    val stateHolder = rememberedValue1 as tc_2
                    // The node's modifier comes from modifierCompanion with g1_2.Min, not from any
                    // slot.
                    val height = k0.c_2.t(modifierCompanion, g1_2.Min)
                    // content is placed before composable in the list that g3.d0_2 receives with
                    // 0.
                    val contents =
                        kotlin.collections.b0_2.k(*arrayOf<Function2<*, *, *>>(content, composable))
                    val multiContent =
                        g3.d0_2(
                            0,
                            contents,
                        )
                    // A new combined b2.i_2 with true and a fixed key is built on every run,
                    // unlike the measure policy, which is remembered.
                    val combinedContent =
                        b2.i_2(
                            multiContent,
                            true,
                            1271844412,
                        )
                    var rememberedValue2 = composerImpl.P()
                    if (rememberedValue2 === empty) {
                        // measurePolicy is built once from stateHolder; since stateHolder is
                        // itself remembered, both go on referring to the same tc_2.
                        rememberedValue2 = g3.z0_2(stateHolder)
                        composerImpl.m0(rememberedValue2)
                    }
                    val measurePolicy =
                        rememberedValue2 as t0_2
                    val localHashCodeValue =
                        java.lang.Long.hashCode(composerImpl.T)
                    val localMap = composerImpl.l()
                    val materialized =
                        h2.a_2.c(height, composer)
                    val factory = i3.g_2.b
                    composerImpl.f0()
                    if (composerImpl.S) {
                        composerImpl.k(factory)
                    } else {
                        composerImpl.p0()
                    }
                    r1.g_2.F(
                        measurePolicy,
                        i3.g_2.f,
                        composer,
                    )
                    r1.g_2.F(localMap, i3.g_2.e, composer)
                    r1.g_2.F(localHashCodeValue, i3.g_2.g, composer)
                    r1.g_2.B(composer, i3.g_2.h)
                    r1.g_2.F(
                        materialized,
                        i3.g_2.d,
                        composer,
                    )
                    // combinedContent runs with 0 after the node setup and before p(true).
                    combinedContent.invoke(composer, 0)
                    composerImpl.p(true)
                } else {
                    composerImpl.V()
                }
            }
            14 -> {
                // Slot two is passed first, then slot three, then the modifier from slot one.
                val tooltipText = this.second as w0_2
                val onClick = this.third as Function0<*>
                val modifier = this.first as h2.s_2
                val composer = first as r1.m_2
                ln.a_2.e(
                    tooltipText,
                    onClick,
                    modifier,
                    composer,
                    r1.g_2.H(1),
                )
            }
            15 -> {
                // conversation from slot two goes first and onUserClicked from slot three second,
                // while the modifier from slot one goes last.
                val onUserClicked = this.third as sc0.a_2
                val conversation = this.second as Conversation
                val modifier = this.first as h2.s_2
                val composer = first as r1.m_2
                me0.b_2.b(
                    conversation,
                    onUserClicked,
                    modifier,
                    composer,
                    r1.g_2.H(1),
                )
            }
            16 -> {
                val cameraPermissionLauncher = this.third as Function0<*>
                val lifecycle = this.first as androidx.lifecycle.y_2
                val onEvent = this.second as Function1<*, *>
                val composer = first as r1.m_2
                p0_2.d(
                    lifecycle,
                    onEvent,
                    cameraPermissionLauncher,
                    composer,
                    r1.g_2.H(1),
                )
            }
            17 -> {
                val onCloseClick = this.first as Function0<*>
                val actions = this.second as Function1<*, *>
                val onActionClick = this.third as Function1<*, *>
                val composer = first as r1.m_2
                // Each delegating branch passes its own fixed constant through r1.g_2.H as the
                // last argument; here it is 385, where many others pass 1.
                la0.z_2.e(
                    onCloseClick,
                    actions,
                    onActionClick,
                    composer,
                    r1.g_2.H(385),
                )
            }
            18 -> {
                val state = this.first as nc0.j_2
                val onClose = this.second as Function0<*>
                val actions = this.third as Function1<*, *>
                val composer = first as r1.m_2
                lm0.b_2.f(
                    state,
                    onClose,
                    actions,
                    composer,
                    r1.g_2.H(49),
                )
            }
            19 -> {
                val leftTabSpaces = this.second as List<*>
                val rightTabSpaces = this.third as List<*>
                val modifier = this.first as h2.s_2
                val composer = first as r1.m_2
                ox.a_2.d(
                    leftTabSpaces,
                    rightTabSpaces,
                    modifier,
                    composer,
                    r1.g_2.H(385),
                )
            }
            20 -> {
                val modifier = this.first as h2.s_2
                val text = this.second as String
                val item = this.third as b1_2
                val composer = first as r1.m_2
                ul0.l_2.g(
                    modifier,
                    text,
                    item,
                    composer,
                    r1.g_2.H(7),
                )
            }
            21 -> {
                val listState = this.first as n9.j_2
                val options = this.second as e2.c_2
                val content = this.third as b2.i_2
                val composer = first as r1.m_2
                kh0.i0_2.e(
                    listState,
                    options,
                    content,
                    composer,
                    r1.g_2.H(385),
                )
            }
            22 -> {
                val coroutineScope = this.first as ek0.b0_2
                val snapLayoutInfoProvider = this.second as y0_2
                val listState = this.third as n9.j_2
                // Each call captures the Float into a new k1.g_2 together with
                // snapLayoutInfoProvider and listState. The result of ek0.e0_2.y is discarded, so
                // invoke returns as soon as that call does.
                val value = first as Float
                ek0.e0_2.y(
                    coroutineScope,
                    null,
                    null,
                    k1.g_2(value, snapLayoutInfoProvider, listState, null),
                    3,
                )
            }
            23 -> {
                val modifier = this.first as h2.s_2
                val text = this.second as String
                val fileType = this.third as FileType
                val composer = first as r1.m_2
                of0.g_2.a(
                    modifier,
                    text,
                    fileType,
                    composer,
                    r1.g_2.H(1),
                )
            }
            24 -> {
                val dropHandleChildState = this.second as of0.o
                val onClick = this.third as Function0<*>
                val modifier = this.first as h2.s_2
                val composer = first as r1.m_2
                kh0.i0_2.b(
                    dropHandleChildState,
                    onClick,
                    modifier,
                    composer,
                    r1.g_2.H(385),
                )
            }
            25 -> {
                val modifier1 = this.first as h2.s_2
                // content may be null, but button may not: a null third slot fails the non-null
                // String cast.
                val content = this.second as String?
                val button = this.third as String
                val composer = first as r1.m_2
                pd0.l_2.e(
                    modifier1,
                    content,
                    button,
                    composer,
                    r1.g_2.H(3073),
                )
            }
            26 -> {
                val modifier1 = this.first as h2.s_2
                val items = this.second as List<*>?
                val content = this.third as ed0.l_2
                val composer = first as r1.m_2
                l10.d0_2.d(
                    modifier1,
                    items,
                    content,
                    composer,
                    r1.g_2.H(1),
                )
            }
            27 -> {
                val modifier1 = this.first as h2.s_2
                val items = this.second as List<*>?
                val onItemClick = this.third as Function1<*, *>
                val composer = first as r1.m_2
                ta.a_2.m(
                    modifier1,
                    items,
                    onItemClick,
                    composer,
                    r1.g_2.H(1),
                )
            }
            28 -> {
                val modifier1 = this.first as h2.s_2
                // items must be an ArrayList here rather than any List as in branch 27, and
                // ta.a_2.a takes r1.g_2.H(1) first rather than last.
                val items = this.second as ArrayList<*>
                val onItemClick = this.third as Function1<*, *>
                val composer = first as r1.m_2
                ta.a_2.a(
                    r1.g_2.H(1),
                    modifier1,
                    items,
                    onItemClick,
                    composer,
                )
            }
            else -> {
                // Every kind not matched above lands here, so a kind outside 0 to 28 still casts
                // its slots to oe0.a_2, Function1 and Function0 and fails at the first one that
                // does not fit.
                val state = this.first as oe0.a_2
                val onEvent = this.second as Function1<*, *>
                val onDismiss = this.third as Function0<*>
                val composer = first as r1.m_2
                xk0.i_2.b(
                    state,
                    onEvent,
                    onDismiss,
                    composer,
                    r1.g_2.H(7),
                )
            }
        }
    }
}
