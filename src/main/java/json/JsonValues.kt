/*
 * Reading a string field of a JSON object; null when absent or not a string.
 */
package json

import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonPrimitive

fun JsonObject.getString(key: String): String? = (this[key] as? JsonPrimitive)?.takeIf { it.isString }?.content

val String?.jsonString: JsonElement get() = this?.let { JsonPrimitive(it) } ?: JsonNull

val Number?.jsonNumber: JsonElement get() = this?.let { JsonPrimitive(it) } ?: JsonNull

val Boolean?.jsonBoolean: JsonElement get() = this?.let { JsonPrimitive(it) } ?: JsonNull
