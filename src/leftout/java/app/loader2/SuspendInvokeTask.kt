/*
 * Makes one suspending call with a lifecycle manager and its config, picked by the case index: 2
 * observes, 3 detects events, and any other index attaches.
 */
package app.loader2

import app.config.ManagerConfig
import app.events.EventDetector
import app.flow.Lifecycle
import app.flow.ManagerBlock

class SuspendInvokeTask(
    private val caseIndex: Int,
    private val manager: Lifecycle,
    private val config: ManagerConfig
) {
    suspend fun run() {
        when (caseIndex) {
            2 -> {
                Lifecycle.observe(manager, config)
            }
            3 -> {
                // Both nullable detector arguments are passed as null.
                EventDetector.detect(config, null, null, ManagerBlock(manager, 0))
            }
            else -> {
                manager.attach(config)
            }
        }
    }
}
