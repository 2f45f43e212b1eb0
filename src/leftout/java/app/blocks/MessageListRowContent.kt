/*
 * Renders one message row as a Compose lambda object: an optional failure icon next to a column
 * that stacks text blocks, attachments, a header and actions, always in that order. Each section
 * appears only when its list is non-empty or its flag is set. The two bubble sections take their
 * shape from which other sections sit above or below them. Callbacks that need the Android Context
 * are remembered per context, so recomposition reuses them.
 */
package app.blocks

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.attachments.AttachmentList
import app.callbacks.ContextCallback
import app.content.MessageBlocks
import app.dimens.ContentSpacing
import app.handlers.ContextHandler
import conversation.state.ColumnOrRowScope
import conversation.state.ComposableBlocks
import conversation.state.ValueState
import io.intercom.android.sdk.models.Part

/**
 * All fields are fixed at construction, and invoke supplies only the per-call part and click
 * handler.
 */
internal class MessageListRowContent(
    private val failedMessage: FailedMessage?,
    private val rowStyle: ConversationContent,
    private val parts: List<Part>,
    private val attachments: List<Media>,
    private val showHeader: Boolean,
    private val actions: List<Action>,
    private val isGrouped: Boolean,
    private val context: Context,
    private val participant: ValueState,
    private val isFirstInGroup: Boolean,
    private val attributes: List<String>,
    private val reactions: List<Reaction>,
    private val onClick: (String) -> Unit,
    private val reply: ColumnOrRowScope?,
    private val backgroundColor: Long,
    private val onLinkClick: (String) -> Unit,
    private val conversationState: ComposableBlocks,
    private val onMessageClicked: (String) -> Unit
) : @Composable ColumnScope.(Part, () -> Unit) -> Unit {

    /**
     * The invoke parameter onClick shadows the String-taking field of the same name, so the two
     * are told apart explicitly below. The scope receiver goes unused because Row and Column open
     * their own scopes.
     */
    @Composable
    override fun invoke(
        scope: ColumnScope,
        part: Part,
        onClick: () -> Unit,
    ) {
        Row(
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = h2.b_2.V,
        ) {
            // Only the presence of failedMessage matters here. The icon sits left of the column, 8
            // dp away.
            if (failedMessage != null) {
                FailedMessageIcon(null)
            }
            val style = rowStyle
            val bubbleShapeBase = style.bubbleStyle.shape
            val contentPadding = style.contentPadding
            Column(
                verticalArrangement = Arrangement.spacedBy(ContentSpacing),
                horizontalAlignment = style.horizontalAlignment,
            ) {
                // Text blocks are always the top section, so the first flag is false. The second
                // flag is true when attachments, a header or actions follow. For example, parts
                // plus one action give bubbleShape(false, true, ...).
                if (parts.isNotEmpty()) {
                    val modifier = Modifier.padding(contentPadding)
                    val shape = bubbleShape(
                        false,
                        attachments.isNotEmpty() || showHeader || actions.isNotEmpty(),
                        isGrouped,
                        bubbleShapeBase,
                    )
                    // remember keyed on context keeps the same callback objects across
                    // recompositions and rebuilds them only when context changes.
                    val firstCallback = remember(context) { ContextCallback(context, 1) }
                    val secondCallback = remember(context) { ContextCallback(context, 2) }
                    MessageBlocks(parts, shape, modifier, firstCallback, secondCallback)
                }
                // The first flag reports text above and the second reports a header or actions
                // below. With parts and a header, the call is bubbleShape(true, true, ...).
                // Reordering the sections requires updating these flags.
                if (attachments.isNotEmpty()) {
                    val modifier = Modifier.padding(contentPadding)
                    val shape = bubbleShape(
                        parts.isNotEmpty(),
                        showHeader || actions.isNotEmpty(),
                        isGrouped,
                        bubbleShapeBase,
                    )
                    val attachmentCallback = remember(context) { ContextHandler(7, context) }
                    AttachmentList(attachments, shape, modifier, attachmentCallback)
                }
                // The header gets the class field onClick, the String callback, through the
                // qualified this, plus whether a reply exists.
                if (showHeader) {
                    MessageHeader(
                        part,
                        participant,
                        style,
                        isFirstInGroup,
                        actions.isNotEmpty(),
                        isGrouped,
                        attributes,
                        reactions,
                        this@MessageListRowContent.onClick,
                        null,
                        reply != null,
                    )
                }
                // Actions get the invoke-supplied onClick. They are flagged as first when the row
                // is first in its group or a header precedes them, and the last flag is true only
                // with no header and no reply.
                if (actions.isNotEmpty()) {
                    MessageActions(
                        part,
                        participant,
                        actions,
                        style,
                        isFirstInGroup || showHeader,
                        isGrouped,
                        backgroundColor,
                        onLinkClick,
                        conversationState,
                        onMessageClicked,
                        onClick,
                        !showHeader && reply == null,
                    )
                }
            }
        }
    }
}
