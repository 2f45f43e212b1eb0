/*
 * Ties an analytics client to a lifecycle. On every start callback, the client's scope and
 * dispatcher are passed to a launcher call, together with a task built from this observer and the
 * client.
 */
package app.telemetry

import analytics.core.AnalyticsClient
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.coroutines2.SuspendTask
import app.coroutines.b1_2
import app.coroutines.e0_2
import jk0.d_2

/**
 * Launches a task on the client's scope each time the lifecycle owner starts.
 */
class LifecycleRefreshObserver(
    val refresher: AnalyticsClient
) : DefaultLifecycleObserver {

    var lastStartMillis: Long = System.currentTimeMillis()
    /**
     * Ten seconds, computed as 10 × 1000 milliseconds.
     */
    val refreshIntervalMillis = 10L * 1000L

    override fun onStart(owner: LifecycleOwner) {
        val client = refresher
        val scopeProvider = client.scopeProvider
        e0_2.y(scopeProvider.scope as d_2, scopeProvider.dispatcher as b1_2, null, SuspendTask(this, client, null, 1), 2)
    }
}
