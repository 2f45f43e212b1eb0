/*
 * Identifies a back handler by its owner and composite key; two instances with the same owner and
 * key count as equal and hash alike.
 */
package app.ui

import app.events.HandlerInfo

class BackHandlerInfo(
    val compositeKey: Long,
    val owner: Any,
) : HandlerInfo() {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is BackHandlerInfo) return false

        return owner == other.owner &&
            compositeKey == other.compositeKey
    }

    override fun hashCode(): Int {
        // Hash starts from the owner and folds the key in with the usual 31 multiplier, matching
        // the fields used by equals.
        var result = owner.hashCode()
        result = 31 * result + compositeKey.hashCode()
        return result
    }

    override fun toString(): String {
        return "BackHandlerInfo(" +
            "owner=$owner, " +
            "compositeKey=$compositeKey)"
    }
}
