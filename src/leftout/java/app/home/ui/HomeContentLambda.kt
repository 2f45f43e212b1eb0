/*
 * Draws one of two home-screen content blocks from a single three-argument function object,
 * picking the branch by the kind its constructor fixes. The first constructor sets kind 0 and
 * keeps a HeaderState, a b0.i2_2 value, an r1.e1_2 holder and callbacks. For kind 0, invoke shows
 * the header media and InlineStyle content only when that state is Content. The second constructor
 * sets kind 1 and keeps a ButtonState, a Context, an f.o host and other helpers, and invoke then
 * runs IconDisplay, the ew.a2_2.d section and an optional ContentFooter. Both constructors fill
 * the same Any-typed fields, so each branch must cast them back to exactly the types its
 * constructor stored.
 */
package app.home.ui

import android.content.Context
import app.actions.ButtonStateDefault
import app.compose2.ContentLambda
import app.content.Content
import app.content.HeaderState
import app.media.MediaComposables
import app.platform2.ButtonState
import app.ui2.ContentFooter
import app.ui2.IconDisplay

/**
 * invoke always returns Unit; p1, p2 and p3 must have the types the chosen branch casts to, and p3
 * must be a Number, or a ClassCastException is thrown.
 */
class HomeContentLambda : Function3<Any?, Any?, Any?, Any> {
    /**
     * Set only by the constructors, to 0 or 1; any value other than 0 takes the ButtonState branch
     * of invoke.
     */
    val kind: Int
    val state: Any
    /**
     * The slot names fit neither branch exactly: for kind 0, HomeScreen puts its scrollState in
     * density and its headerHeight holder in navigation.
     */
    val density: Any
    val navigation: Any
    val onCloseClick: Function0<*>
    val onRetry: Any
    val onOpenLink: Any
    val onConversationClicked: Function1<*, *>
    val onTicketClicked: Any
    val onTicketItemClicked: Function1<*, *>
    val onTicketLinkClicked: Function1<*, *>

    /**
     * HomeScreen passes onMessagesClicked, onHelpClicked, onTicketsClicked, onTicketItemClicked,
     * onNewConversationClicked, onConversationClicked and onTicketLinkClicked into onCloseClick,
     * onRetry, onOpenLink, onConversationClicked, onTicketClicked, onTicketItemClicked and
     * onTicketLinkClicked, in that order.
     */
    constructor(
        state: HeaderState,
        density: b0.i2_2,
        navigation: r1.e1_2,
        onCloseClick: Function0<*>,
        onRetry: Function0<*>,
        onOpenLink: Function0<*>,
        onConversationClicked: Function1<*, *>,
        onTicketClicked: Function0<*>,
        onTicketItemClicked: Function1<*, *>,
        onTicketLinkClicked: Function1<*, *>,
    ) {
        kind = 0
        this.state = state
        this.density = density
        this.navigation = navigation
        this.onCloseClick = onCloseClick
        this.onRetry = onRetry
        this.onOpenLink = onOpenLink
        this.onConversationClicked = onConversationClicked
        this.onTicketClicked = onTicketClicked
        this.onTicketItemClicked = onTicketItemClicked
        this.onTicketLinkClicked = onTicketLinkClicked
    }

