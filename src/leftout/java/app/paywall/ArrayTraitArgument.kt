/*
 * Wraps a list of values as an array-typed user trait argument.
 */
package app.paywall

import com.velnelia.paywall.core.HeliumUserTraitsArgument

data class ArrayTraitArgument(
    val items: ArrayList<Any>
) : HeliumUserTraitsArgument() {
    override fun toString(): String = "Array(items=$items)"
}
