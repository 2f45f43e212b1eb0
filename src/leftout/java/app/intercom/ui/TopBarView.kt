/*
 * Builds a bar from nested nodes: an outer column holds a leading spacer, a row, and optionally a
 * progress section. The concrete class of topBarState picks the row content, E() decides whether a
 * close icon appears, and D() supplies the progress flag and value. F() supplies the colours for
 * the icon, the track and the indicator. Nodes and groups must open and close in strict nesting,
 * and the function registers itself for restart at the end.
 */
package app.intercom.ui

import android.content.Context
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt
import app.survey.core.c0_2
import com.lorreria.lorreria.R
import ui.compose2.p_2
import ui.compose2.s_2
import app.dispatch8.d2_2
import app.dispatch8.j2_2
import app.dispatch8.z_2
import app.interop.util.i0_2
import app.ui2.fb_2
import app.ui2.n7_2
import app.ui2.rg_2
import o2.d0_2
import o2.t_2
import r1.h0_2

@Suppress("UNCHECKED_CAST")
fun TopBar(
    topBarState: i0_2,
    onClose: () -> Unit,
    modifier: s_2?,
    composer: r1.m_2,
    changed: Int,
) {
    val composerImpl = composer as h0_2
    composerImpl.d0(-295801747)
    // Each argument adds one of two bits, depending on composerImpl's f or h check: topBarState
    // adds 4 or 2, onClose 32 or 16, and modifier 256 or 128.
    val dirty = changed or
        (if (composerImpl.f(topBarState)) 4 else 2) or
        (if (composerImpl.h(onClose)) 32 else 16) or
        (if (composerImpl.f(modifier)) 256 else 128)
    // With changed 0 and all three checks false, dirty is 2|16|128 = 146, which passes and lets
    // V() skip. If only topBarState is flagged, dirty is 4|16|128 = 148, which masks to 144, so
    // the body runs.
    if ((dirty and 0x93) == 146 && composerImpl.E()) {
        composerImpl.V()
    } else {
        // Outer column
        val columnPolicy = z_2.a(k0.m_2.c, h2.b_2.X, composerImpl, 0)
        val columnKeyHash = composerImpl.T.hashCode()
        val columnLocals = composerImpl.l()
        val columnModifier = h2.a_2.c(modifier, composerImpl)
        val nodeFactory = i3.g_2.b
        // Each f0() opens a node that a later p(true) must close: the teammate node closes after
        // its text, the row after the close icon, and this column at the very end. Between them,
        // the setters apply policy, locals, key hash and modifier in that order.
        composerImpl.f0()
        if (composerImpl.S) {
            composerImpl.k(nodeFactory)
        } else {
            composerImpl.p0()
        }
        val policySetter = i3.g_2.f
        r1.g_2.F(columnPolicy, policySetter, composerImpl)
        val localsSetter = i3.g_2.e
        r1.g_2.F(columnLocals, localsSetter, composerImpl)
        val keyHashSetter = i3.g_2.g
        r1.g_2.F(columnKeyHash, keyHashSetter, composerImpl)
        val keyHashApplier = i3.g_2.h
        r1.g_2.B(composerImpl, keyHashApplier)
        val modifierSetter = i3.g_2.d
        r1.g_2.F(columnModifier, modifierSetter, composerImpl)

        val spacing = 16f
        val baseModifier = p_2.d
        k0.c_2.i(j2_2.g(baseModifier, spacing), composerImpl)

        // Main content row
        val centerVertically = h2.b_2.V
        val rowModifier = j2_2.e(k0.c_2.C(baseModifier, spacing, 0.0f, 2), 1.0f)
        val rowPolicy = d2_2.a(k0.m_2.g, centerVertically, composerImpl, 54)
        val rowKeyHash = composerImpl.T.hashCode()
        val rowLocals = composerImpl.l()
        val materializedRowModifier = h2.a_2.c(rowModifier, composerImpl)
        composerImpl.f0()
        if (composerImpl.S) {
            composerImpl.k(nodeFactory)
        } else {
            composerImpl.p0()
        }
        r1.g_2.F(rowPolicy, policySetter, composerImpl)
        r1.g_2.F(rowLocals, localsSetter, composerImpl)
        com.google.android.gms.internal.measurement.f2_2.t(rowKeyHash, composerImpl, keyHashSetter, composerImpl, keyHashApplier)
        r1.g_2.F(materializedRowModifier, modifierSetter, composerImpl)

        if (topBarState is c0_2) {
            composerImpl.b0(359789399)
            // The resource is filled through its "name" and "company" placeholders, from
            // topBarState.b and company.a, before b() produces the greeting.
            val phrase = ag0.e0_2.c(
                composerImpl.j(AndroidCompositionLocals_androidKt.b) as Context,
                R.string.intercom_teammate_from_company
            )
            val company = topBarState.c
            phrase.d(topBarState.b, "name")
            phrase.d(company.a, "company")
            val greeting = phrase.b()

            // Teammate avatar and greeting
            val teammatePolicy = d2_2.a(k0.m_2.a, centerVertically, composerImpl, 48)
            val teammateKeyHash = composerImpl.T.hashCode()
            val teammateLocals = composerImpl.l()
            val teammateModifier = h2.a_2.c(baseModifier, composerImpl)
            composerImpl.f0()
            if (composerImpl.S) {
                composerImpl.k(nodeFactory)
            } else {
                composerImpl.p0()
            }
            r1.g_2.F(teammatePolicy, policySetter, composerImpl)
            r1.g_2.F(teammateLocals, localsSetter, composerImpl)
            com.google.android.gms.internal.measurement.f2_2.t(teammateKeyHash, composerImpl, keyHashSetter, composerImpl, keyHashApplier)
            r1.g_2.F(teammateModifier, modifierSetter, composerImpl)
            com.bumptech.glide.d_2.b(topBarState.a, d0_2.c(company.c), 0.0f, composerImpl, 0, 4)
            k0.c_2.i(j2_2.t(baseModifier, 8f), composerImpl)
            val greetingText = greeting.toString()
            val fontSize = ta.a_2.D(14)
            val fontWeight = x3.k_2.W
            // The third argument comes from topBarState.e, not from F(), which colours the close
            // icon and the progress section.
            rg_2.b(
                greetingText, null, topBarState.e.b, fontSize, fontWeight, 0L, null, 0L, 2, false, 1, 0, null, null,
                composerImpl, 1597440, 24960, 241578
            )
            composerImpl.p(true)
            composerImpl.p(false)
        } else {
            // Only c0_2 and cf0.b0_2 states are handled. Any other type throws the value built by
            // jl.f_2.n.
            if (topBarState !is cf0.b0_2) {
                throw jl.f_2.n(1535625002, composerImpl, false)
            }
            composerImpl.b0(360834719)
            // For a cf0.b0_2 state, the row gets only a k0.c_2.i element sized with 1f in place of
            // the avatar and greeting.
            k0.c_2.i(j2_2.t(baseModifier, 1f), composerImpl)
            composerImpl.p(false)
        }

        // Close button
        composerImpl.b0(1535664197)
        // Group 1535664197 is opened and closed even when E() is false, so both cases leave the
        // same group structure.
        if (topBarState.E()) {
            val closeIcon = d10.a_2.q0(2131231049, composerImpl, 0)
            val closeContentDescription = d30.h_2.X(composerImpl, R.string.intercom_dismiss)
            val iconTint = topBarState.F().b
            // onClose is reached only through the modifier built by b0.p_2.k, which is the icon's
            // third argument.
            n7_2.a(
                closeIcon,
                closeContentDescription,
                b0.p_2.k(baseModifier, false, null, onClose, 15),
                iconTint, composerImpl, 8, 0
            )
        }
        composerImpl.p(false)
        composerImpl.p(true)

        // Progress bar at the bottom
        composerImpl.b0(-1116807584)
        val progress = topBarState.D()
        composerImpl.b0(-1116806075)
        // When progress.a is false nothing is emitted here, but the two groups opened above are
        // still closed by the p(false) calls after this block.
        if (progress.a) {
            k0.c_2.i(j2_2.g(baseModifier, spacing), composerImpl)
            val animatedProgress = z.d_2.b(progress.b, z.c_2.z(200, 0, null, 6), null, composerImpl, 48, 28)
            val trackColor = if (com.google.android.gms.internal.auth.n.j0(topBarState.F().a)) {
                d0_2.c(1728053247)
            } else {
                d0_2.c(1291845632)
            }
            val colors = topBarState.F()
            val backgroundColor = colors.a
            var indicatorColor = colors.c
            // Replace the indicator colour when it equals the background
            if (t_2.d(backgroundColor, indicatorColor) && t_2.d(backgroundColor, t_2.e)) {
                // Only the t_2.e and t_2.b backgrounds get a replacement, and any other background
                // that equals the indicator colour keeps it.
                indicatorColor = d0_2.d(3439329279L)
            } else if (t_2.d(backgroundColor, indicatorColor) && t_2.d(backgroundColor, t_2.b)) {
                indicatorColor = d0_2.d(2147483648L)
            }
            val barModifier = j2_2.e(baseModifier, 1.0f)
            val gapSize = 0f
            composerImpl.b0(1535712593)
            val progressChanged = composerImpl.f(animatedProgress)
            var progressReader = composerImpl.P()
            val emptySlot = r1.l_2.a
            // The StateReader stays in the composer slot and is rebuilt only when f flags
            // animatedProgress or the slot holds r1.l_2.a, so fb_2.c keeps one reader across
            // recompositions.
            if (progressChanged || progressReader === emptySlot) {
                progressReader = StateReader(animatedProgress, 0)
                composerImpl.m0(progressReader)
            }
            val progressFn = progressReader as Function0<Float>
            var stopIndicator = a3.a_2.g(1535720630, composerImpl, false)
            // Built once from the constant 19 and then reused from the slot on every later pass.
            if (stopIndicator === emptySlot) {
                stopIndicator = ek0.v_2(19)
                composerImpl.m0(stopIndicator)
            }
            val stopIndicatorFn = stopIndicator as Function1<Any?, Unit>
            composerImpl.p(false)
            fb_2.c(
                progressFn, barModifier, indicatorColor, trackColor, 2, gapSize,
                stopIndicatorFn, composerImpl, 1769520, 0
            )
        }
        composerImpl.p(false)
        composerImpl.p(false)
        composerImpl.p(true)
    }

    // Sets t()?.d to a lambda that calls TopBar again with the same arguments and the original
    // changed value. When t() is null, nothing is registered.
    composerImpl.t()?.d = { restartComposer: r1.m_2, _: Int ->
        TopBar(topBarState, onClose, modifier, restartComposer, changed)
    }
}
