/*
 * Composable card body for the new-conversation entry on the home screen. It either skips or draws
 * exactly one row. A home card from the server is drawn through HomeCardItem. Otherwise
 * NewConversationItem builds the default row from the same data, the admin avatars and the avatar
 * click handler. Both rows use onNewConversationClicked as their click action.
 */
package app.home.cards

import app.avatars.AvatarClickHandler
import app.compose.runtime.Composer
import app.compose.runtime.ComposerImpl
import app.dispatch8.ColumnScope
import app.functions.ComposableFunction3
import io.intercom.android.sdk.m5.home.data.HomeCards
import io.intercom.android.sdk.models.Avatar
import java.util.ArrayList

class HomeNewConversationContent(
    val newConversationData: HomeCards.HomeNewConversationData,
    val onNewConversationClicked: () -> Unit,
    val adminAvatars: ArrayList<Avatar>,
    val avatarClickHandler: AvatarClickHandler?,
) : ComposableFunction3<ColumnScope, Composer, Int, Unit> {
    override fun invoke(
        columnScope: ColumnScope,
        composer: Composer,
        flags: Int,
    ) {
        // Skips only when bit 4 of flags is set, bit 0 is clear and the composer reports skipping;
        // e.g. flags 16 skips, while flags 17 or 0 recomposes.
        if ((flags and 0x11) == 16 && (composer as ComposerImpl).isSkipping()) {
            composer.skipToGroupEnd()
        } else {
            // A card sent by the server replaces the default new conversation item.
            if (newConversationData.homeCard != null) {
                val composerImpl = composer as ComposerImpl
                // Each branch opens its own replace group with a distinct key and closes it with
                // end(false), keeping the two rows in separate groups.
                composerImpl.startReplaceGroup(995075445)
                HomeCardItem(
                    newConversationData.homeCard,
                    onNewConversationClicked,
                    composer,
                    0,
                )
                composerImpl.end(false)
            } else {
                val composerImpl = composer as ComposerImpl
                composerImpl.startReplaceGroup(995264607)
                NewConversationItem(
                    newConversationData,
                    adminAvatars,
                    avatarClickHandler,
                    onNewConversationClicked,
                    composer,
                    0,
                )
                composerImpl.end(false)
            }
        }
    }
}
