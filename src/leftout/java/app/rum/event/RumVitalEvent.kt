/*
 * Immutable record of one vital measurement: an id, an optional name, a VitalType, a start time in
 * milliseconds, a duration in nanoseconds and its RumContext. equals compares all six fields, and
 * hashCode folds the same fields in the same order, so the two stay consistent.
 */
package app.rum.event

import base.TaggedBase

class RumVitalEvent(
    val id: String,
    val name: String?,
    val type: VitalType,
    val startTimeMs: Long,
    val durationNs: Long,
    val rumContext: RumContext,
) : TaggedBase(16) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RumVitalEvent) return false
        if (id != other.id) return false
        // A null name equals only another null name.
        if (name != other.name) return false
        if (type != other.type) return false
        if (startTimeMs != other.startTimeMs) return false
        if (durationNs != other.durationNs) return false
        if (rumContext != other.rumContext) return false
        return true
    }

    override fun hashCode(): Int {
        var result = id.hashCode()
        // A null name contributes 0 to the hash, so two events that both lack a name still hash
        // alike.
        result = 31 * result + (name?.hashCode() ?: 0)
        result = 31 * result + type.hashCode()
        result = 31 * result + startTimeMs.hashCode()
        result = 31 * result + durationNs.hashCode()
        result = 31 * result + rumContext.hashCode()
        return result
    }

    /**
     * The text lists every field, printing a missing name as null and the start time under the
     * label startMs.
     */
    override fun toString(): String {
        return buildString {
            append("RumVitalEvent(")
            append("id=$id")
            append(", name=$name")
            append(", type=$type")
            append(", startMs=$startTimeMs")
            append(", durationNs=$durationNs")
            append(", rumContext=$rumContext")
            append(")")
        }
    }
}
