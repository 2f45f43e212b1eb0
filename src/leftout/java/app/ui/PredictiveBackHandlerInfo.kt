/*
 * Identifies a predictive back handler by its owner and composite key; instances with matching
 * owner and key are equal and share a hash.
 */
package app.ui

import app.events.HandlerInfo

class PredictiveBackHandlerInfo(
    val compositeKey: Long,
    val owner: Any,
) : HandlerInfo() {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Because of this type check, an instance never equals a BackHandlerInfo with the same
        // owner and key.
        if (other !is PredictiveBackHandlerInfo) return false

        return owner == other.owner &&
            compositeKey == other.compositeKey
    }

    override fun hashCode(): Int {
        var result = owner.hashCode()
        result = 31 * result + compositeKey.hashCode()
        return result
    }

    override fun toString(): String {
        return "PredictiveBackHandlerInfo(" +
            "owner=$owner, " +
            "compositeKey=$compositeKey)"
    }
}
