/*
 * Holds one purchase event's five values and hands them up to PurchaseEvent. Two instances are
 * equal, hash alike and print alike exactly when every field matches.
 */
package app.billing.event

/**
 * Arguments reach PurchaseEvent in a different order from this list, with timestamp first and
 * productId last.
 */
class PurchasePending(
    override val productId: String,
    override val triggerName: String,
    override val paywallName: String,
    override val timestamp: Long,
    override val isSecondTry: Boolean
) : PurchaseEvent(timestamp, triggerName, paywallName, isSecondTry, productId) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // The class is final, so this rejects any other event type even when its fields are
        // identical.
        if (other !is PurchasePending) return false
        if (productId != other.productId) return false
        if (triggerName != other.triggerName) return false
        if (paywallName != other.paywallName) return false
        if (timestamp != other.timestamp) return false
        if (isSecondTry != other.isSecondTry) return false
        return true
    }

    override fun hashCode(): Int {
        var result = productId.hashCode()
        result = 31 * result + triggerName.hashCode()
        result = 31 * result + paywallName.hashCode()
        result = 31 * result + timestamp.hashCode()
        result = 31 * result + isSecondTry.hashCode()
        return result
    }

    override fun toString(): String {
        return "PurchasePending(productId=$productId, triggerName=$triggerName, paywallName=$paywallName, " +
            "timestamp=$timestamp, isSecondTry=$isSecondTry)"
    }
}
