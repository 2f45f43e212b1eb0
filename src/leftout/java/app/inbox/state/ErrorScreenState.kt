/*
 * State for an error screen that always holds a non-null error, alongside the top bar state.
 */
package app.inbox.state

import app.conversation.SizeSpec
import app.player.StateHolder
import topbar.IntercomTopBarState

class ErrorScreenState(
    intercomTopBarState: IntercomTopBarState,
    val errorState: SizeSpec
) : StateHolder(intercomTopBarState)
