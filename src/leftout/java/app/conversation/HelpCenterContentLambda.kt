/*
 * Packs the arguments of several composable calls into one two-argument function object. Each
 * constructor stores a fixed kind, up to three untyped references and two flags. invoke casts
 * these back according to kind and calls the matching renderer, with p1 as the composer. Kind 0 is
 * what HelpCenterCards.renderHelpCenterCard stores on its scope, so invoking it runs that card
 * again with the same arguments. Kinds 3 and up first test the low bits of p2 and call only h0.V()
 * when h0.S returns false. The arrow icons in kind 3 are built lazily into fields on p0_2 that
 * every instance shares.
 */
package app.conversation

import com.lorreria.lorreria.R
import io.intercom.android.sdk.m5.home.data.HomeCards
import io.intercom.android.sdk.metrics.MetricTracker
import app.dispatch8.d2_2
import app.ui2.e4_2
import app.ui2.fg
import app.ui2.ja_2
import app.ui2.oi_2
import app.ui2.t0_2
import app.ui2.t9_2
import app.ui2.y0_2
import app.ui2.yf_2
import app.nav.p0_2
import o2.u0_2
import o2.w0_2
import animation.v0_2

// Composable content lambda shared by several call sites; [kind] selects which content is rendered.
class HelpCenterContentLambda : (Any?, Any?) -> Unit {
    /**
     * Constructors fix kind at 0 to 4, except the last one, which takes it from its caller; any
     * value other than 0 to 5 reaches the else branch of invoke.
     */
    val kind: Int
    /**
     * first, second and third mean different things per kind, and invoke casts them back; a slot
     * must hold the type that the branch of the same kind casts it to, or invoke throws
     * ClassCastException.
     */
    val first: Any?
    val second: Any?
    val enabled: Boolean
    /**
     * For kind 0 this holds showAction and enabled holds showFooter; for kind 4, compact = false
     * picks colors.g whatever enabled is.
     */
    val compact: Boolean
    val third: Any?

    constructor(modifier: h2.s_2, state: kd0.a_2, enabled: Boolean, compact: Boolean, onChange: Function1<*, *>, changed: Int) {
        kind = 1
        first = modifier
        second = state
        this.enabled = enabled
        this.compact = compact
        third = onChange
    }

    /**
     * Built by HelpCenterCards.renderHelpCenterCard from its own arguments, so invoke for kind 0
     * passes the same values back to it.
     */
    constructor(
        helpCenterData: HomeCards.HomeHelpCenterData,
        enabled: Boolean,
        avatars: ArrayList<*>,
        compact: Boolean,
        metricTracker: MetricTracker,
        changed: Int,
    ) {
        kind = 0
        first = helpCenterData
        this.enabled = enabled
        second = avatars
        this.compact = compact
        third = metricTracker
    }

    /**
     * Only the next-month button receives the stored modifier.
     */
    constructor(onPrevious: Function0<*>, enabled: Boolean, onNext: Function0<*>, modifier: h2.s_2, compact: Boolean) {
        kind = 3
        first = onPrevious
        this.enabled = enabled
        second = onNext
        third = modifier
        this.compact = compact
    }

    constructor(colors: t9_2, enabled: Boolean, compact: Boolean, animationSpec: z.y_2, content: Function2<*, *, *>) {
        kind = 4
        first = colors
        this.enabled = enabled
        this.compact = compact
        second = animationSpec
        third = content
    }

    constructor(enabled: Boolean, onChange: Function1<*, *>, modifier: h2.s_2, compact: Boolean, style: t0_2, changed: Int) {
        kind = 2
        this.enabled = enabled
        first = onChange
        second = modifier
        this.compact = compact
        third = style
    }

    /**
     * The caller supplies kind here, so two branches of invoke share this slot layout.
     */
    constructor(enabled: Boolean, compact: Boolean, source: i0.i_2, colors: yf_2, shape: u0_2, kind: Int) {
        this.kind = kind
        this.enabled = enabled
        this.compact = compact
        first = source
        second = colors
        third = shape
    }

