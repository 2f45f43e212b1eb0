/*
 * Renders a vertical slider from VerticalSliderProps inside a ContentScope, working through the
 * composer cast to h0_2. Unless the changed bits and c.E() allow a skip, it keeps two
 * ComposeHolderRef objects, an interaction source, two e1_2 holders and a we_2 across passes. It
 * copies a new props.value into them and hands a SliderStateUpdater to g_2.i. One of four ve_2.e
 * calls is then chosen by which of the thumb and track slot views exist, and every path ends by
 * attaching a UiRenderLambda to the result of c.t().
 */
package app.ui.bridge

import app.actions.ContentScope
import dispatch.EntityResult
import expo.modules.ui.VerticalSliderProps
import holders.ComposeHolderRef
import jh0.f_2
import jh0.q_2
import app.ui2.le_2
import app.ui2.ve_2
import app.ui2.we_2
import r1.e1_2
import r1.g_2
import r1.h0_2
import r1.l_2
import r1.m_2
import support.RememberSupport

fun renderVerticalSlider(scope: ContentScope, props: VerticalSliderProps, composer: m_2, changed: Int) {
    val c = composer as h0_2
    c.d0(803397824)
    // When bits 1–2 of changed are clear, the scope flag becomes 4 or 2. It is 4 when c.f(scope)
    // returns true, or c.h(scope) when bit 8 is set, and 2 otherwise; the props flag below is
    // built the same way with 32 or 16.
    val i2 = if ((changed and 6) == 0) {
        changed or (if ((changed and 8) == 0) { if (c.f(scope)) 4 else 2 } else { if (c.h(scope)) 4 else 2 })
    } else changed
    // Skip when neither the scope nor the props changed since the last composition.
    if (((if ((changed and 0x30) == 0) i2 or (if (c.h(props)) 32 else 16) else i2) and 0x13) == 18 && c.E()) {
        // Reached only when the masked flags equal 18 and c.E() is true. For example, i2 = 2 plus
        // 16 gives 18 and passes, while a scope flag of 4 gives 20, masked to 16, which runs the
        // full body instead.
        c.V()
    } else {
        c.b0(1849434622)
        var f = c.P()
        // A new ComposeHolderRef is built and passed to m0 only when P returns l_2.a; any other
        // result is cast and used as is, without reading the current scope.functionHolder.
        if (f == l_2.a) {
            f = ComposeHolderRef(scope.functionHolder)
            c.m0(f)
        }
        val ref = f as ComposeHolderRef

        var f2 = RememberSupport.nextSlot(1849434622, c, false)
        if (f2 == l_2.a) {
            f2 = ComposeHolderRef(scope.functionHolder)
            c.m0(f2)
        }
        val ref2 = f2 as ComposeHolderRef

        val f3 = RememberSupport.nextSlot(1849434622, c, false)
        val interactionSource = (if (f3 == l_2.a) RememberSupport.rememberInteractionSource(c) else f3) as i0.j_2

        c.p(false)

        // A null limit leaves that side unbounded. Example: min 0, max 100, lowerLimit 10 and
        // upperLimit null give lo 10 and hi 100. lo never exceeds max, and crossed limits raise hi
        // to lo.
        val lo = minOf(maxOf(props.min, props.lowerLimit ?: Float.NEGATIVE_INFINITY), props.max)
        val hi = maxOf(lo, minOf(props.max, props.upperLimit ?: Float.POSITIVE_INFINITY))

        c.b0(1849434622)
        val f4 = c.P()
        val curVal = if (f4 == l_2.a) {
            val clamped = q_2.c(props.value, lo, hi)
            val signal = e1_2(clamped)
            c.m0(signal)
            signal
        } else f4
        val valSignal = curVal as e1_2
        c.p(false)

        val clamped2 = q_2.c(props.value, lo, hi)

        c.b0(1849434622)
        val f5 = c.P()
        val trackSignal = if (f5 == l_2.a) {
            val signal = e1_2(clamped2)
            c.m0(signal)
            signal
        } else f5
        val trackSig = trackSignal as e1_2
        c.p(false)

        val min2 = props.min
        val max2 = props.max
        val steps = props.steps
        c.b0(-1746271574)
        // Boolean or evaluates all three checks on every pass. The we_2 is rebuilt when any check
        // reports true or on the first pass. Its range is props.min..props.max rather than lo..hi,
        // while its start value is valSignal's value passed through q_2.c with lo and hi.
        val rangeChanged = c.c(min2) or c.c(max2) or c.d(steps)
        var f6 = c.P()
        if (rangeChanged || f6 == l_2.a) {
            val coerced = q_2.c(valSignal.f(), lo, hi)
            val stepCount = props.steps
            val range = f_2(props.min, props.max)
            f6 = we_2(coerced, stepCount, null, range)
            c.m0(f6)
        }
        val rangeEdit = f6 as we_2

        c.p(false)

        // Example: props.value moves from 5 to 7 inside lo..hi while trackSig.f() returns 5. Then
        // 7 goes to trackSig.g, and to valSignal.g only when rangeEdit.Z holds false.
        if (!(clamped2 == trackSig.f())) {
            trackSig.g(clamped2)
            if (!(rangeEdit.Z.getValue() as Boolean)) valSignal.g(clamped2)
        }

        val thumbComposable = EntityResult.findSlotView("thumb", scope.functionHolder)
        val trackComposable = EntityResult.findSlotView("track", scope.functionHolder)

        val thumbColor = com.google.android.gms.internal.auth.n.P(props.colors.thumbColor)
        val activeTrack = com.google.android.gms.internal.auth.n.P(props.colors.activeTrackColor)
        val inactiveTrack = com.google.android.gms.internal.auth.n.P(props.colors.inactiveTrackColor)

        val colors = le_2.f(
            thumbColor,
            activeTrack,
            com.google.android.gms.internal.auth.n.P(props.colors.activeTickColor),
            inactiveTrack,
            com.google.android.gms.internal.auth.n.P(props.colors.inactiveTickColor),
            c
        )

        val modResult = ModifierDefaults.getModifierComposable(
            props.modifiers, scope.modifierContext, scope.modifierScope, scope.modifierHost, c, 64
        )

        c.b0(-1224400529)
        // valSignal is not among these keys, so a new SliderStateUpdater is built only on the
        // first pass or when rangeEdit, lo, hi or either ref differs.
        val effectChanged = c.h(rangeEdit) or c.c(lo) or c.c(hi) or c.h(ref) or c.h(ref2)
        var f7 = c.P()
        if (effectChanged || f7 == l_2.a) {
            f7 = SliderStateUpdater(rangeEdit, lo, hi, valSignal, ref, ref2)
            c.m0(f7)
        }
        val effect = f7 as () -> Unit
        c.p(false)
        g_2.i(effect, c)

        // Pick the slider variant depending on which custom slots were provided.
        val composed = thumbComposable != null && trackComposable != null
        // Each branch has its own b0 key and final pair of ints, and passes null for a missing
        // slot view.
        if (composed) {
            c.b0(-1825767972)
            ve_2.e(
                rangeEdit,
                modResult,
                props.enabled,
                props.reverseDirection,
                colors,
                interactionSource,
                b2.j_2.e(1265721992, SlotContentLambda2(thumbComposable, 2), c),
                b2.j_2.e(1438136073, SlotContentLambda2(trackComposable, 3), c),
                c,
                14352392,
                0
            )
            c.p(false)
        } else if (thumbComposable != null) {
            c.b0(-1825321603)
            ve_2.e(
                rangeEdit,
                modResult,
                props.enabled,
                props.reverseDirection,
                colors,
                interactionSource,
                b2.j_2.e(1004514993, SlotContentLambda2(thumbComposable, 4), c),
                null,
                c,
                1769480,
                128
            )
            c.p(false)
        } else if (trackComposable != null) {
            c.b0(-1824968451)
            ve_2.e(
                rangeEdit,
                modResult,
                props.enabled,
                props.reverseDirection,
                colors,
                interactionSource,
                null,
                b2.j_2.e(1675786001, SlotContentLambda2(trackComposable, 5), c),
                c,
                12779528,
                64
            )
            c.p(false)
        } else {
            c.b0(-1824635170)
            ve_2.e(
                rangeEdit,
                modResult,
                props.enabled,
                props.reverseDirection,
                colors,
                interactionSource,
                null,
                null,
                c,
                196616,
                192
            )
            c.p(false)
        }
    }
    val scopeUpdate = c.t()
    if (scopeUpdate != null) {
        // The lambda keeps the original changed value rather than i2. It is attached after skipped
        // and full passes alike, and not at all when c.t() returns null.
        scopeUpdate.d = UiRenderLambda(scope, props, changed, 6)
    }
}
