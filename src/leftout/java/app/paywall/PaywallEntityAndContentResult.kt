/*
 * Lookup result holding the resolved pair, the identified entity and an event type for why the
 * paywall is unavailable; each may be null.
 */
package app.paywall

import app.config.PaywallTriggerEntity
import paywall.event.EventType

internal data class PaywallEntityAndContentResult(
    val entityAndContent: PaywallEntityAndContent?,
    val identifiedEntity: PaywallTriggerEntity?,
    val paywallUnavailableReason: EventType?
)