    /**
     * p1 is always cast to r1.m_2 and p2 to Int, so other argument types throw; branches 0 to 2
     * hand off directly, while the rest gate their work on p2.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?, p2: Any?) {
        when (kind) {
            0 -> {
                val helpCenterData = first as HomeCards.HomeHelpCenterData
                val avatars = second as ArrayList<*>
                val metricTracker = third as MetricTracker
                val composer = p1 as r1.m_2
                // p2 must be an Int, but the flags forwarded come from r1.g_2.H(1), not from p2.
                p2 as Int
                val composed = r1.g_2.H(1)
                HelpCenterCards.renderHelpCenterCard(helpCenterData, enabled, avatars, compact, metricTracker, composer, composed)
            }
            1 -> {
                val modifier = first as h2.s_2
                val state = second as kd0.a_2
                val onChange = third as (Any?) -> Unit
                val composer = p1 as r1.m_2
                p2 as Int
                val composed = r1.g_2.H(7)
                com.google.android.gms.internal.auth.n.F(modifier, state, enabled, compact, onChange, composer, composed)
            }
            2 -> {
                val onChange = first as (Any?) -> Unit
                val modifier = second as h2.s_2
                val style = third as t0_2
                val composer = p1 as r1.m_2
                p2 as Int
                val composed = r1.g_2.H(1)
                y0_2.a(enabled, onChange, modifier, compact, style, composer, composed)
            }
            3 -> {
                val onPrevious = first as () -> Unit
                val onNext = second as () -> Unit
                val arg3 = third as h2.s_2
                val composer = p1 as r1.m_2
                val changed = p2 as Int
                val h0 = composer as r1.h0_2
                // Worked bits: changed = 2 gives (changed and 1) = 0 and false for the second
                // test, while changed = 3 gives 1 and true; when h0.S returns false, only h0.V()
                // runs and no buttons are emitted.
                if (h0.S(changed and 1, (changed and 3) != 2)) {
                    val rowPolicy = d2_2.a(k0.m_2.a, h2.b_2.U, composer, 0)
                    val hashCode = h0.T.hashCode()
                    val localMap = h0.l()
                    val materialized = h2.a_2.c(h2.p_2.d, composer)
                    val constructor = i3.g_2.b
                    // h0.f0() is paired with the h0.p(true) after both buttons, and the five
                    // r1.g_2 setter calls must follow the h0.k/h0.p0 choice in this order.
                    h0.f0()
                    if (h0.S) {
                        h0.k(constructor)
                    } else {
                        h0.p0()
                    }
                    r1.g_2.F(rowPolicy, i3.g_2.f, composer)
                    r1.g_2.F(localMap, i3.g_2.e, composer)
                    r1.g_2.F(hashCode, i3.g_2.g, composer)
                    r1.g_2.B(composer, i3.g_2.h)
                    r1.g_2.F(materialized, i3.g_2.d, composer)
                    // Cached "previous" arrow icon, built on first use
                    var cache0 = p0_2.c
                    // p0_2.c is shared by all instances, so the builder runs only while it is null
                    // and later calls reuse the same object.
                    if (cache0 == null) {
                        val builder = v2.e_2(
                            "AutoMirrored.Filled.KeyboardArrowLeft",
                            24.0f, 24.0f, 24.0f, 24.0f,
                            0L, 0, true, 96,
                        )
                        val fill = w0_2(o2.t_2.b)
                        val pathNodes = arrayListOf(
                            v2.n(15.41f, 16.59f),
                            v2.m_2(10.83f, 12.0f),
                            v2.u_2(4.58f, -4.59f),
                            v2.m_2(14.0f, 6.0f),
                            v2.u_2(-6.0f, 6.0f),
                            v2.u_2(6.0f, 6.0f),
                            v2.u_2(1.41f, -1.41f),
                            v2.j_2.c,
                        )
                        // The path nodes must be added before builder.b() produces the object that
                        // is cached.
                        v2.e_2.a(builder, pathNodes, 0, fill, 14336)
                        cache0 = builder.b()
                        p0_2.c = cache0
                    }
                    // The previous button receives null and enabled after its label, which is read
                    // from resources through the composer.
                    e4_2.h(
                        onPrevious, cache0,
                        p0_2.t(composer, R.string.m3c_date_picker_switch_to_previous_month),
                        null, enabled, composer, 0, 8,
                    )
                    // Cached "next" arrow icon, built on first use
                    var v1 = p0_2.d
                    // Same lazy pattern as the previous icon, but stored in p0_2.d.
                    if (v1 == null) {
                        val builder = v2.e_2(
                            "AutoMirrored.Filled.KeyboardArrowRight",
                            24.0f, 24.0f, 24.0f, 24.0f,
                            0L, 0, true, 96,
                        )
                        val fill = w0_2(o2.t_2.b)
                        val pathNodes = arrayListOf(
                            v2.n(8.59f, 16.59f),
                            v2.m_2(13.17f, 12.0f),
                            v2.m_2(8.59f, 7.41f),
                            v2.m_2(10.0f, 6.0f),
                            v2.u_2(6.0f, 6.0f),
                            v2.u_2(-6.0f, 6.0f),
                            v2.u_2(-1.41f, -1.41f),
                            v2.j_2.c,
                        )
                        v2.e_2.a(builder, pathNodes, 0, fill, 14336)
                        v1 = builder.b()
                        p0_2.d = v1
                    }
                    // Here arg3 and compact sit where the previous button received null and
                    // enabled.
                    e4_2.h(
                        onNext, v1,
                        p0_2.t(composer, R.string.m3c_date_picker_switch_to_next_month),
                        arg3, compact, composer, 0, 0,
                    )
                    h0.p(true)
                } else {
                    h0.V()
                }
            }
            4 -> {
                val colors = first as t9_2
                val animationSpec = second as z.y_2
                val content = third as (Any?, Any?) -> Unit
                val composer = p1 as r1.m_2
                val changed = p2 as Int
                val h0 = composer as r1.h0_2
                if (h0.S(changed and 1, (changed and 3) != 2)) {
                    val textStyle = oi_2.a(q1.y0_2.i, composer)
                    // Example: compact = true with enabled = true picks colors.b, and compact =
                    // true with enabled = false picks colors.e.
                    val color = if (!compact) colors.g else if (enabled) colors.b else colors.e
                    // The chosen color passes through v0_2.a with animationSpec, and p0_2.g
                    // receives the .a field of the resulting o2.t_2 value, together with the text
                    // style and content.
                    p0_2.g(
                        (v0_2.a(color, animationSpec, null, composer, 0, 12).value as o2.t_2).a,
                        textStyle, content, composer, 0,
                    )
                } else {
                    h0.V()
                }
            }
            5 -> {
                val source = first as i0.j_2
                val colors = second as yf_2
                val shape = third as u0_2
                val composer = p1 as r1.m_2
                val changed = p2 as Int
                val h0 = composer as r1.h0_2
                if (h0.S(changed and 1, (changed and 3) != 2)) {
                    // The renderer receives null and two 0.0f values beside the stored flags,
                    // source, colors and shape.
                    ja_2.a.a(enabled, compact, source, null, colors, shape, 0.0f, 0.0f, composer, 100663296, 200)
                } else {
                    h0.V()
                }
            }
            else -> {
                val source = first as i0.i_2
                val colors = second as yf_2
                val shape = third as u0_2
                val composer = p1 as r1.m_2
                val changed = p2 as Int
                val h0 = composer as r1.h0_2
                // Same gate as kind 5, but h2.p_2.d is passed where kind 5 passes null.
                if (h0.S(changed and 1, (changed and 3) != 2)) {
                    fg.a.a(enabled, compact, source, h2.p_2.d, colors, shape, composer, 114822144, 0)
                } else {
                    h0.V()
                }
            }
        }
    }
}
