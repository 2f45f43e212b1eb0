/*
 * Base of the dispatchers that hand a pending event on to its listener.
 */
package dispatch

import events.PendingEvent

abstract class EventDispatcher {
    abstract fun dispatchPending(event: PendingEvent)
}
