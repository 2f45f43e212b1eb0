/*
 * Bundles a product id with trigger, paywall, timestamp and second-try values and forwards them to
 * PurchaseEvent. It overrides equals, hashCode and toString so that two instances match only when
 * all five fields match.
 */
package app.billing.event

class PurchaseRestored(
    override val productId: String,
    override val triggerName: String,
    override val paywallName: String,
    override val timestamp: Long,
    override val isSecondTry: Boolean
) : PurchaseEvent(timestamp, triggerName, paywallName, isSecondTry, productId) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Since the class is final, only an object of this exact class gets past this check, and
        // the first mismatching field below returns false.
        if (other !is PurchaseRestored) return false
        if (productId != other.productId) return false
        if (triggerName != other.triggerName) return false
        if (paywallName != other.paywallName) return false
        if (timestamp != other.timestamp) return false
        if (isSecondTry != other.isSecondTry) return false
        return true
    }

    override fun hashCode(): Int {
        // Equal fields give equal hashes, which keeps HashSet and HashMap lookups consistent with
        // equals.
        var result = productId.hashCode()
        result = 31 * result + triggerName.hashCode()
        result = 31 * result + paywallName.hashCode()
        result = 31 * result + timestamp.hashCode()
        result = 31 * result + isSecondTry.hashCode()
        return result
    }

    override fun toString(): String {
        return "PurchaseRestored(productId=$productId, triggerName=$triggerName, paywallName=$paywallName, " +
            "timestamp=$timestamp, isSecondTry=$isSecondTry)"
    }
}
