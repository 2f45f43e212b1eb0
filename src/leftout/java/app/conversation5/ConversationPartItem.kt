/*
 * Renders one row of a conversation list inside a lazy list item, and picks the widget by the
 * row's concrete type. Each call works out the top padding from the row type, its grouping
 * position and the row before it in allContentRows. It then picks fade animations, folds padding
 * and animations into one Modifier, and passes that Modifier to the matching row composable.
 * Callbacks from the constructor are forwarded unchanged or wrapped so the row's own data is bound
 * in first. isVisibleState is read during composition, so changing it recomposes the item with new
 * spacing.
 */
package app.conversation5

import actions.ActionContent
import android.content.Context
import android.text.format.DateFormat
import androidx.compose.animation.core.FiniteAnimationSpec
import androidx.compose.animation.core.Spring
import androidx.compose.animation.core.spring
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import blocks.BlockContent
import buttons.ActionButton
import com.lorreria.lorreria.R
import conversationrows.ActionRow
import conversationrows.AttachmentsRow
import conversationrows.BlockRow
import conversationrows.ButtonRow
import conversationrows.DayDividerRow
import conversationrows.EventRow
import conversationrows.GroupingPosition
import conversationrows.ImageRow
import conversationrows.IntroRow
import conversationrows.LoadingRow
import conversationrows.MessageRow
import conversationrows.NoticeRow
import conversationrows.ProfileRow
import conversationrows.ReplyRow
import conversation.state.SourcesSelection
import conversationrows.SummaryRow
import conversationrows.TicketRow
import conversation.state.TicketStatusRow
import conversation.state.TypingIndicatorRow
import dividers.DayDivider
import events.EventLabel
import intro.IntroHeader
import io.intercom.android.sdk.models.Part
import java.text.SimpleDateFormat
import java.util.Date
import loading.LoadingIndicator
import localization.getLocale
import media.AttachmentList
import media.ImageContent
import notices.NoticeBanner
import parts.FailedDeliveryState
import parts.MessagePart
import parts.ReplyPart
import profile.ProfileHeader
import shared.SummaryCard
import shared.formatTime
import strings.localizedString
import summary.SummaryState
import tickets.TicketCard
import tickets.TicketStatus
import typing.TypingIndicator

/**
 * Bundles one row, its position among allContentRows and all click handlers. index must point at
 * contentRow inside allContentRows, because the row before it is looked up by index - 1.
 */
