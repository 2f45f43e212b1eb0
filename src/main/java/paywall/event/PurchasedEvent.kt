/*
 * Wraps a purchase success event; equality and hash pass straight through to the wrapped event, so
 * wrappers of equal events are equal.
 */
package paywall.event

class PurchasedEvent(override val event: PurchaseSucceededEvent) : EventWrapper() {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PurchasedEvent) return false
        if (event != other.event) return false
        return true
    }

    override fun hashCode(): Int = event.hashCode()

    override fun toString(): String = "Purchased(event=$event)"
}
