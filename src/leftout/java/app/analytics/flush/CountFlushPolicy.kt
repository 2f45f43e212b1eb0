/*
 * Counts tracked events and requests a flush once that count reaches threshold; reset clears only
 * the count.
 */
package app.analytics.flush

import analytics.core.AnalyticsClient
import com.segment.analytics.kotlin.core.BaseEvent

/**
 * Flushes events after it reaches a certain number of events.
 */
class CountFlushPolicy : FlushPolicy {
    var count: Int = 0
    var threshold: Int = 0

    override fun shouldFlush(): Boolean {
        // With threshold left at 0, this is true even before any event is tracked.
        return count >= threshold
    }

    override fun setup(analytics: AnalyticsClient) {
        // Nothing to do.
    }

    override fun track(event: BaseEvent) {
        count++
    }

    override fun reset() {
        count = 0
    }
}
