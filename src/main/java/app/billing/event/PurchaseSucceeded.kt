/*
 * Adds an optional purchase token and order id to the five common purchase fields. Both nullable
 * values take part in equality, hashing and printing, so two events differ if either id differs,
 * including when one is null and the other is not.
 */
package app.billing.event

class PurchaseSucceeded(
    override val productId: String,
    override val triggerName: String,
    override val paywallName: String,
    override val timestamp: Long,
    override val isSecondTry: Boolean,
    val purchaseToken: String?,
    val orderId: String?
) : PurchaseEvent(timestamp, triggerName, paywallName, isSecondTry, productId) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PurchaseSucceeded) return false

        if (productId != other.productId) return false
        if (triggerName != other.triggerName) return false
        if (paywallName != other.paywallName) return false
        if (timestamp != other.timestamp) return false
        if (isSecondTry != other.isSecondTry) return false
        // Kotlin's != on nullable values is null-safe: two nulls compare equal, and null against a
        // value compares unequal.
        if (purchaseToken != other.purchaseToken) return false
        if (orderId != other.orderId) return false

        return true
    }

    override fun hashCode(): Int {
        var result = productId.hashCode()
        result = 31 * result + triggerName.hashCode()
        result = 31 * result + paywallName.hashCode()
        result = 31 * result + timestamp.hashCode()
        result = 31 * result + isSecondTry.hashCode()
        // hashCode on a nullable value yields 0 for null, so a missing token or order id adds 0 at
        // its step.
        result = 31 * result + purchaseToken.hashCode()
        result = 31 * result + orderId.hashCode()
        return result
    }

    override fun toString(): String {
        return "PurchaseSucceeded(productId=$productId, triggerName=$triggerName, paywallName=$paywallName, " +
            "timestamp=$timestamp, isSecondTry=$isSecondTry, purchaseToken=$purchaseToken, orderId=$orderId)"
    }
}
