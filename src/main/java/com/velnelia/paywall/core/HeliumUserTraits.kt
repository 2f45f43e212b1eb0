package com.velnelia.paywall.core

/**
 * Holds user traits as a map from string keys to typed trait arguments.
 */
data class HeliumUserTraits(val traits: Map<String, HeliumUserTraitsArgument>) {
    companion object
}

/**
 * Traits from JS values: strings, booleans, numbers (whole numbers as Int or Long), lists and
 * maps; nulls are left out.
 */
fun HeliumUserTraits.Companion.fromJs(values: Map<String, Any?>): HeliumUserTraits =
    HeliumUserTraits(values.mapNotNull { (k, v) -> traitArgument(v)?.let { k to it } }.toMap())

private fun traitArgument(value: Any?): HeliumUserTraitsArgument? =
    when (value) {
        null -> null
        is String -> HeliumUserTraitsArgument.StringParam(value)
        is Boolean -> HeliumUserTraitsArgument.BooleanParam(value)
        is Int -> HeliumUserTraitsArgument.IntParam(value)
        is Long -> HeliumUserTraitsArgument.LongParam(value)
        is Number -> value.toDouble().let { d ->
            when {
                d % 1.0 != 0.0 -> HeliumUserTraitsArgument.DoubleParam(d)
                d in Int.MIN_VALUE.toDouble()..Int.MAX_VALUE.toDouble() -> HeliumUserTraitsArgument.IntParam(d.toInt())
                else -> HeliumUserTraitsArgument.LongParam(d.toLong())
            }
        }
        is java.util.Date -> HeliumUserTraitsArgument.DateParames(value)
        is List<*> -> HeliumUserTraitsArgument.ArrayParam(value.mapNotNull { traitArgument(it) })
        is Map<*, *> -> HeliumUserTraitsArgument.ComplexParam(
            value.entries.mapNotNull { (k, v) -> traitArgument(v)?.let { k.toString() to it } }.toMap(),
        )
        else -> HeliumUserTraitsArgument.StringParam(value.toString())
    }
