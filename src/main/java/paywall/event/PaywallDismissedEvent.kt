/*
 * Reports a paywall being dismissed, with a dismissAll flag on top of the shared trigger, paywall,
 * retry and time fields.
 */
package paywall.event

class PaywallDismissedEvent(
    override val timestamp: Long,
    override val triggerName: String,
    override val paywallName: String,
    override val isSecondTry: Boolean,
    val dismissAll: Boolean,
) : EventWithName() {

    /**
     * A single boolean chain over all five fields. Because dismissAll is part of identity,
     * dismissing one paywall and dismissing all of them at the same moment are different events.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PaywallDismissedEvent) return false
        return timestamp == other.timestamp && triggerName == other.triggerName &&
            paywallName == other.paywallName && isSecondTry == other.isSecondTry && dismissAll == other.dismissAll
    }

    override fun hashCode(): Int {
        var result = timestamp.hashCode()
        result = 31 * result + triggerName.hashCode()
        result = 31 * result + paywallName.hashCode()
        result = 31 * result + isSecondTry.hashCode()
        result = 31 * result + dismissAll.hashCode()
        return result
    }

    override fun toString(): String =
        "PaywallDismissed(timestamp=$timestamp, triggerName=$triggerName, paywallName=$paywallName, " +
            "isSecondTry=$isSecondTry, dismissAll=$dismissAll)"
}
