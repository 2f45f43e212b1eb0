/*
 * The events of one paywall presentation. A screen observes them for as long as its lifecycle
 * lasts (until it is destroyed); each event goes to the observers first and then on to the SDK's
 * core, which tells the app's listeners and its analytics.
 */
package com.velnelia.paywall.ui

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import app.paywall.PaywallSession
import java.util.concurrent.CopyOnWriteArrayList
import paywall.event.EventListener
import paywall.event.PaywallEvent

class PaywallEventTracker(private val forward: (PaywallEvent) -> Unit) {
    private val observers = CopyOnWriteArrayList<EventListener>()

    fun observe(owner: LifecycleOwner, listener: EventListener) {
        if (!observers.addIfAbsent(listener)) return
        owner.lifecycle.addObserver(object : LifecycleEventObserver {
            override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
                if (event == Lifecycle.Event.ON_DESTROY) {
                    source.lifecycle.removeObserver(this)
                    observers.remove(listener)
                }
            }
        })
    }

    /** [session] is the presentation the event belongs to; the event itself names its trigger and paywall. */
    fun dispatch(event: PaywallEvent, session: PaywallSession?) {
        for (observer in observers) observer.onEvent(event)
        forward(event)
    }
}
