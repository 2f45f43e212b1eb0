/*
 * Logs a press of a named button on a paywall, with the trigger, paywall, retry flag and time, and
 * compares all five fields.
 */
package paywall.event

class PaywallButtonPressedEvent(
    override val triggerName: String,
    override val paywallName: String,
    val buttonName: String,
    override val isSecondTry: Boolean,
    override val timestamp: Long,
): EventWithName() {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PaywallButtonPressedEvent) return false
        if (timestamp != other.timestamp) return false
        if (triggerName != other.triggerName) return false
        if (paywallName != other.paywallName) return false
        if (isSecondTry != other.isSecondTry) return false
        // The button name is checked last, so presses of different buttons on the same paywall at
        // the same moment stay distinct.
        if (buttonName != other.buttonName) return false
        return true
    }

    /**
     * Follows the field order of equals with timestamp first, and adds buttonName after the shared
     * fields.
     */
    override fun hashCode(): Int {
        var result = timestamp.hashCode()
        result = 31 * result + triggerName.hashCode()
        result = 31 * result + paywallName.hashCode()
        result = 31 * result + isSecondTry.hashCode()
        result = 31 * result + buttonName.hashCode()
        return result
    }

    override fun toString(): String =
        "PaywallButtonPressed(timestamp=$timestamp, triggerName=$triggerName, paywallName=$paywallName, " +
            "isSecondTry=$isSecondTry, buttonName=$buttonName)"
}
