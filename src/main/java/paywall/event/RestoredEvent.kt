/*
 * Wraps a restore event and delegates equality and hashing to it; a wrapper never equals the bare
 * event it holds.
 */
package paywall.event

class RestoredEvent(override val event: PurchaseRestoredEvent) : EventWrapper() {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RestoredEvent) return false
        if (event != other.event) return false
        return true
    }

    override fun hashCode(): Int = event.hashCode()

    override fun toString(): String = "Restored(event=$event)"
}
