/*
 * The JSON value written for an absent field.
 */
package jsonutil

import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull

object JsonDefaults {
    fun nullElement(): JsonElement = JsonNull
}
