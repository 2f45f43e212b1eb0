/*
 * Three composables build home rows for starting a conversation and for server-sent home cards.
 * NewConversationCard wraps HomeNewConversationContent in a card, and that content calls either
 * HomeCardItem or NewConversationItem. Each function opens a restart group and works out changed
 * bits for each parameter. It skips its body when every input is unchanged. After endRestartGroup
 * it stores a block that holds its arguments and the incoming changed flags.
 */
package app.home.cards

import app.avatars.AvatarClickHandler
import app.compose.runtime.Composer
import app.compose.runtime.ComposerImpl
import app.compose.ui.ModifierCompanion
import app.dispatch2.DispatchingFunction2
import app.dispatch3.ComposableLambdas
import app.dispatch3.RestartLambda
import app.dispatch8.SizeModifiers
import app.restart.RestartCallback
import app.ui.compose.ButtonComponents
import app.ui2.TextDisplay
import com.lorreria.lorreria.R
import io.intercom.android.sdk.m5.home.data.HomeCards
import io.intercom.android.sdk.m5.home.data.IconType
import io.intercom.android.sdk.models.Avatar
import io.intercom.android.sdk.models.OpenMessengerResponse
import java.util.ArrayList

fun NewConversationCard(
    newConversation: HomeCards.HomeNewConversationData,
    adminAvatars: ArrayList<Avatar>,
    avatarClickHandler: AvatarClickHandler?,
    onNewConversationClicked: () -> Unit,
    composer: Composer,
    changed: Int,
) {
    val composerImpl = composer as ComposerImpl
    composerImpl.startRestartGroup(-773584515)
    // Parameters whose state is not yet known get their changed bits from the composer.
    var dirty =
        if ((changed and 6) == 0) {
            (if (composerImpl.changed(newConversation)) 4 else 2) or changed
        } else {
            changed
        }
    // Each parameter owns a 3-bit slot: newConversation bits 1-3, adminAvatars 4-6,
    // avatarClickHandler 7-9, onNewConversationClicked 10-12; within a slot 4 means changed and 2
    // means same.
    if ((changed and 0x30) == 0) {
        dirty = dirty or if (composerImpl.changed(adminAvatars)) 32 else 16
    }
    if ((changed and 0x180) == 0) {
        dirty = dirty or if (composerImpl.changed(avatarClickHandler)) 256 else 128
    }
    if ((changed and 0xc00) == 0) {
        dirty = dirty or if (composerImpl.changed(onNewConversationClicked)) 2048 else 1024
    }
    // Mask 0x493 keeps bit 0 and the "same" bit of each slot. All four unchanged give
    // 2|16|128|1024 = 1170, which skips. A changed newConversation gives 1172, which masks to
    // 1168, so the card is redrawn.
    if ((dirty and 0x493) == 1170 && composerImpl.isSkipping()) {
        composerImpl.skipToGroupEnd()
    } else {
        ButtonComponents.card(
            null,
            null,
            ComposableLambdas.composableLambda(
                -1464624655,
                HomeNewConversationContent(
                    newConversation,
                    onNewConversationClicked,
                    adminAvatars,
                    avatarClickHandler,
                ),
                composerImpl,
            ),
            composerImpl,
            384,
            3,
        )
    }
    val scope = composerImpl.endRestartGroup()
    // No restart block is stored when endRestartGroup returns null; the block keeps the caller's
    // changed value, not dirty.
    if (scope != null) {
        scope.updateBlock =
            RestartLambda(changed, 3, newConversation, adminAvatars, avatarClickHandler, onNewConversationClicked)
    }
}

