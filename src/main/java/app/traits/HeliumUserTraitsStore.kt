/*
 * Persists a map of user traits as one JSON string in SharedPreferences and rebuilds it later.
 * save turns each trait into a tagged object with a type code "t" and a value "v" through
 * encodeArgument, serializes the whole map and stores it under one key. load reads that key,
 * parses it and maps each value back through parseArgument, and clear removes the key. The encoder
 * and parser recurse through arrays and nested objects using the same type codes, so nested values
 * round-trip. load returns null instead of throwing when nothing is stored or any part fails to
 * parse.
 */
package app.traits

import android.content.SharedPreferences
import androidx.core.content.edit
import com.velnelia.paywall.core.HeliumUserTraits
import com.velnelia.paywall.core.HeliumUserTraitsArgument
import java.util.Date
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.booleanOrNull
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.doubleOrNull
import kotlinx.serialization.json.intOrNull
import kotlinx.serialization.json.longOrNull

/**
 * Keeps a single saved snapshot of traits under one preference key, with save and clear overriding
 * the TraitsListener members.
 */
class HeliumUserTraitsStore(
    @JvmField val prefs: SharedPreferences,
) : TraitsListener {

    override fun save(traits: HeliumUserTraits) {
        val encoded = JsonObject(
            traits.traits.mapValues { (_, arg) -> encodeArgument(arg) }
        )
        val serialized = Json.encodeToString(JsonElement.serializer(), encoded)
        // Each save overwrites the earlier snapshot, and the edit block applies the change without
        // waiting for it to reach disk.
        prefs.edit { putString(STORED_KEY, serialized) }
    }

    fun load(): HeliumUserTraits? {
        // When no string has been saved, load reports that as null.
        val raw = prefs.getString(STORED_KEY, null) ?: return null
        return try {
            val parsed = Json.decodeFromString(JsonElement.serializer(), raw) as? JsonObject
                ?: return null
            // The return null inside mapValues exits load itself, so one unreadable entry discards
            // every trait, not just that key.
            HeliumUserTraits(
                parsed.mapValues { (_, v) -> parseArgument(v) ?: return null }
            )
        } catch (_: Exception) {
            // Malformed JSON text ends here, so callers get null rather than an exception.
            null
        }
    }

    override fun clear() {
        prefs.edit { remove(STORED_KEY) }
    }

    companion object {
        private const val STORED_KEY = "heliumUserTraits"

        /**
         * Parse a single argument from its stored format.
         *
         * Format: `{"t": "<typeCode>", "v": <value>}`
         *   - Type codes: s, i, l, d, b, dt (epoch millis), a (array), c (object)
         *   - Container types (a, c) hold nested arguments in the same format.
         *
         * Returns null if the element or any nested argument is malformed.
         */
        fun parseArgument(element: JsonElement): HeliumUserTraitsArgument? {
            // A non-object element, or a missing t or v, makes the argument unreadable.
            val obj = element as? JsonObject ?: return null
            val t = (obj["t"] as? JsonPrimitive)?.contentOrNull ?: return null
            val v = obj["v"] ?: return null

            // Numeric reads are range-checked: a v of 3000000000 under code i gives null from
            // intOrNull, while code l accepts it. An unknown code falls to else and also yields
            // null.
            return when (t) {
                "s" -> HeliumUserTraitsArgument.StringParam((v as? JsonPrimitive)?.contentOrNull ?: return null)
                "i" -> HeliumUserTraitsArgument.IntParam((v as? JsonPrimitive)?.intOrNull ?: return null)
                "l" -> HeliumUserTraitsArgument.LongParam((v as? JsonPrimitive)?.longOrNull ?: return null)
                "d" -> HeliumUserTraitsArgument.DoubleParam((v as? JsonPrimitive)?.doubleOrNull ?: return null)
                "b" -> HeliumUserTraitsArgument.BooleanParam((v as? JsonPrimitive)?.booleanOrNull ?: return null)
                "dt" -> {
                    // Dates are read back from the epoch milliseconds that encodeArgument writes
                    // from Date.time.
                    val timestamp = (v as? JsonPrimitive)?.longOrNull ?: return null
                    HeliumUserTraitsArgument.DateParames(Date(timestamp))
                }
                "a" -> HeliumUserTraitsArgument.ArrayParam(
                    (v as? JsonArray)?.map { parseArgument(it) ?: return null } ?: return null
                )
                "c" -> HeliumUserTraitsArgument.ComplexParam(
                    ((v as? JsonObject) ?: return null).mapValues { (_, vv) -> parseArgument(vv) ?: return null }
                )
                else -> null
            }
        }

        /**
         * Encode an argument in the stored format:
         *   - Simple: `{"t": "s", "v": "hello"}`
         *   - Container types (a, c): `"v"` holds nested encoded arguments.
         */
        fun encodeArgument(arg: HeliumUserTraitsArgument): JsonElement {
            // Each branch must write the same type code that parseArgument matches, or saved
            // traits stop loading. Container branches recurse, so every nested value carries its
            // own tag.
            return when (arg) {
                is HeliumUserTraitsArgument.StringParam -> JsonObject(mapOf("t" to JsonPrimitive("s"), "v" to JsonPrimitive(arg.value)))
                is HeliumUserTraitsArgument.IntParam -> JsonObject(mapOf("t" to JsonPrimitive("i"), "v" to JsonPrimitive(arg.value)))
                is HeliumUserTraitsArgument.LongParam -> JsonObject(mapOf("t" to JsonPrimitive("l"), "v" to JsonPrimitive(arg.value)))
                is HeliumUserTraitsArgument.DoubleParam -> JsonObject(mapOf("t" to JsonPrimitive("d"), "v" to JsonPrimitive(arg.value)))
                is HeliumUserTraitsArgument.BooleanParam -> JsonObject(mapOf("t" to JsonPrimitive("b"), "v" to JsonPrimitive(arg.value)))
                is HeliumUserTraitsArgument.DateParames -> JsonObject(mapOf("t" to JsonPrimitive("dt"), "v" to JsonPrimitive(arg.value.time)))
                is HeliumUserTraitsArgument.ArrayParam -> JsonObject(mapOf(
                    "t" to JsonPrimitive("a"),
                    "v" to JsonArray(arg.items.map { encodeArgument(it) })
                ))
                is HeliumUserTraitsArgument.ComplexParam -> JsonObject(mapOf(
                    "t" to JsonPrimitive("c"),
                    "v" to JsonObject(arg.properties.mapValues { (_, vv) -> encodeArgument(vv) })
                ))
            }
        }
    }
}
