/*
 * Reports that a paywall was closed, carrying only the shared trigger, paywall, retry and time
 * fields. All four are used for equality, hashing and text.
 */
package paywall.event

class PaywallCloseEvent(
    override val timestamp: Long,
    override val triggerName: String,
    override val paywallName: String,
    override val isSecondTry: Boolean,
): EventWithName() {

    /**
     * Two close events are equal only when every field matches, so repeats at different timestamps
     * remain separate.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PaywallCloseEvent) return false
        if (timestamp != other.timestamp) return false
        if (triggerName != other.triggerName) return false
        if (paywallName != other.paywallName) return false
        return isSecondTry == other.isSecondTry
    }

    override fun hashCode(): Int {
        var result = timestamp.hashCode()
        result = 31 * result + triggerName.hashCode()
        result = 31 * result + paywallName.hashCode()
        result = 31 * result + isSecondTry.hashCode()
        return result
    }

    override fun toString(): String =
        "PaywallClose(timestamp=$timestamp, triggerName=$triggerName, paywallName=$paywallName, " +
            "isSecondTry=$isSecondTry)"
}
