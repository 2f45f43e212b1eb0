/*
 * Captures a completed purchase with the store's token and order id, which may be null, and the
 * payment processor that handled it. Equality and hashing cover all eight properties. Two success
 * records therefore match only if every detail, including the timestamp, is the same.
 */
package paywall.event

class PurchaseSucceededEvent(
    override val productId: String,
    override val triggerName: String,
    override val paywallName: String,
    override val timestamp: Long,
    override val isSecondTry: Boolean,
    val purchaseToken: String?,
    val orderId: String?,
    val paymentProcessor: PaymentProcessor
) : PurchaseEvent() {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PurchaseSucceededEvent) return false
        if (productId != other.productId) return false
        if (triggerName != other.triggerName) return false
        if (paywallName != other.paywallName) return false
        if (timestamp != other.timestamp) return false
        if (isSecondTry != other.isSecondTry) return false
        // A null token or order id equals only another null, so a missing value never matches a
        // present one.
        if (purchaseToken != other.purchaseToken) return false
        if (orderId != other.orderId) return false
        // Relies on PaymentProcessor's own equals for this last check.
        return paymentProcessor == other.paymentProcessor
    }

    override fun hashCode(): Int {
        var result = productId.hashCode()
        result = 31 * result + triggerName.hashCode()
        result = 31 * result + paywallName.hashCode()
        result = 31 * result + timestamp.hashCode()
        result = 31 * result + isSecondTry.hashCode()
        // A null contributes 0 here, matching the way equals treats two nulls as equal.
        result = 31 * result + (purchaseToken?.hashCode() ?: 0)
        result = 31 * result + (orderId?.hashCode() ?: 0)
        result = 31 * result + paymentProcessor.hashCode()
        return result
    }

    override fun toString(): String =
        "PurchaseSucceeded(productId=$productId, triggerName=$triggerName, paywallName=$paywallName, " +
            "timestamp=$timestamp, isSecondTry=$isSecondTry, purchaseToken=$purchaseToken, orderId=$orderId, " +
            "paymentProcessor=$paymentProcessor)"
}
