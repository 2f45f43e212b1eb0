/*
 * Tracks sync state and owns a single-thread executor. When a sync is requested and none is
 * running, it queues a TaskRunnable of kind 6 that carries this service.
 */
package app.clock

import image.range.TabBarState
import app.account.TypefaceProtocolHandler
import analytics.core.TelemetryHolder
import app.runnables.TaskRunnable
import timing.TimeSource
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicLong
import java.util.concurrent.atomic.AtomicReference

class NtpSyncService(
    val sntpClient: TelemetryHolder,
    deviceClock: TypefaceProtocolHandler,
    val responseCache: TabBarState,

    val timeSource: TimeSource?,
    val ntpHosts: List<String>,
    val timeoutMillis: Long,
    val retryDelayMillis: Long,
    val pollIntervalMillis: Long,
    val maxAgeMillis: Long,

) {

    /**
     * The service starts IDLE. STOPPED makes requestSync throw, and SYNCING stops new tasks from
     * being submitted.
     */
    val state = AtomicReference(SyncState.IDLE)
    val lastSyncTime = AtomicLong(0L)
    /**
     * With one worker thread, submitted tasks run one after another in the order they were
     * submitted.
     */
    val executor: ExecutorService = Executors.newSingleThreadExecutor(
        ThreadFactoryHolder.factory)

    fun ensureNotShutdown() {
        if (state.get() == SyncState.STOPPED) {
            throw IllegalStateException("Service already shutdown")
        }
    }

    fun requestSync() {
        ensureNotShutdown()
        // only start if not currently syncing
        if (state.get() != SyncState.SYNCING) {
            executor.submit(TaskRunnable(6, this))
        }
    }
}
