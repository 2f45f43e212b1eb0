/*
 * Decoded portal session reply; any field missing from the input stays null.
 */
package paywall.checkout.dto

import kotlinx.serialization.Serializable

@Serializable
data class PortalSessionResponse(
  val portalUrl: String? = null,
  val customerId: String? = null,
  val requestId: String? = null,
)