fun NewConversationItem(
    data: HomeCards.HomeNewConversationData,
    adminAvatars: ArrayList<Avatar>,
    avatarClickHandler: AvatarClickHandler?,
    onClick: () -> Unit,
    composer: Composer,
    changed: Int,
) {
    val composerImpl = composer as ComposerImpl
    composerImpl.startRestartGroup(-1141879848)
    // Every parameter is queried from the composer whatever changed already holds, using the same
    // slots and skip test as NewConversationCard.
    val dirty =
        changed or (if (composerImpl.changed(data)) 4 else 2) or (if (composerImpl.changed(adminAvatars)) 32 else 16) or
            (if (composerImpl.changed(avatarClickHandler)) 256 else 128) or
            (if (composerImpl.changed(onClick)) 2048 else 1024)
    if ((dirty and 0x493) == 1170 && composerImpl.isSkipping()) {
        composerImpl.skipToGroupEnd()
    } else {
        val minHeight = 64f
        val modifier = ModifierCompanion.instance
        val minHeightModifier = SizeModifiers.defaultMinSize(modifier, 0f, minHeight, 1)
        // Only NEW, QUESTION and CHEVRON map to a drawable id; any other icon type leaves icon
        // null. Only NEW is sized to 16f, and the rest keep the bare modifier.
        val icon: Int? =
            when (data.action.icon) {
                IconType.NEW -> 2131231109
                IconType.QUESTION -> R.drawable.intercom_conversation_card_question
                IconType.CHEVRON -> 2131231023
                else -> null
            }
        val iconModifier =
            when (data.action.icon) {
                IconType.NEW -> SizeModifiers.size(modifier, 16f)
                else -> modifier
            }
        val label = data.action.label
        val subtitle = data.action.subtitle
        // onClick's slot (bits 10-12) is shifted up by 15 to bits 25-27, the slot of listItem's
        // ninth argument; an unchanged onClick (1024) thus arrives as 0x2000000, and 0x186 is OR'd
        // in as fixed flags.
        TextDisplay.listItem(
            minHeightModifier,
            icon,
            ComposableLambdas.composableLambda(
                1023934521,
                NewConversationLeadingContent(data, avatarClickHandler, adminAvatars),
                composerImpl,
            ),
            iconModifier,
            null,
            label,
            subtitle,
            null,
            onClick,
            composerImpl,
            ((dirty shl 15) and 0xe000000) or 0x186,
            144,
        )
    }
    val scope = composerImpl.endRestartGroup()
    if (scope != null) {
        scope.updateBlock = RestartCallback(changed, 3, data, adminAvatars, avatarClickHandler, onClick)
    }
}

fun HomeCardItem(
    card: OpenMessengerResponse.NewConversationData.HomeCard,
    onClick: () -> Unit,
    composer: Composer,
    changed: Int,
) {
    val composerImpl = composer as ComposerImpl
    composerImpl.startRestartGroup(341363796)
    val dirty =
        (if (composerImpl.changed(card)) 4 else 2) or changed or (if (composerImpl.changed(onClick)) 32 else 16)
    // Two slots here: card and onClick both unchanged give 2|16 = 18, which survives mask 0x13, so
    // the item can skip.
    if ((dirty and 0x13) == 18 && composerImpl.isSkipping()) {
        composerImpl.skipToGroupEnd()
    } else {
        val minHeight = 64f
        val modifier = ModifierCompanion.instance
        val minHeightModifier = SizeModifiers.defaultMinSize(modifier, 0f, minHeight, 1)
        // The icon comes straight from the card and is null when the card has none.
        val icon = card.icon?.icon
        val iconModifier =
            when (card.icon) {
                OpenMessengerResponse.IconType.NEW -> SizeModifiers.size(modifier, 16f)
                else -> modifier
            }
        val text = card.text
        val subtitle = card.subtitle
        // onClick sits in bits 4-6 here, so a shift of 21 lands it in the same bits 25-27 of
        // listItem's flags; the leading slot draws the card's facepile.
        TextDisplay.listItem(
            minHeightModifier,
            icon,
            ComposableLambdas.composableLambda(94824693, AvatarFacepileContent(card), composerImpl),
            iconModifier,
            null,
            text,
            subtitle,
            null,
            onClick,
            composerImpl,
            ((dirty shl 21) and 0xe000000) or 0x186,
            144,
        )
    }
    val scope = composerImpl.endRestartGroup()
    if (scope != null) {
        scope.updateBlock = DispatchingFunction2(card, onClick, changed, 4)
    }
}
