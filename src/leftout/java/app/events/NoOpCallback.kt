/*
 * Accepts a Receiver event and does nothing with it.
 */
package app.events

import app.bridge3.Receiver

object NoOpCallback : (Receiver) -> Unit {
    override fun invoke(event: Receiver) {
        // no-op
    }
}
