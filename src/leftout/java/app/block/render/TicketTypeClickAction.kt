/*
 * Click handler that passes the block's ticket type to onTicketTypeSelected when hasTicketType is
 * set and otherwise calls onFallback; a null callback makes the click do nothing.
 */
package app.block.render

import io.intercom.android.sdk.blocks.lib.models.Block
import io.intercom.android.sdk.blocks.lib.models.TicketType

class TicketTypeClickAction(private val hasTicketType: Boolean, private val onTicketTypeSelected: ((TicketType) -> Unit)?, private val block: Block, private val onFallback: (() -> Unit)?) : () -> Unit {
    override fun invoke() {
        if (hasTicketType) {
            onTicketTypeSelected?.invoke(block.ticketType)
        } else {
            onFallback?.invoke()
        }
    }
}
