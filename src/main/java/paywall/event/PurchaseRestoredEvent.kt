/*
 * Reports a successful restore of earlier purchases, shaped as a purchase event whose product id
 * is always the same fixed string.
 */
package paywall.event

class PurchaseRestoredEvent(
    override val timestamp: Long,
    override val triggerName: String,
    override val paywallName: String,
    override val isSecondTry: Boolean,
) : PurchaseEvent() {

    // Restores are not tied to a single product, so a fixed id is reported.
    override val productId: String
        get() = "HELIUM_GENERIC_PRODUCT"

    /**
     * productId is left out because it is a constant and always equal between two instances, so
     * the other four fields decide equality.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PurchaseRestoredEvent) return false
        return triggerName == other.triggerName && paywallName == other.paywallName &&
            timestamp == other.timestamp && isSecondTry == other.isSecondTry
    }

    /**
     * Hashing the constant productId adds the same amount to every instance, so hashCode still
     * agrees with equals.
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
        "PurchaseRestored(productId=HELIUM_GENERIC_PRODUCT, triggerName=$triggerName, paywallName=$paywallName, " +
            "timestamp=$timestamp, isSecondTry=$isSecondTry)"
}
