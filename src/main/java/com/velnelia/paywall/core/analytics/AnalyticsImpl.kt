/*
 * An analytics instance of the core: events it tracks wait in its store until it starts, then go
 * to the process-wide analytics pipeline (held there until the Segment client is configured).
 */
package com.velnelia.paywall.core.analytics

import android.content.Context
import analytics.Analytics
import app.experiment.ExperimentInfo
import paywall.event.TimedEvent

class AnalyticsImpl(
    private val context: Context,
    private val eventsStore: AnalyticsStore,
    private val storeProvider: () -> AnalyticsStore,
    private val getExperimentInfo: (String) -> ExperimentInfo?,
) : Analytics {
    @Volatile private var started = false

    override fun start() {
        synchronized(eventsStore) {
            started = true
            eventsStore.drain().forEach { Analytics.track(it) }
        }
    }

    override fun identify() {
        Analytics.getInstance()?.identify()
    }

    override fun track(event: TimedEvent) {
        synchronized(eventsStore) {
            if (started) Analytics.track(event) else eventsStore.add(event)
        }
    }

    override fun flush() {
        storeProvider().drain().forEach { Analytics.track(it) }
        Analytics.getInstance()?.flush()
    }
}

/** Events waiting for their analytics instance to start. */
class AnalyticsStore(val name: String) {
    private val events = ArrayList<TimedEvent>()

    @Synchronized fun add(event: TimedEvent) {
        events.add(event)
    }

    @Synchronized fun drain(): List<TimedEvent> = ArrayList(events).also { events.clear() }

    companion object {
        private val shared = AnalyticsStore("shared")

        fun getInstance(): AnalyticsStore = shared
    }
}
