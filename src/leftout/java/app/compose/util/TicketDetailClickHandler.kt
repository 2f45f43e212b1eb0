/*
 * Turns a click event into navigation, with the path chosen by kind. Kind 0 takes the event as a
 * NavigateToConversation, records a viewed-conversation metric under "messages" and opens that
 * conversation. Any other kind takes the event as a ticket id string and opens the ticket. The
 * fromConversation flag picks the slide styles on both paths and is also passed on to
 * navToConversation. The event is cast with as, so an input of the wrong type for the kind throws
 * ClassCastException before any metric or navigation call.
 */
package app.compose.util

import androidx.navigation.NavHostController
import androidx.navigation.NavOptionsBuilder
import androidx.navigation.navOptions
import app.inbox.state.NavigateToConversation
import app.injector.Injector
import io.intercom.android.sdk.m5.navigation.transitions.EnterTransitionStyle
import io.intercom.android.sdk.m5.navigation.transitions.ExitTransitionStyle
import io.intercom.android.sdk.m5.navigation.transitions.TransitionArgs

class TicketDetailClickHandler (
    private val fromConversation: Boolean,
    private val navController: NavHostController,
    private val kind: Int
) : Function1<Any, Unit> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(it: Any) {
        when (kind) {
            0 -> {
                val eventToHandle = it as NavigateToConversation
                Injector.get().metricTracker.viewedConversation(
                    "messages",
                    eventToHandle.conversation.id
                )
                // When opened from a conversation, the default TransitionArgs() is used; otherwise
                // the four explicit styles below replace it.
                val transitionArgs = if (fromConversation) {
                    TransitionArgs()
                } else {
                    TransitionArgs(
                        EnterTransitionStyle.SLIDE_IN_LEFT,
                        ExitTransitionStyle.NULL,
                        EnterTransitionStyle.NULL,
                        ExitTransitionStyle.SLIDE_OUT_RIGHT
                    )
                }
                val navOptions = navOptions(NavigationLambdas(23) as NavOptionsBuilder.() -> Unit)
                navToConversation(
                    navController,
                    eventToHandle.conversation.id,
                    fromConversation,
                    navOptions,
                    transitionArgs
                )
            }
            else -> {
                val ticketId = it as String
                // Both ticket cases set explicit styles. From a conversation they start with
                // SLIDE_IN_LEFT and end with SLIDE_OUT_RIGHT; otherwise they start with SLIDE_UP
                // and end with SLIDE_DOWN.
                val transitionArgs = if (fromConversation) {
                    TransitionArgs(
                        EnterTransitionStyle.SLIDE_IN_LEFT,
                        ExitTransitionStyle.SLIDE_DOWN,
                        EnterTransitionStyle.NONE,
                        ExitTransitionStyle.SLIDE_OUT_RIGHT
                    )
                } else {
                    TransitionArgs(
                        EnterTransitionStyle.SLIDE_UP,
                        ExitTransitionStyle.NULL,
                        EnterTransitionStyle.NULL,
                        ExitTransitionStyle.SLIDE_DOWN
                    )
                }
                // The ticket always opens with the "from_tickets_space" origin and false as the
                // last argument, whatever the flag.
                navToTicket(navController, ticketId, "from_tickets_space", transitionArgs, false)
            }
        }
    }
}
