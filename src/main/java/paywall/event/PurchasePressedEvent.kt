/*
 * Records the user tapping buy on a product in a paywall, before any purchase outcome is known. It
 * holds the same five fields as the pending event and compares, hashes and prints them the same
 * way.
 */
package paywall.event

class PurchasePressedEvent(
    override val productId: String,
    override val triggerName: String,
    override val paywallName: String,
    override val isSecondTry: Boolean,
    override val timestamp: Long,
) : PurchaseEvent() {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PurchasePressedEvent) return false
        if (productId != other.productId) return false
        if (triggerName != other.triggerName) return false
        if (paywallName != other.paywallName) return false
        if (timestamp != other.timestamp) return false
        return isSecondTry == other.isSecondTry
    }

    /**
     * Hashes in the order productId, trigger, paywall, timestamp, retry flag, which are the fields
     * equals checks, so equal presses always hash alike.
     */
    override fun hashCode(): Int {
        var result = productId.hashCode()
        result = 31 * result + triggerName.hashCode()
        result = 31 * result + paywallName.hashCode()
        result = 31 * result + timestamp.hashCode()
        result = 31 * result + isSecondTry.hashCode()
        return result
    }

    override fun toString(): String =
        "PurchasedPressed(productId=$productId, triggerName=$triggerName, paywallName=$paywallName, " +
            "timestamp=$timestamp, isSecondTry=$isSecondTry)"
}
