/*
 * Builds the JSON fields sent with a paywall trigger. It starts from the encoded user context and
 * adds the trigger name, the current local date and time, and the product ids. buildPaywallPayload
 * calls buildDateTimePayload for the time part.
 */
package app.paywall

import app.helium.userdata.ContextEncoder
import com.velnelia.paywall.core.identity.model.CodableUserContext
import java.time.ZonedDateTime
import java.time.format.TextStyle
import java.util.Locale
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive

internal object PaywallEventPayload {

    fun buildPaywallPayload(
        userContext: CodableUserContext,
        triggerName: String,
        productIds: List<String>
    ): Map<String, JsonElement> {
        // Any exception from encoding or building is printed and returns an empty map, so callers
        // never get a partly filled payload.
        return try {
            val payload = ContextEncoder.defaultEncoder().buildUserContextJson(userContext)
                .toMutableMap()

            // These puts replace any entry with the same key that the user context encoder
            // produced.
            payload["trigger"] = JsonPrimitive(triggerName)
            payload["datetime"] = buildDateTimePayload()
            payload["products"] = JsonObject(
                mapOf("productIds" to JsonArray(productIds.map { JsonPrimitive(it) }))
            )

            payload
        } catch (e: Exception) {
            e.printStackTrace()
            emptyMap()
        }
    }

    val weekdayNames = arrayOf(
        "SUNDAY",
        "MONDAY",
        "TUESDAY",
        "WEDNESDAY",
        "THURSDAY",
        "FRIDAY",
        "SATURDAY"
    )

    fun buildDateTimePayload(): JsonObject {
        val now = ZonedDateTime.now()

        // Uses the device's default time zone. At 14:05 on a Tuesday this gives hour 14, minute 5
        // and dayOfWeek "TUESDAY". The day name uses the US locale in upper case, so it does not
        // depend on the device language.
        return JsonObject(
            mapOf(
                "month" to JsonPrimitive(now.monthValue),
                "dayOfWeek" to JsonPrimitive(
                    now.dayOfWeek.getDisplayName(TextStyle.FULL, Locale.US).uppercase()
                ),
                "dayOfMonth" to JsonPrimitive(now.dayOfMonth),
                "hour" to JsonPrimitive(now.hour),
                "minute" to JsonPrimitive(now.minute)
            )
        )
    }
}
