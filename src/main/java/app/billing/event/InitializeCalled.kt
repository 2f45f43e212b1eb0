/*
 * The SDK's initialize was called, with the identifiers of this install, session and initialize.
 */
package app.billing.event

data class InitializeCalled(
    override val timestamp: Long,
    val heliumPersistentID: String,
    val heliumSessionID: String,
    val heliumInitializeId: String,
) : TimedEvent(timestamp)
