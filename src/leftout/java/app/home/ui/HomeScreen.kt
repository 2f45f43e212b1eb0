/*
 * Builds the home screen from homeViewModel.data. It reads that data as state and starts an effect
 * that captures the view model and the three navigation callbacks. When LocalContext is an
 * Activity, it runs a second lambda that receives the window and the state. It then lays out a
 * header element keyed on state.value is Content, followed by failure, loading and
 * HomeContentLambda sections decided from one read of state.value. It adds a PoweredBy badge when
 * the state provides one and, for Content, a close icon tinted from the header's foreground colors
 * by the theme mode. The scrollState and headerHeight created here are shared with
 * HeaderVisibilityLambda and HomeContentLambda and with the close icon's scroll test.
 */
package app.home.ui

import android.app.Activity
import android.content.Context
import android.view.Window
import androidx.compose.ui.platform.LocalContext
import app.content.Content
import app.content.Failed
import app.content.HeaderState
import app.content.Loading
import app.poweredby.PoweredByBadge
import app.theme.ThemeDefaults
import app.theme.ThemeMode
import app.theme.ThemeStore
import app.viewmodel.HeaderImageViewModel
import com.lorreria.lorreria.R
import io.intercom.android.sdk.models.PoweredBy

fun HomeScreen(
    homeViewModel: HeaderImageViewModel,
    onMessagesClicked: Function0<*>,
    onHelpClicked: Function0<*>,
    onTicketsClicked: Function0<*>,
    onTicketItemClicked: Function1<*, *>,
    navigateToMessages: Function0<*>,
    navigateToNewConversation: Function0<*>,
    navigateToExistingConversation: Function1<*, *>,
    onNewConversationClicked: Function0<*>,
    onConversationClicked: Function1<*, *>,
    onCloseClick: Function0<*>,
    onTicketLinkClicked: Function1<*, *>,
    composer: r1.m_2,
    changed: Int,
) {
    val composerImpl = composer as r1.h0_2
    composerImpl.d0(1138475448)
    // Each argument sets one three-bit group to its higher value when h reports it, or its lower
    // value otherwise. Example: homeViewModel gives 4 or 2, onMessagesClicked 32 or 16, and so on
    // up to 536870912 or 268435456 for onConversationClicked.
    val dirty = changed or (if (composerImpl.h(homeViewModel)) 4 else 2) or (if (composerImpl.h(onMessagesClicked)) 32 else 16) or
        (if (composerImpl.h(onHelpClicked)) 256 else 128) or (if (composerImpl.h(onTicketsClicked)) 2048 else 1024) or
        (if (composerImpl.h(onTicketItemClicked)) 16384 else 8192) or (if (composerImpl.h(navigateToMessages)) 131072 else 65536) or
        (if (composerImpl.h(navigateToNewConversation)) 1048576 else 524288) or
        (if (composerImpl.h(navigateToExistingConversation)) 8388608 else 4194304) or
        (if (composerImpl.h(onNewConversationClicked)) 67108864 else 33554432) or
        (if (composerImpl.h(onConversationClicked)) 536870912 else 268435456)
    // onCloseClick and onTicketLinkClicked start a second Int at 4/2 and 32/16; changed is not
    // merged into it.
    val dirty1 = (if (composerImpl.h(onCloseClick)) 4 else 2) or (if (composerImpl.h(onTicketLinkClicked)) 32 else 16)
    // 306783378 equals the mask 0x12492493 without bit 0. So this passes only when bit 0 of
    // changed is clear and every group holds its lower value, and dirty1 must likewise equal 18
    // under 0x13. Only then, with E() also true, is V() called instead of building the screen.
    if ((dirty and 0x12492493) == 306783378 && (dirty1 and 0x13) == 18 && composerImpl.E()) {
        composerImpl.V()
    } else {
        val state = r1.g_2.m(homeViewModel.data, composerImpl, 0)
        val scrollState = b0.p_2.s(composerImpl)
        composerImpl.b0(853956012)
        var o1 = composerImpl.P()
        val empty = r1.l_2.a
        // headerHeight starts at 0.0f and is created only when the marker is returned.
        // HeaderVisibilityLambda receives it, HomeContentLambda divides by it, and the close
        // icon's 60% test compares against it.
        if (o1 === empty) {
            o1 = r1.e1_2(0.0f)
            composerImpl.m0(o1)
        }
        val headerHeight = o1 as r1.e1_2
        composerImpl.p(false)
        composerImpl.b0(853958355)
        // The effect is rebuilt when h reports homeViewModel, or when dirty holds the higher value
        // for navigateToMessages (131072), navigateToNewConversation (1048576) or
        // navigateToExistingConversation (8388608), which are the four values it captures.
        val invalid = composerImpl.h(homeViewModel) or ((dirty and 0x70000) == 131072) or ((dirty and 0x380000) == 1048576) or
            ((dirty and 0x1c00000) == 8388608)
        var o2 = composerImpl.P()
        if (invalid || o2 === empty) {
            o2 = androidx.lifecycle.n0_2(homeViewModel, navigateToMessages, navigateToNewConversation, navigateToExistingConversation, null, 1)
            composerImpl.m0(o2)
        }
        val effect = o2 as Function2<*, *, *>
        composerImpl.p(false)
        r1.g_2.h(null, effect, composerImpl)
        val localContext = LocalContext
        val o3 = composerImpl.j(localContext)
        // A LocalContext that is not itself an Activity, such as a ContextWrapper around one,
        // yields no window, so the window lambda below is skipped.
        val activity: Activity? = if (o3 is Activity) o3 else null
        val window: Window? = if (activity != null) activity.window else null
        composerImpl.b0(853978516)
        if (window != null) {
            composerImpl.b0(748713620)
            // The window lambda is rebuilt when the window or the state object is reported.
            val z2 = composerImpl.h(window) or composerImpl.f(state)
            var o4 = composerImpl.P()
            if (z2 || o4 === empty) {
                o4 = a1.e_2(window, 7, state)
                composerImpl.m0(o4)
            }
            val windowEffect = o4 as Function0<*>
            composerImpl.p(false)
            r1.g_2.i(windowEffect, composerImpl)
        }
        composerImpl.p(false)
        val topStart = h2.b_2.d
        val boxPolicy = k0.t_2.d(topStart, false)
        val hashCode = composerImpl.T.hashCode()
        val node = composerImpl.l()
        val modifier = h2.p_2.d
        val materialized = h2.a_2.c(modifier, composerImpl)
        val constructor = i3.g_2.b
        composerImpl.f0()
        if (composerImpl.S) {
            composerImpl.k(constructor)
        } else {
            composerImpl.p0()
        }
        val setMeasurePolicy = i3.g_2.f
        r1.g_2.F(boxPolicy, setMeasurePolicy, composerImpl)
        val setLocals = i3.g_2.e
        r1.g_2.F(node, setLocals, composerImpl)
        val setHash = i3.g_2.g
        r1.g_2.F(hashCode, setHash, composerImpl)
        val setHashBlock = i3.g_2.h
        r1.g_2.B(composerImpl, setHashBlock)
        val setModifier = i3.g_2.d
        r1.g_2.F(materialized, setModifier, composerImpl)
        // This header element tests the live state.value, while the sections below test the single
        // read stored in value.
        y.w_2.c(
            state.value is Content, null, y.i0_2.e(z.c_2.z(600, 0, null, 6), 0.0f, 2),
            y.i0_2.f(z.c_2.z(600, 0, null, 6), 0.0f, 2), null,
            b2.j_2.e(750386582, HeaderVisibilityLambda(state, homeViewModel, headerHeight, 0), composerImpl), composerImpl, 200064, 18
        )
        // Reading once keeps the Failed, Loading and Content checks consistent; getPoweredBy below
        // reads state.value again.
        val value = state.value as HeaderState
        val fillWidth = k0.j2_2.d(modifier, 1.0f)
        val insets = k0.c_2.e
        // This same scrollState is what HomeContentLambda later reads for its fade ratio and what
        // the close icon's scroll test reads.
        val scrolled = b0.p_2.t(k0.c_2.M(fillWidth, insets), scrollState, true, true)
        val columnPolicy = k0.z_2.a(k0.m_2.c, h2.b_2.X, composerImpl, 0)
        val hashCode1 = composerImpl.T.hashCode()
        val node1 = composerImpl.l()
        val materialized1 = h2.a_2.c(scrolled, composerImpl)
        composerImpl.f0()
        if (composerImpl.S) {
            composerImpl.k(constructor)
        } else {
            composerImpl.p0()
        }
        r1.g_2.F(columnPolicy, setMeasurePolicy, composerImpl)
        r1.g_2.F(node1, setLocals, composerImpl)
        com.google.android.gms.internal.measurement.f2_2.t(hashCode1, composerImpl, setHash, composerImpl, setHashBlock)
        r1.g_2.F(materialized1, setModifier, composerImpl)
        if (!(1.0f > 0.0)) {
            l0.a_2.a("invalid weight; must be greater than zero")
        }
        val weight = k0.l1_2(true, if (!(1.0f > Float.MAX_VALUE)) 1.0f else Float.MAX_VALUE)
        // The failure section receives only value and onCloseClick, through StateCloseLambda.
        y.w_2.e(
            value is Failed, weight, null, null, null,
            b2.j_2.e(-1537640308, StateCloseLambda(value, 0, onCloseClick), composerImpl), composerImpl, 1572870, 28
        )
        y.w_2.e(value is Loading, null, null, y.p0_2.a, null, HomeScreenLambdas.loading, composerImpl, 1572870, 22)
        // isContent is reused below, so the close icon follows the same read as the content
        // section.
        val isContent = value is Content
        y.w_2.e(
            isContent, null, y.i0_2.e(z.c_2.z(600, 600, null, 4), 0.0f, 2), y.i0_2.f(z.c_2.z(600, 0, null, 6), 0.0f, 2),
            null,
            b2.j_2.e(
                21007876,
                HomeContentLambda(
                    value, scrollState, headerHeight, onMessagesClicked, onHelpClicked, onTicketsClicked,
                    onTicketItemClicked, onNewConversationClicked, onConversationClicked, onTicketLinkClicked
                ),
                composerImpl
            ),
            composerImpl, 1600518, 18
        )
        k0.c_2.i(k0.j2_2.g(modifier, 100), composerImpl)
        composerImpl.p(true)
        val context = composerImpl.j(localContext) as Context
        val poweredBy: PoweredBy? = (state.value as HeaderState).getPoweredBy()
        composerImpl.b0(748852392)
        val boxScope = k0.x_2.a
        // With no PoweredBy, both the badge and its click lambda are skipped; otherwise the lambda
        // is rebuilt when poweredBy or the context is reported.
        if (poweredBy != null) {
            val badgeModifier = boxScope.a(k0.c_2.M(modifier, insets), h2.b_2.S)
            val text = poweredBy.text
            val icon = poweredBy.icon
            composerImpl.b0(-1050645419)
            val z3 = composerImpl.f(poweredBy) or composerImpl.h(context)
            var o4 = composerImpl.P()
            if (z3 || o4 === empty) {
                o4 = a1.e_2(poweredBy, 8, context)
                composerImpl.m0(o4)
            }
            val onPoweredByClick = o4 as Function0<*>
            composerImpl.p(false)
            PoweredByBadge.show(text, icon, onPoweredByClick, badgeModifier, 0L, 0L, composerImpl, 0, 48)
        }
        composerImpl.p(false)
        composerImpl.b0(748873455)
        if (isContent) {
            val colors = (value as Content).header.foregroundColor
            composerImpl.b0(748879182)
            composerImpl.b0(121228161)
            val defaultMode = ThemeDefaults.mode
            // ThemeStore.mode.value must hold a ThemeMode. SYSTEM defers to b0.p_2.r, while DARK
            // and LIGHT ignore it. Example: dark mode with colors.dark null, and light mode with
            // any dark value, both tint with colors.light.
            val mode = ThemeStore.mode.value as ThemeMode
            val isDark = when (mode) {
                ThemeMode.DARK -> true
                ThemeMode.LIGHT -> false
                ThemeMode.SYSTEM -> b0.p_2.r(composerImpl)
            }
            composerImpl.p(false)
            // The dark color is used only in dark mode and only when it is set.
            val tintHex = (if (isDark) colors.dark else null) ?: colors.light
            composerImpl.p(false)
            val closeModifier = k0.j2_2.p(
                l2.i_2.c(boxScope.a(k0.c_2.w(k0.c_2.M(modifier, insets), -16, 14), h2.b_2.i), t0.i_2.a), 30
            )
            composerImpl.b0(-1050605096)
            // (dirty1 and 0xe) == 4 holds only when h reported onCloseClick, so CloseClickLambda
            // is rebuilt for a new callback and reused otherwise.
            val closeChanged = (dirty1 and 0xe) == 4
            var o5 = composerImpl.P()
            if (closeChanged || o5 === empty) {
                o5 = CloseClickLambda(onCloseClick, 0)
                composerImpl.m0(o5)
            }
            val onClose = o5 as Function0<*>
            composerImpl.p(false)
            val clickable = b0.p_2.k(closeModifier, false, null, onClose, 15)
            val boxPolicy1 = k0.t_2.d(topStart, false)
            val hashCode2 = composerImpl.T.hashCode()
            val node2 = composerImpl.l()
            val materialized2 = h2.a_2.c(clickable, composerImpl)
            composerImpl.f0()
            if (composerImpl.S) {
                composerImpl.k(constructor)
            } else {
                composerImpl.p0()
            }
            r1.g_2.F(boxPolicy1, setMeasurePolicy, composerImpl)
            r1.g_2.F(node2, setLocals, composerImpl)
            com.google.android.gms.internal.measurement.f2_2.t(hashCode2, composerImpl, setHash, composerImpl, setHashBlock)
            r1.g_2.F(materialized2, setModifier, composerImpl)
            // Shown once the content has scrolled past 60% of the header height.
            y.w_2.c(
                scrollState.a.f() > headerHeight.f() * 0.6, null, y.i0_2.e(null, 0.0f, 3), y.i0_2.f(null, 0.0f, 3), null,
                b2.j_2.e(-1722206090, a1.y_2(3, colors), composerImpl), composerImpl, 200064, 18
            )
            // Example for the scroll test above: with headerHeight 200 it is true once the scroll
            // passes 120, and while headerHeight is still 0 any positive scroll passes it. The
            // icon call below runs whatever the scroll.
            val centered = boxScope.a(modifier, h2.b_2.w)
            // The icon receives tintHex, converted through
            // com.google.android.gms.internal.auth.n.q0 with 1.0f, so it follows the theme choice
            // made above.
            l1.n7_2.a(
                d10.a_2.q0(2131231049, composerImpl, 0), d30.h_2.X(composerImpl, R.string.intercom_close), centered,
                com.google.android.gms.internal.auth.n.q0(tintHex, 1.0f), composerImpl, 8, 0
            )
            composerImpl.p(true)
        }
        composerImpl.p(false)
        composerImpl.p(true)
    }
    // When t() returns a scope, its d receives HomeScreenRestart with the same arguments and the
    // original changed, not the computed dirty values.
    val restartScope = composerImpl.t()
    if (restartScope != null) {
        restartScope.d = HomeScreenRestart(
            homeViewModel, onMessagesClicked, onHelpClicked, onTicketsClicked, onTicketItemClicked,
            navigateToMessages, navigateToNewConversation, navigateToExistingConversation,
            onNewConversationClicked, onConversationClicked, onCloseClick, onTicketLinkClicked, changed
        )
    }
}
