/*
 * Performs one configuration step for building navigation, chosen by caseId. It sets argument
 * types and defaults on an i_2 argument builder, returns enter, exit and pop transitions from a
 * TransitionArgs looked up in ButtonColors, or sets destinations and popUpTo flags. The options
 * cases nest a second instance: 8, 9 and 10 pass HOME with cases 12, 13 and 11, and 22 and 23 pass
 * CONVERSATION with 24 and 25. Cases that return Unit only change their builder, while transition
 * cases return the transition they compute.
 */
package app.compose.util

import app.navtypes.NavTypes
import app.ui.compose.ButtonColors
import io.intercom.android.sdk.m5.navigation.transitions.EnterTransitionStyle
import io.intercom.android.sdk.m5.navigation.transitions.TransitionArgs
import support.state.e0_2
import support.state.i_2
import support.state.j_2
import support.state.k0_2
import support.state.o0_2
import animation.i0_2
import animation.r_2
import animation.s_2

class NavGraphBuilderLambda(val caseId: Int) : (Any?) -> Any? {
    override fun invoke(arg: Any?): Any? = when (caseId) {
        0 -> {
            val navArgumentBuilder = arg as i_2
            navArgumentBuilder.b(k0_2.j)
            Unit
        }
        1 -> {
            val navArgumentBuilder = arg as i_2
            navArgumentBuilder.b(NavTypes.transitionArgs)
            // The default is a fresh TransitionArgs(), so an absent argument still yields a usable
            // TransitionArgs.
            navArgumentBuilder.a(TransitionArgs())
            Unit
        }
        2 -> {
            val navArgumentBuilder = arg as i_2
            navArgumentBuilder.b(k0_2.h)
            // Case 2 also sets d on a to false before setting the default false; case 17 sets the
            // same type and default but leaves d alone.
            navArgumentBuilder.a.d = false
            navArgumentBuilder.a(false)
            Unit
        }
        3 -> {
            // Enter and popEnter cases look up by c() and exit and popExit cases by b(). When
            // ButtonColors holds no entry for the key, a fresh TransitionArgs() is used, so the
            // transition of its default style is returned.
            val transitions = arg as s_2
            (ButtonColors.getOrDefault(transitions.c() as j_2, TransitionArgs()) as TransitionArgs).enter.transition()
        }
        4 -> {
            val transitions = arg as s_2
            (ButtonColors.getOrDefault(transitions.b() as j_2, TransitionArgs()) as TransitionArgs).exit.transition()
        }
        5 -> {
            val transitions = arg as s_2
            (ButtonColors.getOrDefault(transitions.c() as j_2, TransitionArgs()) as TransitionArgs).popEnter.transition()
        }
        6 -> {
            val transitions = arg as s_2
            (ButtonColors.getOrDefault(transitions.b() as j_2, TransitionArgs()) as TransitionArgs).popExit.transition()
        }
        7 -> {
            // Case 7 ignores its argument apart from this type check and always returns the
            // PEEK_BEHIND enter transition.
            arg as s_2
            EnterTransitionStyle.PEEK_BEHIND.transition()
        }
        8 -> {
            val navOptionsBuilder = arg as e0_2
            navOptionsBuilder.a("HOME", NavGraphBuilderLambda(12))
            Unit
        }
        9 -> {
            val navOptionsBuilder = arg as e0_2
            navOptionsBuilder.a("HOME", NavGraphBuilderLambda(13))
            Unit
        }
        10 -> {
            val navOptionsBuilder = arg as e0_2
            navOptionsBuilder.a("HOME", NavGraphBuilderLambda(11))
            Unit
        }
        11 -> {
            val popUpToBuilder = arg as o0_2
            // Cases 11 and 13 set false and case 12 sets true; they are reached only through cases
            // 10, 9 and 8 respectively.
            popUpToBuilder.a = false
            Unit
        }
        12 -> {
            val popUpToBuilder = arg as o0_2
            popUpToBuilder.a = true
            Unit
        }
        13 -> {
            val popUpToBuilder = arg as o0_2
            popUpToBuilder.a = false
            Unit
        }
        14 -> {
            val enterTransition = arg as s_2
            // Cases 14 and 15 build the same spec. They differ in direction value, in calling
            // i0_2.n or q, and in the order of r_2's arguments.
            val spec = z.c_2.z(300, 0, null, 6)
            val direction = y.c_2.v
            i0_2.n(r_2(direction, enterTransition), spec)
        }
        15 -> {
            val enterTransition = arg as s_2
            val spec = z.c_2.z(300, 0, null, 6)
            val direction = y.c_2.w
            i0_2.q(r_2(enterTransition, direction), spec)
        }
        // Case 16 repeats case 1 exactly, and cases 18 to 21 repeat cases 3 to 6.
        16 -> {
            val navArgumentBuilder = arg as i_2
            navArgumentBuilder.b(NavTypes.transitionArgs)
            navArgumentBuilder.a(TransitionArgs())
            Unit
        }
        17 -> {
            val navArgumentBuilder = arg as i_2
            navArgumentBuilder.b(k0_2.h)
            navArgumentBuilder.a(false)
            Unit
        }
        18 -> {
            val transitions = arg as s_2
            (ButtonColors.getOrDefault(transitions.c() as j_2, TransitionArgs()) as TransitionArgs).enter.transition()
        }
        19 -> {
            val transitions = arg as s_2
            (ButtonColors.getOrDefault(transitions.b() as j_2, TransitionArgs()) as TransitionArgs).exit.transition()
        }
        20 -> {
            val transitions = arg as s_2
            (ButtonColors.getOrDefault(transitions.c() as j_2, TransitionArgs()) as TransitionArgs).popEnter.transition()
        }
        21 -> {
            val transitions = arg as s_2
            (ButtonColors.getOrDefault(transitions.b() as j_2, TransitionArgs()) as TransitionArgs).popExit.transition()
        }
        22 -> {
            val navOptionsBuilder = arg as e0_2
            navOptionsBuilder.a("CONVERSATION", NavGraphBuilderLambda(24))
            Unit
        }
        23 -> {
            val navOptionsBuilder = arg as e0_2
            navOptionsBuilder.a("CONVERSATION", NavGraphBuilderLambda(25))
            Unit
        }
        24 -> {
            // Both CONVERSATION chains set the flag to true, unlike the mixed values in the HOME
            // chains.
            val popUpToBuilder = arg as o0_2
            popUpToBuilder.a = true
            Unit
        }
        25 -> {
            val popUpToBuilder = arg as o0_2
            popUpToBuilder.a = true
            Unit
        }
        26 -> {
            val navArgumentBuilder = arg as i_2
            // Case 26 sets the type k0_2.h with no default, unlike cases 2 and 17.
            navArgumentBuilder.b(k0_2.h)
            Unit
        }
        27 -> {
            // Cases 27 and 28 repeat only the pop lookups of cases 5 and 6.
            val transitions = arg as s_2
            (ButtonColors.getOrDefault(transitions.c() as j_2, TransitionArgs()) as TransitionArgs).popEnter.transition()
        }
        28 -> {
            val transitions = arg as s_2
            (ButtonColors.getOrDefault(transitions.b() as j_2, TransitionArgs()) as TransitionArgs).popExit.transition()
        }
        else -> {
            // Any caseId above 28 lands here and does the same as case 0.
            val navArgumentBuilder = arg as i_2
            navArgumentBuilder.b(k0_2.j)
            Unit
        }
    }
}
