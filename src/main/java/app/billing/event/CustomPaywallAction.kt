/*
 * The paywall fired an action of the app's own, by name, with its parameters.
 */
package app.billing.event

import kotlinx.serialization.json.JsonObject

data class CustomPaywallAction(
    override val timestamp: Long,
    override val triggerName: String,
    override val paywallName: String,
    override val isSecondTry: Boolean,
    val actionName: String,
    val params: JsonObject,
) : PaywallEvent(timestamp, triggerName, paywallName, isSecondTry)
