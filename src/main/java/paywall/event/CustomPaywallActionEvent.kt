/*
 * Records a named custom action fired from a paywall, with its free-form JSON parameters. It also
 * carries the usual trigger, paywall, retry and time fields, and equals, hashCode and toString
 * cover all six properties.
 */
package paywall.event

import kotlinx.serialization.json.JsonObject

class CustomPaywallActionEvent(
    override val timestamp: Long,
    override val triggerName: String,
    override val paywallName: String,
    override val isSecondTry: Boolean,
    val actionName: String,
    val params: JsonObject,
) : EventWithName() {

    /**
     * params uses JsonObject equality, which goes by key/value content, so two actions with the
     * same name but different parameters are unequal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CustomPaywallActionEvent) return false
        if (timestamp != other.timestamp) return false
        if (triggerName != other.triggerName) return false
        if (paywallName != other.paywallName) return false
        if (isSecondTry != other.isSecondTry) return false
        if (actionName != other.actionName) return false
        if (params != other.params) return false
        return true
    }

    /**
     * Hashes the same fields in the same order that equals checks them, so equal events always get
     * equal hashes.
     */
    override fun hashCode(): Int {
        var result = timestamp.hashCode()
        result = 31 * result + triggerName.hashCode()
        result = 31 * result + paywallName.hashCode()
        result = 31 * result + isSecondTry.hashCode()
        result = 31 * result + actionName.hashCode()
        result = 31 * result + params.hashCode()
        return result
    }

    override fun toString(): String =
        "CustomPaywallAction(timestamp=$timestamp, triggerName=$triggerName, paywallName=$paywallName, " +
            "isSecondTry=$isSecondTry, actionName=$actionName, params=$params)"
}
