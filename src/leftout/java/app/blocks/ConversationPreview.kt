/*
 * Lays out a fixed sample conversation in a full-size column over the theme background. Each
 * message is built with Part.Builder and drawn through the render extension. Every render call
 * passes a bubble position, whether to show an avatar, a display timestamp and an author, so the
 * same sample blocks appear in different bubble shapes. Vertical gaps carry the grouping: 2dp
 * separates parts of one group, while 16dp separates distinct messages.
 */
package app.blocks

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import conversation.state.MessageAuthor
import conversation.state.ValueState
import io.intercom.android.sdk.models.Attribute
import io.intercom.android.sdk.models.Form
import io.intercom.android.sdk.models.MessageStyle
import io.intercom.android.sdk.models.Part
import io.intercom.android.sdk.models.Participant

/**
 * Conversation preview showing bubble styles.
 *
 * Demonstrates:
 * - Position states (STANDALONE, TOP, BOTTOM)
 * - Grouped messages (multiple from same user)
 * - An attribute collector form from an admin
 */
@Composable
fun ConversationPreview() {
    Column(
        modifier =
            Modifier

                .fillMaxSize()
                .background(Intercom.colors.background)

    ) {
        // The column has no padding, so this gap is the only space above the first bubble.
        Spacer(Modifier.height(16.dp))

        // A single ungrouped message from a non-admin author, using standaloneMetadata and showing
        // its avatar.
        Part.Builder()
            .withBlocks(listOf(PartRenderer.sampleBlock))
            .withMetadata(PartRenderer.standaloneMetadata)
            .build()
            .render(
                position = ValueState.STANDALONE,
                showAvatar = true,
                timestamp = "2:34 PM",
                author = MessageAuthor("Bot • AI Agent", false),
            )

        // Only 2dp here because the next two parts form one group from the same author and should
        // read as connected bubbles.
        Spacer(Modifier.height(2.dp))

        // TOP - Group start
        Part.Builder()
            .withBlocks(listOf(PartRenderer.sampleBlock))
            .withMetadata(PartRenderer.groupedMetadata)
            .build()
            .render(
                position = ValueState.TOP,
                showAvatar = true,
                timestamp = "2:35 PM",
                author = MessageAuthor("Bob", false),
            )


        // The same 2dp gap keeps the BOTTOM part right under its TOP partner; both share
        // groupedMetadata and the same author.
        Spacer(Modifier.height(2.dp))

        // BOTTOM - Group end
        Part.Builder()
            .withBlocks(listOf(PartRenderer.groupEndSampleBlock))
            .withMetadata(PartRenderer.groupedMetadata)
            .build()
            .render(
                position = ValueState.BOTTOM,
                showAvatar = true,
                timestamp = "2:35 PM",
                author = MessageAuthor("Bob", false),
            )


        // The wider gap closes the group before an unrelated message.
        Spacer(Modifier.height(16.dp))

        // Part without metadata or author
        Part.Builder()
            .withBlocks(listOf(PartRenderer.sampleBlock))
            .build()
            .render(
                position = ValueState.STANDALONE,
                showAvatar = false,
                timestamp = "2:36 PM",
            )


        Spacer(Modifier.height(16.dp))

        // Attribute collector form from an admin
        Part.Builder()
            .withParticipantIsAdmin(true)
            .withStyle(MessageStyle.ATTRIBUTE_COLLECTOR)
            .withBlocks(listOf(PartRenderer.sampleBlock))
            .withForm(
                Form(
                    "attribute_collector",
                    listOf(
                        Attribute(
                            "text",
                            "What's your name?",
                            "string",
                            false
                        )
                    ),
                    false
                )
            )
            .build()
            .apply {
                // The participant is assigned on the already built Part inside apply, so render
                // receives a part carrying the admin name and type, alongside an admin
                // MessageAuthor.
                participant = Participant.Builder()
                    .withName("Sarah")
                    .withType("admin")
                    .build()
            }
            .render(
                position = ValueState.STANDALONE,
                showAvatar = true,
                timestamp = "2:37 PM",
                author = MessageAuthor("Sarah", true),
            )


        // Bottom gap so the last bubble does not touch the column's lower edge.
        Spacer(Modifier.height(16.dp))

    }
}
