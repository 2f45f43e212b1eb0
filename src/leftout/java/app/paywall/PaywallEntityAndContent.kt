/*
 * Pairs a trigger entity with the bundle source that holds its paywall content.
 */
package app.paywall

import app.config.BundleSource
import app.config.PaywallTriggerEntity

data class PaywallEntityAndContent(
    val entity: PaywallTriggerEntity,
    val content: BundleSource
)
