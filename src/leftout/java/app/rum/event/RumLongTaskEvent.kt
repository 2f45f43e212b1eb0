/*
 * Immutable record of one long task: an id, its start time in milliseconds, its duration in
 * nanoseconds and its RumContext. Equality and hashing cover all four fields, so equal field
 * values mean equal events and equal hashes.
 */
package app.rum.event

import base.TaggedBase

class RumLongTaskEvent(
    val id: String,
    val startTimeMs: Long,
    val durationNs: Long,
    val rumContext: RumContext,
) : TaggedBase(16) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RumLongTaskEvent) return false
        if (id != other.id) return false
        if (startTimeMs != other.startTimeMs) return false
        if (durationNs != other.durationNs) return false
        if (rumContext != other.rumContext) return false
        return true
    }

    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + startTimeMs.hashCode()
        result = 31 * result + durationNs.hashCode()
        result = 31 * result + rumContext.hashCode()
        return result
    }

    /**
     * The start time is printed under the label startMs rather than the property name startTimeMs,
     * so log text and code names differ.
     */
    override fun toString(): String {
        return buildString {
            append("RumLongTaskEvent(")
            append("id=$id")
            append(", startMs=$startTimeMs")
            append(", durationNs=$durationNs")
            append(", rumContext=$rumContext")
            append(")")
        }
    }
}
