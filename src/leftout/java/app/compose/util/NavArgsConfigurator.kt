/*
 * Acts as one Function1 for many small navigation and layout callbacks; the kind fixed at
 * construction chooses the cast applied to the argument and what is done with it. Kinds 0, 1, 4,
 * 9, 10, 13 and 14 configure a NavArgumentBuilder. Kind 2 builds nav options that pop to the
 * CONVERSATION route, with kind 3 as the pop-up block. Kinds 5 to 8, 11, 12 and 15 to 18 turn a
 * back stack entry into a transition through TransitionFactory. Kind 19 formats an entry as text,
 * and the remaining kinds pass the argument to q3 and i3 calls. Argument-builder kinds return
 * Unit.
 */
package app.compose.util

import androidx.navigation.NavArgumentBuilder
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavOptionsBuilder
import androidx.navigation.NavType
import androidx.navigation.PopUpToBuilder
import app.navigation.TransitionFactory
import app.navtype.transitionArgsNavType
import io.intercom.android.sdk.m5.navigation.transitions.TransitionArgs

class NavArgsConfigurator (private val kind: Int) : Function1<Any?, Any?> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(it: Any?): Any? {
        // Both values are read on every call, whatever the kind, though only the argument-builder
        // kinds use them.
        val transitionArgsType = transitionArgsNavType
        val boolType = NavType.BoolType
        return when (kind) {
            0 -> {
                it as NavArgumentBuilder
                it.type = NavType.StringType
                it.nullable = true
                // This gives a nullable string argument whose default is "from_tickets_space", the
                // same origin TicketDetailClickHandler passes when opening a ticket.
                it.defaultValue = "from_tickets_space"
                Unit
            }
            // Kinds 1, 9 and 13 are identical, as are kinds 4, 10 and 14, so a change meant for
            // all such arguments must be made in each branch.
            1 -> {
                it as NavArgumentBuilder
                it.type = transitionArgsType
                it.defaultValue = TransitionArgs()
                Unit
            }
            2 -> {
                it as NavOptionsBuilder
                // A fresh kind 3 instance sets inclusive, so the CONVERSATION destination itself
                // is popped along with everything above it.
                it.popUpTo("CONVERSATION", NavArgsConfigurator(3) as PopUpToBuilder.() -> Unit)
                Unit
            }
            3 -> {
                it as PopUpToBuilder
                it.inclusive = true
                Unit
            }
            4 -> {
                it as NavArgumentBuilder
                it.type = boolType
                it.defaultValue = false
                Unit
            }
            5 -> {
                // In every transition kind, the enter and pop-enter variants read the entry from
                // c(), while the exit and pop-exit variants read it from b().
                it as y.s_2<*>
                val entry = it.c() as NavBackStackEntry
                // A new default TransitionArgs() is passed to transitionFor on each call, and only
                // the one field matching the kind is turned into a transition and returned.
                val transitionArgs = TransitionFactory.transitionFor(entry, TransitionArgs())
                transitionArgs.enter.transition()
            }
            6 -> {
                it as y.s_2<*>
                val entry = it.b() as NavBackStackEntry
                val args = TransitionFactory.transitionFor(entry, TransitionArgs())
                args.exit.transition()
            }
            7 -> {
                it as y.s_2<*>
                val entry = it.c() as NavBackStackEntry
                val transitionArgs = TransitionFactory.transitionFor(entry, TransitionArgs())
                transitionArgs.popEnter.transition()
            }
            8 -> {
                it as y.s_2<*>
                val entry = it.b() as NavBackStackEntry
                val transitionArgs = TransitionFactory.transitionFor(entry, TransitionArgs())
                transitionArgs.popExit.transition()
            }
            9 -> {
                it as NavArgumentBuilder
                it.type = transitionArgsType
                it.defaultValue = TransitionArgs()
                Unit
            }
            10 -> {
                it as NavArgumentBuilder
                it.type = boolType
                it.defaultValue = false
                Unit
            }
            11 -> {
                it as y.s_2<*>
                val entry = it.c() as NavBackStackEntry
                val transitionArgs = TransitionFactory.transitionFor(entry, TransitionArgs())
                transitionArgs.enter.transition()
            }

            12 -> {
                it as y.s_2<*>
                val entry = it.b() as NavBackStackEntry
                val transitionArgs = TransitionFactory.transitionFor(entry, TransitionArgs())
                transitionArgs.exit.transition()
            }
            13 -> {
                it as NavArgumentBuilder
                it.type = transitionArgsType
                it.defaultValue = TransitionArgs()
                Unit
            }
            14 -> {
                it as NavArgumentBuilder
                it.type = boolType
                it.defaultValue = false
                Unit
            }
            15 -> {
                it as y.s_2<*>
                val entry = it.c() as NavBackStackEntry
                val transitionArgs = TransitionFactory.transitionFor(entry, TransitionArgs())
                transitionArgs.enter.transition()
            }
            16 -> {
                it as y.s_2<*>
                val entry = it.b() as NavBackStackEntry
                val transitionArgs = TransitionFactory.transitionFor(entry, TransitionArgs())
                transitionArgs.exit.transition()
            }
            17 -> {
                it as y.s_2<*>
                val entry = it.c() as NavBackStackEntry
                val transitionArgs = TransitionFactory.transitionFor(entry, TransitionArgs())
                transitionArgs.popEnter.transition()
            }
            18 -> {
                it as y.s_2<*>
                val entry = it.b() as NavBackStackEntry
                val transitionArgs = TransitionFactory.transitionFor(entry, TransitionArgs())
                transitionArgs.popExit.transition()
            }
            19 -> {
                // Formats one map buffer entry as "key=value"
                val entry = it as kn.c_2
                val sb = StringBuilder()
                sb.append(entry.key)
                sb.append('=')
                // The ordinal of entry.type picks the value form. Ordinals 0 to 2 and 5 append an
                // accessor's result directly, and 4 appends e().toString(). Ordinal 3 wraps c() in
                // double quotes, so key k with c() giving abc yields k="abc". Any other ordinal
                // throws, and the StringBuilder itself is returned rather than a String.
                when (entry.type.ordinal) {
                    0 -> sb.append(entry.f())
                    1 -> sb.append(entry.d())
                    2 -> sb.append(entry.b())
                    3 -> {
                        sb.append('"')
                        sb.append(entry.c())
                        sb.append('"')
                    }
                    4 -> sb.append(entry.e().toString())
                    5 -> sb.append(entry.a())
                    else -> throw pg0.o(0)
                }
                sb
            }
            20 -> {
                it as i3.k0_2
                // Only the high 32 bits of the Long from a().p() are kept, so 0x0000000500000003
                // shr 32 gives 5. The second call always passes 0.0f.
                it.c(l1.a0_2.f, (it.a().p() shr 32).toInt())
                it.c(l1.a0_2.e, 0.0f)
                Unit
            }
            21 -> {
                // Kinds 21 and 22 both pass 0 and kind 23 passes 1; kinds 26 and 27 both call e
                // instead.
                q3.z_2.m(it as q3.c0_2, 0)
                Unit
            }
            22 -> {
                q3.z_2.m(it as q3.c0_2, 0)
                Unit
            }
            23 -> {
                q3.z_2.m(it as q3.c0_2, 1)
                Unit
            }
            24 -> {
                it as q3.c0_2
                Unit
            }
            25 -> {
                it as q3.c0_2
                Unit
            }
            26 -> {
                q3.z_2.e(it as q3.c0_2)
                Unit
            }
            27 -> {
                q3.z_2.e(it as q3.c0_2)
                Unit
            }
            // Kind 28 returns its argument unchanged as an Int.
            28 -> it as Int
            else -> {
                // Every kind not listed above, including negative kinds and anything above 28,
                // lands here and needs a q3.c0_2 argument. Both values given to q3.m_2 come from
                // j1.f1_2(12).
                it as q3.c0_2
                val range = q3.m_2(j1.f1_2(12), j1.f1_2(12), false)
                it.c(q3.x_2.v, range)
                Unit
            }
        }
    }
}
