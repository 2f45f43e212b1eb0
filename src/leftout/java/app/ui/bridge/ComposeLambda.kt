/*
 * Runs one of several bodies picked by an integer selector, so a single two-argument function
 * class serves ten different uses. Each instance holds four untyped slots whose meaning depends on
 * the selector. invoke casts them back to the types the chosen branch expects, so the slot order
 * fixed at construction must match the order that branch reads. Selectors 0 to 8 and the default
 * branch take a composer and an integer flag word and emit UI through helpers in other packages,
 * while selector 9 instead maps an index and a type argument to a Kotlin KTypeProjection. Branches
 * that build callbacks keep them in the composer and rebuild them only when an input reports a
 * change or the stored value is the shared sentinel.
 */
package app.ui.bridge

import android.content.Context

import app.ui.bridge.j1_2
import app.ui.bridge.l3
import app.ui.bridge.s1_2
import app.ui.bridge.v_2

import expo.modules.ui.DatePickerDialogProps
import expo.modules.ui.DateRangePickerDialogProps
import expo.modules.ui.DateRangePickerProps
import expo.modules.ui.DateTimePickerProps
import expo.modules.ui.HorizontalFloatingToolbarProps
import expo.modules.ui.HorizontalFloatingToolbarVariant

import kotlin.reflect.KTypeProjection
import kotlin.reflect.KVariance

import app.ui2.ac_2
import app.ui2.gd_2
import app.ui2.ni_2
import app.ui2.oi_2
import app.ui2.pc
import app.ui2.rg_2

/**
 * Shared Function2 body for several composable lambdas (date pickers, floating toolbar,
 * dialogs, search results, theme wrapper) and one type-projection mapper, chosen by [selector].
 */
class ComposeLambda : Function2<Any?, Any?, Any?> {
    /**
     * Picks the branch in invoke. Values 0 to 9 have their own branches, and every other value,
     * negatives included, falls to the theme branch at the end.
     */
    @JvmField val selector: Int
    /**
     * The four slots are untyped and each branch casts them to its own types. A slot of the wrong
     * type for the selector therefore fails with a ClassCastException only when invoke runs, not
     * at construction.
     */
    @JvmField val firstArg: Any?
    @JvmField val secondArg: Any?
    @JvmField val thirdArg: Any?
    @JvmField val fourthArg: Any?

    constructor(firstArg: Any?, secondArg: Any?, thirdArg: Any?, fourthArg: Any?, selector: Int) {
        this.selector = selector
        this.firstArg = firstArg
        this.secondArg = secondArg
        this.thirdArg = thirdArg
        this.fourthArg = fourthArg
    }

    /**
     * Fixes the selector to 6. pickerState goes into secondArg and source into firstArg, which is
     * exactly the order branch 6 casts them back in, so swapping these assignments would break
     * that branch.
     */
    constructor(pickerState: l1.f4_2, source: hf0.u_2, onSelect: Function1<*, *>, onDismiss: Function0<*>) {
        this.selector = 6
        this.secondArg = pickerState
        this.firstArg = source
        this.thirdArg = onSelect
        this.fourthArg = onDismiss
    }

