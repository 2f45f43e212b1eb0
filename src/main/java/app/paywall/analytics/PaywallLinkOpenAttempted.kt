/*
 * Describes an attempt to open a link from a paywall as an analytics event. Its properties are
 * built once at construction, and scheme and url are added only when they are non-null.
 */
package app.paywall.analytics

import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put

data class PaywallLinkOpenAttempted(
    val source: LinkSource,
    val success: Boolean,
    val scheme: String?,
    val url: String?,
) : AnalyticsEvent {
    override val name: String = "paywall_link_open_attempted"

    override val properties: JsonObject = buildJsonObject {
        put("source", source.value)
        put("openedInApp", false)
        put("success", success)
        scheme?.let { put("scheme", it) }
        url?.let { put("url", it) }
    }

    // openedInApp is always false; it still takes part in hashCode and toString
    override fun hashCode(): Int {
        // Combines the fields with the usual multiplier of 31, using the constant false in
        // openedInApp's place, which adds the same amount to every hash. The generated equals
        // still compares only the four constructor fields, so equal objects keep equal hashes.
        var result = source.hashCode()
        result = result * 31 + false.hashCode()
        result = result * 31 + success.hashCode()
        result = result * 31 + (scheme?.hashCode() ?: 0)
        result = result * 31 + (url?.hashCode() ?: 0)
        return result
    }

    /**
     * Prints openedInApp=false between source and success, even though it is not a constructor
     * parameter.
     */
    override fun toString(): String =
        "PaywallLinkOpenAttempted(source=$source, openedInApp=false, success=$success, scheme=$scheme, url=$url)"
}
