/*
 * Wraps a String as a user-traits argument, compared by its value.
 */
package app.paywall

import com.velnelia.paywall.core.HeliumUserTraitsArgument

internal data class StringParam(val value: String) : HeliumUserTraitsArgument()
