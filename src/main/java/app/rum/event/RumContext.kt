/*
 * Value object for the application, session and optional view that an event belongs to. The event
 * classes compare and hash it as one of their fields, so its equals and hashCode decide whether
 * two events share a context.
 */
package app.rum.event

class RumContext(
    val applicationId: String,
    val sessionId: String,
    val viewId: String?,
    val viewName: String?,
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RumContext) return false
        if (applicationId != other.applicationId) return false
        if (sessionId != other.sessionId) return false
        // viewId and viewName are optional; two contexts match on them only when both are null or
        // both hold equal strings.
        if (viewId != other.viewId) return false
        if (viewName != other.viewName) return false
        return true
    }

    override fun hashCode(): Int {
        var result = applicationId.hashCode()
        result = 31 * result + sessionId.hashCode()
        // Null view fields add 0 to the hash, which keeps the hash equal for contexts that equals
        // treats as equal.
        result = 31 * result + (viewId?.hashCode() ?: 0)
        result = 31 * result + (viewName?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return buildString {
            append("ProfilingRumContext(")
            append("applicationId=$applicationId")
            append(", sessionId=$sessionId")
            append(", viewId=$viewId")
            append(", viewName=$viewName")
            append(")")
        }
    }
}