class ConversationPartItem(
    val index: Int,
    val lastIndex: Int,
    val contentRow: SourcesSelection,
    val allContentRows: List<SourcesSelection>,
    val onAction: () -> Unit,
    val onAttachmentClick: (Any) -> Unit,
    val onImageClick: (url: String) -> Unit,
    val context: Context,
    val onFailedDeliveryRetry: (row: MessageRow) -> Unit,
    val onPartClick: (Part) -> Unit,
    val onReactionClick: (String) -> Unit,
    val onLinkClick: (String) -> Unit,
    val onEventClick: (part: Part, eventType: String) -> Unit,
    val showTimestamp: Boolean,
    val onSeeMore: () -> Unit,
    val onActionClick: (eventType: String) -> Unit,
    val isVisibleState: MutableState<Boolean>
) {
    /**
     * Must be called from a lazy list item block, because the animation modifier below exists only
     * on LazyItemScope.
     */
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        // Top spacing depends on how the row is grouped with the one before it.
        val contentSpacing = if (isVisibleState.value && index == lastIndex) {
            ConversationContent.spacingSmall
        } else {
            when (contentRow) {
                is DayDividerRow -> ConversationContent.spacingDayDivider
                is TicketStatusRow, is TicketRow, is MessageRow, is ReplyRow, is ImageRow, is BlockRow,
                is ActionRow, is AttachmentsRow, is SummaryRow, is TypingIndicatorRow, is LoadingRow,
                is ProfileRow, is EventRow, is NoticeRow -> {
                    // Only MessageRow and ReplyRow carry a grouping position; every other row type
                    // is treated as STANDALONE.
                    val position = (contentRow as? MessageRow)?.position
                        ?: (contentRow as? ReplyRow)?.position
                        ?: GroupingPosition.STANDALONE
                    // Spacing is chosen by the position's ordinal: ordinals 0 and 1 depend on the
                    // previous row, while 2 and 3 always get spacingGrouped.
                    when (position.ordinal) {
                        0, 1 -> {
                            // getOrNull returns null for index 0, and null is neither IntroRow nor
                            // ButtonRow, so a first row with ordinal 0 or 1 gets spacingSmall.
                            val previousRow = allContentRows.getOrNull(index - 1)
                            // For example, a MessageRow with ordinal 0 placed right after an
                            // IntroRow gets spacingMedium, while the same row after another
                            // MessageRow gets spacingSmall.
                            if (previousRow !is IntroRow && previousRow !is ButtonRow) {
                                ConversationContent.spacingSmall
                            } else {
                                ConversationContent.spacingMedium
                            }
                        }
                        2, 3 -> ConversationContent.spacingGrouped
                        else -> throw NoWhenBranchMatchedException()
                    }
                }
                is IntroRow, is ButtonRow -> ConversationContent.spacingMedium
            }
        }

        // Only typing indicators, images and local messages still in the SENDING state fade in;
        // null for every other row turns the fade-in animation off.
        val fadeInSpec: FiniteAnimationSpec<Float>? =
            if (contentRow is TypingIndicatorRow ||
                (contentRow is MessageRow && contentRow.message.isLocal &&
                    contentRow.message.part.messageState == Part.MessageState.SENDING) ||
                contentRow is ImageRow
            ) {
                spring(stiffness = Spring.StiffnessMediumLow)
            } else {
                null
            }
        // Fade-out covers fewer rows: only typing indicator and image rows fade when removed, so a
        // sending message fades in but does not fade out.
        val fadeOutSpec: FiniteAnimationSpec<Float>? =
            if (contentRow is TypingIndicatorRow || contentRow is ImageRow) {
                spring(stiffness = Spring.StiffnessMediumLow)
            } else {
                null
            }
        // with(scope) is needed because animateItem is an extension on LazyItemScope.
        // placementSpec is null, so position changes of rows are not animated.
        val modifier = with(scope) {
            Modifier
                .padding(top = contentSpacing)
                .animateItem(fadeInSpec = fadeInSpec, placementSpec = null, fadeOutSpec = fadeOutSpec)
        }

        // Every branch starts from modifier, so the spacing and fade animations apply to whichever
        // widget is drawn; some branches add width or padding on top.
        when (contentRow) {
            is BlockRow -> BlockContent(modifier.fillMaxWidth(), contentRow.block)

            is ActionRow -> ActionContent(contentRow.content, onAction, modifier)

            is AttachmentsRow -> AttachmentList(
                modifier.fillMaxWidth().padding(horizontal = 16.dp),
                contentRow.attachments,
                onAttachmentClick,
            )

            is ImageRow -> ImageContent(
                modifier.fillMaxWidth().padding(start = 16.dp, end = 16.dp),
                contentRow.image,
                onImageClick,
            )

            is MessageRow -> {
                val partModifier = modifier.fillMaxWidth()
                val message = contentRow.message
                val part = message.part
                val timeText = formatTime(part.createdAt, context)
                // A retry state is built only for rows flagged failedDelivery, and its callback
                // captures this row so the handler receives the row that failed; otherwise
                // MessagePart receives null.
                val failedDeliveryState = if (contentRow.failedDelivery) {
                    val failedText = localizedString(R.string.intercom_failed_delivery)
                    FailedDeliveryState(failedText) { onFailedDeliveryRetry(contentRow) }
                } else {
                    null
                }
                MessagePart(
                    part,
                    contentRow.position,
                    message.showAvatar,
                    partModifier,
                    timeText,
                    contentRow.style,
                    onPartClick,
                    message.blocks,
                    message.attachments,
                    onReactionClick,
                    contentRow.meta,
                    failedDeliveryState,
                    onLinkClick,
                )
            }

            is DayDividerRow -> {
                // The timestamp is in seconds.
                val timestamp = contentRow.timestamp
                // A zero or negative timestamp produces an empty divider label instead of a
                // formatted date.
                val dateText = if (timestamp <= 0L) {
                    ""
                } else {
                    // Seconds are scaled to milliseconds for Date; for example, 86400 becomes
                    // 86,400,000. The multiplication is done on a Long.
                    val date = Date(timestamp * 1000)
                    val locale = getLocale(context)
                    // getBestDateTimePattern reorders the month-name-and-day skeleton for the
                    // locale, and the same locale goes to SimpleDateFormat so the month names
                    // match it.
                    SimpleDateFormat(DateFormat.getBestDateTimePattern(locale, "MMMM d"), locale).format(date)
                }
                DayDivider(modifier.fillMaxWidth(), dateText)
            }

            is SummaryRow -> SummaryCard(
                modifier.fillMaxWidth(),
                contentRow.title,
                SummaryState(contentRow.items, false),
            )

            is ReplyRow -> {
                val part = contentRow.part
                val timeText = formatTime(part.createdAt, context)
                ReplyPart(
                    part,
                    contentRow.position,
                    modifier,
                    timeText,
                    contentRow.style,
                    { eventType -> onEventClick(contentRow.part, eventType) },
                    showTimestamp,
                    onSeeMore,
                )
            }

            is ProfileRow -> {
                val profile = contentRow.profile
                ProfileHeader(
                    modifier.padding(horizontal = 24.dp, vertical = 4.dp),
                    profile.name,
                    profile.role,
                    profile.avatar,
                )
            }

            is ButtonRow -> {
                // Both text and url must be non-null and non-empty; otherwise this branch emits
                // nothing and no button appears.
                if (!contentRow.text.isNullOrEmpty() && !contentRow.url.isNullOrEmpty()) {
                    ActionButton(modifier, contentRow.text, contentRow.url, onActionClick)
                }
            }

            is LoadingRow -> LoadingIndicator(modifier)

            is NoticeRow -> NoticeBanner(modifier, contentRow.title, contentRow.body)

            is EventRow -> EventLabel(modifier, contentRow.label, contentRow.detail)

            is TicketRow -> TicketCard(modifier.padding(start = 16.dp, end = 16.dp), contentRow.ticket)

            is TicketStatusRow -> TicketStatus(contentRow.ticket, modifier.padding(start = 16.dp, end = 16.dp))

            is IntroRow -> IntroHeader(
                contentRow.title,
                contentRow.body,
                formatTime(contentRow.createdAt, context),
                modifier.padding(horizontal = 16.dp),
                contentRow.avatars,
                contentRow.caption,
            )

            is TypingIndicatorRow -> TypingIndicator(
                modifier.fillMaxWidth().padding(horizontal = 16.dp),
                contentRow.adminTyping,
                36.dp,
            )
        }
    }
}
