/*
 * Records which experiment a user was placed in for a given trigger at a given time, as a paywall
 * event compared field by field.
 */
package paywall.event

import app.experiment.ExperimentInfo

class UserAllocatedEvent(override val timestamp: Long, val trigger: String, val experimentInfo: ExperimentInfo): PaywallEvent() {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is UserAllocatedEvent) return false
        if (timestamp != other.timestamp) return false
        if (trigger != other.trigger) return false
        // This comparison, and the matching hash below, depend on ExperimentInfo's own equals and
        // hashCode.
        if (experimentInfo != other.experimentInfo) return false
        return true
    }

    override fun hashCode(): Int {
        var result = timestamp.hashCode()
        result = 31 * result + trigger.hashCode()
        result = 31 * result + experimentInfo.hashCode()
        return result
    }

    override fun toString(): String =
        "UserAllocatedEvent(timestamp=$timestamp, trigger=$trigger, experimentInfo=$experimentInfo)"
}
