/*
 * Draws a conversation preview card with an avatar and heading row, followed by the body of the
 * conversation's last part, and fades the bottom when that body is clipped. ConversationCard
 * measures its column after layout and stores the result in remembered state. A change to that
 * state triggers a recomposition that adds or removes the gradient overlay. LastPartContent picks
 * the body by falling through blocks, then summary text, then ticket status.
 */
package app.conversation4

import android.content.Context

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.boundsInParent
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import avatars.AvatarIcon

import blocks.BlockRenderer

import intercom.datastore.AppConfig

import core.TicketTitle

import io.intercom.android.sdk.models.Conversation

import labels.ConversationText

import rendering.BlockRenderParams

import theme.LocalThemeColors
import theme.LocalThemeTypography

import app.conversation.TicketStatusHeaderArgs

import util.NumberUtils

@Composable
fun ConversationCard(
    conversation: Conversation,
    appConfig: AppConfig,
    modifier: Modifier = Modifier,
) {
    val context = LocalContext.current
    val lastPart = conversation.lastPart()
    // Starts false, so the first frame never shows the fade; the layout callback below sets it.
    var showGradient by remember { mutableStateOf(false) }

    // Clipping to the same rounded shape keeps the content and background inside the shadowed
    // corners.
    Box(
        modifier =
            modifier
                .shadow(elevation = 4.dp, shape = RoundedCornerShape(8.dp))
                .clip(RoundedCornerShape(8.dp))
                .background(LocalThemeColors.current.background.color),
    ) {
        // The position callback sits before the padding, so the measured height includes the 16dp
        // padding on each side.
        Column(
            modifier =
                Modifier
                    .fillMaxWidth()
                    .onGloballyPositioned { coordinates ->
                        // Content taller than its visible bounds is clipped, so fade out its bottom edge.
                        showGradient = coordinates.size.height > coordinates.boundsInParent().height
                    }.padding(16.dp),
        ) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(12.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // The avatar comes from the last part, not from the conversation as a whole.
                AvatarIcon(
                    Modifier.size(32.dp),
                    NumberUtils.getAvatar(lastPart),
                )

                // A ticket title replaces the last part's title and text; unread tickets use
                // SemiBold and read ones use Normal.
                if (conversation.ticket != null) {
                    TicketTitle(
                        null,
                        TicketStatusHeaderArgs(
                            conversation.ticket.title,
                            when (conversation.isRead) {
                                true -> FontWeight.Normal
                                else -> FontWeight.SemiBold
                            },
                        ),
                    )
                } else {
                    // The last part's title and text take between one and two lines.
                    ConversationText(
                        NumberUtils.getTitle(lastPart),
                        NumberUtils.getText(lastPart),
                        textStyle = LocalThemeTypography.current.titleText,
                        maxLines = 2,
                        minLines = 1,
                    )
                }
            }

            Spacer(modifier = Modifier.height(12.dp))

            LastPartContent(
                conversation = conversation,
                context = context,
            )
        }

        // The 100dp overlay fades from transparent to the card background, so clipped content
        // blends into the bottom edge.
        if (showGradient) {
            Box(
                modifier =
                    Modifier
                        .align(Alignment.BottomCenter)
                        .fillMaxWidth()
                        .height(100.dp)
                        .background(
                            Brush.verticalGradient(
                                listOf(Color.Transparent, LocalThemeColors.current.background.color),
                            ),
                        ),
            )
        }
    }
}

@Composable
fun LastPartContent(
    conversation: Conversation,
    context: Context,
) {
    val lastPart = conversation.lastPart()
    val blocks = lastPart.blocks

    // Branches are checked in order, so blocks win over a summary even when both exist.
    when {
        blocks != null && blocks.isNotEmpty() -> {
            Column(
                modifier = Modifier.fillMaxWidth(),
                verticalArrangement = Arrangement.spacedBy(12.dp),
            ) {
                for (block in blocks) {
                    // Each block is laid out at full width and tinted with the theme's primary
                    // text color.
                    val renderDataModifier = Modifier.fillMaxWidth()
                    BlockRenderer(
                        renderDataModifier,
                        BlockRenderParams(
                            block,
                            LocalThemeColors.current.primaryText.color,
                        ),
                    )
                }
            }
        }

        // A summary made only of whitespace counts as empty and falls through to the ticket case.
        !lastPart.summary.isBlank() -> {
            Text(
                text = lastPart.summary,
                modifier = Modifier.fillMaxWidth(),
                style = LocalThemeTypography.current.bodyText,
            )
        }

        else -> {
            // With no blocks, no summary and no ticket, nothing is drawn.
            if (conversation.ticket != null) {
                val ticket = conversation.ticket
                TicketStatusSummary(
                    if (ticket.currentStatus.type == "submitted") {
                        null
                    } else {
                        ticket.assignee.build().forename
                    },
                    ticket.currentStatus.title,
                    "Just now",
                )
            }
        }
    }
}
