/*
 * Flush policy that never asks for a flush itself; its only work is to start one coroutine task on
 * the client's scope and dispatcher the first time setup is called.
 */
package app.analytics.flush

import analytics.core.AnalyticsClient
import app.coroutines.launch
import app.nav.CoroutineTask
import com.segment.analytics.kotlin.core.BaseEvent

class TimerFlushPolicy : FlushPolicy {
    var intervalMillis: Long = 0
    var scheduled: Boolean = false

    override fun shouldFlush(): Boolean {
        return false
    }

    override fun setup(analytics: AnalyticsClient) {
        // The timer task is started only once per policy.
        if (!scheduled) {
            // The flag is never cleared in this class, so later setup calls, even after reset,
            // launch nothing.
            scheduled = true
            analytics.coroutineConfig.scope.launch(
                analytics.coroutineConfig.dispatcher,
                block = CoroutineTask(this, analytics, null, 12),
            )
        }
    }

    override fun track(event: BaseEvent) {
        // Nothing to do.
    }

    override fun reset() {
        // Nothing to do.
    }
}
