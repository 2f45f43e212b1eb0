/*
 * Wraps an insertion-ordered property map as a HeliumUserTraitsArgument, printed as
 * Complex(properties=…).
 */
package app.paywall

import com.velnelia.paywall.core.HeliumUserTraitsArgument

internal data class ComplexTraitsArgument(val properties: LinkedHashMap<String, Any?>) :
    HeliumUserTraitsArgument() {

    override fun toString(): String = "Complex(properties=$properties)"
}
