/*
 * Passes the same five fields as its sibling events to PurchaseEvent. Equals, hashCode and
 * toString are written out by hand over those fields, so instances behave as values in sets, maps
 * and logs.
 */
package app.billing.event

class PurchasePressed(
    override val productId: String,
    override val triggerName: String,
    override val paywallName: String,
    override val timestamp: Long,
    override val isSecondTry: Boolean
) : PurchaseEvent(timestamp, triggerName, paywallName, isSecondTry, productId) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PurchasePressed) return false
        if (productId != other.productId) return false
        if (triggerName != other.triggerName) return false
        if (paywallName != other.paywallName) return false
        if (timestamp != other.timestamp) return false
        if (isSecondTry != other.isSecondTry) return false
        return true
    }

    /**
     * Each step computes result = 31 * result + fieldHash over the same fields equals compares;
     * isSecondTry adds 1231 when true and 1237 when false.
     */
    override fun hashCode(): Int {
        var result = productId.hashCode()
        result = 31 * result + triggerName.hashCode()
        result = 31 * result + paywallName.hashCode()
        result = 31 * result + timestamp.hashCode()
        result = 31 * result + isSecondTry.hashCode()
        return result
    }

    override fun toString(): String {
        return "PurchasedPressed(productId=$productId, triggerName=$triggerName, paywallName=$paywallName, " +
            "timestamp=$timestamp, isSecondTry=$isSecondTry)"
    }
}
