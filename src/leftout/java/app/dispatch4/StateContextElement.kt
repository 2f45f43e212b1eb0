/*
 * Wraps a composition record as a coroutine context element, keyed by its companion. It exposes
 * the record's stack trace and live flag; getItems ignores its argument.
 */
package app.dispatch4

import kotlin.coroutines.CoroutineContext
import runtime.CompositionRecord
import tracing.TraceMarker

class StateContextElement(
    val state: CompositionRecord
) : StackTraceSource, TraceMarker, CoroutineContext.Element {

    override val key: CoroutineContext.Key<*>
        get() = Key

    override fun getItems(integer: Int?) = state.stackTrace()

    override val isLive: Boolean get() = state.isLive

    companion object Key : CoroutineContext.Key<StateContextElement>
}
