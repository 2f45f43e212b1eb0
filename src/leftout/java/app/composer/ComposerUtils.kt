/*
 * Derives attachment buttons from AppConfig settings and rebuilds a text composer with them and
 * its placeholder, enabled flag and upload items; other composers pass through unchanged.
 */
package app.composer

import com.lorreria.lorreria.R
import conversation.state.AttachmentButton
import conversation.state.AttachmentGifButton
import conversation.state.AttachmentMediaButton
import conversation.state.AttachmentVoiceButton
import conversation.state.ComposerState2
import conversation.state.ComposerStateText
import conversation.state.ListItemModel
import conversation.state.MediaContent
import intercom.datastore.AppConfig
import ui.text.ConversationEndedMessageRes
import ui.text.ConversationEndedTitle

internal fun ComposerState2.withInitialMessage(
    shouldUseInitialMessage: Boolean,
    placeholderText: String?,
    isComposerEnabled: Boolean,
    attachmentButtons: List<AttachmentButton>,
    mediaItems: List<ListItemModel>,
): ComposerState2 {
    // The partition keeps each group's order, so items [text A, media B, text C, media D] become
    // [B, D, A, C].
    if (this is ComposerStateText) {
        // Items with media content come first, followed by all other items
        val mediaItemsModels = mediaItems
            .partition { model -> model.item is MediaContent }
            .toList()
            .flatten()
        val composerPlaceholderText =
            when (placeholderText) {
                // Null falls back to the default placeholder resource; any non-null text, even
                // empty, is shown as given.
                null -> ConversationEndedMessageRes(R.string.intercom_message_placeholder)
                else -> ConversationEndedTitle(placeholderText)
            }
        // inputType is kept from the receiver; the initial message becomes empty unless
        // shouldUseInitialMessage is true.
        return ComposerStateText(
            initialMessage = if (shouldUseInitialMessage) initialMessage else "",
            hintText = composerPlaceholderText,
            inputType = inputType,
            enabled = isComposerEnabled,
            buttons = attachmentButtons,
            mediaUploadItems = mediaItemsModels,
        )
    } else {
        return this
    }
}

internal fun AppConfig.buildAttachmentButtons(): List<AttachmentButton> {
    val attachmentSettings = attachmentSettings
    return buildList {
        // Buttons are added in the fixed order media, GIF, voice; one media button covers media,
        // camera and files, and all settings off yield an empty list.
        if (attachmentSettings.mediaEnabled || attachmentSettings.cameraEnabled || attachmentSettings.filesEnabled) {
            add(AttachmentMediaButton)
        }
        if (attachmentSettings.gifsEnabled) {
            add(AttachmentGifButton)
        }
        if (attachmentSettings.voiceNotesEnabled) {
            add(AttachmentVoiceButton)
        }
    }
}
