/*
 * Keeps one shutdown data store and its keys in the companion, so all instances share them, and
 * gives each instance a cached value that runs on the scheduler and dispatcher passed in.
 */
package app.deduper

import app.bridge.BrightnessStoreDelegate
import app.bridge.CachedValue
import app.coroutines.CoroutineDispatcher
import app.device.createLabelKey
import app.device.createStringKey
import app.loader2.DataStoreReadTask
import app.logging.ErrorLogger
import app.logging.LoggerProvider
import app.scheduler.Scheduler
import app.service.ServiceChannel
import app.text.input.ActionDispatcher
import app.util2.SharedHelpers

/**
 * Persistent store for the shutdown fingerprint, expiry and reason.
 */
class IntercomShutdownStore(
    val storage: ServiceChannel,
    val scheduler: Scheduler,
    dispatcher: CoroutineDispatcher
) {
    /**
     * Built once per instance at construction; the read task gets this store, and by then the
     * constructor properties are already set.
     */
    val shutdownManager = CachedValue(
        scheduler,
        dispatcher,
        ShutdownStoreCallback(1),
        DataStoreReadTask(this, null, 7)
    )

    companion object {
        val logger: ErrorLogger = LoggerProvider.getLogger()

        // Fingerprint and reason use label keys and expiry uses a string key; each name must stay
        // unique within the one data store.
        val fingerprintKey = createLabelKey("shutdown_fingerprint")
        val reasonKey = createLabelKey("shutdown_reason")
        val expiryKey = createStringKey("shutdown_expiry")

        val shutdownDataStore: BrightnessStoreDelegate =
            SharedHelpers.createMigrations(
                "intercom_shutdown_datastore",
                ActionDispatcher(20)
            )
    }
}
