/*
 * Carries a flag key and its evaluated value. Equality and hashing use both fields, and toString
 * labels the object RumFlagEvaluationMessage.
 */
package app.rum.flags

class FlagEvaluationMessage(
    @JvmField val flagKey: String,
    @JvmField val value: Any,
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FlagEvaluationMessage) return false
        if (flagKey != other.flagKey) return false
        return value == other.value
    }

    override fun hashCode(): Int = 31 * flagKey.hashCode() + value.hashCode()

    override fun toString(): String = "RumFlagEvaluationMessage(flagKey=$flagKey, value=$value)"
}
