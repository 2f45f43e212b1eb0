/*
 * Receives paywall events, writes one log line for each, forwards it to analytics and fans it out
 * to listeners. Listener delivery is launched on the main dispatcher, so it runs after this call
 * returns. observe registers a listener and ties its removal to the destroy event of the given
 * lifecycle owner.
 */
package app.paywall

import analytics.AnalyticsHolder
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import paywall.event.EventListener
import paywall.event.EventWithName
import paywall.event.PaywallEvent
import paywall.event.PaywallSkipped
import paywall.event.PaywallsDownloadError
import paywall.event.PurchaseEvent
import paywall.event.PurchaseFailed

internal class HeliumEventTracker : PaywallListener {
    /**
     * Main dispatcher for listener callbacks and lifecycle registration; SupervisorJob keeps one
     * failed child from cancelling the scope.
     */
    private val scope = CoroutineScope(Dispatchers.Main + SupervisorJob())

    // Listener registered for each lifecycle owner.
    private val observers =
        ConcurrentHashMap<LifecycleOwner, EventListener>()

    // The plain list of all currently active listeners.
    private val listeners =
        CopyOnWriteArrayList<EventListener>()

    /**
     * Accepts an event from the paywall and tracks it. Events are also
     * dispatched to any registered listeners.
     */
    override fun track(event: PaywallEvent) {
        logEvent(event, null)
    }

    /**
     * Shared event logging logic. Logs every [PaywallEvent] with its details
     * and forwards it to analytics.
     */
    internal fun logEvent(event: PaywallEvent, session: PaywallSession?) {
        // Listeners see the event on the main thread. The copy-on-write list is iterated as a
        // snapshot, so an add or remove during delivery cannot throw.
        scope.launch {
            listeners.forEach { it.onPaywallEvent(event) }
        }

        // Collect the event details for the log line.
        val eventName = com.bumptech.glide.f_2.x(event)

        val details = buildList {
            // The first matching branch wins, so PurchaseFailed is tested before PurchaseEvent to
            // keep its error detail; event types that match no branch add nothing.
            when (event) {
                is PurchaseFailed -> {
                    add("trigger=" + event.triggerName)
                    add("productId=" + event.productId)
                    event.error?.let { add("error=$it") }
                }

                is PurchaseEvent -> {
                    add("trigger=" + event.triggerName)
                    add("productId=" + event.productId)
                }

                is EventWithName -> add("trigger=" + event.triggerName)

                is PaywallSkipped -> add("trigger=" + event.triggerName)
                is PaywallsDownloadError -> add("error=" + event.error)
            }
        }
        // For example, details trigger=a and productId=b give " [trigger=a, productId=b]", while
        // an empty list gives an empty suffix.
        val extra = details.takeIf {
            it.isNotEmpty()
        }?.joinToString(", ", " [", "]") ?: ""
        Helium.shared.logger.log("Helium event - $eventName$extra")


        // Forward the event to analytics.
        AnalyticsHolder.trackEvent(event, session)
    }

    override fun observe(lifecycleOwner: LifecycleOwner, listener: EventListener) {
        // Registration runs on the main dispatcher because Lifecycle.addObserver must be called on
        // the main thread.
        scope.launch {
            listeners.add(listener)
            observers[lifecycleOwner] = listener
            lifecycleOwner.lifecycle.addObserver(object : DefaultLifecycleObserver {
                override fun onDestroy(owner: LifecycleOwner) {
                    // Just remove the reference when the lifecycle is destroyed.
                    observers.remove(owner, listener)
                    listeners.remove(listener)
                    owner.lifecycle.removeObserver(this)
                }
            })
        }
    }
}
