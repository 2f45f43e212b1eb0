/*
 * Analytics event with a fixed name whose JSON properties record a load attempt label and whether
 * content had already loaded.
 */
package app.paywall.analytics

import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.put

internal data class PaywallWebProcessTerminated(
    val loadAttempt: String,
    val wasContentLoaded: Boolean
) : AnalyticsEvent {
    override val name: String = "paywall_web_process_terminated"
    /**
     * Built once at construction; being outside the primary constructor, it plays no part in
     * data-class equals or hashCode.
     */
    override val properties: JsonObject = buildJsonObject {
        put("loadAttempt", loadAttempt)
        put("wasContentLoaded", wasContentLoaded)
    }
}
