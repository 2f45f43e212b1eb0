/*
 * Adapts the renderer to the ColumnScope.(Part, () -> Unit) lambda type. It can then be passed
 * wherever such a lambda is expected, and each call is forwarded to ActionPartRenderer with the
 * settings captured at construction.
 */
package app.blocks

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import conversation.state.ColumnOrRowScope
import io.intercom.android.sdk.models.Part

internal class ClickableMessageRowContent(
    private val reply: ColumnOrRowScope?,
    private val conversation: Ref,
    private val onMessageClick: (String) -> Unit,
    private val isGrouped: Boolean,
    private val onRetryClick: () -> Unit
) : @Composable ColumnScope.(Part, () -> Unit) -> Unit {

    @Composable
    override fun invoke(
        scope: ColumnScope,
        part: Part,
        onClick: () -> Unit,
    ) {
        // The ColumnScope receiver is never used, and only whether a reply exists is passed on, as
        // a Boolean.
        ActionPartRenderer(
            part,
            conversation,
            onClick,
            onMessageClick,
            isGrouped,
            onRetryClick,
            reply != null,
        )
    }
}
