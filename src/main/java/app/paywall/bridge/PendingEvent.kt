/*
 * Holds one named event payload; timestamp defaults to creation time in milliseconds.
 */
package app.paywall.bridge

internal data class PendingEvent(
    val eventName: String,
    val eventData: Map<*, *>,
    val timestamp: Long = System.currentTimeMillis()
)
