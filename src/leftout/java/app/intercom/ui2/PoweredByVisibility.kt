/*
 * Draws the area below the conversation content from state.poweredByState. PoweredByVisible gives
 * a badge whose click callback is kept across runs, PoweredByMessage gives a message banner that
 * calls onDismiss, and PoweredByHidden draws nothing. Any other state throws through
 * RuntimeUtils.missingBranch. Each branch starts with its own b0 key and ends with p(false), so
 * the calls stay paired whichever branch runs.
 */
package app.intercom.ui2

import android.content.Context
import app.conversation.PoweredByDefaults
import app.lambdas.ComposableFunction3
import app.runtime.RuntimeUtils
import app.theme.ColorHolder
import app.theme.ColorLocals
import app.ui.text.TextDefaults
import conversation.state.ConversationUiState
import conversation.state.PoweredByHidden
import conversation.state.PoweredByMessage
import conversation.state.PoweredByVisible
import r1.h0_2

class PoweredByVisibility(
    val state: ConversationUiState,
    val onDismiss: () -> Unit,
    val onLinkClick: (Any?) -> Unit,
    val context: Context
) : ComposableFunction3 {
    override fun invoke(
        p0: Any?,
        p1: Any?,
        p2: Any?
    ): Any {
        val outer = p0 as y.x_2
        val composer = p1 as r1.m_2
        val changedFlags = (p2 as Number).toInt()
        val poweredByState = state.poweredByState
        if (poweredByState is PoweredByVisible) {
            val composerImpl = composer as h0_2
            composerImpl.b0(-248218357)
            val poweredBy = poweredByState.poweredBy
            val alignmentSpec = h2.b_2.Y
            val paddingSpec = k0.u0_2(alignmentSpec)
            val textColor = o2.t_2.i
            // The colour holder is read between its own b0 and p(false) pair, and only its palette
            // background is kept, as the badge background.
            composerImpl.b0(159743073)
            val colorHolder = composerImpl.j(ColorLocals.localColors) as ColorHolder
            composerImpl.p(false)
            val defaultBg = colorHolder.palette.background
            val text = poweredBy.text
            val iconType = poweredBy.icon
            composerImpl.b0(-809150988)
            val clickHandler = onLinkClick
            // Kotlin's Boolean or does not short-circuit, so f runs on both the handler and
            // poweredBy, and h runs on the context, on every pass.
            val p3 = composerImpl.f(clickHandler) or composerImpl.f(poweredBy)
            val ctx = context
            val p5 = p3 or composerImpl.h(ctx)
            var cachedValue = composerImpl.P()
            // A new callback is built only when one of those checks returns true or P() yields the
            // r1.l_2.a marker. The new value is passed to m0. Otherwise the value P() returned is
            // cast and used unchanged.
            if (p5 || cachedValue === r1.l_2.a) {
                cachedValue = b2.b_2(
                    clickHandler,
                    poweredBy,
                    ctx,
                    17
                )

                composerImpl.m0(cachedValue)
            }
            val clickCallback = cachedValue as () -> Unit

            // This p(false) pairs with the b0 before the callback check. The next one pairs with
            // the branch's opening b0.
            composerImpl.p(false)
            PoweredByDefaults.poweredByBadge(
                text, iconType, clickCallback, paddingSpec, textColor, defaultBg, composer, 0x6000, 0
            )
            composerImpl.p(false)
        } else if (poweredByState is PoweredByMessage) {
            val composerImpl = composer as h0_2
            composerImpl.b0(-247153476)
            val message = poweredByState.message
            val textFlags = 48
            val innerPadding = 4

            val padModifier = k0.c_2.B(
                h2.p_2.d, 16f, innerPadding
            )
            // The banner receives 48 as its flags, a modifier from c_2.B with 16f and 4, the
            // message text, and onDismiss unchanged.
            TextDefaults.messageBanner(
                textFlags, padModifier, message, onDismiss, composer
            )
            composerImpl.p(false)
        } else if (poweredByState is PoweredByHidden) {
            val composerImpl = composer as h0_2
            // The hidden case still makes a b0 and p(false) pair, so every branch issues the same
            // pair of calls.
            composerImpl.b0(-246749515)
            composerImpl.p(false)
        } else {
            // missingBranch builds the exception, and it is thrown here, so execution never falls
            // through to the return.
            throw RuntimeUtils.missingBranch(-1254936283, composer as h0_2, false)
        }
        return Unit

    }
}
