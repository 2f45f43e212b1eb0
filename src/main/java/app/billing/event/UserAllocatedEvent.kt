/*
 * The user was allocated to an experiment variant for a trigger.
 */
package app.billing.event

data class UserAllocatedEvent(
    override val timestamp: Long,
    val trigger: String,
) : TimedEvent(timestamp)
