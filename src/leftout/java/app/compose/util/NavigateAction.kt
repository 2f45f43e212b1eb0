/*
 * Runs one of several navigation actions on navController, chosen by the caseId fixed at
 * construction, so a single no-argument callback class can serve many call sites. Most cases first
 * record a metric through Injector's metricTracker, then build a TransitionArgs and pass it to a
 * PresentationState opener. Cases 4 and 5 instead take their options from NavGraphBuilderLambda,
 * whose case numbers must match the chains traced below. Every listed case returns Unit.
 */
package app.compose.util

import app.injector.Injector
import app.navoptions.buildNavOptions
import io.intercom.android.sdk.m5.navigation.transitions.EnterTransitionStyle
import io.intercom.android.sdk.m5.navigation.transitions.ExitTransitionStyle
import io.intercom.android.sdk.m5.navigation.transitions.TransitionArgs
import support.state.a0_2
import support.state.b0_2

/**
 * caseId values 0 through 8 have their own branches, and any other value falls to the final
 * branch.
 */
class NavigateAction(val navController: a0_2, val caseId: Int) : () -> Any? {
    // The trailing int passed to the PresentationState calls is the default-argument mask.
    override fun invoke(): Any? = when (caseId) {
        0 -> {
            Injector.getInstance().metricTracker.viewedNewConversation("from_conversation")
            // Case 0 passes null for transitions, while case 6 supplies slide-in-left and
            // slide-out-right args, so the two entry points into a new conversation animate
            // differently.
            PresentationState.openNewConversation(navController, false, null, null, 7)
            Unit
        }
        1 -> {
            Injector.getInstance().metricTracker.clickedSpace("messages")
            // Cases 1, 2 and 3 each build the same four-style TransitionArgs on their own, so a
            // change to one tab's animation has to be repeated in the others to keep them alike.
            val transitionArgs = TransitionArgs(EnterTransitionStyle.SLIDE_IN_LEFT, ExitTransitionStyle.NULL, EnterTransitionStyle.NULL, ExitTransitionStyle.SLIDE_OUT_RIGHT)
            // The last argument is always false here, whereas NavigationCallback's menu path
            // passes firstTab.element or true to the same openers.
            PresentationState.openMessages(navController, transitionArgs, false)
            Unit
        }
        2 -> {
            Injector.getInstance().metricTracker.clickedSpace("help")
            val transitionArgs2 = TransitionArgs(EnterTransitionStyle.SLIDE_IN_LEFT, ExitTransitionStyle.NULL, EnterTransitionStyle.NULL, ExitTransitionStyle.SLIDE_OUT_RIGHT)
            PresentationState.openHelpCenter(navController, transitionArgs2, false)
            Unit
        }
        3 -> {
            val transitionArgs3 = TransitionArgs(EnterTransitionStyle.SLIDE_IN_LEFT, ExitTransitionStyle.NULL, EnterTransitionStyle.NULL, ExitTransitionStyle.SLIDE_OUT_RIGHT)
            PresentationState.openTickets(navController, transitionArgs3, false)
            Unit
        }
        4 -> {
            // Case 4 uses NavGraphBuilderLambda case 8, which passes HOME and case 12 to the
            // options builder; case 12 sets the popUpTo builder's flag to true.
            navController.c("MESSAGES", NavGraphBuilderLambda(8))
            Unit
        }
        5 -> {
            // Case 5 chains through case 10, which passes HOME and case 11; case 11 sets the flag
            // to false, the opposite of case 4's chain.
            val navOptions = buildNavOptions(NavGraphBuilderLambda(10))
            val transitionArgs7 = TransitionArgs(EnterTransitionStyle.NONE, ExitTransitionStyle.SLIDE_OUT_RIGHT)
            val navController3 = navController
            PresentationState.openConversation(navController3, null, false, navOptions, transitionArgs7, 11)
            Unit
        }
        6 -> {
            Injector.getInstance().metricTracker.viewedNewConversation("home")
            val transitionArgs8 = TransitionArgs(EnterTransitionStyle.SLIDE_IN_LEFT, ExitTransitionStyle.SLIDE_OUT_RIGHT)
            PresentationState.openNewConversation(navController, false, null, transitionArgs8, 3)
            Unit
        }
        7 -> {
            // Case 7 reaches HELP_CENTER through the static helper with null options and records
            // no metric, unlike case 2, which goes through openHelpCenter.
            a0_2.d(navController, "HELP_CENTER", null, 6)
            Unit
        }
        8 -> {
            // The back callback is enabled only when more than one destination is on the back stack.
            val hasBackStack = navController.g
            val hasAtLeastOne = if (hasBackStack) {
                val size = navController.a()
                size > 1
            } else {
                false
            }
            navController.f.f(hasAtLeastOne)
            Unit
        }
        else -> {
            val context = navController.a
            val navController3 = navController
            val provider = navController3.b.s
            // Only the fallback returns something other than Unit: it returns the object
            // constructed on this line.
            b0_2()
        }
    }
}
