/*
 * Shows two message parts in a padded full-size column, drawing each through
 * ActionPartRenderer.renderTextBlocks rather than the render extension. Arrangement.spacedBy
 * supplies an even 8dp gap between children, so no Spacer calls are needed. Both parts reuse
 * PartRenderer.blockBuilder as their only block and pass no-op link handlers, so tapping a link
 * does nothing here.
 */
package app.blocks

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import conversation.state.MessageAuthor
import conversation.state.ValueState
import io.intercom.android.sdk.models.Part
import io.intercom.android.sdk.models.Participant

/**
 * Conversation preview for admin bubbles.
 *
 * Demonstrates a standalone bot part followed by a part from Fin.
 */
@Composable
fun AdminConversationPreview() {
    Column(
        modifier =
            Modifier
                .fillMaxSize()
                .background(Intercom.colors.background)
                .padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        // The first part carries ActionPartRenderer.metadata and a non-admin author in the
        // STANDALONE position.
        ActionPartRenderer.renderTextBlocks(
            part = Part.Builder()
                .withBlocks(listOf(PartRenderer.blockBuilder))
                .withMetadata(ActionPartRenderer.metadata)
                .build(),
            position = ValueState.STANDALONE,
            onLinkClick = {},
            author = MessageAuthor("Bot • AI Agent", false),
            timestamp = "2:34 PM"
        )

        // MIDDLE - part from Fin
        ActionPartRenderer.renderTextBlocks(
            part = Part.Builder()
                .withBlocks(listOf(PartRenderer.blockBuilder))
                .build().apply {
                // This part has no metadata; its admin participant is set after build, matching
                // the admin flag in its MessageAuthor.
                participant = Participant.Builder()
                    .withName("Fin")
                    .withType("admin")
                    .build()

            },
            position = ValueState.MIDDLE,
            onLinkClick = {},
            author = MessageAuthor("Fin", true),
            timestamp = "2:35 PM"
        )


    }
}
