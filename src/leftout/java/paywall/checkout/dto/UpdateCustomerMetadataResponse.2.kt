/*
 * Decoded customer metadata update reply; updated defaults to false when absent, and the other
 * fields to null.
 */
package paywall.checkout.dto

import kotlinx.serialization.Serializable

@Serializable
data class UpdateCustomerMetadataResponse(
    val customerId: String? = null,
    val updated: Boolean = false,
    val requestId: String? = null
)