    /**
     * The parameter order differs from the kind 0 constructor, so callers must match by position:
     * the Context lands in density, the f.o in navigation, the q0.b_2 in onRetry, the ek0.b0_2 in
     * onOpenLink and the r1.z0_2 in onTicketClicked.
     */
    constructor(
        state: ButtonState,
        onConversationClicked: Function1<*, *>,
        onTicketItemClicked: Function1<*, *>,
        onTicketLinkClicked: Function1<*, *>,
        onCloseClick: Function0<*>,
        density: Context,
        navigation: f.o,
        onRetry: q0.b_2,
        onOpenLink: ek0.b0_2,
        onTicketClicked: r1.z0_2,
    ) {
        kind = 1
        this.state = state
        this.onConversationClicked = onConversationClicked
        this.onTicketItemClicked = onTicketItemClicked
        this.onTicketLinkClicked = onTicketLinkClicked
        this.onCloseClick = onCloseClick
        this.density = density
        this.navigation = navigation
        this.onRetry = onRetry
        this.onOpenLink = onOpenLink
        this.onTicketClicked = onTicketClicked
    }

    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any {
        if (kind == 0) {
            val animatedVisibilityScope = p1 as y.x_2
            val composer = p2 as r1.m_2
            (p3 as Number).toInt()
            val headerState = this.state as HeaderState
            // Any HeaderState other than Content draws nothing, and the branch still returns Unit.
            if (headerState is Content) {
                val density = this.density as b0.i2_2
                val navigation = this.navigation as r1.e1_2
                // These locals read the slots by position, so onMessages holds whatever went into
                // onRetry; from HomeScreen that is onHelpClicked.
                val onMessages = this.onRetry as Function0<*>
                val onHelp = this.onOpenLink as Function0<*>
                val onTickets = this.onTicketClicked as Function0<*>
                val measurePolicy = k0.z_2.a(k0.m_2.c, h2.b_2.X, composer, 0)
                val composerImpl = composer as r1.h0_2
                val hashCode = composerImpl.T.hashCode()
                val node = composerImpl.l()
                val base = h2.p_2.d
                val modifier = h2.a_2.c(base, composer)
                composerImpl.f0()
                if (composerImpl.S) {
                    composerImpl.k(i3.g_2.b)
                } else {
                    composerImpl.p0()
                }
                r1.g_2.F(measurePolicy, i3.g_2.f, composer)
                r1.g_2.F(node, i3.g_2.e, composer)
                r1.g_2.F(hashCode, i3.g_2.g, composer)
                r1.g_2.B(composer, i3.g_2.h)
                r1.g_2.F(modifier, i3.g_2.d, composer)
                // f2 comes from the density slot, which is HomeScreen's scrollState, and f3 from
                // the navigation slot, which is its headerHeight. Example: height 200 and scroll
                // 50 give (200 - 50) / 200 = 0.75, and scroll 300 gives -0.5, clamped to 0. A
                // height of 0 makes the quotient NaN or infinite before clamping.
                val f2 = density.a.f()
                val f3 = navigation.f()
                // The header fades out as the content scrolls over it.
                val faded = l2.i_2.b(base, jh0.q_2.c((f3 - f2) / f3, 0.0f, 1.0f))
                composerImpl.b0(1117667200)
                var o4 = composerImpl.P()
                // ComposableLambda4 is built only when P() returns the r1.l_2.a marker and is
                // otherwise reused, so a later change of navigation does not rebuild it.
                if (o4 === r1.l_2.a) {
                    o4 = ComposableLambda4(navigation, 0)
                    composerImpl.m0(o4)
                }
                val function3 = o4 as Function1<*, *>
                composerImpl.p(false)
                // The faded modifier is combined with that cached lambda, and the result is what
                // MediaComposables.show receives together with the header.
                val content = g3.b0_2.m(faded, function3)
                val headerContent = headerState
                MediaComposables.show(content, headerContent.header, composer, 0)
                // Because the locals above undo the slot renaming, the callbacks reach
                // InlineStyle.show in the same order HomeScreen passed them.
                InlineStyle.show(null, headerContent, this.onCloseClick, onMessages, onHelp, this.onConversationClicked, onTickets, this.onTicketItemClicked, this.onTicketLinkClicked, composer, 0)
                composerImpl.p(true)
            }
            return Unit
        }
        val boxScope = p1 as k0.u1_2
        val composer = p2 as r1.m_2
        val intValue = (p3 as Number).toInt()
        composer as r1.h0_2
        // Bits 1 and 2 of intValue get 4 or 2 from composer.f(boxScope) only when the caller left
        // them zero. The body is skipped only when the masked value equals 18 and E() returns
        // true. Example: intValue 16 with f false gives 18, so V() runs instead of drawing;
        // intValue 0 gives 2, so it always draws.
        if (((if ((intValue and 6) == 0) intValue or (if (composer.f(boxScope)) 4 else 2) else intValue) and 0x13) == 18 && composer.E()) {
            composer.V()
        } else {
            val n1 = j3.p1_2.n
            val h0 = composer
            val m = k0.c_2.m(boxScope, h0.j(n1) as f4.m_2)
            val l = k0.c_2.l(boxScope, h0.j(n1) as f4.m_2)
            val c = boxScope.c()
            val a = boxScope.a()
            val s = h2.p_2.d
            val sized = k0.j2_2.d(k0.c_2.D(s, m, c, l, a), 1.0f)
            val buttonState = this.state as ButtonState
            val context = this.density as Context
            val contentHost = this.navigation as f.o
            val lambda = this.onRetry as q0.b_2
            val scope = this.onOpenLink as ek0.b0_2
            val q2: r1.q2_2 = this.onTicketClicked as r1.z0_2
            val b01 = k0.m_2.c
            val b0 = k0.z_2.a(b01, h2.b_2.X, composer, 0)
            val hashCode = composer.T.hashCode()
            val node = composer.l()
            val s1 = h2.a_2.c(sized, composer)
            composer.f0()
            if (composer.S) {
                composer.k(i3.g_2.b)
            } else {
                composer.p0()
            }
            r1.g_2.F(b0, i3.g_2.f, composer)
            r1.g_2.F(node, i3.g_2.e, composer)
            r1.g_2.F(hashCode, i3.g_2.g, composer)
            r1.g_2.B(composer, i3.g_2.h)
            r1.g_2.F(s1, i3.g_2.d, composer)
            // The three flags go straight to IconDisplay.show, together with the four click
            // lambdas built below.
            val c2 = buttonState.showFirstButton
            val d1 = buttonState.showSecondButton
            val f2 = buttonState.showThirdButton
            composer.b0(1822296494)
            val e1 = this.onConversationClicked
            // Each ButtonStateDefault is rebuilt when f or h reports its callback or buttonState,
            // or when P() returns the marker. The integer is 0 for onConversationClicked, 1 for
            // onTicketItemClicked, and 2 and later 3 for onTicketLinkClicked.
            val z = composer.f(e1) or composer.h(buttonState)
            var o5 = composer.P()
            val empty = r1.l_2.a
            if (z || o5 === empty) {
                o5 = ButtonStateDefault(e1, buttonState, 0)
                composer.m0(o5)
            }
            val function = o5 as Function0<*>
            composer.p(false)
            composer.b0(1822298964)
            val i = this.onTicketItemClicked
            val z1 = composer.f(i) or composer.h(buttonState)
            var o6 = composer.P()
            if (z1 || o6 === empty) {
                o6 = ButtonStateDefault(i, buttonState, 1)
                composer.m0(o6)
            }
            val function1 = o6 as Function0<*>
            composer.p(false)
            composer.b0(1822301550)
            val v = this.onTicketLinkClicked
            val z2 = composer.f(v) or composer.h(buttonState)
            var o7 = composer.P()
            if (z2 || o7 === empty) {
                o7 = ButtonStateDefault(v, buttonState, 2)
                composer.m0(o7)
            }
            val function2 = o7 as Function0<*>
            composer.p(false)
            composer.b0(1822304583)
            val w = this.onCloseClick
            // The fourth click lambda captures onCloseClick, the Context and the f.o host, so a
            // report for any of the three rebuilds it.
            val z3 = composer.f(w) or composer.h(context) or composer.h(contentHost)
            var o8 = composer.P()
            if (z3 || o8 === empty) {
                o8 = b2.b_2(w, context, contentHost, 20)
                composer.m0(o8)
            }
            val function3 = o8 as Function0<*>
            composer.p(false)
            IconDisplay.show(null, c2, d1, f2, function, function1, function2, function3, composer, 0, 1)
            if (!(1.0f > 0.0)) {
                l0.a_2.a("invalid weight; must be greater than zero")
            }
            // The same q0.b_2 object goes both in as the first argument and into ContentLambda.
            // q2.value must be a Boolean, and its negation becomes the ninth argument.
            ew.a2_2.d(lambda, k0.l1_2(true, 1.0f), null, null, 0, 0.0f, null, null, !(q2.value as Boolean), false, null, null, null, b2.j_2.e(570504714, ContentLambda(buttonState, lambda, q2, 4), composer), composer, 0, 16124)
            composer.b0(1822344839)
            // return@l1 leaves only this run block, so the p(false) after it runs whether or not
            // the footer is drawn. The early exit happens before the inner b0 calls.
            run l1@{
                // The footer is only shown for several items or a non-blank footer text.
                if (buttonState.items.size <= 1) {
                    val e2 = buttonState.footerText
                    // Example: one item with footerText made only of spaces skips the footer; zero
                    // items with text "Help" draws it; three items draw it whatever the text.
                    if (e2 == null || e2.isBlank()) {
                        return@l1
                    }
                }
                composer.b0(1822354106)
                val z4 = composer.h(scope) or composer.f(lambda)
                var o9 = composer.P()
                if (z4 || o9 === empty) {
                    // This footer callback captures scope and lambda but not buttonState, so only
                    // those two decide whether it is rebuilt.
                    o9 = o0.e1_2(scope, 7, lambda)
                    composer.m0(o9)
                }
                val function4 = o9 as Function1<*, *>
                composer.p(false)
                composer.b0(1822351406)
                val z5 = composer.f(v) or composer.h(buttonState)
                var o10 = composer.P()
                if (z5 || o10 === empty) {
                    // onTicketLinkClicked is captured a second time here, with index 3, to serve
                    // the footer apart from the third button.
                    o10 = ButtonStateDefault(v, buttonState, 3)
                    composer.m0(o10)
                }
                val function5 = o10 as Function0<*>
                composer.p(false)
                ContentFooter.show(buttonState, function4, function5, composer, 6)
            }
            composer.p(false)
            composer.p(true)
        }
        return Unit
    }
}
