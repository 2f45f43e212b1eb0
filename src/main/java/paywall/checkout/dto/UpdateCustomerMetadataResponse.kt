/*
 * Decoded customer metadata update reply; an absent updated flag reads false, and other absent
 * fields stay null.
 */
package paywall.checkout.dto

import kotlinx.serialization.Serializable

@Serializable
data class UpdateCustomerMetadataResponse(
  val customerId: String? = null,
  val updated: Boolean = false,
  val requestId: String? = null,
)
