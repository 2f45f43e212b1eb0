/*
 * Immutable record of one Anr event: an id, its start time in milliseconds, its duration in
 * nanoseconds and the RumContext it happened in. equals, hashCode and toString all use the same
 * four fields, so two instances with equal fields act as the same value in sets and maps.
 */
package app.rum.event

import base.TaggedBase

class RumAnrEvent(
    val id: String,
    val startTimeMs: Long,
    val durationNs: Long,
    val rumContext: RumContext,
) : TaggedBase(16) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RumAnrEvent) return false
        if (id != other.id) return false
        if (startTimeMs != other.startTimeMs) return false
        if (durationNs != other.durationNs) return false
        if (rumContext != other.rumContext) return false
        return true
    }

    /**
     * Folds the fields in declaration order with multiplier 31, so events that are equal under
     * equals always hash the same; this needs RumContext to hash consistently with its own equals.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + startTimeMs.hashCode()
        result = 31 * result + durationNs.hashCode()
        result = 31 * result + rumContext.hashCode()
        return result
    }

    override fun toString(): String {
        return buildString {
            append("RumAnrEvent(")
            append("id=$id")
            append(", startMs=$startTimeMs")
            append(", durationNs=$durationNs")
            append(", rumContext=$rumContext")
            append(")")
        }
    }
}
