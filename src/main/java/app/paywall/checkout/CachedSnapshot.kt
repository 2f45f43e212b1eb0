package app.paywall.checkout

import paywall.checkout.dto.PaymentEntitlementResponse

/**
 * Holds one cached payment snapshot along with the time it was written.
 */
internal data class CachedSnapshot(
    val response: PaymentEntitlementResponse,
    val timestamp: Long,
)
