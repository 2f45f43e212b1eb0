/*
 * Opens a destination from a home-screen item through PresentationState, with caseId choosing the
 * handler: ticket details from a ticket id, a destination chosen by menu item type, or a
 * conversation for a route string. firstTab is a shared Ref.BooleanRef whose element is read at
 * click time rather than at construction, so every callback holding the same ref sees later
 * changes to it.
 */
package app.compose.util

import app.compose.menu.DimIndex
import app.compose.menu.HelpCenterMenuItem
import app.compose.menu.MessagesMenuItem
import app.compose.menu.NewConversationMenuItem
import app.compose.menu.TicketsMenuItem
import app.dispatch.ActionCallback
import app.navoptions.buildNavOptions
import io.intercom.android.sdk.m5.navigation.transitions.EnterTransitionStyle
import io.intercom.android.sdk.m5.navigation.transitions.ExitTransitionStyle
import io.intercom.android.sdk.m5.navigation.transitions.TransitionArgs
import kotlin.jvm.internal.Ref
import support.state.a0_2

class NavigationCallback(val navController: a0_2, val firstTab: Ref.BooleanRef, val caseId: Int) : (Any?) -> Any? {
    override fun invoke(arg: Any?): Any? = when (caseId) {
        0 -> {
            val ticketId = arg as String
            val transitionArgs = TransitionArgs(EnterTransitionStyle.SLIDE_UP, ExitTransitionStyle.NULL, EnterTransitionStyle.NULL, ExitTransitionStyle.SLIDE_DOWN)
            val isFirstTab = firstTab.element
            // The fixed "home_screen" label goes with every ticket opened from this path, and the
            // ticket view slides up on open and down on pop.
            PresentationState.openTicketDetails(navController, ticketId, "home_screen", transitionArgs, isFirstTab)
            Unit
        }
        1 -> {
            val clickedMenuItem = arg as DimIndex
            val navController2 = navController
            val firstTab = firstTab
            // The result of this when is discarded, so the openers' return values are ignored, and
            // each DimIndex subtype that can be clicked needs a branch here.
            val bool = when (clickedMenuItem) {
                is MessagesMenuItem -> {
                    val transitionArgs2 = TransitionArgs(EnterTransitionStyle.SLIDE_UP, ExitTransitionStyle.SLIDE_DOWN)
                    PresentationState.openMessages(navController2, transitionArgs2, firstTab.element)
                }
                is NewConversationMenuItem -> PresentationState.openNewConversation(navController2, firstTab.element, null, null, 6)
                is TicketsMenuItem -> {
                    // Tickets is the only menu item given slide-out-left and slide-in-right styles
                    // for its middle two transitions.
                    val transitionArgs3 = TransitionArgs(EnterTransitionStyle.SLIDE_UP, ExitTransitionStyle.SLIDE_OUT_LEFT, EnterTransitionStyle.SLIDE_IN_RIGHT, ExitTransitionStyle.SLIDE_DOWN)
                    // Tickets and Help Center always pass true, while Messages and New
                    // Conversation pass the current firstTab.element.
                    PresentationState.openTickets(navController2, transitionArgs3, true)
                }
                is HelpCenterMenuItem -> {
                    val transitionArgs4 = TransitionArgs(EnterTransitionStyle.SLIDE_UP, ExitTransitionStyle.SLIDE_DOWN)
                    PresentationState.openHelpCenter(navController2, transitionArgs4, true)
                }
            }
            Unit
        }
        else -> {
            val route = arg as String
            val isFirstTab = firstTab.element
            // Nav options exist only when opening from the first tab: element true builds them
            // through ActionCallback(26), and element false passes null.
            val navOptions = if (isFirstTab) buildNavOptions(ActionCallback(26)) else null
            PresentationState.openConversation(navController, route, isFirstTab, navOptions, null, 42)
            Unit
        }
    }
}
