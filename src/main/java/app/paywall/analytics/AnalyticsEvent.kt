/*
 * An event of the SDK's observability analytics: its name and its JSON properties.
 */
package app.paywall.analytics

import kotlinx.serialization.json.JsonObject

interface AnalyticsEvent {
    val name: String
    val properties: JsonObject
}
