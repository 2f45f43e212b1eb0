/*
 * Turns user trait arguments into kotlinx.serialization JSON elements. encodeTraits walks the
 * trait map and hands each value to encodeArgument. encodeArgument picks a JSON primitive by
 * argument type, recurses into nested objects and arrays, and formats dates through the injected
 * DateTimeParser.
 */
package app.helium.userdata

import com.velnelia.paywall.core.HeliumUserTraits
import com.velnelia.paywall.core.HeliumUserTraitsArgument

import datetime.DateTimeParser

import jsonvalues.booleanJson
import jsonvalues.numberJson
import jsonvalues.stringJson

import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject

/**
 * JSON encoder for user traits.
 * Converts [HeliumUserTraits] to [JsonElement] for serialization.
 */
internal class TraitsJsonEncoder(
    private val dateTimeParser: DateTimeParser,
) : TraitsEncoder {

    /**
     * Keeps every key and replaces only the value, so an empty trait map yields an empty map, and
     * keys keep the source map's iteration order.
     */
    override fun encodeTraits(traits: HeliumUserTraits): Map<String, JsonElement> =
        traits.traits.mapValues { (_, argument) -> encodeArgument(argument) }

    /**
     * The when expression has no else branch, so it compiles only while it covers every argument
     * subtype. Double, Int and Long all become JSON numbers, and dates become strings built by
     * formatting the value's time field. ComplexParam and ArrayParam recurse, so nesting of any
     * depth is encoded; for example, an array of two IntParam gives a JsonArray of two numbers.
     */
    override fun encodeArgument(argument: HeliumUserTraitsArgument): JsonElement =
        when (argument) {
            is HeliumUserTraitsArgument.BooleanParam -> booleanJson(argument.value)
            is HeliumUserTraitsArgument.DoubleParam -> numberJson(argument.value)
            is HeliumUserTraitsArgument.IntParam -> numberJson(argument.value)
            is HeliumUserTraitsArgument.LongParam -> numberJson(argument.value)
            is HeliumUserTraitsArgument.DateParames -> stringJson(dateTimeParser.format(argument.value.time))
            is HeliumUserTraitsArgument.StringParam -> stringJson(argument.value)
            is HeliumUserTraitsArgument.ComplexParam ->
                JsonObject(argument.properties.mapValues { (_, value) -> encodeArgument(value) })
            is HeliumUserTraitsArgument.ArrayParam ->
                JsonArray(argument.items.map { encodeArgument(it) })
        }
}
