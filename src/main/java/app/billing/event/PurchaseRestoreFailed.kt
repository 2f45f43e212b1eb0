/*
 * Carries four values with no product id and extends PaywallEvent rather than PurchaseEvent. It
 * compares, hashes and prints only those four fields.
 */
package app.billing.event

class PurchaseRestoreFailed(
    override val timestamp: Long,
    override val triggerName: String,
    override val paywallName: String,
    override val isSecondTry: Boolean
) : PaywallEvent(timestamp, triggerName, paywallName, isSecondTry) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PurchaseRestoreFailed) return false
        if (timestamp != other.timestamp) return false
        if (triggerName != other.triggerName) return false
        if (paywallName != other.paywallName) return false
        if (isSecondTry != other.isSecondTry) return false

        return true
    }

    override fun hashCode(): Int {
        // The hash starts from timestamp, whose Long hash folds its high and low 32 bits together
        // with xor. Here timestamp comes first, while the purchase events hash it fourth.
        var result = timestamp.hashCode()
        result = 31 * result + triggerName.hashCode()
        result = 31 * result + paywallName.hashCode()
        result = 31 * result + isSecondTry.hashCode()

        return result
    }

    override fun toString(): String {
        return "PurchaseRestoreFailed(timestamp=$timestamp, triggerName=$triggerName, paywallName=$paywallName, " +
            "isSecondTry=$isSecondTry)"
    }
}
