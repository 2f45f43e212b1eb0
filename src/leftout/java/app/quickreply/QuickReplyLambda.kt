/*
 * Acts as a single callback whose behaviour is picked by kind, and each branch casts its argument
 * to the type it expects. Kind 0 checks a lifecycle state against the accepted states in items,
 * and kind 1 hands a grid scope one entry per item. Any other kind maps a tapped quick reply to
 * its reply option, and matched results go to onSelected.
 */
package app.quickreply

import app.blocks.QuickReply
import app.conversation5.HelpItem
import app.intercom.ui2.BlockItemRenderer
import app.dispatch3.i_2
import io.intercom.android.sdk.models.ReplyOption
import app.layout.c_2
import app.layout.d_2

class QuickReplyLambda(
    val kind: Int,
    val items: List<Any?>,
    val onSelected: (Any?) -> Any?,
) : (Any?) -> Any? {

    override fun invoke(item: Any?): Any? {
        return when (kind) {
            // Forwards the new state only when it is one of the accepted states
            0 -> {
                val newState = item as ViewLifecycle
                // Membership uses equals, so a state missing from items returns false and skips
                // onSelected.
                if (items.contains(newState)) {
                    onSelected(newState)
                    true
                } else {
                    false
                }
            }

            // Adds one grid item per entry to the staggered grid scope
            1 -> {
                val scope = item as d_2
                // The count given to scope.c.a is items.size, so three items give 3.
                val range = items.size
                val block = c_2(
                    HelpItem(1, items),
                    i_2(BlockItemRenderer(0, items, onSelected), true, -1466459515),
                )
                scope.c.a(range, block)
                Unit
            }

            // Looks up the reply option matching the tapped quick reply
            else -> {
                val btn = item as QuickReply
                // Every entry is cast to ReplyOption, and only the first uuid match is used; when
                // nothing matches, onSelected is not called.
                val option = items.firstOrNull {
                    (it as ReplyOption).uuid == btn.quickReplyId
                } as ReplyOption?
                if (option != null) {
                    onSelected(option)
                }
                Unit
            }
        }
    }
}
