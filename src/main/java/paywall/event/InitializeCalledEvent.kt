/*
 * Records that initialization was invoked, with its session id, initialize id and an optional
 * persistent id. It is time-stamped like other paywall events but has no trigger or paywall name.
 */
package paywall.event

class InitializeCalledEvent(
    val heliumPersistentID: String?,
    override val timestamp: Long,
    val heliumSessionID: String,
    val heliumInitializeId: String
): PaywallEvent() {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is InitializeCalledEvent) return false
        if (timestamp != other.timestamp) return false
        // The persistent id may be null; two null ids count as equal, and a null never equals a
        // present id.
        if (heliumPersistentID != other.heliumPersistentID) return false
        if (heliumSessionID != other.heliumSessionID) return false
        if (heliumInitializeId != other.heliumInitializeId) return false
        return true
    }

    override fun hashCode(): Int {
        var result = timestamp.hashCode()
        // A null persistent id hashes to 0.
        result = 31 * result + (heliumPersistentID?.hashCode() ?: 0)
        result = 31 * result + heliumSessionID.hashCode()
        result = 31 * result + heliumInitializeId.hashCode()
        return result
    }

    override fun toString(): String =
        "InitializeCalled(timestamp=$timestamp, heliumPersistentID=$heliumPersistentID, " +
            "heliumSessionID=$heliumSessionID, heliumInitializeId=$heliumInitializeId)"
}
