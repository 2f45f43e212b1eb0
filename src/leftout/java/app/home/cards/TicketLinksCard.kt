/*
 * Puts the ticket links list in a card and skips it when the data and the click callback are
 * unchanged.
 */
package app.home.cards

import app.compose.runtime.Composer
import app.compose.runtime.ComposerImpl
import app.dispatch3.ComposableLambdas
import app.ui.bridge.ActionCallbackSetter
import app.ui.compose.ButtonComponents
import io.intercom.android.sdk.m5.home.data.HomeCards
import io.intercom.android.sdk.m5.home.data.TicketLink

fun TicketLinksCard(
    ticketLinksData: HomeCards.HomeTicketLinksData,
    onTicketLinkClicked: (TicketLink) -> Unit,
    composer: Composer,
    changed: Int,
) {
    val composerImpl = composer as ComposerImpl
    composerImpl.startRestartGroup(-1931742368)
    // A slot the caller already filled (changed & 6, changed & 0x30) is used as is, so the
    // composer is queried only for parameters whose state is unknown. For example, changed 0 with
    // both inputs unchanged gives dirty 18, which skips.
    var dirty =
        if ((changed and 6) == 0) {
            (if (composerImpl.changed(ticketLinksData)) 4 else 2) or changed
        } else {
            changed
        }
    if ((changed and 0x30) == 0) {
        dirty = dirty or if (composerImpl.changed(onTicketLinkClicked)) 32 else 16
    }
    if ((dirty and 0x13) == 18 && composerImpl.isSkipping()) {
        composerImpl.skipToGroupEnd()
    } else {
        ButtonComponents.card(
            null,
            null,
            ComposableLambdas.composableLambda(
                1008312684,
                TicketLinksContent(ticketLinksData, onTicketLinkClicked),
                composerImpl,
            ),
            composerImpl,
            384,
            3,
        )
    }
    val scope = composerImpl.endRestartGroup()
    // The stored block keeps both arguments and the caller's changed value for a later rerun.
    if (scope != null) {
        scope.updateBlock = ActionCallbackSetter(ticketLinksData, onTicketLinkClicked, changed, 7)
    }
}
