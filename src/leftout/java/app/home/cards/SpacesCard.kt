/*
 * Wraps the spaces list in a card and skips it when neither the spaces data nor the click callback
 * changed.
 */
package app.home.cards

import app.compose.runtime.Composer
import app.compose.runtime.ComposerImpl
import app.dispatch2.DispatchingFunction2
import app.dispatch3.ComposableLambdas
import app.ui.compose.ButtonComponents
import io.intercom.android.sdk.m5.home.data.HomeCards
import io.intercom.android.sdk.m5.home.data.SpaceItem

fun SpacesCard(
    homeSpacesData: HomeCards.HomeSpacesData,
    onItemClick: (SpaceItem) -> Unit,
    composer: Composer,
    changed: Int,
) {
    val composerImpl = composer as ComposerImpl
    composerImpl.startRestartGroup(-261271608)
    val dirty =
        (if (composerImpl.changed(homeSpacesData)) 4 else 2) or changed or
            (if (composerImpl.changed(onItemClick)) 32 else 16)
    // Both inputs unchanged give 2|16 = 18, which survives mask 0x13 and lets the composer skip. A
    // changed homeSpacesData gives 4|16 = 20, which masks to 16 and recomposes.
    if ((dirty and 0x13) == 18 && composerImpl.isSkipping()) {
        composerImpl.skipToGroupEnd()
    } else {
        ButtonComponents.card(
            null,
            null,
            ComposableLambdas.composableLambda(
                1212336956,
                SpacesListContent(homeSpacesData, onItemClick),
                composerImpl,
            ),
            composerImpl,
            384,
            3,
        )
    }
    val scope = composerImpl.endRestartGroup()
    // A block holding the arguments and the caller's changed value is stored only when
    // endRestartGroup returns a scope.
    if (scope != null) {
        scope.updateBlock = DispatchingFunction2(homeSpacesData, onItemClick, changed, 5)
    }
}
