/*
 * JSON values for possibly absent Kotlin values: null becomes JSON null.
 */
package jsonvalues

import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonPrimitive

fun stringJson(value: String?): JsonElement = value?.let { JsonPrimitive(it) } ?: JsonNull

fun numberJson(value: Number?): JsonElement = value?.let { JsonPrimitive(it) } ?: JsonNull

fun booleanJson(value: Boolean?): JsonElement = value?.let { JsonPrimitive(it) } ?: JsonNull
