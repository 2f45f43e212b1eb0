/*
 * Delivers results on its handler's thread to the listener registered under each key.
 */
package results

import android.os.Handler
import events.PendingEvent

class ResultDispatcher(@JvmField val handler: Handler) {
    @JvmField
    val listeners = HashMap<ResultKey, ResultListener>()
}

/** The key a result listener is registered under. */
data class ResultKey(val name: String)

fun interface ResultListener {
    fun deliver(event: PendingEvent)
}
