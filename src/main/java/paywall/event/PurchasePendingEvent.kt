/*
 * Describes a purchase that has started but not finished, carrying the product, trigger and
 * paywall it came from plus a timestamp. Equality, hashing and text output are all written out by
 * hand over the same five fields.
 */
package paywall.event

class PurchasePendingEvent(
    override val productId: String,
    override val triggerName: String,
    override val paywallName: String,
    override val isSecondTry: Boolean,
    override val timestamp: Long,
) : PurchaseEvent() {

    /**
     * Value equality over every field, timestamp included, so the same pending purchase recorded
     * twice at different times counts as two distinct events.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PurchasePendingEvent) return false
        if (productId != other.productId) return false
        if (triggerName != other.triggerName) return false
        if (paywallName != other.paywallName) return false
        if (timestamp != other.timestamp) return false
        return isSecondTry == other.isSecondTry
    }

    override fun hashCode(): Int {
        var result = productId.hashCode()
        result = 31 * result + triggerName.hashCode()
        result = 31 * result + paywallName.hashCode()
        result = 31 * result + timestamp.hashCode()
        result = 31 * result + isSecondTry.hashCode()
        return result
    }

    override fun toString(): String =
        "PurchasePending(productId=$productId, triggerName=$triggerName, paywallName=$paywallName, " +
            "timestamp=$timestamp, isSecondTry=$isSecondTry)"
}
