/*
 * Delivers paywall events to listeners that are tied to lifecycle owners. observe registers each
 * listener with an observer that drops it on ON_DESTROY. post calls every registered listener with
 * the event and an optional context. Both launch on the main dispatcher, so registration and
 * delivery run one after another on the main thread.
 */
package app.paywall

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import app.events.UpstreamDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import paywall.event.EventListener
import paywall.event.PaywallEvent
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Owns the delivery of paywall events to listeners.
 *
 * A listener stays registered for the lifetime of its lifecycle owner.
 * All work runs in a main-thread scope.
 */
internal class PaywallEventDispatcher(val upstreamDispatcher: UpstreamDispatcher) : PaywallListener {

    /**
     * Maps each listener to its own lifecycle observer, so teardown removes exactly the observer
     * that was added for it.
     */
    val subscriptions = ConcurrentHashMap<EventListener, LifecycleEventObserver>()
    /**
     * Copy-on-write lets post iterate while a listener is removed during delivery, without a
     * ConcurrentModificationException.
     */
    val listeners = CopyOnWriteArrayList<EventListener>()
    /**
     * SupervisorJob keeps one failed launch from cancelling the scope and the launches after it.
     */
    val scope = CoroutineScope(Dispatchers.Main + SupervisorJob())

    override fun observe(owner: LifecycleOwner, listener: EventListener) {
        scope.launch {
            val observer = LifecycleEventObserver { _, event ->
                if (event == Lifecycle.Event.ON_DESTROY) {
                    // Whichever dispatch removes the listener from the map performs the single
                    // teardown, so a duplicate ON_DESTROY dispatch cannot run it twice.
                    val active = subscriptions.remove(listener) ?: return@LifecycleEventObserver
                    owner.lifecycle.removeObserver(active)
                    listeners.remove(listener)
                }
            }

            // An owner that is already destroyed never emits ON_DESTROY again, so registering it
            // would leave the listener in the list for good; it is skipped instead.
            if (owner.lifecycle.currentState != Lifecycle.State.DESTROYED) {
                subscriptions[listener] = observer
                listeners.add(listener)
                owner.lifecycle.addObserver(observer)
            }
        }
    }

    override fun post(event: PaywallEvent) {
        // Events posted this way carry no context.
        post(event, null)
    }

    fun post(
        event: PaywallEvent,
        context: PaywallEventContext?
    ) {
        scope.launch {
            for (listener in listeners) {
                listener.onEvent(event, context)
            }
        }
    }
}
