/*
 * Delivers each TimedEvent to registered listeners and then to the upstream function on a
 * background coroutine, while lifecycle bookkeeping runs on the main looper. Each listener is
 * paired with a lifecycle observer that unregisters it on ON_DESTROY, and clear() detaches
 * everything.
 */
package app.paywall

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import app.billing.event.HeliumEventListener
import app.billing.event.TimedEvent
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

internal class LifecycleEventBridge(
    private val coroutineScope: CoroutineScope = CoroutineScope(Dispatchers.Default + SupervisorJob()),
    private val upstreamDispatcher: (TimedEvent) -> Unit
) : EventBridge {
    /**
     * Keyed by listener, it records which listeners are bound and keeps each Lifecycle so clear()
     * can detach observers without the owner.
     */
    private val observers = ConcurrentHashMap<HeliumEventListener, Pair<Lifecycle, LifecycleEventObserver>>()
    private val listeners = CopyOnWriteArrayList<HeliumEventListener>()

    /**
     * Dispatches an event to all registered listeners, then to [upstreamDispatcher]
     */
    override fun dispatchEvent(event: TimedEvent) {
        // Each event gets its own coroutine, so the caller never blocks.
        coroutineScope.launch {
            listeners.forEach { listener ->
                listener.onEvent(event)
            }
            upstreamDispatcher(event)
        }
    }

    /**
     * Registers a listener and binds its auto-removal to the provided [LifecycleOwner]'s lifecycle.
     */
    override fun registerListener(lifecycleOwner: LifecycleOwner, listener: HeliumEventListener) {
        // Lifecycle observers must be added on the main thread, so registration is posted there;
        // an event dispatched right after this call may reach no newly added listener.
        Handler(Looper.getMainLooper()).post {
            // A listener already bound to a lifecycle is ignored, so it is never bound twice.
            if (observers.containsKey(listener)) return@post

            listeners.addIfAbsent(listener)

            val observer = object : LifecycleEventObserver {
                override fun onStateChanged(
                    source: LifecycleOwner,
                    event: Lifecycle.Event
                ) {
                    if (event == Lifecycle.Event.ON_DESTROY) {
                        listeners.remove(listener)
                        observers.remove(listener)
                        source.lifecycle.removeObserver(this)
                    }
                }
            }

            lifecycleOwner.lifecycle.addObserver(observer)
            observers[listener] = Pair(lifecycleOwner.lifecycle, observer)
        }
    }

    /**
     * Clears all registered observers and listeners.
     */
    fun clear() {
        // Delivery stops at once on the calling thread, while observer removal needs the main
        // thread.
        listeners.clear()

        val cleanupTask = Runnable { clearObservers() }

        // On the main thread the cleanup runs inline; otherwise it is posted.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            cleanupTask.run()
        } else {
            Handler(Looper.getMainLooper()).post(cleanupTask)
        }
    }

    private fun clearObservers() {
        observers.forEach { (_, observerPair) ->
            val (lifecycle, observer) = observerPair
            lifecycle.removeObserver(observer)
        }
        observers.clear()
    }
}
