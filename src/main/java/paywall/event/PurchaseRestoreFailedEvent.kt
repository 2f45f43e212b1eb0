/*
 * Marks a failed attempt to restore purchases from a paywall. It carries no product, only the
 * trigger, paywall, retry flag and time, and is compared by all four.
 */
package paywall.event

class PurchaseRestoreFailedEvent(
    override val timestamp: Long,
    override val triggerName: String,
    override val paywallName: String,
    override val isSecondTry: Boolean,
) : EventWithName() {

    /**
     * Every field, timestamp included, must match, so two failures logged at different times are
     * distinct events.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PurchaseRestoreFailedEvent) return false
        if (timestamp != other.timestamp) return false
        if (triggerName != other.triggerName) return false
        if (paywallName != other.paywallName) return false
        return isSecondTry == other.isSecondTry
    }

    /**
     * Uses the same four fields as equals, which keeps hashing consistent with equality.
     */
    override fun hashCode(): Int {
        var result = timestamp.hashCode()
        result = 31 * result + triggerName.hashCode()
        result = 31 * result + paywallName.hashCode()
        result = 31 * result + isSecondTry.hashCode()
        return result
    }

    override fun toString(): String =
        "PurchaseRestoreFailed(timestamp=$timestamp, triggerName=$triggerName, paywallName=$paywallName, " +
            "isSecondTry=$isSecondTry)"
}
