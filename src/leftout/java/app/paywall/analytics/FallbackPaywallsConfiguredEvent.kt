/*
 * Builds the analytics event sent when fallback paywalls are configured, turning a map from
 * trigger to paywall UUID into a JSON payload in init. The payload holds the optional generation
 * time, the UUID under the "hlm_android_default_flbk" trigger, the total trigger count and a
 * nested object of triggers with UUIDs.
 */
package app.paywall.analytics

import app.attachments.AttachmentComposables
import app.json.JsonObjectBuilder
import kotlinx.serialization.json.JsonObject

class FallbackPaywallsConfiguredEvent(
    val generatedAt: String?,
    val triggerToPaywallUuid: LinkedHashMap<String, String?>

) : AnalyticsEvent {

    override val name: String = "fallback_paywalls_configured"

    override val payload: JsonObject

    init {
        val builder = JsonObjectBuilder()
        if (generatedAt != null) {
            AttachmentComposables.putString(builder, "generatedAt", generatedAt)
        }

        // A key that is present with a null value is treated like a missing key, so
        // defaultPaywallUUID is left out.
        val defaultUuid = triggerToPaywallUuid["hlm_android_default_flbk"]
        if (defaultUuid != null) {
            AttachmentComposables.putString(builder, "defaultPaywallUUID", defaultUuid)
        }

        // The count covers every entry, including null ones, so it can exceed the nested list:
        // three triggers with one null give a triggerCount of 3 and two listed UUIDs.
        AttachmentComposables.putNumber(builder, "triggerCount", triggerToPaywallUuid.size)
        // Only triggers with a paywall UUID are listed.
        val uuids = JsonObjectBuilder()
        // The map is read in insertion order.
        for ((key, value) in triggerToPaywallUuid) {
            if (value != null) {
                AttachmentComposables.putString(uuids, key, value)
            }
        }
        builder.put("triggerPaywallUUIDs", uuids.build())
        payload = builder.build()
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FallbackPaywallsConfiguredEvent) return false
        return generatedAt == other.generatedAt && triggerToPaywallUuid == other.triggerToPaywallUuid
    }

    override fun hashCode(): Int {
        return (generatedAt?.hashCode() ?: 0) * 31 + triggerToPaywallUuid.hashCode()
    }

    override fun toString(): String {
        return "FallbackPaywallsConfigured(generatedAt=$generatedAt, triggerToPaywallUuid=$triggerToPaywallUuid)"
    }
}
