/*
 * Fans out each paywall event to registered listeners, an analytics manager and a logger, and
 * keeps lifecycle-bound listeners until their owner is destroyed. dispatch queues listener
 * delivery on the coroutine scope, while logging and tracking happen at once on the caller's
 * thread. On the main thread, those two therefore run before any listener is reached. Listeners
 * live in a copy-on-write list. Those added with a LifecycleOwner are also tracked in a map
 * together with their observer, and ListenerCleanupObserver removes both entries after the owner
 * reports ON_DESTROY.
 */
package com.velnelia.paywall.core

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import analytics.Analytics
import paywall.event.EventPropertiesMapper
import paywall.event.HeliumEventListener
import paywall.event.EventWithName as PaywallEvent
import paywall.event.PaywallEventDispatcher
import paywall.event.PaywallOpenFailed as PaywallOpenFailedEvent
import paywall.event.PaywallSkipped as PaywallSkippedEvent
import paywall.event.PurchaseEvent
import paywall.event.PurchaseFailed as PurchaseFailedEvent
import paywall.event.TimedEvent
import app.paywall.EventListenerRegistry
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Dispatches [TimedEvent]s to registered [HeliumEventListener]s.
 *
 * [PaywallEventDispatcher] listeners are notified first, then the analytics manager,
 * then all remaining listeners.
 */
public class EventDispatcher(
    private val scope: CoroutineScope = CoroutineScope(Dispatchers.Main + SupervisorJob()),
) : EventListenerRegistry {

    /**
     * Copy-on-write, so each dispatch pass iterates a snapshot, and listeners added or removed
     * meanwhile do not change a pass already under way.
     */
    private val listeners = CopyOnWriteArrayList<HeliumEventListener>()

    override fun dispatch(event: TimedEvent) {
        scope.launch {
            // Partition: PaywallEventDispatcher listeners first, all others second
            val revealed = mutableListOf<HeliumEventListener>()
            val hidden = mutableListOf<HeliumEventListener>()
            for (listener in listeners) {
                // Order is kept within each group, so listeners of the same kind are called in the
                // order they were added.
                if (listener is PaywallEventDispatcher) {
                    revealed.add(listener)
                } else {
                    hidden.add(listener)
                }
            }

            // Notify PaywallEventDispatcher listeners first
            for (listener in revealed) {
                // Listeners are called one after another in the same coroutine, so a listener that
                // throws stops the rest of this pass.
                listener.onPaywallEvent(event)
            }

            // Then forward to the analytics manager
            HeliumController.state.services().analyticsManager().onPaywallEvent(event)

            // Then notify the remaining listeners
            for (listener in hidden) {
                listener.onPaywallEvent(event)
            }
        }
        // Runs outside the coroutine, so the log line and the tracking call happen right away on
        // the caller's thread, independent of when listeners are notified.
        logEvent(event)
        Analytics.track(event)
    }

    override fun addListener(listener: HeliumEventListener) {
        // addIfAbsent makes registering the same instance again a no-op, so a listener receives
        // each dispatched event only once.
        listeners.addIfAbsent(listener)
    }

    /** Lifecycle registrations for listener cleanup on DESTROY. */
    private val lifecycleRegistrations = ConcurrentHashMap<HeliumEventListener, Pair<Lifecycle, LifecycleEventObserver>>()

    override fun addListener(lifecycleOwner: LifecycleOwner, listener: HeliumEventListener) {
        // Launched on the scope, which defaults to the main dispatcher, where
        // Lifecycle.addObserver expects to be called; the registration therefore takes effect
        // asynchronously.
        scope.launch {
            // A listener already bound to a lifecycle is skipped, so a second owner gets no
            // observer for it. A listener added earlier without an owner is still bound here, and
            // addIfAbsent keeps a single copy of it.
            if (!lifecycleRegistrations.containsKey(listener)) {
                listeners.addIfAbsent(listener)
                val observer = ListenerCleanupObserver(listener)
                lifecycleOwner.lifecycle.addObserver(observer)
                lifecycleRegistrations[listener] = Pair(lifecycleOwner.lifecycle, observer)
            }
        }
    }

    /** Auto-removes a listener from [listeners] when its [LifecycleOwner] is destroyed. */
    private inner class ListenerCleanupObserver(private val listener: HeliumEventListener) : LifecycleEventObserver {
        override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
            if (event == Lifecycle.Event.ON_DESTROY) {
                // Detached at once so this observer acts only once. The listener itself stays in
                // the list for another 500 ms and still receives events dispatched in that window.
                source.lifecycle.removeObserver(this)
                scope.launch {
                    delay(500)
                    listeners.remove(listener)
                    lifecycleRegistrations.remove(listener)
                }
            }
        }
    }


    private fun logEvent(event: TimedEvent) {
        val eventType = EventPropertiesMapper.getEventName(event)
        val extra = buildList {
            // The first matching branch wins, so more specific event types must stay ahead of
            // broader types they also match; unmatched types add nothing.
            when (event) {
                is PurchaseFailedEvent -> {
                    add("trigger=${event.triggerName}")
                    add("productId=${event.productId}")
                    event.error?.let { add("error=$it") }
                }
                is PurchaseEvent -> {
                    add("trigger=${event.triggerName}")
                    add("productId=${event.productId}")
                }
                is PaywallOpenFailedEvent -> {
                    add("trigger=${event.triggerName}")
                    add("reason=${event.paywallUnavailableReason}")
                }
                is PaywallEvent -> add("trigger=${event.triggerName}")
                is PaywallSkippedEvent -> add("trigger=${event.triggerName}")
            }
        }.let { if (it.isNotEmpty()) " [${it.joinToString()}]" else "" }
        // For a purchase failure with trigger "onboarding", product "pro" and no error, the line
        // reads "Helium event - <name> [trigger=onboarding, productId=pro]"; an empty list leaves
        // out the bracket part.
        HeliumController.state.services().logger().log("Helium event - $eventType$extra")
    }

    public companion object
}
