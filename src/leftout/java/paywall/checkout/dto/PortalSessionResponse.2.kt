/*
 * Decoded portal session reply; each field is optional and defaults to null.
 */
package paywall.checkout.dto

import kotlinx.serialization.Serializable

@Serializable
data class PortalSessionResponse(
    val portalUrl: String? = null,
    val customerId: String? = null,
    val requestId: String? = null
)
