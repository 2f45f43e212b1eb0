/*
 * An event tied to one paywall shown for a trigger: which trigger, which paywall template, and
 * whether it was the second try.
 */
package app.billing.event

sealed class PaywallEvent(
    override val timestamp: Long,
    open val triggerName: String,
    open val paywallName: String,
    open val isSecondTry: Boolean,
) : TimedEvent(timestamp)
