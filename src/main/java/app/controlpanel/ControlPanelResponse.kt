/*
 * Serializable payload of product ids, optional Stripe product ids, and paywall entries.
 */
package app.controlpanel

import kotlinx.serialization.Serializable

@Serializable
data class ControlPanelResponse(
  val productIds: List<String>,
  val stripeProductIds: List<String>? = null,
  val paywalls: List<PaywallPreviewEntry>
)
