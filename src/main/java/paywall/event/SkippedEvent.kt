/*
 * Wraps a PaywallSkipped event and compares and hashes by that inner event alone, so equal skips
 * give equal wrappers.
 */
package paywall.event

class SkippedEvent(override val event: PaywallSkipped) : EventWrapper() {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SkippedEvent) return false
        if (event != other.event) return false
        return true
    }

    override fun hashCode(): Int = event.hashCode()

    override fun toString(): String = "Skipped(event=$event)"
}
