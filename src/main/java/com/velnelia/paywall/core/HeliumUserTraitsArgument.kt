/*
 * A serializable sealed base class for user trait arguments: one subclass for each kind of value
 * a trait may hold, containers holding further arguments.
 */
package com.velnelia.paywall.core

import kotlinx.serialization.Serializable

@Serializable
sealed class HeliumUserTraitsArgument {
    data class StringParam(val value: String) : HeliumUserTraitsArgument()
    data class IntParam(val value: Int) : HeliumUserTraitsArgument()
    data class LongParam(val value: Long) : HeliumUserTraitsArgument()
    data class DoubleParam(val value: Double) : HeliumUserTraitsArgument()
    data class BooleanParam(val value: Boolean) : HeliumUserTraitsArgument()
    data class DateParames(@kotlinx.serialization.Contextual val value: java.util.Date) : HeliumUserTraitsArgument()
    data class ArrayParam(val items: List<HeliumUserTraitsArgument>) : HeliumUserTraitsArgument()
    data class ComplexParam(val properties: Map<String, HeliumUserTraitsArgument>) : HeliumUserTraitsArgument()
}
