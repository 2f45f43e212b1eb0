/*
 * Wraps a Date as a user-traits argument, compared by its date.
 */
package app.paywall

import com.velnelia.paywall.core.HeliumUserTraitsArgument
import java.util.Date

internal data class DateParam(val value: Date) : HeliumUserTraitsArgument()
