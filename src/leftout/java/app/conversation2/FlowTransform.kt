/*
 * Wraps an upstream flow so that collecting it runs one of several collection strategies, chosen
 * by kind. Each strategy casts upstream and argument to the types that kind expects and collects
 * upstream through a wrapping collector that forwards to the downstream collector. Kind 3 instead
 * catches upstream failures and hands them on. The instance only holds its constructor values, and
 * a kind paired with the wrong argument type fails with ClassCastException only when collect runs.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.conversation2

import app.bridge.MessengerCollector
import app.composer.ConfigHolder
import app.home.ui.SuspendingBranch
import app.injector.AblyManager
import app.tasks3.MultiStateCoroutine
import app.ui2.ComposableFunction3
import hk0.c_2
import hk0.k0_2
import hk0.p1_2
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catchImpl

class FlowTransform(
    val upstream: Flow<Any?>,
    val argument: Any?,
    val kind: Int
) : Flow<Any?> {
    /**
     * Every call collects upstream again through a newly built wrapper, so no collector state
     * carries over between collections.
     */
    override suspend fun collect(collector: FlowCollector<Any?>) {
        when (kind) {
            // Kind 0 needs upstream to be an IndexedFlowCollector and argument a
            // ConversationViewModel; the filter is built in mode 1.
            0 -> (upstream as IndexedFlowCollector).collect(
                ConversationFlowFilter(collector, argument as ConversationViewModel, 1)
            )
            1 -> (upstream as p1_2<Any?>).collect(
                MessengerCollector(collector, 2, argument as ConfigHolder)
            )
            2 -> (upstream as c_2<Any?>).collect(
                MessengerCollector(collector, 4, argument as AblyManager)
            )
            3 -> {
                // Errors from upstream are handed to the stored handler together with the collector.
                val cause = upstream.catchImpl(collector)
                if (cause != null) {
                    (argument as MultiStateCoroutine).invoke(collector, cause)
                }
            }
            // Kind 4 works with any Flow as upstream and needs a SessionSuspendLambda as argument.
            4 -> upstream.collect(k0_2(collector, argument as SessionSuspendLambda))
            5 -> upstream.collect(MessengerCollector(collector, 13, argument as ComposableFunction3))
            // Kinds 4 to 6 accept any Flow as upstream; only the argument is cast.
            6 -> upstream.collect(MessengerCollector(collector, 21, argument as Function2<*, *, *>))
            else -> (upstream as p1_2<Any?>).collect(
                MessengerCollector(collector, 23, argument as SuspendingBranch)
            )
        }
    }
}
