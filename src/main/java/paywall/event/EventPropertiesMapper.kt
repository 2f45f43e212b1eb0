/*
 * Turns an SDK event into the flat map that JS listeners and the logs receive: its timestamp, its
 * type name and every property of the event, nested values turned into maps and lists.
 */
package paywall.event

import kotlin.reflect.full.memberProperties
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive

object EventPropertiesMapper {
    /** The event's type name: its class name without an "Event" suffix, first letter lowered (PaywallOpen -> paywallOpen). */
    fun getEventName(event: PaywallEvent): String =
        event::class.java.simpleName.removeSuffix("Event").replaceFirstChar { it.lowercaseChar() }

    fun toMap(event: PaywallEvent): Map<String, Any?> {
        val map = linkedMapOf<String, Any?>("timestamp" to event.timestamp, "type" to getEventName(event))
        event::class.memberProperties.sortedBy { it.name }.forEach { p ->
            if (p.name !in map) map[p.name] = plain(p.getter.call(event))
        }
        return map
    }

    private fun plain(value: Any?): Any? =
        when (value) {
            null, is String, is Number, is Boolean -> value
            is Enum<*> -> value.name
            is JsonNull -> null
            is JsonPrimitive -> if (value.isString) value.content else value.content.toBooleanStrictOrNull() ?: value.content.toDoubleOrNull()
            is JsonObject -> value.mapValues { plain(it.value) }
            is JsonArray -> value.map { plain(it) }
            is Map<*, *> -> value.entries.associate { it.key.toString() to plain(it.value) }
            is Iterable<*> -> value.map { plain(it) }
            is PaywallEvent -> toMap(value)
            else -> if (value::class.isData) value::class.memberProperties.associate { it.name to plain(it.getter.call(value)) } else value.toString()
        }
}
