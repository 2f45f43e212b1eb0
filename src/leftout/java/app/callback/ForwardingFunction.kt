/*
 * Turns a one-argument callback into a coroutine resumption for a single ContinuationHolder. The
 * variant number decides how the incoming value is cast. It also decides whether the value goes to
 * LogHolder.resumeValue or is wrapped in an ErrorEvent and sent to LogHolder.resumeError.
 */
package app.callback

import app.coroutines.ContinuationHolder
import completion.LogHolder
import purchases.CustomerInfo
import purchases.ErrorEvent
import purchases.Offerings
import purchases.PurchasesError
import records.MapRecord
import java.util.Collections

class ForwardingFunction(
    val continuation: ContinuationHolder,
    val variant: Int
) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        // If the value's type does not match the variant, the cast throws ClassCastException
        // before anything is resumed. Every variant above 8 is handled as an error.
        when (variant) {
            // The unmodifiable view stops the receiver from changing the MapRecord's values
            // through this map.
            0 -> LogHolder.resumeValue(continuation, Collections.unmodifiableMap((value as MapRecord).values))
            1 -> LogHolder.resumeError(continuation, ErrorEvent((value as PurchasesError)))
            2 -> LogHolder.resumeError(continuation, ErrorEvent((value as PurchasesError)))
            3 -> LogHolder.resumeValue(continuation, value as Offerings)
            4 -> LogHolder.resumeError(continuation, ErrorEvent((value as PurchasesError)))
            5 -> LogHolder.resumeValue(continuation, value as String)
            6 -> LogHolder.resumeError(continuation, ErrorEvent((value as PurchasesError)))
            7 -> LogHolder.resumeValue(continuation, value as CustomerInfo)
            8 -> LogHolder.resumeValue(continuation, value as CustomerInfo)
            else -> LogHolder.resumeError(continuation, ErrorEvent((value as PurchasesError)))
        }
    }
}
