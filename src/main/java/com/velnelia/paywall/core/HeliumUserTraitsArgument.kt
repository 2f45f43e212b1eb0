/*
 * A serializable sealed base class for user trait arguments: one subclass for each kind of value
 * a trait may hold, containers holding further arguments.
 */
package com.velnelia.paywall.core

import kotlinx.serialization.Serializable

@Serializable
sealed class HeliumUserTraitsArgument {
    @Serializable data class StringParam(val value: String) : HeliumUserTraitsArgument()
    @Serializable data class IntParam(val value: Int) : HeliumUserTraitsArgument()
    @Serializable data class LongParam(val value: Long) : HeliumUserTraitsArgument()
    @Serializable data class DoubleParam(val value: Double) : HeliumUserTraitsArgument()
    @Serializable data class BooleanParam(val value: Boolean) : HeliumUserTraitsArgument()
    @Serializable data class DateParames(@kotlinx.serialization.Contextual val value: java.util.Date) : HeliumUserTraitsArgument()
    @Serializable data class ArrayParam(val items: List<HeliumUserTraitsArgument>) : HeliumUserTraitsArgument()
    @Serializable data class ComplexParam(val properties: Map<String, HeliumUserTraitsArgument>) : HeliumUserTraitsArgument()
}
