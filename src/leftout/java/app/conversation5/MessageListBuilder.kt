/*
 * Fills a lazy list with one row per conversation item, keyed by the item's own key. While the
 * streaming flag is set, it also inserts a single row keyed "streaming_message". That row goes in
 * front of the item at streamingIndex, or after all items when the index is at or past the end. A
 * row keyed "last_anchor_row" always closes the list. Every item row receives its index, the
 * streaming index, the full list and all callbacks, so it can compare its position with the
 * streaming one.
 */
package app.conversation5

import app.dispatch2.StateAction
import android.content.Context
import lambdas.ComposableLambdaHolder
import app.lazylist.LazyListScope
import app.lazylist.ListState
import conversation.state.SourcesSelection
import runtime.MutableState2
import tables.TableData

class MessageListBuilder(
    @JvmField val items: List<SourcesSelection>,
    @JvmField val streamingIndex: Int,
    @JvmField val scope: TableData,
    @JvmField val listState: ListState,
    @JvmField val threshold: Float,
    @JvmField val streamingFlag: MutableState2,
    @JvmField val streamingText: MutableState2,
    @JvmField val onBottomReached: () -> Unit,
    @JvmField val onPartClick: (Any) -> Unit,
    @JvmField val onCardClick: (Any) -> Unit,
    @JvmField val context: Context,
    @JvmField val onReplyClick: (Any) -> Unit,
    @JvmField val onTicketClick: (Any) -> Unit,
    @JvmField val onBlockClick: (Any) -> Unit,
    @JvmField val onLinkClick: (Any) -> Unit,
    @JvmField val rowContent: (Any, Any) -> Unit,
    @JvmField val isLoading: Boolean,
    @JvmField val onRetry: () -> Unit,
    @JvmField val onScroll: (Any) -> Unit
) : Function1<Any?, Any?> {

    override fun invoke(receiver: Any?): Any? {
        val lazyListScope = receiver as LazyListScope
        val sources = items

        sources.forEachIndexed { index, item ->
            // The streaming row is shown in front of the item at the streaming position
            if (index == streamingIndex && streamingFlag.value as Boolean) {
                val streamingRow = StreamingRow(
                    listState,
                    StateAction(streamingText, 19),
                    threshold,
                    scope
                )
                LazyListScope.item(
                    lazyListScope,
                    "streaming_message",
                    ComposableLambdaHolder(streamingRow, true, 339555046),
                    2
                )
            }

            val key = item.key
            val partItem = ConversationPartItem(
                index,
                streamingIndex,
                item,
                sources,
                onBottomReached,
                onPartClick,
                onCardClick,
                context,
                onReplyClick,
                onTicketClick,
                onBlockClick,
                onLinkClick,
                rowContent,
                isLoading,
                onRetry,
                onScroll,
                streamingFlag
            )
            LazyListScope.item(
                lazyListScope,
                key,
                ComposableLambdaHolder(partItem, true, 475179939),
                2
            )
        }

        // A streaming position past the end puts the streaming row after all items
        if (streamingIndex >= sources.size && streamingFlag.value as Boolean) {
            val streamingRow = StreamingRow(
                listState,
                StateAction(streamingText, 20),
                threshold,
                scope
            )
            LazyListScope.item(
                lazyListScope,
                "streaming_message",
                ComposableLambdaHolder(streamingRow, true, 339555046),
                2
            )
        }

        // The anchor row is added unconditionally. For an empty list it is the only row, unless a
        // set flag puts the streaming row before it.
        LazyListScope.item(
            lazyListScope,
            "last_anchor_row",
            ScriptMessage.LAST_ANCHOR_ROW,
            2
        )

        return Unit
    }
}
