/*
 * Reloads on every session event, cancelling any reload still running.
 */
package app.sync

import kotlinx.coroutines.flow.collectLatest

suspend fun BouncerDelegate.startupJob() {
    with(session.events) {
        collectLatest { reload() }
    }
}
