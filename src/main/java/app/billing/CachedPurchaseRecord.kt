/*
 * Serializable snapshot of one purchase: products, state, renewal flag, type and optional order
 * id.
 */
package app.billing

import kotlinx.serialization.Serializable

@Serializable
data class CachedPurchaseRecord(
    val products: List<String>,
    val purchaseState: Int,
    val isAutoRenewing: Boolean,
    val productType: String,
    val orderId: String?
) {
    companion object
}
