/*
 * Emits values to a collector in one of several ways, chosen by kind. Most kinds collect source
 * through a DelegatingCollector built with a fixed mode, kind 2 emits the elements of an array,
 * and kind 3 collects through a BranchCollector that can stop the collection early. Source is cast
 * to the type its kind expects only when collect runs.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.conversation2

import app.bridge.DelegatingCollector
import hk0.b0_2
import hk0.p1_2
import hk0.x_2
import kotlin.jvm.internal.i0_2
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.internal.AbortFlowException

class ArrayEmitFlow(
    val kind: Int,
    val source: Any?
) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        when (kind) {
            0 -> (source as IndexedFlowCollector).collect(DelegatingCollector(collector, 7))
            1 -> (source as IndexedFlowCollector).collect(DelegatingCollector(collector, 12))
            // Elements are emitted in array order, one emit at a time; an empty array emits
            // nothing and completes at once.
            2 -> for (element in source as Array<Any?>) {
                collector.emit(element)
            }
            3 -> {
                // The sentinel marks aborts raised by this collection; any other abort is rethrown.
                val sentinel = Any()
                // A new counter starting at 0 is made for each collection and shared with the
                // BranchCollector.
                val counter = i0_2(0)
                try {
                    (source as b0_2<Any?>).collect(BranchCollector(counter, collector, sentinel, 4))
                } catch (abort: AbortFlowException) {
                    // An abort from this collection is swallowed, so collect returns normally
                    // after stopping early.
                    if (abort.owner !== sentinel) throw abort
                }
            }
            4 -> (source as x_2<Any?>).collect(DelegatingCollector(collector, 19))
            else -> (source as p1_2<Any?>).collect(DelegatingCollector(collector, 21))
        }
    }
}
