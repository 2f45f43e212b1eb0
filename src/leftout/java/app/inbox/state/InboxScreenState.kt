/*
 * Inbox list state, holding conversations, loading and refreshing flags, an optional error and a
 * map of typing conversations; the top bar state goes to StateHolder.
 */
package app.inbox.state

import app.conversation.SizeSpec
import app.effects.InboxConversations
import app.player.StateHolder
import topbar.IntercomTopBarState

class InboxScreenState(
    intercomTopBarState: IntercomTopBarState,
    val inboxConversations: InboxConversations,
    val isLoading: Boolean,
    val isRefreshing: Boolean,
    val errorState: SizeSpec?,
    val typingConversations: Map<*, *>
) : StateHolder(intercomTopBarState)
