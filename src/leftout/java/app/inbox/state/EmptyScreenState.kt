/*
 * State for an empty inbox: the EmptyState to show and whether a header appears, plus the top bar
 * state.
 */
package app.inbox.state

import app.player.StateHolder
import io.intercom.android.sdk.models.EmptyState
import topbar.IntercomTopBarState

class EmptyScreenState(
    intercomTopBarState: IntercomTopBarState,
    val emptyState: EmptyState,
    val showHeader: Boolean
) : StateHolder(intercomTopBarState)
