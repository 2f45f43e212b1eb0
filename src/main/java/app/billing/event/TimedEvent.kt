/*
 * Root of the paywall SDK's event model: every event the SDK emits carries the time it happened.
 * Sealed, so that the analytics mappers can name every event type without an else branch.
 */
package app.billing.event

sealed class TimedEvent(open val timestamp: Long)
