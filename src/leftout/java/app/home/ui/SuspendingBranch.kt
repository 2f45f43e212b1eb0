/*
 * Routes each value a flow emits to one of eleven behaviours chosen by caseIndex, and each case
 * casts primary, secondary and tertiary to the types it needs. The secondary constructors set the
 * case and the argument order for cases 3, 8 and 5, while the other cases need the primary
 * constructor. Several cases keep state between emissions in a Ref passed in as primary, so every
 * emit on one instance reads and updates that same Ref. If caseIndex does not match the argument
 * types, the first emission fails with a ClassCastException.
 */
package app.home.ui

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import app.content.Confirm
import app.content.ContentAction
import app.content.Dismiss
import app.content.NavigateToConversation
import app.coroutines.SuspendSource
import app.coroutines2.SuspendTask
import app.navigation.AppNavigation
import app.question.answer.AnswerClick
import app.tasks3.MultiStateCoroutine
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext
import kotlin.jvm.internal.Ref

/**
 * Flow collector whose behaviour is chosen by [caseIndex]; what [primary],
 * [secondary] and [tertiary] hold depends on that case.
 */
class SuspendingBranch(
    val primary: Any?,
    val secondary: Any?,
    val tertiary: Any?,
    val caseIndex: Int
) : FlowCollector<Any?> {

    /**
     * Builds case 3, where values are skipped until predicate first returns false; emit then sets
     * passed to mark that point.
     */
    constructor(
        passed: Ref.BooleanRef,
        collector: FlowCollector<Any?>,
        predicate: suspend (Any?) -> Boolean
    ) : this(passed, collector, predicate, 3)

    /**
     * Builds case 8, a running fold in which accumulator holds the last emitted result and
     * operation merges it with each new value.
     */
    constructor(
        accumulator: Ref.ObjectRef<Any?>,
        operation: SuspendSource,
        collector: FlowCollector<Any?>
    ) : this(accumulator, operation, collector, 8)

    /**
     * Builds case 5 from the context alone: secondary comes from jk0.v_2.b(context) and collector
     * is wrapped in a SuspendTask as tertiary.
     */
    constructor(
        collector: FlowCollector<Any?>,
        context: CoroutineContext
    ) : this(context, jk0.v_2.b(context), SuspendTask(collector, null, 8), 5)

    override suspend fun emit(value: Any?) {
        // A caseIndex outside 0 to 9 falls to the final branch, which expects a Boolean value.
        when (caseIndex) {
            0 -> {
                val action = value as ContentAction
                // This when is a statement with no else, so any other ContentAction does nothing.
                when (action) {
                    Dismiss -> {
                        (primary as () -> Unit).invoke()
                    }

                    Confirm -> {
                        (secondary as () -> Unit).invoke()
                    }

                    is NavigateToConversation -> {
                        (tertiary as (String) -> Unit).invoke(action.conversationId)
                    }
                }
            }

            1 -> {
                val jobRef = primary as Ref.ObjectRef<Job?>
                val existing = jobRef.element
                if (existing != null) {
                    // Cancel the previous run and wait for it before starting the next one
                    existing.cancel(g0.a_2())
                    // Joining after cancel means the new block starts only after the old job has
                    // fully completed, so two runs never overlap.
                    existing.join()
                }

                val scope = secondary as CoroutineScope
                // UNDISPATCHED runs the new block on the caller's thread up to its first
                // suspension before emit returns, and the stored Job lets the next emission cancel
                // it.
                jobRef.element = scope.launch(
                    start = CoroutineStart.UNDISPATCHED,
                    block = androidx.lifecycle.j_2(
                        tertiary as Function2<*, *, *>,
                        value,
                        scope,
                        null
                    ) as suspend CoroutineScope.() -> Unit
                )
            }

            2 -> {
                val distinct = primary as hk0.g_2
                val transformedValue = distinct.e.invoke(value)
                val cachedValue = (secondary as Ref.ObjectRef<Any?>).element
                // The value is passed downstream, and its key becomes the cache, when the cache
                // still holds the ik0.c_2.b marker or when distinct.i does not return true for the
                // old and new keys; if i tests equality, keys 1, 1, 2 let only the first and third
                // values through.
                if (cachedValue === ik0.c_2.b ||
                    !(distinct.i.invoke(cachedValue, transformedValue) as Boolean)
                ) {
                    // Only the key from distinct.e is cached, while the original value is what is
                    // emitted.
                    secondary.element = transformedValue

                    (tertiary as FlowCollector<Any?>).emit(value)
                }

                return
            }

            3 -> {
                // Once the flag is set, every later value passes without calling the predicate;
                // with a predicate of x < 3, values 1, 2, 5, 1 emit 5 and 1.
                if ((primary as Ref.BooleanRef).element) {
                    (secondary as FlowCollector<Any?>).emit(value)
                } else if (!(tertiary as suspend (Any?) -> Boolean).invoke(value)) {
                    primary.element = true

                    (secondary as FlowCollector<Any?>).emit(value)
                }

                return
            }

            4 -> {
                val collector = secondary as FlowCollector<Any?>
                primary as Ref.IntRef

                primary.element += 1
                if (primary.element >= 1) {
                    hk0.s_2.d(collector, value, tertiary)

                    return
                }

                collector.emit(value)
            }

            5 -> {
                ik0.c_2.b(
                    primary as CoroutineContext,
                    value,
                    secondary,
                    tertiary as SuspendTask
                )
            }

            6 -> {
                val navigator = primary as n9.a0_2
                val click = value as AnswerClick
                when (click) {
                    // Clearing calls navigator.e() before navigating. A selection launches work on
                    // the scope without waiting for it, so emit returns at once.
                    AnswerClick.Cleared -> {
                        navigator.e()
                        AppNavigation.navigate(navigator, null, false, 6)
                    }

                    is AnswerClick.Selected -> {
                        (secondary as CoroutineScope).launch(
                            block = androidx.lifecycle.s_2(
                                tertiary as State<*>,
                                click.clickedItem,
                                null,
                                27
                            ) as suspend CoroutineScope.() -> Unit
                        )
                    }
                }
            }

            7 -> {
                // primary holds the current entries: f_2, d_2 and l_2 values are appended, while
                // g_2, e_2, m_2 and k_2 remove the first element equal to their a field and leave
                // the list unchanged when none matches.
                primary as ArrayList<Any?>
                when (value) {
                    is i0.f_2 -> {
                        primary.add(value)
                    }

                    is i0.g_2 -> {
                        primary.remove(value.a)
                    }

                    is i0.d_2 -> {
                        primary.add(value)
                    }

                    is i0.e_2 -> {
                        primary.remove(value.a)
                    }

                    is i0.l_2 -> {
                        primary.add(value)
                    }

                    is i0.m_2 -> {
                        primary.remove(value.a)
                    }

                    is i0.k_2 -> {
                        primary.remove(value.a)
                    }

                    else -> {}
                }

                // Every value, even one that matches no branch, launches a task with the newest
                // entry, or with null when the list is empty; after adding x, adding y and
                // removing y, x is passed.
                val lastValue = primary.lastOrNull() as i0.h_2?
                (secondary as CoroutineScope).launch(
                    block = SuspendTask(
                        tertiary as l1.f6_2,
                        lastValue,
                        null,
                        24
                    ) as suspend CoroutineScope.() -> Unit
                )
            }

            8 -> {
                // If previousValue starts at the t9.l_2.a marker and values a then b arrive, the
                // emissions are a and then resolve(a, b), because each result is emitted.
                val previousValue = (primary as Ref.ObjectRef<Any?>).element
                // The first value is taken as is while no value has been accumulated yet
                primary.element = if (previousValue !== t9.l_2.a) {
                    (secondary as SuspendSource).resolve(
                        previousValue,
                        value
                    )
                } else {
                    value
                }

                (tertiary as FlowCollector<Any?>).emit(primary.element)
            }

            9 -> {
                val previousValue = (primary as Ref.ObjectRef<Any?>).element
                // Unlike case 8 there is no marker check, so combine also receives the
                // accumulator's initial element on the first value.
                primary.element = (secondary as MultiStateCoroutine).combine(
                    previousValue,
                    value
                )

                (tertiary as FlowCollector<Any?>).emit(primary.element)
            }

            else -> {
                // A false value sets the state to false without reading tertiary. A true value
                // sets it to the result of the function held in tertiary, called with
                // enableFlag.a.f2() and enableFlag.d.value as they are at this emission.
                val enabled = value as Boolean
                val enableFlag = secondary as z.q1_2
                (primary as MutableState<Boolean>).value = if (enabled) {
                    ((tertiary as State<*>).value as Function2<Any?, Any?, Any?>).invoke(
                        enableFlag.a.f2(),
                        enableFlag.d.value
                    ) as Boolean
                } else {
                    false
                }
            }
        }
    }
}