    /**
     * For UI branches p1 is cast to r1.m_2 and p2 to a Number whose low two bits are tested, and
     * the result is always Unit. Branch 9 reads p1 as an integer index and p2 as a ci0.g1_2, and
     * returns the KTypeProjection.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        // Both values are read once so that every branch shares the same base modifier object and
        // the same sentinel, which the caching steps compare with P() by identity.
        val baseModifier = h2.p_2.d
        val empty = r1.l_2.a
        val first = firstArg
        val second = secondArg
        val third = thirdArg
        val fourth = fourthArg
        when (selector) {
            // Date-time picker body. When flags and 3 equal 2 and E() returns true, only V() is
            // called and nothing else is emitted. For example, flags 6 gives 6 and 3 = 2, which
            // can take that path, while flags 7 gives 3 and always emits the picker. Every UI
            // branch repeats this guard.
            0 -> {
                val composer = p1 as r1.m_2
                if (((p2 as Number).toInt() and 3) == 2 && (composer as r1.h0_2).E()) {
                    (composer as r1.h0_2).V()
                } else {
                    // Only showVariantToggle comes from the props. The state, modifier and colours
                    // come from the other three slots.
                    val showVariantToggle = (first as DateTimePickerProps).showVariantToggle
                    l1.e4_2.b(second as l1.f4_2, third as h2.s_2, null, fourth as l1.p2_2, null, null, showVariantToggle, null,
                        composer, 0, 180)
                }
                return Unit
            }
            // Confirm action for the single-date dialog. firstArg is the confirm callback,
            // secondArg the picker state, thirdArg the colours and fourthArg the dialog props.
            1 -> {
                val composer = p1 as r1.m_2
                val flags = (p2 as Number).toInt()
                val onConfirm = first as Function1<*, *>
                val state = second as l1.f4_2
                if ((flags and 3) == 2 && (composer as r1.h0_2).E()) {
                    (composer as r1.h0_2).V()
                } else {
                    val impl = composer as r1.h0_2
                    impl.b0(-1633490746)
                    // Kotlin's Boolean or does not short-circuit, so both inputs are passed to f
                    // on every pass. A change in either one forces a new confirm lambda.
                    val changed = impl.f(onConfirm) or impl.f(state)
                    var remembered = impl.P()
                    if (changed || remembered === empty) {
                        // The cached function is built from the callback and the state with the
                        // constant 10. It is stored through m0, so later passes reuse it until an
                        // input changes.
                        remembered = a1.e_2(onConfirm, 10, state)
                        impl.m0(remembered)
                    }
                    val confirm = remembered as Function0<*>
                    impl.p(false)
                    // The flag is true only when the state's c() is non-null. It is passed in the
                    // third position of c2_2.J.
                    val enabled = state.c() != null
                    val colors = third as l1.f0_2
                    val props = fourth as DatePickerDialogProps
                    // The text content is a j1_2 over the props with selector 0, wrapped by
                    // b2.j_2.e under a fixed key.
                    l1.c2_2.J(confirm, null, enabled, null, colors, null, b2.j_2.e(1764719809, j1_2(props, 0), composer),
                        composer, 805306368, 490)
                }
                return Unit
            }
            // Same guard and call shape as branch 0, but with the range state u4_2, t4_2.a and
            // DateRangePickerProps.
            2 -> {
                val composer = p1 as r1.m_2
                if (((p2 as Number).toInt() and 3) == 2 && (composer as r1.h0_2).E()) {
                    (composer as r1.h0_2).V()
                } else {
                    val showVariantToggle = (first as DateRangePickerProps).showVariantToggle
                    l1.t4_2.a(second as l1.u4_2, third as h2.s_2, null, fourth as l1.p2_2, null, null, showVariantToggle, null,
                        composer, 0, 180)
                }
                return Unit
            }
            // Mirrors branch 1 for the range dialog. It builds the cached lambda with the constant
            // 11 and a u4_2 state.
            3 -> {
                val composer = p1 as r1.m_2
                val flags = (p2 as Number).toInt()
                val onConfirm = first as Function1<*, *>
                val state = second as l1.u4_2
                if ((flags and 3) == 2 && (composer as r1.h0_2).E()) {
                    (composer as r1.h0_2).V()
                } else {
                    val impl = composer as r1.h0_2
                    impl.b0(-1633490746)
                    val changed = impl.f(onConfirm) or impl.f(state)
                    var remembered = impl.P()
                    if (changed || remembered === empty) {
                        remembered = a1.e_2(onConfirm, 11, state)
                        impl.m0(remembered)
                    }
                    val confirm = remembered as Function0<*>
                    impl.p(false)
                    // Both ends are required. With d() set and c() still null the flag is false,
                    // and it becomes true only when both are non-null.
                    val enabled = state.d() != null && state.c() != null
                    val colors = third as l1.f0_2
                    val props = fourth as DateRangePickerDialogProps
                    l1.c2_2.J(confirm, null, enabled, null, colors, null, b2.j_2.e(-807128316, s1_2(props, 0), composer),
                        composer, 805306368, 490)
                }
                return Unit
            }
            // Floating toolbar. firstArg holds the props, secondArg the click callback and
            // thirdArg the n6_2 config whose c and d fields are forwarded. fourthArg is the
            // content that v_2 wraps.
            4 -> {
                val composer = p1 as r1.m_2
                val flags = (p2 as Number).toInt()
                val content = fourth as n80.s_2
                val toolbarConfig = third as l1.n6_2
                if ((flags and 3) == 2 && (composer as r1.h0_2).E()) {
                    (composer as r1.h0_2).V()
                } else {
                    val variant: HorizontalFloatingToolbarVariant? = (first as HorizontalFloatingToolbarProps).variant
                    // A null variant becomes -1 before the switch-map lookup, so it never equals 1
                    // and takes the p6_2.a.a path. Only a variant whose switch-map entry is 1 uses
                    // p6_2.a.b. Each path sits inside its own b0 key with a closing p(false).
                    if ((if (variant == null) -1
                        else l3.`$SwitchMap$expo$modules$ui$HorizontalFloatingToolbarVariant`[variant.ordinal])
                        == 1) {
                        val impl = composer as r1.h0_2
                        impl.b0(-1359844876)
                        // Here the content wrapper v_2 uses selector 3, and the other path uses 4.
                        l1.p6_2.a.b(second as Function0<*>, null, null, toolbarConfig.c, toolbarConfig.d,
                            b2.j_2.e(443807521, v_2(content, 3), composer), composer, 1572864)
                        impl.p(false)
                    } else {
                        val impl = composer as r1.h0_2
                        impl.b0(-1359835019)
                        l1.p6_2.a.a(second as Function0<*>, null, null, toolbarConfig.c, toolbarConfig.d,
                            b2.j_2.e(1784730855, v_2(content, 4), composer), composer, 1572864)
                        impl.p(false)
                    }
                }
                return Unit
            }
            // Search field body. firstArg is the e1.g_2 scope, secondArg the pc state, thirdArg
            // the change callback and fourthArg the content.
            5 -> {
                val composer = p1 as r1.m_2
                val flags = (p2 as Number).toInt()
                val onChange = third as Function1<*, *>
                if ((flags and 3) == 2 && (composer as r1.h0_2).E()) {
                    (composer as r1.h0_2).V()
                } else {
                    val defaults = ac_2.a
                    val scope = first as e1.g_2
                    val state = second as pc
                    val impl = composer as r1.h0_2
                    impl.b0(5004770)
                    // Only onChange is tracked, so a new state does not rebuild the handler. The
                    // state is passed to ac_2.a.a directly on every pass.
                    val changed = impl.f(onChange)
                    var remembered = impl.P()
                    if (changed || remembered === empty) {
                        remembered = b0.u0_2(onChange, 3)
                        impl.m0(remembered)
                    }
                    val handler = remembered as Function1<*, *>
                    impl.p(false)
                    val content = fourth as n80.s_2
                    // The content is the fourth slot wrapped by v_2 with selector 5.
                    defaults.a(scope, state, handler, null, false, null, b2.j_2.e(-853294493, v_2(content, 5), composer), null,
                        null, null, null, null, null, composer, 12582912, 1048440)
                }
                return Unit
            }
            // Built by the second constructor. Any change to one of the four inputs rebuilds the
            // confirm lambda. c2_2.J then receives false in the position that branches 1 and 3
            // fill with their computed flag, and fixed content from if0.e_2.b.
            6 -> {
                val composer = p1 as r1.m_2
                val flags = (p2 as Number).toInt()
                val onDismiss = fourth as Function0<*>
                val onSelect = third as Function1<*, *>
                val source = first as hf0.u_2
                val pickerState = second as l1.f4_2
                if ((flags and 3) == 2 && (composer as r1.h0_2).E()) {
                    (composer as r1.h0_2).V()
                } else {
                    val impl = composer as r1.h0_2
                    impl.b0(312998685)
                    val changed = impl.f(pickerState) or impl.f(source) or impl.f(onSelect) or impl.f(onDismiss)
                    var remembered = impl.P()
                    if (changed || remembered === empty) {
                        remembered = ck.c_2(pickerState, source, onSelect, onDismiss, 4)
                        impl.m0(remembered)
                    }
                    val confirm = remembered as Function0<*>
                    impl.p(false)
                    l1.c2_2.J(confirm, null, false, null, null, null, if0.e_2.b, composer, 805306368, 510)
                }
                return Unit
            }
            // Search result row. A fill-width layout node is set up through the composer, and a
            // single lm0.b_2.g call is emitted inside it.
            7 -> {
                val composer = p1 as r1.m_2
                if (((p2 as Number).toInt() and 3) == 2 && (composer as r1.h0_2).E()) {
                    (composer as r1.h0_2).V()
                } else {
                    // Passes 1.0f as the fraction to k0.j2_2.d, so the row takes the full width of
                    // the base modifier.
                    val fillWidth = k0.j2_2.d(baseModifier, 1.0f)
                    val controller = first as n9.a0_2
                    val item = second as ke0.x_2
                    val launcher = third as e.k_2
                    val scope = fourth as ek0.b0_2
                    val measurePolicy = k0.t_2.d(h2.b_2.d, false)
                    val impl = composer as r1.h0_2
                    // The hash, local map and materialized modifier are captured before f0 runs.
                    // The r1.g_2 calls after the branch write them in.
                    val hashCode = impl.T.hashCode()
                    val localMap = impl.l()
                    val materialized = h2.a_2.c(fillWidth, composer)
                    val factory = i3.g_2.b
                    impl.f0()
                    // When S is true, k creates a node from the factory; otherwise p0 is called.
                    // In both cases the five r1.g_2 calls below run on every pass.
                    if (impl.S) {
                        impl.k(factory)
                    } else {
                        impl.p0()
                    }
                    r1.g_2.F(measurePolicy, i3.g_2.f, composer)
                    r1.g_2.F(localMap, i3.g_2.e, composer)
                    r1.g_2.F(hashCode, i3.g_2.g, composer)
                    r1.g_2.B(composer, i3.g_2.h)
                    r1.g_2.F(materialized, i3.g_2.d, composer)
                    val text = item.a()
                    impl.b0(-1676284170)
                    // h is used for the controller, launcher and scope, and f for the item. Any of
                    // the four decides whether ff0.b_2 builds a new result handler.
                    val changed = impl.h(controller) or impl.h(launcher) or impl.h(scope) or impl.f(item)
                    var remembered = impl.P()
                    if (changed || remembered === empty) {
                        val handler = ff0.b_2(controller, launcher, scope, item, 5)
                        impl.m0(handler)
                        remembered = handler
                    }
                    val onResult = remembered as Function1<*, *>
                    impl.p(false)
                    lm0.b_2.g(controller, text, null, null, null, null, null, null, onResult, composer, 0, 1020)
                    // p(true) matches the f0 above. The inner b0 group was already closed by
                    // p(false).
                    impl.p(true)
                }
                return Unit
            }
            // Search state screen. firstArg is the nc0.j_2 state, secondArg a selection callback,
            // thirdArg an action used for one state and fourthArg a Context used only by the text
            // branch. The state is tested in order against d_2, then the single values e_2.a,
            // f_2.a and g_2.a, then h_2 or i_2.
            8 -> {
                val composer = p1 as r1.m_2
                val flags = (p2 as Number).toInt()
                val onSelect = second as Function1<*, *>
                val state = first as nc0.j_2
                if ((flags and 3) == 2 && (composer as r1.h0_2).E()) {
                    (composer as r1.h0_2).V()
                } else if (state is nc0.d_2) {
                    // For d_2, the theme is read through j, its g.a colour is applied to the base
                    // modifier, and a content lambda built from the state and onSelect is cached
                    // until either one changes.
                    val impl = composer as r1.h0_2
                    impl.b0(484447724)
                    impl.b0(159743073)
                    val theme = impl.j(yf0.g_2.a) as yf0.f_2
                    impl.p(false)
                    val background = b0.p_2.f(baseModifier, theme.g.a, o2.d0_2.b)
                    impl.b0(154178756)
                    val changed = impl.f(state) or impl.f(onSelect)
                    var remembered = impl.P()
                    if (changed || remembered === empty) {
                        remembered = k0.p1_2(state, 26, onSelect)
                        impl.m0(remembered)
                    }
                    val content = remembered as Function1<*, *>
                    impl.p(false)
                    a90.e_2.c(background, null, null, null, null, null, false, null, content, composer, 0, 510)
                    impl.p(false)
                } else if (state == nc0.e_2.a) {
                    val impl = composer as r1.h0_2
                    impl.b0(485141132)
                    wd0.j_2.b(dd0.p_2(0, 7, null), k0.j2_2.d(baseModifier, 1.0f), composer, 48)
                    impl.p(false)
                } else if (state == nc0.f_2.a) {
                    // For f_2.a nothing is drawn. An empty group is opened and closed, then
                    // thirdArg is invoked directly, so it runs on every pass that sees this state.
                    val impl = composer as r1.h0_2
                    impl.b0(485340524)
                    impl.p(false)
                    (third as Function0<*>).invoke()
                } else if (state == nc0.g_2.a) {
                    val impl = composer as r1.h0_2
                    impl.b0(485419295)
                    wd0.k_2.b(6, 0, k0.j2_2.d(baseModifier, 1.0f), composer)
                    impl.p(false)
                } else {
                    // Any state that is neither h_2 nor i_2 here throws the exception built by
                    // jl.f_2.n, so a new state type must be added to this chain.
                    val isResults = state is nc0.h_2
                    if (!isResults && state !is nc0.i_2) {
                        throw jl.f_2.n(154175038, composer as r1.h0_2, false)
                    }
                    val impl = composer as r1.h0_2
                    impl.b0(485631955)
                    // h_2 supplies its term in field b and i_2 in field a. Both use the same
                    // message layout, and only h_2 also lists results below it.
                    val searchTerm = if (isResults) (state as nc0.h_2).b else if (state is nc0.i_2) state.a else ""
                    val context = fourth as Context
                    val columnPolicy = k0.z_2.a(k0.m_2.c, h2.b_2.X, composer, 0)
                    val hashCode = impl.T.hashCode()
                    val localMap = impl.l()
                    val materialized = h2.a_2.c(baseModifier, composer)
                    val factory = i3.g_2.b
                    impl.f0()
                    if (impl.S) {
                        impl.k(factory)
                    } else {
                        impl.p0()
                    }
                    r1.g_2.F(columnPolicy, i3.g_2.f, composer)
                    r1.g_2.F(localMap, i3.g_2.e, composer)
                    r1.g_2.F(hashCode, i3.g_2.g, composer)
                    r1.g_2.B(composer, i3.g_2.h)
                    r1.g_2.F(materialized, i3.g_2.d, composer)
                    // The term is quoted before substitution so that indexOf can find the inserted
                    // span. For the term cat, quoted is 'cat' with length 5.
                    val quoted = "'" + searchTerm + "'"
                    val template = context.getString(com.lorreria.lorreria.R.string.intercom_no_results_for_searchterm)
                    val message = template.replace("{searchTerm}", quoted)
                    // Builds the message with the quoted search term emphasised
                    val builder = t3.d_2()
                    // Example: if the quoted term starts at index 10, the plain prefix is
                    // substring 0 to 10, the styled part is 10 to 15, and the rest begins at 15.
                    val start = message.indexOf(quoted)
                    builder.b(message.substring(0, start))
                    val emphasis = x3.k_2.Z
                    // The style passed to h uses x3.k_2.Z. The index that h returns is handed to e
                    // after the styled text is appended.
                    val styleIndex = builder.h(t3.h0_2(0L, 0L, emphasis, null, null, null, null, 0L, null, null, null, 0L, null,
                        null, 65531))
                    // The finally block calls e with that index even if the append throws, so the
                    // style opened by h is always closed before the suffix is added.
                    try {
                        builder.b(message.substring(start, quoted.length + start))
                    } finally {
                        builder.e(styleIndex)
                    }
                    builder.b(message.substring(quoted.length + start))
                    val annotated = builder.i()
                    val horizontalPadding = 20f
                    // The same 20f value fills the first and third positions, with 32f in the
                    // second and 0 in the fourth.
                    val textModifier = k0.c_2.E(k0.j2_2.e(baseModifier, 1.0f), horizontalPadding, 32f, horizontalPadding, 0.0f, 8)
                    impl.b0(159743073)
                    val theme = impl.j(yf0.g_2.a) as yf0.f_2
                    impl.p(false)
                    // The text colour comes from theme.h.a, which is read through j inside its own
                    // b0 group just above.
                    rg_2.c(annotated, textModifier, theme.h.a, ta.a_2.D(16), null, 0L, e4.k_2(3), 0L, 0, false, 0, 0, null, null,
                        null, composer, 24576, 0, 523240)
                    impl.b0(145075595)
                    // Only h_2 has a result list, in field a. For i_2 just the message is shown.
                    if (isResults) {
                        xd0.d_2.a((state as nc0.h_2).a, false, null, composer, 0, 6)
                    }
                    jl.f_2.t(impl, false, true, false)
                }
                return Unit
            }
            // Type projection mapper. firstArg is a ClassLoader, secondArg an nh0.f2_2, thirdArg
            // an optional function and fourthArg a type reference. p1 is the argument index and p2
            // the type argument.
            9 -> {
                val loader = first as ClassLoader
                val owner = second as nh0.f2_2
                val typeSource = third as Function0<*>?
                val typeRef = fourth as kotlin.jvm.internal.k0_2
                val index = (p1 as Number).toInt()
                val typeArgument = p2 as ci0.g1_2
                // computeType exists only when thirdArg is non-null. It is built from the type
                // reference and the index, so each argument position gets its own instance.
                val computeType: g80.e_2? = if (typeSource == null) {
                    null
                } else {
                    g80.e_2(bj0.d_2(18, typeRef), index, 1)
                }
                val projection: KTypeProjection
                // The ci0.g1_2.c value is compared with == and maps straight to STAR without its
                // fields being read.
                if (typeArgument == ci0.g1_2.c) {
                    projection = KTypeProjection.STAR
                } else {
                    val kind = typeArgument.a
                    // Ordinals 0, 1 and 2 map to INVARIANT, IN and OUT, and any other ordinal
                    // throws. A null kind leaves the variance null.
                    val variance: KVariance? = if (kind != null) {
                        when (kind.ordinal) {
                            0 -> KVariance.INVARIANT
                            1 -> KVariance.IN
                            2 -> KVariance.OUT
                            else -> throw pg0.o(0)
                        }
                    } else {
                        null
                    }
                    val argumentType = typeArgument.b
                    // A null b leaves the type null. Otherwise the type is resolved with the
                    // loader, the owner and computeType, which may itself be null.
                    val type = if (argumentType != null) xk0.l_2.W(argumentType, loader, owner, computeType) else null
                    // Kotlin's KTypeProjection requires variance and type to be both null or both
                    // non-null. The constructor therefore throws IllegalArgumentException when a
                    // and b differ in nullness.
                    projection = KTypeProjection(variance, type)
                }
                return projection
            }
            else -> {
                // Theme wrapper. firstArg is the yf0.f_2 theme and secondArg the yf0.m_2
                // overrides. The third and fourth slots go straight to l1.x8_2.c together with the
                // built scheme and typography.
                val composer = p1 as r1.m_2
                if (((p2 as Number).toInt() and 3) == 2 && (composer as r1.h0_2).E()) {
                    (composer as r1.h0_2).V()
                } else {
                    val theme = first as yf0.f_2
                    val dark = theme.J
                    val textColors = theme.h
                    val backgroundColors = theme.g
                    val colorScheme: l1.a2_2
                    // The J flag picks b2_2.f over b2_2.c. Both receive theme.a, theme.b, the g.a
                    // background, the h.a text colour and theme.H in the same positions, with 0L
                    // for every colour left unset.
                    if (dark) {
                        val container = theme.a
                        val onContainer = theme.b
                        val background = backgroundColors.a
                        val text = textColors.a
                        colorScheme = l1.b2_2.f(container, onContainer, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, background, text, background, text, background, text,
                            background, 0L, 0L, theme.H, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L,
                            0L, 0L, 0L, 0L, 0L, 0L, 0L, -5234692, 65535)
                    } else {
                        val container = theme.a
                        val onContainer = theme.b
                        val background = backgroundColors.a
                        val text = textColors.a
                        colorScheme = l1.b2_2.c(container, onContainer, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, background, text, background, text, background, text,
                            background, 0L, 0L, theme.H, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L,
                            0L, 0L, 0L, 0L, 0L, 0L, -5234692, 65535)
                    }
                    val overrides = second as yf0.m_2
                    val defaults = oi_2.a
                    // The fifteen defaults are read from oi_2.a and cast to t3.r0_2, so a field of
                    // another type fails here.
                    val displayLarge = defaults.d as t3.r0_2
                    val displayMedium = defaults.e as t3.r0_2
                    val displaySmall = defaults.f as t3.r0_2
                    val headlineLarge = defaults.g as t3.r0_2
                    val headlineMedium = defaults.h as t3.r0_2
                    val headlineSmall = defaults.i as t3.r0_2
                    val titleLarge = defaults.m as t3.r0_2
                    val titleMedium = defaults.n as t3.r0_2
                    val titleSmall = defaults.o as t3.r0_2
                    val bodyLarge = defaults.a as t3.r0_2
                    val bodyMedium = defaults.b as t3.r0_2
                    val bodySmall = defaults.c as t3.r0_2
                    val labelLarge = defaults.j as t3.r0_2
                    val labelMedium = defaults.k as t3.r0_2
                    val labelSmall = defaults.l as t3.r0_2
                    // Only d, f and g of the overrides are used. They replace bodyLarge,
                    // bodyMedium and labelMedium in the first group of fifteen styles.
                    val customBodyLarge = overrides.d
                    val customBodyMedium = overrides.f
                    val customLabelMedium = overrides.g
                    // Overridden styles first, then the unchanged defaults
                    val typography = ni_2(displayLarge, displayMedium, displaySmall, headlineLarge, headlineMedium, headlineSmall,
                        titleLarge, titleMedium, titleSmall, customBodyLarge, customBodyMedium, bodySmall, labelLarge,
                        customLabelMedium, labelSmall, displayLarge, displayMedium, displaySmall, headlineLarge, headlineMedium,
                        headlineSmall, titleLarge, titleMedium, titleSmall, bodyLarge, bodyMedium, bodySmall, labelLarge,
                        labelMedium, labelSmall)
                    // thirdArg is cast to gd_2 and fourthArg to b2.i_2 at this call, so a slot of
                    // another type fails only when this branch runs.
                    l1.x8_2.c(colorScheme, third as gd_2, typography, fourth as b2.i_2, composer, 0)
                }
                return Unit
            }
        }
    }
}
